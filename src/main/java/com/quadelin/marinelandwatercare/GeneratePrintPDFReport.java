/*
 * Background task that writes a PDF treatment report and hands it to ACTION_SEND. doInBackground
 * builds an A4 page with iText: a header image scaled to the text width, then the test details and
 * prescription rendered from HTML, then a footer image. On success it sets outFile_Uri, which
 * onPostExecute uses to send the file. The progress dialog opened in onPreExecute is dismissed in
 * either case.
 */
package com.quadelin.marinelandwatercare;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

public class GeneratePrintPDFReport extends AsyncTask<String, String, String> {
	private Uri outFile_Uri;
	private Context mContext;
	private ProgressDialog pd;
	private String val_TestStrip,val_TestDate,val_WaterVolume,
			val_TreatmentPrescription;

	public GeneratePrintPDFReport(Context con, String TestStrip,
			String TestDate, String WaterVolume,
			String treatmentPrescription) {
		mContext = con;
		val_TestStrip = TestStrip;
		val_TestDate = TestDate;
		val_WaterVolume = WaterVolume;
		val_TreatmentPrescription = treatmentPrescription;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = ProgressDialog.show(mContext, "", "Preparing Print format");
	}

	@Override
	protected String doInBackground(String... params) {
		// A4 with 38-point margins on every side. These margins also set the image width below.
		Document document = new Document(PageSize.A4, 38, 38, 38, 38);
		FileOutputStream out = null;
		try {
			// The folder and file name are fixed, so each run replaces the previous
			// testreport.pdf. mkdirs creates any missing parent folders.
			File f = new File("/mnt/sdcard/AquaChekReports");
			if (!f.exists()) {
				f.mkdirs();
			}
			File file = new File(f, "testreport.pdf");
			out = new FileOutputStream(file);
			PdfWriter.getInstance(document, out);
			document.open();

			Drawable d = mContext.getResources().getDrawable(
					R.drawable.header);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The drawable is re-encoded as JPEG at quality 80, because iText's Image.getInstance
			// takes encoded image bytes, not an Android Bitmap.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			byte[] bitmapdata = stream.toByteArray();
			Image image = Image.getInstance(bitmapdata);
			image.setAlignment(Image.ALIGN_CENTER);
			// Scale percent that makes the image exactly as wide as the text area. A4 is 595
			// points wide, so 595 - 38 - 38 = 519, and a header 1038 pixels wide gets 519 / 1038 *
			// 100 = 50.
			float scaler = ((document.getPageSize().getWidth()
					- document.leftMargin() - document.rightMargin()) / image
					.getWidth()) * 100;
			image.scalePercent(scaler);
			image.setBackgroundColor(Color.WHITE);
			document.add(image);

			// Must run between the two images so the text sits between header and footer, since
			// iText adds elements in call order.
			addPrescriptionContent(document);
			
			Drawable d1 = mContext.getResources().getDrawable(R.drawable.footer);
			Bitmap bitmap1=((BitmapDrawable)d1).getBitmap();
			ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
	        bitmap1.compress(Bitmap.CompressFormat.JPEG, 80, stream1);
	        byte[] bitmapdata1 = stream1.toByteArray();
	        Image image1 = Image.getInstance(bitmapdata1);
	        image1.setAlignment(Image.ALIGN_RIGHT);
	        // The footer reuses the header's percentage, so it matches the text width only when
	        // both bitmaps have the same pixel width.
	        image1.scalePercent(scaler);
	        image1.setBackgroundColor(Color.WHITE);
	        document.add(image1);

			document.close();
			// If any step above throws, outFile_Uri stays null and onPostExecute reports the
			// failure.
			outFile_Uri = Uri.fromFile(file);

		} catch (Exception e) {

		} finally {
			// Closing the document closes the stream too; this also closes it when a step throws.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String file_url) {
		pd.dismiss();
		if (outFile_Uri == null) {
			Toast.makeText(mContext, "The report could not be created.", Toast.LENGTH_LONG).show();
			return;
		}

		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("application/pdf");
		i.putExtra(android.content.Intent.EXTRA_STREAM, outFile_Uri);
		// CLEAR_TOP together with SINGLE_TOP reuses a matching activity already in the task
		// instead of creating a new one on top.
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(i);
	}

	private void addPrescriptionContent(Document document)
			throws DocumentException, IOException {
		// Values are inserted without escaping, so any tags in the prescription text, such as <b>
		// or <br>, are rendered as formatting by HTMLWorker.
		String HtmlFormat_Prescription = "<html><body>"
				+"<p><br><h3 style='text-align:center; font-size:18px;'><b><u>Marineland Water Care Treatment Prescription</u></b></h3></p><br>"
				+"<p style='text-align:left; font-size:14px;'>"
				+"<b>Test Strip: </b>"+val_TestStrip
				+"<br><br><b>Test Date: </b>"+val_TestDate
				+"<br><br><b>Water Volume: </b>"+val_WaterVolume
				+"<br><br><b>Prescription Details: </b>"+"<br><br>"
				+"<ol><li><p style='font-size:12px;'>"+val_TreatmentPrescription+"</p></li></ol>"
				+"<br><h4 style='font-size:12px;'><b># 1 </b> Teaspoon = 5 mL</h4>"
				+"<br><h4 style='font-size:12px;'><b>Note:</b> Follow all label instructions for proper chemical handling, storage, and application.</h4><br>"
				+ "</p><p style='font-size:12px;'>"
				+"<b>Tested by:</b>"+"<br>"
				+"<b>Date:</b>"+"<br>"
				+ "</p><h4 style='text-align:center; font-size:12px;'>*** End of Report ***</h4>"
				+ "</body></html>";
		
		// HTMLWorker appends the parsed elements to the document, so document.open() must already
		// have run.
		HTMLWorker htmlWorker = new HTMLWorker(document);
		htmlWorker.parse(new StringReader(HtmlFormat_Prescription));
	}
}
