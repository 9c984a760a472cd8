/*
 * Checks the exact bytes that each POSPrinterService call puts on the shared RequestQueue. Each
 * test makes calls, drains the queue into one array and compares it with an array built by
 * bytes(), so both the order and the content of the queued commands are tested. Image tests write
 * a small PNG to a temporary folder, so the dot pattern and the mean-grey threshold are known in
 * advance.
 */
package com.norvazo.jpos;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norvazo.jpos.request.RequestQueue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class POSPrinterServiceTest {

	private static final int ESC = 0x1b, GS = 0x1d, FS = 0x1c, DLE = 0x10;

	private POSPrinterService printer;

	@TempDir
	Path dir;

	@BeforeEach
	void setUp() {
		// The queue is one instance for the whole process, so commands left by an earlier test
		// would otherwise show up in this test's output.
		drain();
		printer = new POSPrinterService();
	}

	/** Takes every queued command out, in order, as the printer port would get them. */
	private static byte[] drain() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] request;
		while ((request = RequestQueue.getInstance().getRequest()) != null) {
			out.writeBytes(request);
		}
		return out.toByteArray();
	}

	/** Ints are bytes, characters and strings their text bytes. */
	private static byte[] bytes(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			if (part instanceof Integer) {
				out.write((Integer) part);
			} else {
				out.writeBytes(part.toString().getBytes());
			}
		}
		return out.toByteArray();
	}

	/** A width x 2 image, black in its first four columns, white elsewhere. */
	private String writeImage(int width) throws IOException {
		BufferedImage image = new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 2; y++) {
			for (int x = 0; x < width; x++) {
				// Black gives grey 0 and white 255, so for a 10-wide image the mean threshold is 6
				// * 255 / 10 = 153, and only the first four columns print.
				image.setRGB(x, y, x < 4 ? 0x000000 : 0xffffff);
			}
		}
		File file = dir.resolve("image.png").toFile();
		ImageIO.write(image, "png", file);
		return file.getPath();
	}

	@Test
	void printNormalTurnsEscapeSequencesIntoEscPos() throws Exception {
		printer.printNormal(2, "\u001b|cA\u001b|bCTitle");
		printer.printNormal(2, "plain text\n");

		assertArrayEquals(bytes(ESC, 'a', 1, ESC, 'E', 1, "Title", ESC, '!', 0, GS, 'B', 0,
				"plain text\n"), drain());
	}

	@Test
	void printNormalKeepsTextBeforeTheFirstEscapeSequence() throws Exception {
		printer.printNormal(2, "Total \u001b|bC9.99");

		assertArrayEquals(bytes("Total ", ESC, 'E', 1, "9.99", ESC, '!', 0, GS, 'B', 0), drain());
	}

	@Test
	void printNormalMatchesCommandsByLengthAndSendsUnknownOnesRaw() throws Exception {
		printer.printNormal(2, "\u001b|N\u001b|2hC\u001b|12lF\u001b|zzz\u001b");

		assertArrayEquals(bytes(ESC, '!', 0, GS, 'B', 0, ESC, 'a', 0, ESC, 'M', 0,
				GS, '!', 16, ESC, 'd', 12, "\u001b|zzz\u001b"), drain());
	}

	@Test
	void printBarCodePacksCode128DigitsAfterBraceC() throws Exception {
		printer.printBarCode(2, "{AAB{C12345", 110, 80, 3, -2, -13);

		// Digits after {C go two to a byte (12, 34) and the odd last digit alone (5), so the
		// length byte is 6 for "{AAB{C" plus 3. Alignment -2 gives ESC a 1, and -13 gives GS H 2.
		assertArrayEquals(bytes(GS, 'h', 80, GS, 'w', 3, ESC, 'a', 1, GS, 'H', 2,
				GS, 'k', 73, 9, "{AAB{C", 12, 34, 5), drain());
	}

	@Test
	void printBarCodeClampsHeightAndWidth() throws Exception {
		printer.printBarCode(2, "4901234567894", 104, 300, 1, -3, -11);
		printer.printBarCode(2, "4901234567894", 104, 0, 9, -1, -12);

		// Height 300 is cut to 255 and 0 is raised to 1. Width 1 becomes 2 and 9 becomes 6.
		assertArrayEquals(bytes(GS, 'h', 255, GS, 'w', 2, ESC, 'a', 2, GS, 'H', 0,
				GS, 'k', 67, 13, "4901234567894",
				GS, 'h', 1, GS, 'w', 6, ESC, 'a', 0, GS, 'H', 1,
				GS, 'k', 67, 13, "4901234567894"), drain());
	}

	@Test
	void printBitmapFromFileQueuesRasterImage() throws Exception {
		String image = writeImage(10);

		assertEquals(0, printer.printBitmap(2, image, 10, -2));
		// (10 + 7) / 8 = 2 bytes a row and 2 rows give xL 2, xH 0, yL 2, yH 0. The four black dots
		// fill the high half of each row's first byte, 0xf0.
		assertArrayEquals(bytes(ESC, 'a', 1, GS, 'v', '0', 0, 2, 0, 2, 0,
				0xf0, 0x00, 0xf0, 0x00), drain());

		Path text = Files.writeString(dir.resolve("note.txt"), "not an image");
		assertEquals(-1, printer.printBitmap(2, text.toString(), 10, -2));
		// A file that javax.imageio cannot read returns -1 and queues nothing, not even the
		// alignment command.
		assertArrayEquals(new byte[0], drain());

		assertThrows(IOException.class,
				() -> printer.printBitmap(2, dir.resolve("missing.png").toString(), 10, -2));
	}

	@Test
	void printBitmapFromGreyLevelsQueuesRasterImage() throws Exception {
		int[][] grey = new int[2][9];
		for (int[] row : grey) {
			java.util.Arrays.fill(row, 255);
		}
		grey[0][0] = 0;
		grey[0][8] = 0;

		assertEquals(0, printer.printBitmap(2, grey, 9, -1));
		// Column 8 is the first dot of the second byte, so it sets 0x80 there just as column 0
		// does in the first byte. The all-white second row gives two zero bytes.
		assertArrayEquals(bytes(ESC, 'a', 0, GS, 'v', '0', 0, 2, 0, 2, 0,
				0x80, 0x80, 0x00, 0x00), drain());
	}

	@Test
	void setBitmapQueuesDownloadedBitImageByColumns() throws Exception {
		assertEquals(0, printer.setBitmap(1, 2, writeImage(10), 10, -1));

		// aX = 2 and aY = 1 give 16 data bytes, one per column. Columns 0 to 3 are black in both
		// rows, so they are 0xc0, and the padding columns stay 0.
		assertArrayEquals(bytes(GS, '*', 2, 1, 0xc0, 0xc0, 0xc0, 0xc0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0), drain());
	}

	@Test
	void msrCommands() {
		printer.sendMSRInit();
		printer.sendMSRMode(0x31);
		printer.sendMSRStatusCheck();
		printer.sendMSRtoNormalMode();

		assertArrayEquals(bytes(FS, 'R', FS, 'M', 0x31, DLE, 4, 5, DLE, 4, 7), drain());
	}
}
