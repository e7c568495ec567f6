package com.quadelin.marinelandwatercare;

import static com.quadelin.marinelandwatercare.PrescriptionActivityTest.openPrescription;
import static com.quadelin.marinelandwatercare.PrescriptionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * History lists saved reports newest first, and a saved report is mailed and printed.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	@Before
	public void setUp() {
		PrescriptionActivityTest.setUpReport();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(PrescriptionActivityTest.ZONE);
	}

	/** Starts the activity the button started on the given screen. */
	private static Activity follow(Activity from, int button, Class<? extends Activity> expected) {
		from.findViewById(button).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Saves the report of a new prescription screen, its date hoursLater hours on, and returns the screen. */
	private static Activity saveReport(int hoursLater) {
		Activity screen = openPrescription(hoursLater);
		screen.findViewById(R.id.btn_save).performClick();
		return screen;
	}

	/** Opens the saved report in the given row of History. */
	private static Activity openRow(Activity history, int row) {
		ListView list = (ListView) history.findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(row, null, list), row, adapter.getItemId(row));
		Intent next = shadowOf(history).getNextStartedActivity();
		assertEquals(HistoryDataActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(HistoryDataActivity.class, next).setup().get();
	}

	/** Two saved reports show newest first; tapping the older one opens its full report. */
	@Test
	public void historyListsNewestFirstAndOpensReport() {
		String older = text(saveReport(0), R.id.val_testDate);
		HACH_ACAquarium.Prescription = "<p>Second report</p>";
		Activity newest = saveReport(1);
		Activity history = follow(newest, R.id.btn_history, HistoryActivity.class);
		assertEquals(View.VISIBLE, history.findViewById(R.id.RelativeLayout03_history).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.RelativeLayout02_history).getVisibility());
		ListView list = (ListView) history.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View top = list.getAdapter().getView(0, null, list);
		assertEquals("6-in-1 Multi-Test-Kit", ((TextView) top.findViewById(R.id.history_Sel_Strip_1_Type)).getText().toString());
		assertEquals(text(newest, R.id.val_testDate), ((TextView) top.findViewById(R.id.history_Sel_Strip_1_Date)).getText().toString());

		Activity report = openRow(history, 1);
		assertEquals("6-in-1 Multi-Test-Kit", text(report, R.id.val_saved_testStrip));
		assertEquals(older, text(report, R.id.val_saved_testDate));
		assertEquals("55.5 US Gal", text(report, R.id.val_saved_testVolume));
		assertTrue(text(report, R.id.val_saved_testDetails).startsWith("1. Nitrate add 2 teaspoons"));
	}

	/** With no saved report History shows its empty state instead of the list. */
	@Test
	public void emptyHistoryShowsEmptyState() {
		Activity history = follow(openPrescription(0), R.id.btn_history, HistoryActivity.class);
		assertEquals(View.VISIBLE, history.findViewById(R.id.RelativeLayout02_history).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.RelativeLayout03_history).getVisibility());
	}

	/** A saved report mails through the chooser and prints to a PDF holding its own strip, date and prescription. */
	@Test
	public void savedReportMailsAndPrints() throws Exception {
		String date = text(saveReport(0), R.id.val_testDate);
		HACH_ACAquarium.Prescription = "<p>Current report</p>";
		Activity report = openRow(follow(openPrescription(1), R.id.btn_history, HistoryActivity.class), 0);

		report.findViewById(R.id.btn_history_Email).performClick();
		Intent send = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("AquaChek\u00ae Aquarium Treatment Prescription.", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains("Test Date: " + date));
		assertTrue(body, body.contains("1. Nitrate add 2 teaspoons"));

		String pdf = PrescriptionActivityTest.printAndReadPdf(report, R.id.btn_history_Print);
		assertTrue(pdf, pdf.contains("Test Strip: 6-in-1 Multi-Test-Kit"));
		assertTrue(pdf, pdf.contains("Test Date: " + date));
		assertTrue(pdf, pdf.contains("1. Nitrate add 2 teaspoons"));
	}

	/** A report screen recreated in a new process, where the shared list starts empty, shows the same report. */
	@Test
	public void reportScreenSurvivesProcessRestart() {
		String date = text(saveReport(0), R.id.val_testDate);
		openRow(follow(openPrescription(1), R.id.btn_history, HistoryActivity.class), 0);
		Bundle saved = new Bundle();
		Robolectric.buildActivity(HistoryDataActivity.class).setup().saveInstanceState(saved);
		HACH_ACAquarium.savedPrescriptionDetails = new ArrayList<String>();
		Activity report = Robolectric.buildActivity(HistoryDataActivity.class).setup(saved).get();
		assertEquals(date, text(report, R.id.val_saved_testDate));
		assertEquals("55.5 US Gal", text(report, R.id.val_saved_testVolume));
	}
}
