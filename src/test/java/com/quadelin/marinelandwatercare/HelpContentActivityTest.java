/*
 * Opens the help screen from intents that other screens start, clicks Close and checks what
 * happens next. Close behaves in two ways. On the welcome page reached on a fresh install, it sets
 * AppStatus to 1 and opens product selection. For help pages, and for the welcome page reopened
 * later, it only closes and leaves AppStatus unchanged. The second test also opens every packed
 * help page.
 */
package com.quadelin.marinelandwatercare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The welcome page's first-run Close and the help pages the screens open.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpContentActivityTest {

	/**
	 * Each name is opened as "<name>.html" from the assets and must contain an h2 heading.
	 */
	private static final String[] PAGES = {"WelcomePage", "ProductSelectionPage", "PoolVolumePage",
			"ProductSummaryPage", "VisualEntryPage", "ManualEntryPage", "PrescriptionPage",
			"PrescriptionHistoryListPage", "PrescriptionHistoryPage", "RemindersRepeatPage", "RemindersOncePage"};

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = AquaChekAqauriumActivityTest.prefs();
		HACH_ACAquarium.productsList.clear();
	}

	/** Opens HelpContentActivity from the intent a screen started, clicks Close and returns it. */
	private static Activity openAndClose(Intent intent) {
		// Close must finish the help screen in both cases. The caller then checks whether anything
		// was started.
		Activity help = Robolectric.buildActivity(HelpContentActivity.class, intent).setup().get();
		help.findViewById(R.id.btn_Help_Close).performClick();
		assertTrue(help.isFinishing());
		return help;
	}

	/** On a fresh install, Close on the welcome page sets AppStatus 1 and opens product selection. */
	@Test
	public void firstRunCloseOnWelcomeOpensProductSelection() {
		// With no saved status, the launch goes to the welcome page, so this Close is the
		// first-run one.
		Activity welcome = openAndClose(AquaChekAqauriumActivityTest.launchAndWaitForSplash());
		assertEquals(1, prefs.getInt("AppStatus", 0));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(ProductSelectionActivity.class.getName(), next.getComponent().getClassName());
		Activity selection = Robolectric.buildActivity(ProductSelectionActivity.class, next).setup().get();
		assertTrue(((TextView) selection.findViewById(R.id.txt_SlctStrip)).getText().toString()
				.startsWith("Selected Product: "));
	}

	/** Help pages and the welcome page reopened later only close; every page the screens open is packed. */
	@Test
	public void closeFromHelpOrLaterWelcomeOnlyCloses() throws Exception {
		AquaChekAqauriumActivityTest.setAppStatus(1);
		Activity selection = Robolectric.buildActivity(ProductSelectionActivity.class,
				AquaChekAqauriumActivityTest.launchAndWaitForSplash()).setup().get();
		selection.findViewById(R.id.btn_Help_Strip).performClick();
		Activity help = openAndClose(shadowOf(selection).getNextStartedActivity());
		// A help page gets the general help title, while the welcome page gets "Welcome Screen".
		assertEquals("Marineland Water Care Help",
				((TextView) help.findViewById(R.id.title_Help_Welcome)).getText().toString());
		assertEquals("file:///android_asset/ProductSelectionPage.html",
				shadowOf((WebView) help.findViewById(R.id.load_HelpData)).getLastLoadedUrl());
		// Closing a help page starts nothing.
		assertNull(shadowOf(help).getNextStartedActivity());
		assertEquals(1, prefs.getInt("AppStatus", 0));

		// Gives the summary a saved volume to show.
		prefs.edit().putString("TotalVolume", "100 US Gal").commit();
		AquaChekAqauriumActivityTest.setAppStatus(2);
		Activity details = Robolectric.buildActivity(AquariumProductDetailsActivity.class,
				AquaChekAqauriumActivityTest.launchAndWaitForSplash()).setup().get();
		details.findViewById(R.id.btn_WelcomeScreen).performClick();
		Activity welcome = openAndClose(shadowOf(details).getNextStartedActivity());
		assertEquals("Welcome Screen", ((TextView) welcome.findViewById(R.id.title_Help_Welcome)).getText().toString());
		assertNull(shadowOf(welcome).getNextStartedActivity());
		// Reopening and closing the welcome page leaves status 2 as it was.
		assertEquals(2, prefs.getInt("AppStatus", 0));

		for (String page : PAGES) {
			// try-with-resources closes each asset stream, even when the assertion fails.
			try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(page + ".html")) {
				assertTrue(page, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>"));
			}
		}
	}
}
