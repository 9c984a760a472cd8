/*
 * Checks the CPCL text that each call appends to the buffer, with every line ending in CRLF, by
 * comparing getBuffer() with the whole expected job.
 */
package com.norvazo.jpos.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CPCLTest {

	private final CPCL cpcl = new CPCL();

	@Test
	void label() throws Exception {
		cpcl.setForm(0, 200, 200, 210, 1);
		cpcl.setMeasure(CPCLConst.CMP_CPCL_CENTI);
		cpcl.setJustification(CPCLConst.CMP_CPCL_RIGHT);
		cpcl.printCPCLText(CPCLConst.CMP_CPCL_90_ROTATION, 4, 0, 10, 20, "HELLO", 1);
		cpcl.printCPCLBarcode(CPCLConst.CMP_CPCL_90_ROTATION, CPCLConst.CMP_CPCL_BCS_128,
				1, 1, 50, 30, 40, "12345", 0);
		cpcl.printBox(0, 0, 100, 50, 2);
		cpcl.printForm();

		assertEquals("! 0 200 200 210 1\r\nIN-CENTIMETERS\r\nRIGHT\r\n"
				+ "T90 4 0 10 20 HELLO\r\nCOUNT 1\r\n"
				+ "VB 128 1 1 50 30 40 12345\r\nCOUNT 0\r\n"
				+ "BOX 0 0 100 50 2\r\nFORM\r\nPRINT\r\n", cpcl.getBuffer().toString());
	}

	@Test
	void twoDimensionalBarCodes() {
		// Each 2D type writes a header line with its own keywords, then the data on its own line,
		// then an END line named after the type.
		cpcl.printCPCL2DBarCode(0, CPCLConst.CMP_CPCL_BCS_PDF417, 10, 20, 0, 6, 3, 1, "PDF");
		cpcl.printCPCL2DBarCode(0, CPCLConst.CMP_CPCL_BCS_QRCODE, 10, 20, 4, 2, 1, 0, "QA,HI");
		cpcl.printCPCL2DBarCode(0, CPCLConst.CMP_CPCL_BCS_DATAMATRIX, 10, 20, 4, 0, 60, 0, "DM");
		cpcl.printCPCL2DBarCode(0, CPCLConst.CMP_CPCL_BCS_MAXICODE, 10, 20, 0, 0, 0, 0, "MC");

		assertEquals("B PDF-417 10 20 XD 2 YD 6 C 3 S 1\r\nPDF\r\nENDPDF\r\n"
				+ "B QRCODE 10 20 VER 2 ECL 1 MS 4 MSK 0\r\nQA,HI\r\nENDQRCODE\r\n"
				+ "B DATAMATRIX 10 20 ECC 0 CS 4\r\nDM\r\nENDDATAMATRIX\r\n"
				+ "B MAXICODE 10 20\r\nMC\r\nENDMAXICODE\r\n", cpcl.getBuffer().toString());
	}

	@Test
	void graphicAsHexText() {
		// Each byte becomes two upper-case hex digits read as unsigned, so -1 is FF and 10 is 0A.
		cpcl.printGraphic(3, 1, 5, 6, new byte[] { -1, 10, (byte) 0x9c });

		assertEquals("EG 3 1 5 6 FF0A9C\r\n", cpcl.getBuffer().toString());
	}

	@Test
	void journalModeLeavesOutFormUntilFormMode() throws Exception {
		cpcl.setJournalMode();
		cpcl.printForm();
		cpcl.setFormMode();
		cpcl.printForm();

		// In journal mode printForm emits only PRINT. FORM comes back once setFormMode is called.
		assertEquals("JOURNAL\r\nPRINT\r\nFORM\r\nPRINT\r\n", cpcl.getBuffer().toString());
	}
}
