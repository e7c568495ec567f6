/*
 * Drives the product selection screen under Robolectric, opening it through the splash with
 * AppStatus 1 so it starts the way the app starts it. The screen writes its choices to shared
 * preferences and to static HACH_ACAquarium fields, and the tests read both back. One test
 * switches to salt water and back, then follows Next. Another saves salt water and checks that
 * reopening restores it and shows the bottle image. A third swaps in a two-image adapter to see
 * the carousel report a moved selection to its listener.
 */
package com.quadelin.marinelandwatercare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadelin.marinelandwatercare.bl.Hach_AquaChekAquarium;
import com.quadelin.marinelandwatercare.utils.CoverAdapterView;
import com.quadelin.marinelandwatercare.utils.CoverFlow;
import com.quadelin.marinelandwatercare.utils.ImageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The water type and product chosen on the product selection screen, opened as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSelectionActivityTest {

	/**
	 * The preferences the screen writes StripType, ChlorineType and SelectedProduct into, read
	 * back after each click.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = AquaChekAqauriumActivityTest.prefs();
		// These statics are shared with the screen, so each test resets them to fresh water with
		// an empty product list, whatever an earlier test left.
		HACH_ACAquarium.productsList.clear();
		HACH_ACAquarium.SelectedStrip = true;
	}

	/** Opens the screen the splash opens once the welcome page has been closed (AppStatus 1). */
	private Activity openProductSelection() {
		AquaChekAqauriumActivityTest.setAppStatus(1);
		// The intent the splash helper returns is passed on as is, so the screen gets what the
		// splash sends rather than a bare intent.
		return Robolectric.buildActivity(ProductSelectionActivity.class,
				AquaChekAqauriumActivityTest.launchAndWaitForSplash()).setup().get();
	}

	private static int segmentColor(View segment) {
		// getCurrent picks the drawable for the segment's present state, so the colour follows
		// checked and unchecked; the cast fails if that drawable is not a GradientDrawable.
		return ((GradientDrawable) segment.getBackground().getCurrent()).getColor().getDefaultColor();
	}

	/** Salt water and back: StripType, the product list, the label and the segments follow; Next opens the tank screen. */
	@Test
	public void switchingWaterTypeSavesChoiceAndNextOpensTankScreen() {
		Activity screen = openProductSelection();
		TextView label = screen.findViewById(R.id.txt_SlctStrip);
		RadioButton fresh = screen.findViewById(R.id.button_FreshWater);
		assertEquals("Selected Product: Marineland 6-in-1 Multi-Test-Kit", label.getText().toString());
		assertTrue(fresh.isChecked());
		// Recorded while fresh water is checked, to tell the unchecked look apart after the switch
		// and to match it again after switching back.
		int checkedColor = segmentColor(fresh);

		screen.findViewById(R.id.button_SaltWater).performClick();
		assertFalse(prefs.getBoolean("StripType", true));
		// The -1 defaults make these checks pass only if the click really wrote 0.
		assertEquals(0, prefs.getInt("ChlorineType", -1));
		assertEquals(0, prefs.getInt("SelectedProduct", -1));
		assertFalse(HACH_ACAquarium.SelectedStrip);
		assertEquals(Arrays.asList(Hach_AquaChekAquarium.product_StripNames_SaltWater), HACH_ACAquarium.productsList);
		assertEquals("Selected Product: " + Hach_AquaChekAquarium.product_Strips_SaltWater[0], label.getText().toString());
		assertNotEquals("unchecked segment drawn apart from checked", checkedColor, segmentColor(fresh));

		fresh.performClick();
		assertTrue(prefs.getBoolean("StripType", false));
		assertTrue(HACH_ACAquarium.SelectedStrip);
		assertEquals(Arrays.asList(Hach_AquaChekAquarium.product_StripNames_FreshWater), HACH_ACAquarium.productsList);
		assertEquals(checkedColor, segmentColor(fresh));

		screen.findViewById(R.id.btn_StripNext).performClick();
		assertEquals(AquariumSelectionActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** The next launch reopens the screen on the saved salt water, with the product bottle shown in the carousel. */
	@Test
	public void reopeningRestoresSaltWaterAndShowsProductImage() {
		openProductSelection().findViewById(R.id.button_SaltWater).performClick();
		HACH_ACAquarium.SelectedStrip = true; // the reopened screen must set it back from the saved StripType

		Activity screen = openProductSelection();
		// Runs work posted to the main looper before the carousel's children are counted.
		ShadowLooper.idleMainLooper();
		assertEquals(R.id.button_SaltWater,
				((RadioGroup) screen.findViewById(R.id.segmt_StripSelection)).getCheckedRadioButtonId());
		assertFalse(HACH_ACAquarium.SelectedStrip);
		CoverFlow coverFlow = screen.findViewById(R.id.coverflow);
		assertEquals(1, coverFlow.getChildCount());
		assertEquals(R.drawable.productbottle,
				shadowOf(((ImageView) coverFlow.getChildAt(0)).getDrawable()).getCreatedFromResId());
	}

	/** With two images, moving the carousel's selection is reported through CoverAdapterView's listener. */
	@Test
	public void coverFlowReportsSelectionToItsListener() {
		Activity screen = openProductSelection();
		CoverFlow coverFlow = screen.findViewById(R.id.coverflow);
		// A one-element array lets the anonymous listener write a result; -1 means it was never
		// called.
		final int[] reported = {-1};
		// Two copies of the same drawable give the carousel a position 1 to move to.
		coverFlow.setAdapter(new ImageAdapter(screen, screen.getWindowManager(),
				new ArrayList<>(Arrays.asList(R.drawable.productbottle, R.drawable.productbottle))));
		coverFlow.setOnItemSelectedListener(new CoverAdapterView.OnItemSelectedListener() {
			public void onItemSelected(CoverAdapterView<?> parent, View view, int position, long id) {
				assertEquals(coverFlow, parent);
				reported[0] = position;
			}

			public void onNothingSelected(CoverAdapterView<?> parent) {
			}
		});
		coverFlow.setSelection(1, true);
		// Idling delivers the selection callback before the reported position is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(1, reported[0]);
	}
}
