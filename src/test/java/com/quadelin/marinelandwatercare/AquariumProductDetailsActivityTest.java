package com.quadelin.marinelandwatercare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The summary opened from the launcher shows the saved choices and its buttons open their screens. */
@RunWith(RobolectricTestRunner.class)
public class AquariumProductDetailsActivityTest {

	private Activity summary;

	/** A salt-water strip with a cylinder of 1,500 US gallons was saved before the app was started with AppStatus 2. */
	@Before
	public void openSummaryFromLauncher() {
		HACH_ACAquarium.productsList.clear();
		AquaChekAqauriumActivityTest.prefs().edit()
				.putBoolean("StripType", false).putInt("SelectedProduct", 0)
				.putString("WaterBodyShape", "Cylindrical").putString("TotalVolume", "1,500 US Gal")
				.commit();
		AquaChekAqauriumActivityTest.setAppStatus(2);
		Intent intent = AquaChekAqauriumActivityTest.launchAndWaitForSplash();
		summary = Robolectric.buildActivity(AquariumProductDetailsActivity.class, intent).setup().get();
	}

	/** The summary shows the saved strip, product, shape and volume, and sets total_Volume in gallons. */
	@Test
	public void showsSavedChoices() {
		assertEquals("Salt Water", text(R.id.val_selectedStrip));
		assertEquals("6-in-1 Multi-Test-Kit", text(R.id.val_selectedProduct));
		assertEquals("Cylindrical", text(R.id.val_Aquarium_Shape));
		assertEquals("1,500 US Gal", text(R.id.val_Aquarium_Volume));
		assertEquals(1500, HACH_ACAquarium.total_Volume, 0);
	}

	/** With no volume stored the summary shows its "00000 gallons" default as a zero volume. */
	@Test
	public void noStoredVolumeShowsDefault() {
		AquaChekAqauriumActivityTest.prefs().edit().remove("TotalVolume").commit();
		summary = Robolectric.buildActivity(AquariumProductDetailsActivity.class).setup().get();
		assertEquals("00000 gallons", text(R.id.val_Aquarium_Volume));
		assertEquals(0, HACH_ACAquarium.total_Volume, 0);
	}

	/** Next opens the readings screen for the saved strip; the other buttons open product selection, reminders, the welcome page and help. */
	@Test
	public void buttonsOpenTheirScreens() {
		Intent next = click(R.id.btn_AquariumDetails_Next, ValueSelectionActivity.class);
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		Activity readings = Robolectric.buildActivity(ValueSelectionActivity.class, next).setup().get();
		assertEquals("Salt Water",
				((TextView) readings.findViewById(R.id.valSelection_selectedStripType)).getText().toString());

		click(R.id.btn_changeDetails, ProductSelectionActivity.class);
		click(R.id.btn_Notification, SetNotificationIntervalActivity.class);
		Intent welcome = click(R.id.btn_WelcomeScreen, HelpContentActivity.class);
		assertEquals("file:///android_asset/WelcomePage.html", welcome.getStringExtra("filepath"));
		assertTrue(welcome.getBooleanExtra("isWelcome", false));
		Intent help = click(R.id.btn_AquariumDetails_Help, HelpContentActivity.class);
		assertEquals("file:///android_asset/ProductSummaryPage.html", help.getStringExtra("filepath"));
		assertFalse(help.getBooleanExtra("isWelcome", true));
	}

	private Intent click(int button, Class<?> opens) {
		summary.findViewById(button).performClick();
		Intent intent = shadowOf(summary).getNextStartedActivity();
		assertEquals(opens.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private String text(int id) {
		return ((TextView) summary.findViewById(id)).getText().toString();
	}
}
