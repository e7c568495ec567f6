package com.quadelin.marinelandwatercare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.quadelin.marinelandwatercare.utils.DatabaseManager;
import com.quadelin.marinelandwatercare.utils.PrescriptionList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The prescription screen's Save (ten reports at most), Email and Print.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionActivityTest {

	static final String PRESCRIPTION = "<p><b>1. Nitrate</b> add 2 teaspoons of Nitrate Remover</p>";
	static final File PDF = new File("/mnt/sdcard/AquaChekReports/testreport.pdf");
	static final TimeZone ZONE = TimeZone.getDefault();

	/** The state the earlier screens leave: product list, prescription, volume; AsyncTasks run at once. */
	static void setUpReport() {
		HACH_ACAquarium.productsList.clear();
		HACH_ACAquarium.productsList.add("6-in-1 Multi-Test-Kit");
		HACH_ACAquarium.Prescription = PRESCRIPTION;
		AquaChekAqauriumActivityTest.prefs().edit().putInt("SelectedProduct", 0).putString("TotalVolume", "55.5 US Gal").commit();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PDF.delete();
	}

	/**
	 * Opens the prescription as GeneratePrescription does. Its date comes from new Date(), the real
	 * clock Robolectric does not fake, so the zone moves hoursLater ahead to give each report its own
	 * date, as time passing between a user's tests would.
	 */
	static Activity openPrescription(int hoursLater) {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + hoursLater));
		Context app = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(PrescriptionActivity.class, new Intent(app, PrescriptionActivity.class)).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Prints through the given button and returns the PDF's text, checking the share intent and the two images. */
	static String printAndReadPdf(Activity a, int printButton) throws Exception {
		a.findViewById(printButton).performClick();
		ShadowLooper.idleMainLooper();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("application/pdf", share.getType());
		assertEquals(Uri.fromFile(PDF), share.getParcelableExtra(Intent.EXTRA_STREAM));
		PdfReader pdf = new PdfReader(PDF.getPath());
		PdfDictionary images = pdf.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
		assertEquals("header and footer images", 2, images.size());
		String text = new PdfTextExtractor(pdf).getTextFromPage(1);
		pdf.close();
		return text;
	}

	@Before
	public void setUp() {
		setUpReport();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(ZONE);
	}

	/** Sets the WIFI network connected or not, mobile off, named as a phone names them (the stand-in leaves names null). */
	private static void setWifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, false);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
	}

	private static List<String> savedDates() {
		DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication()).open();
		List<String> dates = new ArrayList<String>();
		for (PrescriptionList p : db.getAllPrescriptions()) {
			dates.add(p.getTestDate());
		}
		db.close();
		return dates;
	}

	/** Save stores the shown report, sets AppStatus 2 and disables Save. */
	@Test
	public void saveStoresReportAndDisablesSave() {
		Activity screen = openPrescription(0);
		screen.findViewById(R.id.btn_save).performClick();
		assertFalse(screen.findViewById(R.id.btn_save).isEnabled());
		assertEquals(2, AquaChekAqauriumActivityTest.prefs().getInt("AppStatus", 0));
		DatabaseManager db = new DatabaseManager(screen).open();
		PrescriptionList saved = db.getAllPrescriptions().get(0);
		db.close();
		assertEquals("6-in-1 Multi-Test-Kit", saved.getStripType());
		assertEquals(text(screen, R.id.val_testDate), saved.getTestDate());
		assertEquals("55.5 US Gal", saved.getWaterVolume());
		assertEquals(PRESCRIPTION, saved.getPrescription());
	}

	/** The eleventh save drops the oldest report and keeps the ten newest in order. */
	@Test
	public void eleventhSaveDropsOldest() {
		List<String> dates = new ArrayList<String>();
		for (int i = 0; i < 11; i++) {
			Activity screen = openPrescription(i);
			screen.findViewById(R.id.btn_save).performClick();
			assertFalse(screen.findViewById(R.id.btn_save).isEnabled());
			dates.add(text(screen, R.id.val_testDate));
		}
		assertEquals(dates.subList(1, 11), savedDates());
	}

	/** Email with a WIFI network opens the chooser for an ACTION_SEND with subject and HTML body. */
	@Test
	public void emailOpensChooser() {
		setWifi(true);
		Activity screen = openPrescription(0);
		screen.findViewById(R.id.btn_email).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Marineland Water Care Treatment Prescription.", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains("Test Strip: 6-in-1 Multi-Test-Kit"));
		assertTrue(body, body.contains("Test Date: " + text(screen, R.id.val_testDate)));
		assertTrue(body, body.contains("Water Volume: 55.5 US Gal"));
		assertTrue(body, body.contains("1. Nitrate add 2 teaspoons of Nitrate Remover"));
	}

	/** Email with no connected network alerts and opens nothing. */
	@Test
	public void emailWithoutNetworkAlerts() {
		setWifi(false);
		Activity screen = openPrescription(0);
		screen.findViewById(R.id.btn_email).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("No Network found !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** Print writes a readable PDF holding the strip, the date and the prescription, and offers it. */
	@Test
	public void printWritesPdf() throws Exception {
		Activity screen = openPrescription(0);
		String pdf = printAndReadPdf(screen, R.id.btn_print);
		assertTrue(pdf, pdf.contains("Test Strip: 6-in-1 Multi-Test-Kit"));
		assertTrue(pdf, pdf.contains("Test Date: " + text(screen, R.id.val_testDate)));
		assertTrue(pdf, pdf.contains("1. Nitrate add 2 teaspoons of Nitrate Remover"));
	}

	/** When the report folder can't be written, Print says so and offers no file. */
	@Test
	public void unwritableStorageReportsPrintFailure() throws Exception {
		File folder = PDF.getParentFile();
		folder.delete();
		assertTrue(folder.createNewFile());
		try {
			Activity screen = openPrescription(0);
			screen.findViewById(R.id.btn_print).performClick();
			ShadowLooper.idleMainLooper();
			assertNull(shadowOf(screen).getNextStartedActivity());
			assertEquals("The report could not be created.", ShadowToast.getTextOfLatestToast());
		} finally {
			folder.delete();
		}
	}
}
