/*
 * Shared int and String constants for the CPCL command builder and its callers, grouped by the
 * argument they feed. String constants such as barcode types and country names are text that CPCL
 * writes verbatim into command lines. Int selectors like rotation, measure, justification, concat
 * mode and media type are matched in CPCL's switch and if statements, where unmatched values fall
 * back as each method decides. Classes implementing this interface can use the names unqualified.
 */
package com.norvazo.jpos.command;

public interface CPCLConst {
	/*
	 * Constants
	 */
	/* return results */
	public static final int CMP_SUCCESS = 0;
	/**
	 * Result codes: 0 for success, positive for the two named errors, -1 for failure; ESCPOSConst
	 * repeats the same four values.
	 */
	public static final int CMP_CREATE_ERROR = 1;
	public static final int CMP_NOT_OPENED = 2;
	public static final int CMP_FAIL = (-1);

	/**
	 * setCountry writes the string as given after COUNTRY, so the exact spelling is what reaches
	 * the command; resetCountry uses the USA entry.
	 */
	public static final String CMP_CPCL_COUNTRY_USA = "USA";
	public static final String CMP_CPCL_COUNTRY_GERMANY = "GERMANY";
	public static final String CMP_CPCL_COUNTRY_FRANCE = "FRANCE";
	public static final String CMP_CPCL_COUNTRY_SWEDEN = "SWEDEN";
	public static final String CMP_CPCL_COUNTRY_SPAIN = "SPAIN";
	public static final String CMP_CPCL_COUNTRY_NORWAY = "NORWAY";
	public static final String CMP_CPCL_COUNTRY_ITALY = "ITALY";
	public static final String CMP_CPCL_COUNTRY_UK = "UK";

	/**
	 * Listed with the country names; setCountry would write either one exactly as spelled.
	 */
	public static final String CMP_CPCL_COUNTRY_CP850 = "CP850";
	public static final String CMP_CPCL_COUNTRY_LATIN9 = "LATIN9";

	/* Printer Status */
	public static final int CMP_STS_CPCL_BATTERY_LOW = 0x08;
	/**
	 * Each nonzero status value is a different single bit, so several can be set in one int at
	 * once; NORMAL is zero, meaning no bit set.
	 */
	public static final int CMP_STS_CPCL_COVER_OPEN = 0x04;
	public static final int CMP_STS_CPCL_PAPER_EMPTY = 0x02;
	public static final int CMP_STS_CPCL_BUSY = 0x01;
	public static final int CMP_STS_CPCL_NORMAL = 0x00;

	/* Measure */
	public static final int CMP_CPCL_INCH = 0;
	/**
	 * Matched by setMeasure; any value outside 0..3 produces IN-DOTS, the same as CMP_CPCL_DOTS.
	 */
	public static final int CMP_CPCL_CENTI = 1;
	public static final int CMP_CPCL_MILLI = 2;
	public static final int CMP_CPCL_DOTS = 3;

	/* Justification */
	public static final int CMP_CPCL_LEFT = 0;
	/**
	 * Matched by setJustification; a value outside 0..2 makes it write no line.
	 */
	public static final int CMP_CPCL_CENTER = 1;
	public static final int CMP_CPCL_RIGHT = 2;

	// CPCL only
	public static final int CMP_CPCL_NO_ROTATION = 0;
	/**
	 * Same value as NO_ROTATION, so either name gives T for text and B for barcodes.
	 */
	public static final int CMP_CPCL_0_ROTATION = 0;
	/**
	 * rotateTEXT distinguishes all of 0..3, but rotateBarcode reacts only to this 90-degree code,
	 * so 180 and 270 barcodes still use B.
	 */
	public static final int CMP_CPCL_90_ROTATION = 1;
	public static final int CMP_CPCL_180_ROTATION = 2;
	public static final int CMP_CPCL_270_ROTATION = 3;

	/**
	 * Matched by setConcat; any other value is treated as CONCAT.
	 */
	public static final int CMP_CPCL_CONCAT = 0;
	public static final int CMP_CPCL_VCONCAT = 1;

	// Media Type
	public static final int CMP_CPCL_LABEL = 0;
	/**
	 * Matched by setMedia: LABEL writes GAP-SENSE, BLACKMARK writes BAR-SENSE, CONTINUOUS writes
	 * JOURNAL and makes printForm skip FORM.
	 */
	public static final int CMP_CPCL_BLACKMARK = 1;
	public static final int CMP_CPCL_CONTINUOUS = 2;

	/* Print Contents (Text) */
	/* Character A, B, & C - width Multiplication factor constant */
	public static final int CMP_CPCL_TXT_1WIDTH = 1;
	/**
	 * Here each width factor equals its own number, 1..16; ESCPOSConst instead encodes width as
	 * multiples of 16.
	 */
	public static final int CMP_CPCL_TXT_2WIDTH = 2;
	public static final int CMP_CPCL_TXT_3WIDTH = 3;
	public static final int CMP_CPCL_TXT_4WIDTH = 4;
	public static final int CMP_CPCL_TXT_5WIDTH = 5;
	public static final int CMP_CPCL_TXT_6WIDTH = 6;
	public static final int CMP_CPCL_TXT_7WIDTH = 7;
	public static final int CMP_CPCL_TXT_8WIDTH = 8;
	public static final int CMP_CPCL_TXT_9WIDTH = 9;
	public static final int CMP_CPCL_TXT_10WIDTH = 10;
	public static final int CMP_CPCL_TXT_11WIDTH = 11;
	public static final int CMP_CPCL_TXT_12WIDTH = 12;
	public static final int CMP_CPCL_TXT_13WIDTH = 13;
	public static final int CMP_CPCL_TXT_14WIDTH = 14;
	public static final int CMP_CPCL_TXT_15WIDTH = 15;
	public static final int CMP_CPCL_TXT_16WIDTH = 16;

	/*
	 * Character A, B, & C - Height Multiplication factor
	 */
	public static final int CMP_CPCL_TXT_1HEIGHT = 1;
	/**
	 * Height factors likewise equal their number, 1..16, with no bit packing.
	 */
	public static final int CMP_CPCL_TXT_2HEIGHT = 2;
	public static final int CMP_CPCL_TXT_3HEIGHT = 3;
	public static final int CMP_CPCL_TXT_4HEIGHT = 4;
	public static final int CMP_CPCL_TXT_5HEIGHT = 5;
	public static final int CMP_CPCL_TXT_6HEIGHT = 6;
	public static final int CMP_CPCL_TXT_7HEIGHT = 7;
	public static final int CMP_CPCL_TXT_8HEIGHT = 8;
	public static final int CMP_CPCL_TXT_9HEIGHT = 9;
	public static final int CMP_CPCL_TXT_10HEIGHT = 10;
	public static final int CMP_CPCL_TXT_11HEIGHT = 11;
	public static final int CMP_CPCL_TXT_12HEIGHT = 12;
	public static final int CMP_CPCL_TXT_13HEIGHT = 13;
	public static final int CMP_CPCL_TXT_14HEIGHT = 14;
	public static final int CMP_CPCL_TXT_15HEIGHT = 15;
	public static final int CMP_CPCL_TXT_16HEIGHT = 16;

	/* CPCL barcode code type */
	public static final String CMP_CPCL_BCS_39 = "39";
	/**
	 * Barcode type strings are written verbatim as the type token by printCPCLBarcode; they are
	 * never checked against this list.
	 */
	public static final String CMP_CPCL_BCS_39C = "39C";
	public static final String CMP_CPCL_BCS_39F = "F39";
	public static final String CMP_CPCL_BCS_39FC = "F39C";
	public static final String CMP_CPCL_BCS_93 = "93";
	public static final String CMP_CPCL_BCS_128 = "128";
	public static final String CMP_CPCL_BCS_EAN128 = "UCCEAN128";

	public static final String CMP_CPCL_BCS_CODABAR = "CODABAR";
	public static final String CMP_CPCL_BCS_CODABARC = "CODABAR16";

	public static final String CMP_CPCL_BCS_EAN8 = "EAN8";
	public static final String CMP_CPCL_BCS_EAN82 = "EAN82";
	public static final String CMP_CPCL_BCS_EAN85 = "EAN85";
	public static final String CMP_CPCL_BCS_EAN13 = "EAN13";
	public static final String CMP_CPCL_BCS_EAN132 = "EAN132";
	public static final String CMP_CPCL_BCS_EAN135 = "EAN135";

	/* for CPCL barcode */
	public static final String CMP_CPCL_BCS_I2OF5 = "I2OF5";
	public static final String CMP_CPCL_BCS_POSTNET = "POSTNET";

	public static final String CMP_CPCL_BCS_UPCA = "UPCA";
	public static final String CMP_CPCL_BCS_UPCA2 = "UPCA2";
	public static final String CMP_CPCL_BCS_UPCA5 = "UPCA5";
	public static final String CMP_CPCL_BCS_UPCE = "UPCE";
	public static final String CMP_CPCL_BCS_UPCE2 = "UPCE2";
	public static final String CMP_CPCL_BCS_UPCE5 = "UPCE5";

	public static final String CMP_CPCL_BCS_MSI = "MSI";
	public static final String CMP_CPCL_BCS_MSI1C = "MSI10";
	public static final String CMP_CPCL_BCS_MSI2C = "MSI1010";
	public static final String CMP_CPCL_BCS_MSI11C = "MSI1110";

	/* Barcode ratio */
	public static final int CMP_CPCL_BCS_0RATIO = 0;
	/**
	 * Ratio codes run 0..15 in order; the digits in a name do not equal its value, e.g.
	 * CMP_CPCL_BCS_20RATIO is 5, and the int value is what gets written.
	 */
	public static final int CMP_CPCL_BCS_1RATIO = 1;
	public static final int CMP_CPCL_BCS_2RATIO = 2;
	public static final int CMP_CPCL_BCS_3RATIO = 3;
	public static final int CMP_CPCL_BCS_4RATIO = 4;
	public static final int CMP_CPCL_BCS_20RATIO = 5;
	public static final int CMP_CPCL_BCS_21RATIO = 6;
	public static final int CMP_CPCL_BCS_22RATIO = 7;
	public static final int CMP_CPCL_BCS_23RATIO = 8;
	public static final int CMP_CPCL_BCS_24RATIO = 9;
	public static final int CMP_CPCL_BCS_25RATIO = 10;
	public static final int CMP_CPCL_BCS_26RATIO = 11;
	public static final int CMP_CPCL_BCS_27RATIO = 12;
	public static final int CMP_CPCL_BCS_28RATIO = 13;
	public static final int CMP_CPCL_BCS_29RATIO = 14;
	public static final int CMP_CPCL_BCS_30RATIO = 15;

	/* Pattern */
	// CPCL only
	public static final int CMP_CPCL_DEFAULT_PATTERN = 100;
	/**
	 * Pattern numbers run from 100 to 106; setPattern writes its int unchanged after PATTERN.
	 */
	public static final int CMP_CPCL_HORIZON_PATTERN = 101;
	public static final int CMP_CPCL_VERTICAL_PATTERN = 102;
	public static final int CMP_CPCL_RDIAGON_PATTERN = 103;
	public static final int CMP_CPCL_LDIAGON_PATTERN = 104;
	public static final int CMP_CPCL_SQUARE_PATTERN = 105;
	public static final int CMP_CPCL_CROSS_PATTERN = 106;

	/**
	 * setContrast writes its int unchanged after CONTRAST, so these would appear there as 0 to 3.
	 */
	public static final int CMP_CPCL_CONT_DEFAULT = 0x00;
	public static final int CMP_CPCL_CONT_MEDIUM = 0x01;
	public static final int CMP_CPCL_CONT_DARK = 0x02;
	public static final int CMP_CPCL_CONT_VERY_DARK = 0x03;

	/**
	 * These four are compared with equals in setCPCL2DBarcode and resetCPCL2DBarcode to choose the
	 * parameter checks and the end line. Any string with the same text matches, and any other text
	 * gets none of the four layouts.
	 */
	public static final String CMP_CPCL_BCS_PDF417 = "PDF-417";
	public static final String CMP_CPCL_BCS_MAXICODE = "MAXICODE";
	public static final String CMP_CPCL_BCS_QRCODE = "QRCODE";
	public static final String CMP_CPCL_BCS_DATAMATRIX = "DATAMATRIX";

	/**
	 * Font numbers skip 3; the value is written unchanged as the font token.
	 */
	public static final int CMP_CPCL_FONT_0 = 0;
	public static final int CMP_CPCL_FONT_1 = 1;
	public static final int CMP_CPCL_FONT_2 = 2;
	public static final int CMP_CPCL_FONT_4 = 4;
	public static final int CMP_CPCL_FONT_5 = 5;
	public static final int CMP_CPCL_FONT_6 = 6;
	public static final int CMP_CPCL_FONT_7 = 7;

	/**
	 * ESCPOSConst declares both names with the same values. A class implementing both interfaces
	 * must qualify them, since Java rejects a simple-name reference to a field inherited from two
	 * interfaces.
	 */
	public static final int EMUL_CPCL = 0x30;
	public static final int EMUL_ESCPOS = 0x31;
}
