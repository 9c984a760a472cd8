/*
 * Shared int constants for ESC/POS-style printing: result codes, status bits, text size and style
 * codes, barcode and HRI selectors, reader track selectors and QR error-correction levels. Several
 * groups are bit-packed so that values can be combined with bitwise OR.
 */
package com.norvazo.jpos.command;

public interface ESCPOSConst {
	/* return results */
	public static final int CMP_SUCCESS = 0;
	/**
	 * Same result values as CPCLConst.
	 */
	public static final int CMP_CREATE_ERROR = 1;
	public static final int CMP_NOT_OPENED = 2;
	public static final int CMP_FAIL = (-1);

	/* Printer Status */
	public static final int CMP_STS_PRINTEROFF = 0x80;
	/**
	 * Status values from 0x80 down to 0x08 are each a distinct single bit, so one int can carry
	 * several; NORMAL is zero.
	 */
	public static final int CMP_STS_MSR_READ = 0x40;
	public static final int CMP_STS_PAPER_EMPTY = 0x20;
	public static final int CMP_STS_COVER_OPEN = 0x10;
	public static final int CMP_STS_BATTERY_LOW = 0x08;
	public static final int CMP_STS_NORMAL = 0x00;

	/* Justification */
	public static final int CMP_ALIGNMENT_LEFT = 0;
	public static final int CMP_ALIGNMENT_CENTER = 1;
	public static final int CMP_ALIGNMENT_RIGHT = 2;

	/* Printmode */
	// Specifying bitmap font size
	public static final int CMP_BITMAP_NORMAL = 0;
	/**
	 * Bitmap size selectors run 0..3.
	 */
	public static final int CMP_BITMAP_DOUBLE_WIDTH = 1;
	public static final int CMP_BITMAP_DOUBLE_HEIGHT = 2;
	public static final int CMP_BITMAP_QUADRUPLE = 3;

	/* Specifying fonts and font style */
	public static final int CMP_FNT_DEFAULT = 0;
	/**
	 * Style values are distinct bits and can be combined, e.g. FONTB | BOLD = 9; UNDERLINE2 (256)
	 * does not fit in one byte.
	 */
	public static final int CMP_FNT_FONTB = 1;
	public static final int CMP_FNT_BOLD = 8;
	public static final int CMP_FNT_UNDERLINE = 128;
	public static final int CMP_FNT_UNDERLINE2 = 256;

	/* Character A, B, & C - width Multiplication Factor Constant */
	public static final int CMP_TXT_1WIDTH = 0;
	/**
	 * Width is encoded in steps of 16, the high nibble, and height as 0..7, the low nibble, so one
	 * OR holds both: CMP_TXT_2WIDTH | CMP_TXT_3HEIGHT = 16 | 2 = 18.
	 */
	public static final int CMP_TXT_2WIDTH = 16;
	public static final int CMP_TXT_3WIDTH = 32;
	public static final int CMP_TXT_4WIDTH = 48;
	public static final int CMP_TXT_5WIDTH = 64;
	public static final int CMP_TXT_6WIDTH = 80;
	public static final int CMP_TXT_7WIDTH = 96;
	public static final int CMP_TXT_8WIDTH = 112;
	/* Character A, B, & C - Height Multiplication Factor */
	public static final int CMP_TXT_1HEIGHT = 0;
	public static final int CMP_TXT_2HEIGHT = 1;
	public static final int CMP_TXT_3HEIGHT = 2;
	public static final int CMP_TXT_4HEIGHT = 3;
	public static final int CMP_TXT_5HEIGHT = 4;
	public static final int CMP_TXT_6HEIGHT = 5;
	public static final int CMP_TXT_7HEIGHT = 6;
	public static final int CMP_TXT_8HEIGHT = 7;

	/* Barcode type */
	// POSPrinter labels
	public static final int CMP_BCS_UPCA = 101;
	/**
	 * ESC/POS barcode types are ints 101..111, unlike the string types in CPCLConst.
	 */
	public static final int CMP_BCS_UPCE = 102;
	public static final int CMP_BCS_EAN8 = 103;
	public static final int CMP_BCS_EAN13 = 104;
	public static final int CMP_BCS_JAN8 = 105;
	public static final int CMP_BCS_JAN13 = 106;
	public static final int CMP_BCS_ITF = 107;
	public static final int CMP_BCS_Codabar = 108;
	public static final int CMP_BCS_Code39 = 109;
	public static final int CMP_BCS_Code93 = 110;
	public static final int CMP_BCS_Code128 = 111;

	/* HRI */
	public static final int CMP_HRI_TEXT_NONE = 0;
	public static final int CMP_HRI_TEXT_ABOVE = 1;
	public static final int CMP_HRI_TEXT_BELOW = 2;

	public static final int MSR_TRACK_1 = 0x31; // 1
	public static final int MSR_TRACK_2 = 0x32; // 2
	public static final int MSR_TRACK_12 = 0x33; // 3
	public static final int MSR_TRACK_3 = 0x34; // 4
	public static final int MSR_TRACK_23 = 0x36; // 6

	/* Check sum error */
	public static final int CMP_CHECKSUM_ERROR = 1;

	/* Time out error */
	public static final int CMP_TIMEOUT_ERROR = 2;

	public static final int CMP_QRCODE_EC_LEVEL_L = 0;
	/**
	 * QR error-correction levels run 0..3.
	 */
	public static final int CMP_QRCODE_EC_LEVEL_M = 1;
	public static final int CMP_QRCODE_EC_LEVEL_Q = 2;
	public static final int CMP_QRCODE_EC_LEVEL_H = 3;

	/**
	 * The same values as in CPCLConst.
	 */
	public static final int EMUL_CPCL = 0x30;
	public static final int EMUL_ESCPOS = 0x31;
}
