/*
 * Builds CPCL printer command text in an in-memory StringBuffer that callers fetch with getBuffer
 * and send themselves; no code here talks to a device. Commands are made of space-separated tokens
 * from addTokenSpace, and each line ends with an addTokenLast that appends CRLF, with int
 * arguments written as decimal text. setForm writes the "!" header line and printForm the closing
 * lines, and anything appended between them stays in call order. Besides the buffer, the only
 * shared state is contPaper: setMedia and setJournalMode can switch continuous mode on,
 * setFormMode and the other setMedia modes switch it off, and printForm reads it to decide whether
 * to write FORM.
 */
package com.norvazo.jpos.command;

import java.io.UnsupportedEncodingException;

public class CPCL {
	/**
	 * Accumulates all command text written so far; only clearBuffer starts it over.
	 */
	private StringBuffer stringBuffer;

	/**
	 * Line terminator appended by addTokenLast, so every finished command line ends in carriage
	 * return plus line feed.
	 */
	private final static String CRLF = "\r\n";
	private final static String SPACE = " ";
	private final static String EXCL = "!";

	/**
	 * Set by setMedia; true after CMP_CPCL_CONTINUOUS, so printForm then skips FORM. Starts false,
	 * and setFormMode clears it.
	 */
	private boolean contPaper;

	/**
	 * Starts with an empty buffer; contPaper has its default false, so printForm writes FORM until
	 * continuous media is selected.
	 */
	public CPCL() {
		clearBuffer();
	}

	/**
	 * Swaps in a new object instead of emptying the old one, so a buffer already returned by
	 * getBuffer keeps its content.
	 */
	public void clearBuffer() {
		stringBuffer = new StringBuffer();
	}

	/**
	 * Hands out the live buffer, not a copy, so later appends show up in a reference taken
	 * earlier, until clearBuffer replaces it.
	 */
	public StringBuffer getBuffer() {
		return stringBuffer;
	}

	/**
	 * Ends the current command line; every command is a run of addTokenSpace calls finished by one
	 * addTokenLast.
	 */
	private void addTokenLast(String token) {
		stringBuffer.append(token);
		stringBuffer.append(CRLF);
	}

	private void addTokenLast(int token) {
		stringBuffer.append(token);
		stringBuffer.append(CRLF);
	}

	private void addTokenSpace(String token) {
		stringBuffer.append(token);
		stringBuffer.append(SPACE);
	}

	private void addTokenSpace(int token) {
		stringBuffer.append(token);
		stringBuffer.append(SPACE);
	}

	/**
	 * Maps rotation codes 0 to 3 to T, T90, T180 and T270; any other value falls back to plain T,
	 * same as no rotation.
	 */
	private String rotateTEXT(int rotation) {
		String retVal;

		switch (rotation) {
		case CPCLConst.CMP_CPCL_NO_ROTATION:
			retVal = "T";
			break;
		case CPCLConst.CMP_CPCL_90_ROTATION:
			retVal = "T90";
			break;
		case CPCLConst.CMP_CPCL_180_ROTATION:
			retVal = "T180";
			break;
		case CPCLConst.CMP_CPCL_270_ROTATION:
			retVal = "T270";
			break;
		default:
			retVal = "T";
			break;
		}
		return retVal;
	}

	/**
	 * Only the 90-degree code changes the keyword to VB; 0, 180, 270 and any other value all give
	 * B.
	 */
	private String rotateBarcode(int rotation) {
		String retVal = "B";

		if (rotation == CPCLConst.CMP_CPCL_90_ROTATION)
			retVal = "VB";

		return retVal;
	}

	/**
	 * Turns each byte into two uppercase hex digits with no separators, so the result is twice as
	 * long as the array. Example: bytes {10, -1} give "0A" then "FF", i.e. "0AFF". An empty array
	 * gives an empty string.
	 */
	private String convertSTR(byte[] arr) {
		StringBuffer sb = new StringBuffer();
		int lower;
		int upper;
		int len = arr.length;

		for (int i = 0; i < len; i++) {
			// Java bytes are signed; adding 256 maps -128..-1 onto 128..255 so the division below
			// sees 0..255.
			if (arr[i] < 0)
				upper = arr[i] + 256;
			else
				upper = arr[i];

			lower = upper % 16;
			upper /= 16;
			// Writes "0" for a zero high nibble so each byte always takes exactly two characters.
			if (upper > 0) {
				sb.append(hexDigit(upper));
			} else {
				sb.append("0");
			}
			sb.append(hexDigit(lower));
		}
		return sb.toString();
	}

	/**
	 * Only ever called with 0..15 here: 10..15 become A..F, 0..9 go through String.valueOf.
	 */
	private String hexDigit(int num) {
		String val;

		switch (num) {
		case 10:
			val = "A";
			break;
		case 11:
			val = "B";
			break;
		case 12:
			val = "C";
			break;
		case 13:
			val = "D";
			break;
		case 14:
			val = "E";
			break;
		case 15:
			val = "F";
			break;
		default:
			val = String.valueOf(num);
		}
		return val;
	}

	/**
	 * Writes the header line in the order given, e.g. setForm(0, 200, 200, 400, 1) appends "! 0
	 * 200 200 400 1" plus CRLF.
	 */
	public void setForm(int horizonOffset, int resolX, int resolY,
			int labelHeight, int quantity) {
		addTokenSpace(EXCL);
		addTokenSpace(horizonOffset);
		addTokenSpace(resolX);
		addTokenSpace(resolY);
		addTokenSpace(labelHeight);
		addTokenLast(quantity);
	}

	/**
	 * In continuous mode only PRINT is written; otherwise FORM comes first. Callers must handle
	 * the declared checked exception although the body only appends.
	 */
	public void printForm() throws UnsupportedEncodingException {
		if (!contPaper)
			addTokenLast("FORM");
		addTokenLast("PRINT");
	}

	/**
	 * Values other than the four measure codes write IN-DOTS, the same as the dots code.
	 */
	public void setMeasure(int measure) {
		String val;

		switch (measure) {
		case CPCLConst.CMP_CPCL_INCH:
			val = "IN-INCHES";
			break;
		case CPCLConst.CMP_CPCL_CENTI:
			val = "IN-CENTIMETERS";
			break;
		case CPCLConst.CMP_CPCL_MILLI:
			val = "IN-MILLIMETERS";
			break;
		case CPCLConst.CMP_CPCL_DOTS:
			val = "IN-DOTS";
			break;
		default:
			val = "IN-DOTS";
			break;
		}
		addTokenLast(val);
	}

	/**
	 * An unknown code writes no line at all, unlike setMeasure, which always writes one.
	 */
	public void setJustification(int justify) {
		switch (justify) {
		case CPCLConst.CMP_CPCL_LEFT:
			addTokenLast("LEFT");
			break;
		case CPCLConst.CMP_CPCL_CENTER:
			addTokenLast("CENTER");
			break;
		case CPCLConst.CMP_CPCL_RIGHT:
			addTokenLast("RIGHT");
			break;
		default:
			break;
		}
	}

	/**
	 * Appends two lines: the text command and a separate COUNT line. Example: (1, 4, 0, 10, 20,
	 * "ABC", 1) gives "T90 4 0 10 20 ABC" then "COUNT 1". The data is not escaped, so a CRLF
	 * inside it splits the command.
	 */
	public void printCPCLText(int rotation, int fontType, int fontSize,
			int printX, int printY, String data, int count) {
		addTokenSpace(rotateTEXT(rotation));
		addTokenSpace(fontType);
		addTokenSpace(fontSize);
		addTokenSpace(printX);
		addTokenSpace(printY);
		addTokenLast(data);
		addTokenSpace("COUNT");
		addTokenLast(count);
	}

	/**
	 * Opens a concatenation block: call this, then concatText once per segment, then resetConcat
	 * for ENDCONCAT. Unknown modes fall back to CONCAT.
	 */
	public void setConcat(int concatMode, int printX, int printY) {
		String temp;

		switch (concatMode) {
		case CPCLConst.CMP_CPCL_CONCAT:
			temp = "CONCAT";
			break;
		case CPCLConst.CMP_CPCL_VCONCAT:
			temp = "VCONCAT";
			break;
		default:
			temp = "CONCAT";
			break;
		}
		addTokenSpace(temp);
		addTokenSpace(printX);
		addTokenLast(printY);
	}

	/**
	 * Writes one segment line with no keyword, so it only fits between setConcat and resetConcat.
	 */
	public void concatText(int fontType, int fontSize, int offset, String data) {
		addTokenSpace(fontType);
		addTokenSpace(fontSize);
		addTokenSpace(offset);
		addTokenLast(data);
	}

	public void resetConcat() {
		addTokenLast("ENDCONCAT");
	}

	/**
	 * Opens a multi-line block; the expected order is setMultiLine, multiLineText, any number of
	 * multiLineData lines, then resetMultiLine.
	 */
	public void setMultiLine(int lineHeight) {
		addTokenSpace("ML");
		addTokenLast(lineHeight);
	}

	public void multiLineText(int rotation, int fontType, int fontSize,
			int printX, int printY) {
		addTokenSpace(rotateTEXT(rotation));
		addTokenSpace(fontType);
		addTokenSpace(fontSize);
		addTokenSpace(printX);
		addTokenLast(printY);
	}

	public void multiLineData(String data) {
		addTokenLast(data);
	}

	public void resetMultiLine() {
		addTokenLast("ENDML");
	}

	public void setMagnify(int width, int height) {
		addTokenSpace("SETMAG");
		addTokenSpace(width);
		addTokenLast(height);
	}

	/**
	 * Writes "SETMAG 0 0", the same line as setMagnify(0, 0).
	 */
	public void resetMagnify() {
		addTokenSpace("SETMAG");
		addTokenSpace(0);
		addTokenLast(0);
	}

	/**
	 * Back to form mode: printForm writes FORM again. No line is written here.
	 */
	public void setFormMode() {
		contPaper = false;
	}

	/**
	 * Unlike setFormMode, which only clears the flag, this also writes a JOURNAL line through
	 * setMedia.
	 */
	public void setJournalMode() {
		setMedia(CPCLConst.CMP_CPCL_CONTINUOUS);
	}

	/**
	 * Same two-line layout as printCPCLText, with the keyword from rotateBarcode and all numbers
	 * written unchanged.
	 */
	public void printCPCLBarcode(int rotation, String barcodeType, int NB,
			int ratio, int barHeight, int printX, int printY, String data,
			int count) {
		addTokenSpace(rotateBarcode(rotation));
		addTokenSpace(barcodeType);
		addTokenSpace(NB);
		addTokenSpace(ratio);
		addTokenSpace(barHeight);
		addTokenSpace(printX);
		addTokenSpace(printY);
		addTokenLast(data);
		addTokenSpace("COUNT");
		addTokenLast(count);
	}

	public void printBox(int xs, int ys, int xx, int yx, int thickness) {
		addTokenSpace("BOX");
		addTokenSpace(xs);
		addTokenSpace(ys);
		addTokenSpace(xx);
		addTokenSpace(yx);
		addTokenLast(thickness);
	}

	/**
	 * Same five-number layout as printBox; only the keyword differs, and inverseLine repeats it
	 * again.
	 */
	public void printLine(int xs, int ys, int xx, int yx, int thickness) {
		addTokenSpace("LINE");
		addTokenSpace(xs);
		addTokenSpace(ys);
		addTokenSpace(xx);
		addTokenSpace(yx);
		addTokenLast(thickness);
	}

	public void inverseLine(int xs, int ys, int xx, int yx, int thickness) {
		addTokenSpace("INVERSE-LINE");
		addTokenSpace(xs);
		addTokenSpace(ys);
		addTokenSpace(xx);
		addTokenSpace(yx);
		addTokenLast(thickness);
	}

	public void setPattern(int patternNum) {
		addTokenSpace("PATTERN");
		addTokenLast(patternNum);
	}

	/**
	 * Appends the bitmap as one hex string on the same line, e.g. bytes {0x0F, (byte) 0xF0} give
	 * "0FF0". The array length is not compared with bytesWidth or dotHeight.
	 */
	public void printGraphic(int bytesWidth, int dotHeight, int printX,
			int printY, byte[] bitmap) {
		addTokenSpace("EG");
		addTokenSpace(bytesWidth);
		addTokenSpace(dotHeight);
		addTokenSpace(printX);
		addTokenSpace(printY);
		addTokenLast(convertSTR(bitmap));
	}

	/**
	 * Writes only the header tokens, ending in a space and no CRLF, so the caller must append the
	 * image data and end the line itself.
	 */
	protected void printGraphicC(int bytesWidth, int dotHeight, int printX,
			int printY) {
		addTokenSpace("CG");
		addTokenSpace(bytesWidth);
		addTokenSpace(dotHeight);
		addTokenSpace(printX);
		addTokenSpace(printY);
	}

	public void setContrast(int darkness) {
		addTokenSpace("CONTRAST");
		addTokenLast(darkness);
	}

	public void setPageWidth(int pageWidth) {
		addTokenSpace("PAGE-WIDTH");
		addTokenLast(pageWidth);
	}

	/**
	 * The image name is written right after "!<" with no space, e.g. "logo" gives "PCX x y
	 * !<logo".
	 */
	public void printCPCLImage(String imageName, int printX, int printY) {
		addTokenSpace("PCX");
		addTokenSpace(printX);
		addTokenSpace(printY);
		addTokenLast("!<" + imageName);
	}

	public void setSpeed(int speed) {
		addTokenSpace("SPEED");
		addTokenLast(speed);
	}

	public void setTone(int tone) {
		addTokenSpace("TONE");
		addTokenLast(tone);
	}

	public void setCPCLBarcode(int fontNum, int fontSize, int offset) {
		addTokenSpace("BARCODE-TEXT");
		addTokenSpace(fontNum);
		addTokenSpace(fontSize);
		addTokenLast(offset);
	}

	/**
	 * Always three steps in this order: header line, data line, end marker. For a type other than
	 * the four 2D types, only rotation, type and printX precede the data on the same line, and no
	 * end line follows.
	 */
	public void printCPCL2DBarCode(int rotation, String barcodeType, int printX,
			int printY, int unitWidth, int unitHeight, int column,
			int securityLevel, String data) {
		setCPCL2DBarcode(rotation, barcodeType, printX, printY, unitWidth,
				unitHeight, column, securityLevel);
		CPCL2DBarcodeData(data);
		resetCPCL2DBarcode(barcodeType);
	}

	/**
	 * The continuous code writes JOURNAL and sets contPaper; label and black-mark codes write
	 * GAP-SENSE or BAR-SENSE. Any other value writes nothing but still clears contPaper.
	 */
	public void setMedia(int mode) {
		if (mode == CPCLConst.CMP_CPCL_CONTINUOUS) {
			addTokenLast("JOURNAL");
			contPaper = true;
		} else {
			if (mode == CPCLConst.CMP_CPCL_LABEL)
				addTokenLast("GAP-SENSE");
			else if (mode == CPCLConst.CMP_CPCL_BLACKMARK)
				addTokenLast("BAR-SENSE");
			contPaper = false;
		}
	}

	public void setCountry(String country) {
		addTokenSpace("COUNTRY");
		addTokenLast(country);
	}

	/**
	 * Writes "COUNTRY USA".
	 */
	public void resetCountry() {
		setCountry(CPCLConst.CMP_CPCL_COUNTRY_USA);
	}

	/**
	 * Replaces out-of-range sizes with fixed defaults that differ per type. The same parameters
	 * are reused under different keywords, and barcodeType is compared with equals, so null throws
	 * NullPointerException.
	 */
	private void setCPCL2DBarcode(int rotation, String barcodeType, int printX,
			int printY, int unitWidth, int unitHeight, int column,
			int securityLevel) {
		addTokenSpace(rotateBarcode(rotation));
		addTokenSpace(barcodeType);
		addTokenSpace(printX);

		if (barcodeType.equals(CPCLConst.CMP_CPCL_BCS_PDF417)) {
			addTokenSpace(printY);

			// PDF-417 ranges: unitWidth 1..32 else 2, unitHeight 1..32 else 6, column 1..30 else
			// 3, securityLevel 0..8 else 1; e.g. unitWidth 0 is written as "XD 2".
			if (unitWidth < 1 || unitWidth > 32)
				unitWidth = 2;
			if (unitHeight < 1 || unitHeight > 32)
				unitHeight = 6;
			if (column < 1 || column > 30)
				column = 3;
			if (securityLevel < 0 || securityLevel > 8)
				securityLevel = 1;

			addTokenSpace("XD");
			addTokenSpace(unitWidth);
			addTokenSpace("YD");
			addTokenSpace(unitHeight);
			addTokenSpace("C");
			addTokenSpace(column);
			addTokenSpace("S");
			addTokenLast(securityLevel);
		} else if (barcodeType.equals(CPCLConst.CMP_CPCL_BCS_MAXICODE)) {
			// MaxiCode ends the line after printY; the size, column and security arguments are
			// ignored.
			addTokenLast(printY);
		} else if (barcodeType.equals(CPCLConst.CMP_CPCL_BCS_QRCODE)) {
			// For QR codes, unitHeight is written after VER, column after ECL, unitWidth after MS
			// and securityLevel after MSK.
			addTokenSpace(printY);

			// QR fallbacks: unitWidth outside 1..24 becomes 4, unitHeight outside 1..40 becomes 0,
			// column outside 0..3 becomes 1, securityLevel outside 0..7 becomes 8.
			if (unitWidth < 1 || unitWidth > 24) {
				unitWidth = 4;
			}

			if (unitHeight < 1 || unitHeight > 40) {
				unitHeight = 0;
			}

			if (column < 0 || column > 3) {
				column = 1;
			}

			if (securityLevel < 0 || securityLevel > 7) {
				securityLevel = 8;
			}

			addTokenSpace("VER");
			addTokenSpace(unitHeight);
			addTokenSpace("ECL");
			addTokenSpace(column);
			addTokenSpace("MS");
			addTokenSpace(unitWidth);
			addTokenSpace("MSK");
			addTokenLast(securityLevel);
		} else if (barcodeType.equals(CPCLConst.CMP_CPCL_BCS_DATAMATRIX)) {
			addTokenSpace(printY);

			// For DataMatrix, unitWidth is written after CS, using 4 when outside 1..24;
			// unitHeight and securityLevel are not used.
			if (unitWidth < 1 || unitWidth > 24) {
				unitWidth = 4;
			}

			// Only the six listed column values are kept as the ECC value, and any other value
			// becomes 0; e.g. 60 is written as "ECC 0".
			if (column == 0 || column == 50 || column == 80 || column == 100
					|| column == 140 || column == 200) {
			} else {
				column = 0;
			}

			addTokenSpace("ECC");
			addTokenSpace(column);
			addTokenSpace("CS");
			addTokenLast(unitWidth);
		}
	}

	private void CPCL2DBarcodeData(String data) {
		addTokenLast(data);
	}

	/**
	 * Writes the end line matching the type passed to setCPCL2DBarcode; an unknown type writes
	 * nothing.
	 */
	private void resetCPCL2DBarcode(String barcodeType) {
		if (barcodeType.equals(CPCLConst.CMP_CPCL_BCS_PDF417)) {
			addTokenLast("ENDPDF");
		} else if (barcodeType.equals(CPCLConst.CMP_CPCL_BCS_MAXICODE)) {
			addTokenLast("ENDMAXICODE");
		} else if (barcodeType.equals(CPCLConst.CMP_CPCL_BCS_DATAMATRIX)) {
			addTokenLast("ENDDATAMATRIX");
		} else if (barcodeType.equals(CPCLConst.CMP_CPCL_BCS_QRCODE)) {
			addTokenLast("ENDQRCODE");
		}
	}
}
