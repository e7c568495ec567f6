/*
 * Checks the launcher start: the splash screen opens a screen after three seconds, and the screen
 * it picks depends on the AppStatus value in the shared preferences. The launch helper and the
 * preference helpers are static because the other screen tests start the app and seed its state
 * through them.
 */
package com.quadelin.marinelandwatercare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app started from its launcher entry routes by AppStatus after the 3 s splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AquaChekAqauriumActivityTest {

	/** Starts the launcher activity as the launcher does and returns the screen opened after the splash. */
	static Intent launchAndWaitForSplash() {
		Context context = RuntimeEnvironment.getApplication();
		// The intent comes from the package manager, so the test starts whichever activity the
		// manifest marks as the launcher entry.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(AquaChekAqauriumActivity.class, launch).setup().get();
		// The three-second wait is split in two: nothing may open after 2 s, and the splash must
		// have finished once the last second has passed.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull("nothing opens before 3 s", shadowOf(splash).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		// The peek above leaves the started intent in place; this call takes it off the queue.
		return shadowOf(splash).getNextStartedActivity();
	}

	/** The preferences every screen reads and writes. */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences("com.quadelin.marinelandwatercare", Context.MODE_PRIVATE);
	}

	static void setAppStatus(int status) {
		// commit writes synchronously, so the value is stored before the next launch reads it.
		prefs().edit().putInt("AppStatus", status).commit();
	}

	/** The README's start command: a fresh install reaches the welcome page. */
	@Test
	public void freshInstallOpensWelcomePage() {
		Intent next = launchAndWaitForSplash();
		assertEquals(HelpContentActivity.class.getName(), next.getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(HelpContentActivity.class, next).setup().get();
		String title = ((TextView) welcome.findViewById(R.id.title_Help_Welcome)).getText().toString();
		System.out.println("Reached " + welcome.getClass().getSimpleName() + ": " + title
				+ " (" + next.getStringExtra("filepath") + ")");
		assertEquals("Welcome Screen", title);
		assertEquals("file:///android_asset/WelcomePage.html", shadowOf(
				(android.webkit.WebView) welcome.findViewById(R.id.load_HelpData)).getLastLoadedUrl());
	}

	@Test
	public void savedStatusRoutesToProductSelectionOrDetails() {
		setAppStatus(1);
		assertEquals(ProductSelectionActivity.class.getName(), launchAndWaitForSplash().getComponent().getClassName());
		// Both launches share the same preferences, so this write replaces status 1 before the
		// second launch.
		setAppStatus(2);
		assertEquals(AquariumProductDetailsActivity.class.getName(), launchAndWaitForSplash().getComponent().getClassName());
	}
}
