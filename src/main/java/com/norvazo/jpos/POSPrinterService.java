/*
 * Translates JavaPOS print calls into ESC/POS byte commands and appends them, in call order, to
 * the shared RequestQueue singleton fetched in the constructor. Text from printNormal is cut at
 * each ESC '|' sequence. Each piece is matched against known sequences of three to six characters,
 * mapped to ESC/POS commands, and any following text is queued raw. Barcode printing queues
 * height, width, alignment and text-position settings ahead of the barcode command itself, and
 * Code128 data is first repacked so "{C" digit runs become one byte per pair. Bitmaps are loaded
 * from a file or taken as pixel arrays, converted, and queued after an alignment command.
 */
package com.norvazo.jpos;

import com.norvazo.jpos.command.ESCPOS;
import com.norvazo.jpos.command.ESCPOSConst;
import com.norvazo.jpos.image.ImageLoader;
import com.norvazo.jpos.image.MobileImageConverter;
import com.norvazo.jpos.request.RequestQueue;

import java.io.IOException;

import jpos.JposException;
import jpos.POSPrinterConst;

public class POSPrinterService {

	// ESC/POS Command Instance
	private RequestQueue rQueue;
	private ESCPOS escpos;
	private MobileImageConverter imageConverter;
	private ImageLoader imageLoader;
	private final char esc = 0x1b;
	private int recLineWidth;
	private int recLineChars;
	private int mapMode;

	public POSPrinterService() {
		escpos = new ESCPOS();
		rQueue = RequestQueue.getInstance();
		imageConverter = new MobileImageConverter();
		imageLoader = new ImageLoader();
	}

	/**
	 * The station argument is not consulted; the whole string goes through the escape-sequence
	 * parser.
	 */
	public void printNormal(int station, String data) throws JposException {

		parseJposCMD(data);
	}

	/**
	 * Print a bar code with the given symbology, size, alignment and text
	 * position
	 * 
	 * @throws JposException
	 */
	public void printBarCode(int station, String data, int symbology,
			int height, int width, int alignment, int textPosition)
			throws JposException {

		int symbol;
		byte[] dataBuffer;
		int dataLength;

		// A symbology not listed in getBarCodeSymbol yields 0, and that value is passed on to GS_k
		// unchanged.
		symbol = getBarCodeSymbol(symbology);

		// 0x49 is 73, the Code128 value returned by getBarCodeSymbol; only that symbology gets
		// "{C" digit-pair packing.
		if (symbol == 0x49) { // CODE128
			dataBuffer = parseCode128(data);

		} else {
			dataBuffer = data.getBytes();
		}

		// The length is taken after packing, so for Code128 it counts packed bytes: "{C1234" gives
		// 4, not 6.
		dataLength = dataBuffer.length;

		// Height setting
		setBarCodeHeight(height);

		// Width setting
		setBarCodeWidth(width, dataLength);

		// Alignment setting
		alignment(alignment);

		// Text Position
		setBarCodeDataPosition(textPosition);

		rQueue.addRequest(escpos.GS_k(symbol, dataLength, dataBuffer));
	}

	public int printBitmap(int station, String filePath, int width,
			int alignment) throws JposException, IOException {

		// A null result from the loader makes the method return -1 with nothing queued.
		int[][] arr = imageLoader.imageLoad(filePath);
		byte[] bitImage = null;
		int xL, xH, yL, yH;

		if (arr != null) {
			bitImage = imageConverter.convertBitImage(arr,
					imageLoader.getThresholdValue());

			// The converter keeps the dimensions of its most recent conversion, so they must be
			// read right after convertBitImage and before any other conversion.
			xL = imageConverter.getxL();
			xH = imageConverter.getxH();
			yL = imageConverter.getyL();
			yH = imageConverter.getyH();

			alignment(alignment);

			rQueue.addRequest(escpos.GS_v(0, xL, xH, yL, yH, bitImage));
			return 0;
		} else {

			return -1;
		}
	}

	public int printBitmap(int station, int[][] bImage, int width, int alignment)
			throws JposException, IOException {

		if (bImage != null) {
			// Unlike the file overload, the threshold here is computed from the supplied pixel
			// array.
			byte[] bitImage = imageConverter.convertBitImage(bImage,
					imageLoader.getThresholdValue(bImage));
			int xL = imageConverter.getxL();
			int xH = imageConverter.getxH();
			int yL = imageConverter.getyL();
			int yH = imageConverter.getyH();

			alignment(alignment);

			rQueue.addRequest(escpos.GS_v(0, xL, xH, yL, yH, bitImage));
			return 0;
		}
		return -1;
	}

	/*
	 * Set Bitmap
	 */
	public int setBitmap(int bitmapNumber, int station, String fileName,
			int width, int alignment) throws IOException {

		int[][] img = imageLoader.imageLoad(fileName);
		byte[] buf;

		if (img != null) {

			// The image is stored as a downloaded bit image with GS *, and an "ESC|nB" sequence in
			// printNormal text later prints it with GS / 0.
			buf = imageConverter.convertGSAsteriskImage(img,
					imageLoader.getThresholdValue());
			rQueue.addRequest(escpos.GS_ASTERISK(imageConverter.getaX(),
					imageConverter.getaY(), buf));
		} else {
			return -1;
		}
		return 0;
	}

	/* Proprietary commands using in JPOS */

	private int lengthThreeCMD(String input) {

		// Callers guarantee at least three characters; a shorter string would throw here.
		String command = input.substring(0, 3);

		if (command.equals("\u001b|N")) {

			// Reset to normal printing
			rQueue.addRequest(escpos.ESC_EXCLAMATION(0));
			rQueue.addRequest(escpos.GS_B(0));
			// Normal alignment
			rQueue.addRequest(escpos.ESC_a(0));
			rQueue.addRequest(escpos.ESC_M(0));

			return 3;
		} else {
			return -1;
		}
	}

	private int lengthFourCMD(String input) {

		String command = input.substring(0, 4);

		// GS ! takes the width multiplier in the high nibble and the height multiplier in the low
		// nibble. So 1C is normal size, 2C (0x10) is double width, 3C (1) is double height and 4C
		// (0x11) doubles both.
		if (command.equals("\u001b|1C")) {
			rQueue.addRequest(escpos.GS_EXCLAMATION(0));
		} else if (command.equals("\u001b|2C")) {
			rQueue.addRequest(escpos.GS_EXCLAMATION(0x10));
		} else if (command.equals("\u001b|3C")) {
			rQueue.addRequest(escpos.GS_EXCLAMATION(1));
		} else if (command.equals("\u001b|4C")) {
			rQueue.addRequest(escpos.GS_EXCLAMATION(0x11));

		} else if (command.equals("\u001b|rA")) {
			// Set right alignment
			rQueue.addRequest(escpos.ESC_a(2));

		} else if (command.equals("\u001b|cA")) {
			// Set center alignment
			rQueue.addRequest(escpos.ESC_a(1));

		} else if (command.equals("\u001b|lA")) {
			// Set left alignment
			rQueue.addRequest(escpos.ESC_a(0));

		} else if (command.equals("\u001b|uC")) {

			rQueue.addRequest(escpos.ESC_HYPHEN(1));

		} else if (command.equals("\u001b|bC")) {

			rQueue.addRequest(escpos.ESC_E(1));
		} else if (command.charAt(3) == 'B') {

			rQueue.addRequest(escpos.GS_SLASH(0));

		} else {
			return -1;
		}
		return 4;
	}

	private int lengthFiveCMD(String input) {

		String command = input.substring(0, 5);
		int temp;

		if (command.equals("\u001b|!bC")) {
			rQueue.addRequest(escpos.ESC_E(0));

		} else if (command.equals("\u001b|1uC")) {

			rQueue.addRequest(escpos.ESC_HYPHEN(1));

		} else if (command.equals("\u001b|2uC")) {

			rQueue.addRequest(escpos.ESC_HYPHEN(2));

		} else if (command.equals("\u001b|!uC") || command.equals("\u001b|0uC")) {

			rQueue.addRequest(escpos.ESC_HYPHEN(0));
		} else if (command.charAt(4) == 'B') {
			rQueue.addRequest(escpos.GS_SLASH(0));
		} else if (command.equals("\u001b|rvC")) {
			rQueue.addRequest(escpos.GS_B(1));
		} else if (command.substring(3, 5).equals("hC")) {
			temp = Integer.parseInt(command.substring(2, 3));
			switch (temp) {
			case 1:
				temp = ESCPOSConst.CMP_TXT_1WIDTH;
				break;
			case 2:
				temp = ESCPOSConst.CMP_TXT_2WIDTH;
				break;
			case 3:
				temp = ESCPOSConst.CMP_TXT_3WIDTH;
				break;
			case 4:
				temp = ESCPOSConst.CMP_TXT_4WIDTH;
				break;
			case 5:
				temp = ESCPOSConst.CMP_TXT_5WIDTH;
				break;
			case 6:
				temp = ESCPOSConst.CMP_TXT_6WIDTH;
				break;
			case 7:
				temp = ESCPOSConst.CMP_TXT_7WIDTH;
				break;
			case 8:
				temp = ESCPOSConst.CMP_TXT_8WIDTH;
				break;
			default:
				temp = 0;
				break;
			}

			rQueue.addRequest(escpos.GS_EXCLAMATION(temp));

		} else if (command.substring(3, 5).equals("vC")) {
			// The digit minus one becomes the GS ! low-nibble height value. For example, ESC|3vC
			// sends 2, and digits outside 1..8 send 0.
			temp = Integer.parseInt(command.substring(2, 3));
			if ((temp >= 1) && (temp <= 8)) {
				temp -= 1;
			} else {
				temp = 0;
			}
			rQueue.addRequest(escpos.GS_EXCLAMATION(temp));

		} else if (command.substring(3, 5).equals("fT")) {
			temp = Integer.parseInt(command.substring(2, 3));
			// The pre-decrement makes only digit 2 select font 1. ESC|2fT sends ESC M 1, and every
			// other digit sends ESC M 0.
			if (--temp == 1) {
				temp = 1;
			} else {
				temp = 0;
			}
			rQueue.addRequest(escpos.ESC_M(temp));

		} else if (command.substring(3, 5).equals("fP")) {
			rQueue.addRequest(escpos.ESC_d(1));

		} else if (command.substring(3, 5).equals("lF")) {
			// lF feeds the given number of lines with ESC d, while uF feeds that many dot units
			// with ESC J.
			temp = Integer.parseInt(command.substring(2, 3));
			rQueue.addRequest(escpos.ESC_d(temp));

		} else if (command.substring(3, 5).equals("uF")) {
			temp = Integer.parseInt(command.substring(2, 3));
			rQueue.addRequest(escpos.ESC_J(temp));

		} else {
			return -1;
		}
		return 5;
	}

	private int lengthSixCMD(String input) {

		String command = input.substring(0, 6);
		int temp;

		// Here the count has two digits at index 2..3, for example ESC|12lF queues ESC d 12.
		if (command.substring(4, 6).equals("fP")) {
			rQueue.addRequest(escpos.ESC_d(1));

		} else if (command.substring(4, 6).equals("lF")) {
			temp = Integer.parseInt(command.substring(2, 4));
			rQueue.addRequest(escpos.ESC_d(temp));

		} else if (command.substring(4, 6).equals("uF")) {
			temp = Integer.parseInt(command.substring(2, 4));
			rQueue.addRequest(escpos.ESC_J(temp));

		} else if (command.equals("\u001b|!rvC")) {
			rQueue.addRequest(escpos.GS_B(0));
		} else {
			return -1;
		}
		return 6;
	}

	private void convertCommand(String input) throws JposException {

		// The matchers are tried from shortest to longest, and the first one that recognises the
		// prefix decides the command length. For example, ESC|1uC fails as three and four
		// characters (its fourth character is 'u', not 'B') and then matches as five.
		int length = input.length();
		if (length >= 3) {
			int retval = lengthThreeCMD(input);

			if (retval < 0) {
				if (length >= 4) {
					retval = lengthFourCMD(input);
				}
			}

			if (retval < 0) {
				if (length >= 5) {
					retval = lengthFiveCMD(input);
				}
			}

			if (retval < 0) {
				if (length >= 6) {
					retval = lengthSixCMD(input);
				}
			}
			// An unrecognised segment, escape characters included, is queued exactly as received.
			if (retval < 0) {
				rQueue.addRequest(input.getBytes());

			} else {

				// The reset is queued only when text follows the sequence. A style such as ESC|bC
				// therefore covers its own trailing text, after which ESC ! 0 and GS B 0 clear
				// print mode and reverse. Two adjacent sequences with no text between them queue
				// no reset.
				if (length > retval) {

					rQueue.addRequest(input.substring(retval, length)
							.getBytes());
					// Command initialize
					rQueue.addRequest(escpos.ESC_EXCLAMATION(0));
					rQueue.addRequest(escpos.GS_B(0));
				}
			}

		} else {
			rQueue.addRequest(input.getBytes());
		}

	}

	private void parseJposCMD(String input) throws JposException {

		String div = "\u001b|";
		int length = input.length();
		int end = 0, start = 0;

		start = input.indexOf(div, end);

		// Input without any sequence is queued whole as a single request.
		if (start < 0) {
			rQueue.addRequest(input.getBytes());
			return;
		}

		// Text before the first escape sequence is queued as raw text.
		if (start > 0) {
			rQueue.addRequest(input.substring(0, start).getBytes());
		}

		while (true) {

			// The search starts one past the current sequence so that it does not find the same
			// delimiter again. Each segment runs from one ESC '|' up to the next.
			end = input.indexOf(div, start + 1);

			if (end < 0) {
				convertCommand(input.substring(start, length));
				return;
			}
			convertCommand(input.substring(start, end));
			start = end;
		}
	}

	/* Bar code method */
	public int setBarCodeWidth(int width, int dataLength) {

		// The module width is clamped to 2..6 before GS w; dataLength plays no part.
		if (width < 2) {
			width = 2;
		} else if (width > 6) {
			width = 6;
		}
		rQueue.addRequest(escpos.GS_w(width));

		return 0;
	}

	public int setBarCodeHeight(int height) throws JposException {

		// The height is clamped to 1..255, the range of the one-byte GS h argument. For example,
		// 300 becomes 255 and 0 becomes 1, and the clamped value is returned.
		int result = height;

		if (result > 255) {
			result = 255;
		} else if (result < 1) {
			result = 1;
		}

		rQueue.addRequest(escpos.GS_h(result));

		return result;
	}

	public int setBarCodeDataPosition(int position) {

		// Positions other than the three listed send 0.
		int result = 0;

		// Not print
		if (position == POSPrinterConst.PTR_BC_TEXT_NONE) {
			result = ESCPOSConst.CMP_HRI_TEXT_NONE;
			// Above the bar code
		} else if (position == POSPrinterConst.PTR_BC_TEXT_ABOVE) {
			result = ESCPOSConst.CMP_HRI_TEXT_ABOVE;
			// Under the bar code
		} else if (position == POSPrinterConst.PTR_BC_TEXT_BELOW) {
			result = ESCPOSConst.CMP_HRI_TEXT_BELOW;
		}

		rQueue.addRequest(escpos.GS_H(result));

		return result;
	}

	public byte getBarCodeSymbol(int symbol) {
		// The returned values are ESC/POS GS k system codes 65 to 73, the form in which the data
		// length is sent explicitly. Unknown symbologies return 0.
		byte result = 0;

		switch (symbol) {
		// UPC-A
		case POSPrinterConst.PTR_BCS_UPCA:
			result = 65;
			break;

		// UPC-E
		case POSPrinterConst.PTR_BCS_UPCE:
			result = 66;
			break;

		// EAN8
		case POSPrinterConst.PTR_BCS_EAN8:
			result = 68;
			break;

		// EAN13
		case POSPrinterConst.PTR_BCS_EAN13:
			result = 67;
			break;

		// Interleaved2of5
		case POSPrinterConst.PTR_BCS_ITF:
			result = 70;
			break;

		// Codabar(NW7)
		case POSPrinterConst.PTR_BCS_Codabar:
			result = 71;
			break;

		// CODE39
		case POSPrinterConst.PTR_BCS_Code39:
			result = 69;
			break;

		// CODE93
		case POSPrinterConst.PTR_BCS_Code93:
			result = 72;
			break;

		// CODE128
		case POSPrinterConst.PTR_BCS_Code128:
			result = 73;
			break;

		default:
			break;
		}
		return result;
	}

	public int alignment(int align) throws JposException {

		// An unknown alignment sends 0 and returns 0.
		int result = 0;

		switch (align) {
		// Right
		case POSPrinterConst.PTR_BC_RIGHT:
			result = ESCPOSConst.CMP_ALIGNMENT_RIGHT;
			break;
		// Center
		case POSPrinterConst.PTR_BC_CENTER:
			result = ESCPOSConst.CMP_ALIGNMENT_CENTER;
			break;
		// Left
		case POSPrinterConst.PTR_BC_LEFT:
			result = ESCPOSConst.CMP_ALIGNMENT_LEFT;
			break;
		default:
			break;
		}
		rQueue.addRequest(escpos.ESC_a(result));
		return result;
	}

	public final String fontTypefaceList = "font A,font B";

	public void selectPrinterModel(int productN) {

		// The product number is ignored, and these fixed values are what getMapMode and
		// getRecLineWidth report afterwards.
		mapMode = 1;
		recLineWidth = 2;

		return;
	}

	/**
	 * Get Map Mode
	 * 
	 * @return
	 */
	public int getMapMode() {

		return this.mapMode;
	}

	/**
	 * Check barcode printable
	 * 
	 * @return true or false
	 */
	public boolean getCapRecBarCode() {
		return true;
	}

	public int getRecLineWidth() {

		return this.recLineWidth;
	}

	public int getRecLineChars() {

		return this.recLineChars;
	}

	// Packs "{C" followed by decimal digits into one byte per digit pair
	private byte[] convertCodeC(String data) {

		byte[] result = null;
		int index = 0;
		boolean lastOne = false;
		int length = data.length();

		// The array holds "{C" plus one byte per digit pair, rounded up for an odd count. For
		// "{C123", whose length is 5, that is (3/2 + 1) + 2 = 4 bytes: '{', 'C', 12, 3.
		result = new byte[((length - 2) / 2 + (length - 2) % 2) + 2];

		if ((length % 2) > 0)
			lastOne = true;
		length = result.length;
		result[index++] = '{';
		result[index++] = 'C';

		for (int j = 2; index < length; index++) {
			if ((index == (length - 1)) && lastOne) {
				// With an odd digit count the final lone digit takes a byte of its own. Non-digit
				// characters make parseByte throw NumberFormatException.
				result[index] = Byte.parseByte(data.substring(j, j + 1));
			} else {

				result[index] = Byte.parseByte(data.substring(j, j + 2));
			}
			j += 2;
		}
		return (result);
	}

	private byte[] parseCode128Token(String input) {

		int end = 0;
		byte[] result = null;

		// A token that does not begin with "{C" is copied as plain bytes.
		if (!input.startsWith("{C")) {
			result = input.getBytes();
		} else {
			// A later '{' marks a code-set switch inside the token. "{C1234{BAB" packs "{C1234" to
			// '{', 'C', 12, 34 and then appends "{BAB" as plain bytes.
			end = input.indexOf("{", 2);
			if (isCodeC) {
				if (end > 0) {
					byte[] temp1 = convertCodeC(input.substring(0, end));
					byte[] temp2 = input.substring(end, input.length())
							.getBytes();
					result = new byte[temp1.length + temp2.length];
					System.arraycopy(temp1, 0, result, 0, temp1.length);
					System.arraycopy(temp2, 0, result, temp1.length, temp2.length);
				} else {
					result = convertCodeC(input);
				}

			} else {
				result = input.getBytes();
			}
		}

		// When a token ends with '{', the next "{C" token is copied literally instead of packed.
		// So "AB{{C12" keeps "{C12" as text.
		if (input.endsWith("{")) {
			isCodeC = false;
		} else {
			isCodeC = true;
		}
		return result;
	}

	private boolean isCodeC;

	private byte[] parseCode128(String input) {

		isCodeC = true;
		int length;
		int start = 0;
		int end = 0, index = 0;
		String tempString;
		byte[] temp;
		String div = "{C";
		// Packing never yields more bytes than input characters, so a buffer of the input length
		// holds every token.
		byte[] data = new byte[input.length()];
		length = input.length();


		while(true){
			
			// Each token runs from one "{C" to the next. Searching from start+1 keeps the current
			// delimiter from matching again, and any text before the first "{C" forms its own
			// token.
			end = input.indexOf(div, start + 1);
			if(end>=0){
				if(end > 0){
					
					tempString = input.substring(start, end);
					temp = parseCode128Token(tempString);
					System.arraycopy(temp, 0, data, index, temp.length);
					index += temp.length;

				}
			}else{
				break;		
			}
			start = end;
		}
		// The last token, up to the end of the input, is converted after the loop exits.
		tempString = input.substring(start, length);
		temp = parseCode128Token(tempString);
		System.arraycopy(temp, 0, data, index, temp.length);
		index += temp.length;

		// The result is trimmed to the bytes actually written, so GS_k receives the packed length.
		byte[] result = new byte[index];
		System.arraycopy(data, 0, result, 0, result.length);

		return result;
	}

	/**
	 * Each MSR helper queues one command and returns without reading any reply.
	 */
	public void sendMSRInit() {
		rQueue.addRequest(escpos.msrdataRequest());
	}

	public void sendMSRMode(int mode) {
		rQueue.addRequest(escpos.FS_M(mode));
	}

	public void sendMSRStatusCheck() {
		rQueue.addRequest(escpos.DLE_EOT(5));
	}

	public void sendMSRtoNormalMode() {
		rQueue.addRequest(escpos.DLE_EOT(7));
	}
}
