/*
 * Robolectric tests that drive the readings screen from entry to prescription. Each test resets
 * shared static state, writes preferences, opens the screen through the product details' Next, and
 * enters readings either by pad dialogs or by manual fields. It then checks either the
 * prescription screen's text or the alert raised for a refused reading. AsyncTasks run inline and
 * the main looper is idled after Next, so the prescription's start intent is recorded before it is
 * read.
 */
package com.quadelin.marinelandwatercare;

import static com.quadelin.marinelandwatercare.PrescriptionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Readings entered by pad or by hand on ValueSelectionActivity become the prescription.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueSelectionActivityTest {

	@Before
	public void freshProcess() {
		// Running AsyncTask work on the calling thread makes prescription generation finish within
		// the Next click rather than on a background executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These are static, so they outlive each test; clearing the list and resetting the flags
		// keeps one test's readings from leaking into the next.
		HACH_ACAquarium.productsList.clear();
		HACH_ACAquarium.StripType = true;
		HACH_ACAquarium.SelectedStrip = true;
	}

	/** Opens the readings screen from the product details' Next, as the app does after tank setup. */
	private static Activity openReadings(boolean freshWater) {
		// commit writes synchronously, so the strip type, product and volume are stored before the
		// details screen reads them in setup. The 30 US Gal volume is what the dose check "Add 30
		// mL" relies on.
		AquaChekAqauriumActivityTest.prefs().edit().putBoolean("StripType", freshWater).putInt("SelectedProduct", 0)
				.putString("TotalVolume", "30 US Gal").commit();
		Activity details = Robolectric.buildActivity(AquariumProductDetailsActivity.class).setup().get();
		details.findViewById(R.id.btn_AquariumDetails_Next).performClick();
		// Building the readings screen from the intent that details actually started carries its
		// extras over, just as the app's own navigation does.
		Intent next = shadowOf(details).getNextStartedActivity();
		return Robolectric.buildActivity(ValueSelectionActivity.class, next).setup().get();
	}

	/** Taps a pad and picks an entry of its scale in the dialog; returns how many entries it offered. */
	private static int pickPad(Activity readings, int padId, int position) {
		readings.findViewById(padId).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.list_color_pads);
		// The pick is by position only, with no row view; the next line requires that a pick
		// closes the dialog.
		list.performItemClick(null, position, 0);
		assertFalse(dialog.isShowing());
		return list.getAdapter().getCount();
	}

	/** Presses Next, lets GeneratePrescription run, and returns the prescription screen's text. */
	private static String nextToPrescription(Activity readings) {
		readings.findViewById(R.id.btn_ValueNext).performClick();
		// Idling runs any work posted by GeneratePrescription so that the started activity is
		// recorded before it is read.
		ShadowLooper.idleMainLooper();
		Intent shown = shadowOf(readings).getNextStartedActivity();
		assertNotNull("Next opened no screen", shown);
		assertEquals(PrescriptionActivity.class.getName(), shown.getComponent().getClassName());
		Activity prescription = Robolectric.buildActivity(PrescriptionActivity.class, shown).setup().get();
		return text(prescription, R.id.val_testDetails);
	}

	/** Fresh water, visual entry: picked pads show their reading and colour and reach the prescription, doses for 30 gal. */
	@Test
	public void freshWaterPadPicksGivePrescription() {
		Activity readings = openReadings(true);
		// Position 4 is the fifth of nitrate's six fresh water entries, which shows as 160 and
		// colours the pad with no3_fw_5.
		assertEquals(6, pickPad(readings, R.id.lay_pad_1, 4));
		assertEquals("160", text(readings, R.id.selected_pad_1));
		assertEquals(readings.getColor(R.color.no3_fw_5),
				((ColorDrawable) readings.findViewById(R.id.selected_pad_1).getBackground()).getColor());
		// pH offers five entries, and the fifth reads 8.4.
		assertEquals(5, pickPad(readings, R.id.lay_pad_6, 4));
		assertEquals("8.4", text(readings, R.id.selected_pad_6));

		// Pads left unpicked keep their starting values, which is why nitrite reports 0.0 as OK.
		String details = nextToPrescription(readings);
		assertTrue(details, details.contains("1.NO3 Nitrate: Your value is 160ppm. Result is HIGH."));
		assertTrue(details, details.contains("Treatment: Add 30 mL Marineland EasyCare"));
		assertTrue(details, details.contains("2.NO2 Nitrite: Your value is 0.0ppm. Result is OK."));
		assertTrue(details, details.contains("6.pH: Your value is 8.4ppm. Result is HIGH."));
	}

	/** Salt water, manual entry: the fields start from the pads, pH 8.6 passes on blur and on Next, four pads only. */
	@Test
	public void saltWaterManualEntryAcceptsPh86() {
		Activity readings = openReadings(false);
		assertEquals("Salt Water", text(readings, R.id.valSelection_selectedStripType));
		// A salt water strip hides pad 5, so only four readings are taken.
		assertEquals(View.GONE, readings.findViewById(R.id.lay_pad_5).getVisibility());
		readings.findViewById(R.id.button_ManualEntry).performClick();
		EditText ph = (EditText) readings.findViewById(R.id.val_chemical_4);
		// Manual fields start from the pads' current readings, so pH begins at 7.0.
		assertEquals("7.0", ph.getText().toString());
		assertEquals(View.GONE, readings.findViewById(R.id.lay_chemical_5).getVisibility());

		ph.setText("8.6");
		// Calling the listener with false stands for leaving the field; no alert means 8.6 is
		// accepted for salt water pH.
		ph.getOnFocusChangeListener().onFocusChange(ph, false);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		String details = nextToPrescription(readings);
		assertTrue(details, details.contains("3.Total Alkalanity: Your value is 0ppm. Result is Low."));
		assertTrue(details, details.contains("4.pH: Your value is 8.6ppm..Maintain"));
		assertTrue(details, details.contains("consult your local fish store"));
		// With four pads there is no hardness or chlorine line, and this result carries no
		// treatment.
		assertFalse(details, details.contains("Total Hardness") || details.contains("Total Chlorine") || details.contains("Treatment:"));
	}

	/** A typed nitrate over 200 ppm, then a nitrite of "." alone, alert when the field is left and again on Next, which then opens nothing. */
	@Test
	public void outOfRangeOrUnreadableReadingIsRefused() {
		Activity readings = openReadings(true);
		readings.findViewById(R.id.button_ManualEntry).performClick();
		EditText nitrate = (EditText) readings.findViewById(R.id.val_chemical_1);
		// 250 is above nitrate's upper bound of 200 ppm, so leaving the field raises the range
		// alert.
		nitrate.setText("250");
		nitrate.getOnFocusChangeListener().onFocusChange(nitrate, false);
		AlertDialog onBlur = ShadowAlertDialog.getLatestAlertDialog();
		String message = "Please enter valid value for Nitrate within the range of 0 ppm to 200 ppm.";
		assertEquals(message, shadowOf(onBlur).getMessage().toString());
		onBlur.dismiss();

		readings.findViewById(R.id.btn_ValueNext).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog onNext = ShadowAlertDialog.getLatestAlertDialog();
		// A different dialog proves that Next ran its own check again rather than leaving the
		// dismissed blur alert in place.
		assertNotSame(onBlur, onNext);
		assertEquals(message, shadowOf(onNext).getMessage().toString());
		assertNull(shadowOf(readings).getNextStartedActivity());

		// Once nitrate is valid, the check reaches nitrite, where "." alone is unreadable and gets
		// nitrite's range message.
		nitrate.setText("20");
		EditText nitrite = (EditText) readings.findViewById(R.id.val_chemical_2);
		nitrite.setText(".");
		nitrite.getOnFocusChangeListener().onFocusChange(nitrite, false);
		message = "Please enter valid value for Nitrite within the range of 0 ppm to 10.0 ppm.";
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		readings.findViewById(R.id.btn_ValueNext).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A refused reading stops Next from opening any screen.
		assertNull(shadowOf(readings).getNextStartedActivity());
	}
}
