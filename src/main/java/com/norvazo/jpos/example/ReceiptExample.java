package com.norvazo.jpos.example;

import com.norvazo.jpos.POSPrinterService;
import com.norvazo.jpos.command.CPCL;
import com.norvazo.jpos.command.CPCLConst;
import com.norvazo.jpos.request.RequestQueue;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Prints a small receipt into the file named first on the command line, which stands in for the
 * printer port, then prints a small CPCL label job to standard output. An image file named second
 * is printed on the receipt as a bitmap.
 * 
 * Usage: ReceiptExample receipt.bin [image.png]
 */
public class ReceiptExample {

	public static void main(String[] args) throws Exception {

		if (args.length < 1) {
			System.err.println("usage: ReceiptExample <output file> [image file]");
			System.exit(2);
		}

		// station 2 is the receipt station; -2 centers, -13 puts the bar code text below
		POSPrinterService printer = new POSPrinterService();
		// After printNormal's escape handling, |cA centers and |bC makes the text emphasized.
		printer.printNormal(2, "\u001b|cA\u001b|bCNORVAZO STORE\n");
		printer.printNormal(2, "\u001b|lA");
		printer.printNormal(2, "Coffee            2.50\n");
		// The digits after {C are packed two to a byte. Station 2, height 60 and width 2 follow.
		printer.printBarCode(2, "{A No.{C20261212", 110, 60, 2, -2, -13);
		// A file that is not an image gives a negative result. A missing file throws IOException
		// out of main.
		if (args.length > 1
				&& printer.printBitmap(2, args[1], 0, -2) < 0) {
			System.err.println(args[1] + " is not an image");
		}
		// |3lF feeds 3 lines.
		printer.printNormal(2, "\u001b|3lF");

		int count = 0;
		try (OutputStream out = new FileOutputStream(args[0])) {
			byte[] request;
			// The queue is shared by the whole process, so everything queued so far is written,
			// oldest first.
			while ((request = RequestQueue.getInstance().getRequest()) != null) {
				out.write(request);
				count += request.length;
			}
		}
		System.out.println("Wrote " + count + " bytes of ESC/POS to " + args[0]);

		// The CPCL job goes to standard output, not to the receipt file.
		CPCL label = new CPCL();
		label.setForm(0, 200, 200, 210, 1);
		label.setMeasure(CPCLConst.CMP_CPCL_DOTS);
		label.setJustification(CPCLConst.CMP_CPCL_CENTER);
		label.printCPCLText(CPCLConst.CMP_CPCL_NO_ROTATION, 4, 0, 0, 20,
				"NORVAZO", 0);
		label.printCPCLBarcode(CPCLConst.CMP_CPCL_NO_ROTATION,
				CPCLConst.CMP_CPCL_BCS_128, 1, 1, 50, 0, 80, "20261212", 0);
		label.printForm();
		System.out.print(label.getBuffer());
	}
}
