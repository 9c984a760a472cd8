package com.norvazo.jpos.image;

/**
 * Turns grey levels, int[row][column], into printer bit images: a dot is set where the pixel is
 * darker than the threshold.
 */
public class MobileImageConverter {

	/**
	 * These are set by the last conversion only. convertBitImage sets xL to yH, and
	 * convertGSAsteriskImage sets aX and aY.
	 */
	private int xL, xH, yL, yH;
	private int aX, aY;

	/**
	 * GS v 0 raster data: rows top to bottom, (width + 7) / 8 bytes a row, the leftmost dot in the
	 * high bit.
	 */
	public byte[] convertBitImage(int[][] image, int threshold) {

		int height = image.length;
		// Width comes from the first row. A shorter later row throws
		// ArrayIndexOutOfBoundsException.
		int width = (height > 0) ? image[0].length : 0;
		int bytesPerRow = (width + 7) / 8;
		byte[] result = new byte[bytesPerRow * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Strictly darker: a pixel equal to the threshold stays white. At width 10, x 9
				// lands in byte 1 as 0x40.
				if (image[y][x] < threshold)
					result[y * bytesPerRow + x / 8] |= 0x80 >> (x % 8);
			}
		}
		// Low and high bytes: 300 rows give yL 44, yH 1. Values above 65535 lose bits.
		xL = bytesPerRow & 0xff;
		xH = (bytesPerRow >> 8) & 0xff;
		yL = height & 0xff;
		yH = (height >> 8) & 0xff;
		return result;
	}

	/**
	 * GS * data: aX * 8 columns left to right, each aY bytes top to bottom with the top dot in the
	 * high bit. Padding dots stay white.
	 */
	public byte[] convertGSAsteriskImage(int[][] image, int threshold) {

		int height = image.length;
		int width = (height > 0) ? image[0].length : 0;

		// A 10 x 2 image gives aX 2, aY 1, and 16 column bytes; columns 10 to 15 stay 0.
		aX = (width + 7) / 8;
		aY = (height + 7) / 8;
		byte[] result = new byte[aX * 8 * aY];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Column-major: column x starts at byte x * aY.
				if (image[y][x] < threshold)
					result[x * aY + y / 8] |= 0x80 >> (y % 8);
			}
		}
		return result;
	}

	public int getxL() {
		return xL;
	}

	public int getxH() {
		return xH;
	}

	public int getyL() {
		return yL;
	}

	public int getyH() {
		return yH;
	}

	public int getaX() {
		return aX;
	}

	public int getaY() {
		return aY;
	}
}
