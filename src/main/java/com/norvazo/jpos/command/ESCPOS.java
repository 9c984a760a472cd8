package com.norvazo.jpos.command;

/**
 * Returns the bytes of each ESC/POS command, named after the command.
 */
public class ESCPOS {

	private static final int ESC = 0x1b;
	private static final int GS = 0x1d;
	private static final int FS = 0x1c;
	private static final int DLE = 0x10;
	private static final int EOT = 0x04;

	/**
	 * Each value is cast to a byte, so only its low 8 bits are sent: 256 becomes 0 and -1 becomes
	 * 0xff. No range is checked.
	 */
	private byte[] command(int... values) {
		byte[] result = new byte[values.length];

		for (int i = 0; i < values.length; i++) {
			result[i] = (byte) values[i];
		}
		return result;
	}

	/**
	 * Header bytes come first, then data. A null data array throws NullPointerException.
	 */
	private byte[] command(byte[] header, byte[] data) {
		byte[] result = new byte[header.length + data.length];

		System.arraycopy(header, 0, result, 0, header.length);
		System.arraycopy(data, 0, result, header.length, data.length);
		return result;
	}

	// Select print mode
	public byte[] ESC_EXCLAMATION(int n) {
		return command(ESC, '!', n);
	}

	// Select justification
	public byte[] ESC_a(int n) {
		return command(ESC, 'a', n);
	}

	// Select character font
	public byte[] ESC_M(int n) {
		return command(ESC, 'M', n);
	}

	// Underline mode
	public byte[] ESC_HYPHEN(int n) {
		return command(ESC, '-', n);
	}

	// Emphasized mode
	public byte[] ESC_E(int n) {
		return command(ESC, 'E', n);
	}

	// Print and feed n lines
	public byte[] ESC_d(int n) {
		return command(ESC, 'd', n);
	}

	// Print and feed n dots
	public byte[] ESC_J(int n) {
		return command(ESC, 'J', n);
	}

	// Select character size
	public byte[] GS_EXCLAMATION(int n) {
		return command(GS, '!', n);
	}

	// White/black reverse mode
	public byte[] GS_B(int n) {
		return command(GS, 'B', n);
	}

	// Print downloaded bit image
	public byte[] GS_SLASH(int m) {
		return command(GS, '/', m);
	}

	// Bar code module width
	public byte[] GS_w(int n) {
		return command(GS, 'w', n);
	}

	// Bar code height
	public byte[] GS_h(int n) {
		return command(GS, 'h', n);
	}

	// Bar code HRI character position
	public byte[] GS_H(int n) {
		return command(GS, 'H', n);
	}

	// Print bar code: type m, n data bytes
	public byte[] GS_k(int m, int n, byte[] data) {
		// n is written as given and is not taken from data.length, so the caller must keep the two
		// equal.
		return command(command(GS, 'k', m, n), data);
	}

	// Print raster bit image
	public byte[] GS_v(int m, int xL, int xH, int yL, int yH, byte[] data) {
		// '0' is the character 0x30 and belongs to the command name. xL/xH give bytes per row and
		// yL/yH give rows. For example, 10 dots wide gives xL 2, xH 0.
		return command(command(GS, 'v', '0', m, xL, xH, yL, yH), data);
	}

	// Define downloaded bit image
	public byte[] GS_ASTERISK(int x, int y, byte[] data) {
		// x counts 8-dot columns and y counts 8-dot bytes, so data must hold x * 8 * y bytes.
		return command(command(GS, '*', x, y), data);
	}

	// Magnetic stripe reader mode
	public byte[] FS_M(int n) {
		return command(FS, 'M', n);
	}

	// Real-time status transmission
	public byte[] DLE_EOT(int n) {
		// EOT is only the second byte of this command here.
		return command(DLE, EOT, n);
	}

	/**
	 * Asks the printer to read the card in its magnetic stripe reader. No general standard fixes
	 * these bytes: this is one fixed, device-specific command.
	 */
	public byte[] msrdataRequest() {
		return command(FS, 'R');
	}
}
