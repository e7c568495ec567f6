/*
 * Drives the tank screen as a user reaches it. Product selection's Next starts the tank screen,
 * which takes a volume from sliders or typed entry, and the tank screen's Next opens the summary.
 * Each test checks the shown text, the saved preferences and HACH_ACAquarium.total_Volume. The
 * helpers always open each screen from the intent the screen before it started, so every test also
 * follows the app's navigation.
 */
package com.quadelin.marinelandwatercare;

import static com.quadelin.marinelandwatercare.PrescriptionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.ViewSwitcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** The tank screen opened by product selection's Next saves the slider or typed volume the summary shows. */
@RunWith(RobolectricTestRunner.class)
public class AquariumSelectionActivityTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		HACH_ACAquarium.productsList.clear();
		prefs = AquaChekAqauriumActivityTest.prefs();
	}

	/** A rectangular tank set on the sliders is saved in US gallons (ActualVolume in cubic feet, as typed entry saves it), then in liters, and the summary reads it back in gallons. */
	@Test
	public void rectangularTankOnSlidersReachesSummaryInGallonsAndLiters() {
		// 120 × 24 × 24 = 69,120, and times the factor that gives about 299.93; whole formats this
		// as "300".
		double gallons = 120 * 24 * 24 * 0.0043392375;

		Activity tank = openTankScreen();
		setRectangle(tank, 120, 24, 24);
		assertEquals("120", text(tank, R.id.txt_ValueLength2));
		assertEquals("US Gal", text(tank, R.id.txt_volume_Units));
		assertEquals(whole(gallons), text(tank, R.id.txt_volume));
		Activity summary = next(tank);
		assertEquals("Rectangular", prefs.getString("WaterBodyShape", null));
		assertEquals(whole(gallons) + " US Gal", prefs.getString("TotalVolume", null));
		// 299.93 / 7.5 is about 39.99.
		assertEquals(gallons / 7.5, prefs.getFloat("ActualVolume", 0), 1e-4);
		assertTrue(prefs.getBoolean("UnitsMode", false));
		assertEquals("Rectangular", text(summary, R.id.val_Aquarium_Shape));
		assertEquals(whole(gallons) + " US Gal", text(summary, R.id.val_Aquarium_Volume));
		// The summary's value is the parsed rounded text, 300, not 299.93.
		assertEquals(Double.parseDouble(whole(gallons)), HACH_ACAquarium.total_Volume, 0);

		tank = openTankScreen();
		tank.findViewById(R.id.button_Metrics).performClick();
		setRectangle(tank, 120, 24, 24);
		// The slider keeps progress 120, but in metric mode its label reads 305, so the label is
		// not the raw progress.
		assertEquals("305", text(tank, R.id.txt_ValueLength2));
		// 299.93 × 3.78541 is about 1,135.37, which whole rounds and groups as "1,135".
		String liters = whole(gallons * 3.78541);
		assertEquals("1,135", liters);
		summary = next(tank);
		assertEquals(liters + " Liters", prefs.getString("TotalVolume", null));
		assertFalse(prefs.getBoolean("UnitsMode", true));
		assertEquals(liters + " Liters", text(summary, R.id.val_Aquarium_Volume));
		// The summary converts the rounded liter text back, 1135 / 3.78541 ≈ 299.84, so the loss
		// from rounding shows up here.
		assertEquals(1135 / 3.78541, HACH_ACAquarium.total_Volume, 1e-9);
	}

	/** The cylinder and hexagonal buttons show their own sliders and formulas, and a saved shape is restored on return. */
	@Test
	public void cylinderAndHexagonalShapes() {
		Activity tank = openTankScreen();
		tank.findViewById(R.id.button_oval).performClick();
		slide(tank, R.id.sek_Length, 10);
		slide(tank, R.id.sek_Height, 20);
		// For the shape under button_oval: 2.598 × 10 × 10 × 20 = 5,196, and times the factor that
		// is about 22.55, shown as "23".
		assertEquals(whole(2.598 * 10 * 10 * 20 * 0.0043392375), text(tank, R.id.txt_volume));

		// Choosing the circle shows only the radius and height rows and hides every other shape's
		// rows.
		tank.findViewById(R.id.button_circle).performClick();
		assertVisible(tank, true, R.id.RadiusLayout_1, R.id.HeightLayout_2);
		assertVisible(tank, false, R.id.LengthLayout_1, R.id.LengthLayout_2, R.id.WidthLayout_1,
				R.id.HeightLayout_1, R.id.DepthLayout_1);
		slide(tank, R.id.sek_Radious, 20);
		slide(tank, R.id.sek_Height_2, 30);
		// 3.14 × 20 × 20 × 30 / 4 = 9,420, and times the factor that is about 40.88, shown as
		// "41".
		String cylinder = whole(3.14 * 20 * 20 * 30 / 4 * 0.0043392375);
		assertEquals(cylinder, text(tank, R.id.txt_volume));
		Activity summary = next(tank);
		assertEquals("Cylindrical", text(summary, R.id.val_Aquarium_Shape));
		assertEquals(cylinder + " US Gal", text(summary, R.id.val_Aquarium_Volume));

		// A new tank screen reads the saved shape back, so the circle is checked again and its
		// rows are shown.
		tank = openTankScreen();
		assertTrue(((RadioButton) tank.findViewById(R.id.button_circle)).isChecked());
		assertVisible(tank, true, R.id.RadiusLayout_1, R.id.HeightLayout_2);
		assertVisible(tank, false, R.id.DepthLayout_1);
	}

	/** A long press swaps to typed entry, where DecimalDigitsInputFilter(9, 2) refuses and keeps edits and the units switch converts the typed value. */
	@Test
	public void typedVolumeThroughLongPress() {
		Activity tank = openTankScreen();
		View volume = tank.findViewById(R.id.lay_volumeLayout);
		ViewSwitcher switcher = tank.findViewById(R.id.volume_switcher);
		EditText edt = tank.findViewById(R.id.edt_volume);
		// Each long press toggles between the slider text and the edit field, and the sliders are
		// disabled while the edit field shows. The third press leaves typed entry on for the rest
		// of the test.
		volume.performLongClick();
		assertSame(edt, switcher.getCurrentView());
		assertFalse(tank.findViewById(R.id.sek_Length2).isEnabled());
		volume.performLongClick();
		assertSame(tank.findViewById(R.id.txt_volume), switcher.getCurrentView());
		assertTrue(tank.findViewById(R.id.sek_Length2).isEnabled());
		volume.performLongClick();

		Editable typed = edt.getText();
		// The filter sees the ten digits as the whole new text, one more than the nine allowed
		// before the point, and returns "", so nothing is inserted.
		typed.insert(0, "1234567890");
		assertEquals("ten whole digits are refused", "", typed.toString());
		typed.insert(0, "75.5");
		// "75.555" has three decimals, one more than the two allowed, so the append is refused.
		typed.append("55");
		assertEquals("a third decimal is refused", "75.5", typed.toString());

		tank.findViewById(R.id.button_Metrics).performClick();
		// 75.5 × 3.78541 ≈ 285.80, which this format rounds to "286" without grouping.
		assertEquals(new DecimalFormat("#######").format(75.5 * 3.78541), edt.getText().toString());
		Activity summary = next(tank);
		assertEquals("286 Liters", prefs.getString("TotalVolume", null));
		// 286 / (7.5 × 3.78541) ≈ 10.07, and the total 286 / 3.78541 ≈ 75.55, not the 75.5 that
		// was typed.
		assertEquals(286 / (7.5 * 3.78541), prefs.getFloat("ActualVolume", 0), 1e-4);
		assertEquals(286 / 3.78541, HACH_ACAquarium.total_Volume, 1e-9);
		assertEquals("286 Liters", text(summary, R.id.val_Aquarium_Volume));
	}

	/** A zero volume on the sliders, or an empty or lone "." typed one, alerts and stays on the screen. */
	@Test
	public void zeroOrEmptyVolumeAlerts() {
		Activity tank = openTankScreen();
		tank.findViewById(R.id.btn_AquariumNext).performClick();
		// No slider has moved, so the volume is zero.
		assertEquals("Please choose aquarium dimensions to get Aquarium volume.", lastAlerts(1).get(0));

		tank.findViewById(R.id.lay_volumeLayout).performLongClick();
		tank.findViewById(R.id.btn_AquariumNext).performClick();
		// With typed entry on and the field empty, one click shows two alerts: first the one about
		// the typed volume, then the one about the dimensions.
		List<String> alerts = lastAlerts(2);
		assertEquals("Please enter pool volume.", alerts.get(0));
		assertEquals("Please choose aquarium dimensions to get Aquarium volume.", alerts.get(1));
		((EditText) tank.findViewById(R.id.edt_volume)).setText(".");
		tank.findViewById(R.id.btn_AquariumNext).performClick();
		// A lone "." brings the same two alerts as empty text.
		assertEquals(alerts, lastAlerts(2));
		// The tank screen started nothing, stayed open and saved no volume.
		assertNull(shadowOf(tank).getNextStartedActivity());
		assertFalse(tank.isFinishing());
		assertNull(prefs.getString("TotalVolume", null));
	}

	/** Opens the tank screen from the intent that Next on product selection starts. */
	private static Activity openTankScreen() {
		// Built without an intent, product selection starts from its default choices.
		Activity products = Robolectric.buildActivity(ProductSelectionActivity.class).setup().get();
		products.findViewById(R.id.btn_StripNext).performClick();
		Intent intent = shadowOf(products).getNextStartedActivity();
		assertEquals(AquariumSelectionActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AquariumSelectionActivity.class, intent).setup().get();
	}

	/** Clicks Next on the tank screen and opens the summary from the intent it starts. */
	private static Activity next(Activity tank) {
		tank.findViewById(R.id.btn_AquariumNext).performClick();
		// Next finishes the tank screen as well as starting the summary.
		assertTrue(tank.isFinishing());
		Intent intent = shadowOf(tank).getNextStartedActivity();
		assertEquals(AquariumProductDetailsActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AquariumProductDetailsActivity.class, intent).setup().get();
	}

	private static void setRectangle(Activity tank, int length, int width, int depth) {
		slide(tank, R.id.sek_Length2, length);
		slide(tank, R.id.sek_Width, width);
		slide(tank, R.id.sek_Depth, depth);
	}

	private static void slide(Activity tank, int id, int progress) {
		SeekBar bar = tank.findViewById(id);
		bar.setProgress(progress);
		// SeekBar clamps progress to its maximum, so a value beyond the bar's range fails here
		// instead of being silently shortened.
		assertEquals(progress, bar.getProgress());
	}

	private static String whole(double volume) {
		// The grouping matches the screen's text, for example "1,135".
		return new DecimalFormat("#,###,###,###").format(volume);
	}

	private static void assertVisible(Activity activity, boolean visible, int... ids) {
		for (int id : ids) {
			assertEquals(visible, activity.findViewById(id).getVisibility() == View.VISIBLE);
		}
	}

	/** Messages of the last n alerts shown, oldest first. */
	private static List<String> lastAlerts(int n) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		List<String> messages = new ArrayList<String>();
		// The shown dialogs are in order, so the last n are the newest. If fewer than n were
		// shown, the start index is negative and subList throws.
		for (Dialog d : shown.subList(shown.size() - n, shown.size())) {
			messages.add(shadowOf((AlertDialog) d).getMessage().toString());
		}
		return messages;
	}
}
