/*
 * Tests reminder scheduling: the reminders screen, opened from the product details Notification
 * button, takes a repeat day count and time or a one-time date and time through dialogs and sets
 * one RTC_WAKEUP broadcast to TimeAlarm. Dialogs are driven through Robolectric shadows, and the
 * result is read from the single alarm the AlarmManager shadow holds. Static HACH_ACAquarium
 * fields carry SelectedDays, SelectedHour and SelectedMinute from the reminders screen to
 * PrescriptionActivity, whose Home button schedules from them. Trigger times come from the real
 * clock, so the repeat checks accept a day computed from either before or after the action.
 */
package com.quadelin.marinelandwatercare;

import static com.quadelin.marinelandwatercare.PrescriptionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.quadelin.marinelandwatercare.bl.Hach_AquaChekAquarium;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Reminders set from the product details summary schedule TimeAlarm, whose notification opens the app. */
@RunWith(RobolectricTestRunner.class)
public class SetNotificationIntervalActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The application's AlarmManager, whose shadow records the alarms the screens set;
	 * scheduledTimeAlarm inspects it.
	 */
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	@Before
	public void setUp() {
		// The state earlier screens would leave: fresh water, the first product and a 100 US gal
		// tank.
		AquaChekAqauriumActivityTest.prefs().edit()
				.putBoolean("StripType", true).putInt("SelectedProduct", 0)
				.putString("TotalVolume", "100 US Gal").commit();
		HACH_ACAquarium.productsList.clear();
		HACH_ACAquarium.RepeatMode = true;
		// Empties the stored latest-alarm strings so each test starts with none recorded.
		HACH_ACAquarium.LatestRepeatAlarm = HACH_ACAquarium.LatestRepeatAlarmDay = HACH_ACAquarium.LatestOnceAlarm = "";
	}

	/** Repeat: the third day (3) then 14:30 sets the labels, the selection and an alarm 3 days ahead at 14:30. */
	@Test
	public void repeatReminderOfThreeDaysAt1430() {
		Activity reminders = openReminders();
		reminders.findViewById(R.id.txt_dayrepeat_1).performClick();
		AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the third item of the day list, which the later assertions expect to mean 3 days.
		shadowOf(days).clickOnItem(2);
		// The clock is read on both sides of the two dialog clicks; if midnight passes in between,
		// the alarm still matches one of the two computed days.
		long before = Calendar.getInstance().getTimeInMillis();
		clickAndIdle(days, DialogInterface.BUTTON_POSITIVE);
		// The day dialog's positive button leads to a time picker, fetched as the latest dialog.
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(14, 30);
		clickAndIdle(time, DialogInterface.BUTTON_POSITIVE);
		long after = Calendar.getInstance().getTimeInMillis();

		ScheduledAlarm alarm = scheduledTimeAlarm();
		// the code keeps the current seconds, so the alarm is compared to the minute
		long at = alarm.getTriggerAtMs() / 60000 * 60000;
		// Example: a trigger at 14:30:42.123 truncates to 14:30:00.000 and then equals daysAhead
		// for the same day.
		assertTrue(at == daysAhead(before, 3, 14, 30) || at == daysAhead(after, 3, 14, 30));
		String day = new SimpleDateFormat("MMM-dd-yyyy").format(alarm.getTriggerAtMs());
		assertEquals(" 3 Day(s) 14:30 PM", text(reminders, R.id.txt_dayrepeat_1));
		assertEquals(day + " 14:30 PM", text(reminders, R.id.txt_timerepeat_1));
		// These statics are what Home on the prescription screen later schedules from.
		assertEquals(Arrays.asList(3, 14, 30), Arrays.asList(HACH_ACAquarium.SelectedDays,
				HACH_ACAquarium.SelectedHour, HACH_ACAquarium.SelectedMinute));
	}

	/** One time in two days at 09:05 is labelled and scheduled; when it fires, its notification opens the app. */
	@Test
	public void oneTimeReminderFiresNotificationThatOpensApp() throws Exception {
		Activity reminders = openReminders();
		reminders.findViewById(R.id.button_Onetime).performClick();
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DATE, 2);
		when.set(Calendar.HOUR_OF_DAY, 9);
		when.set(Calendar.MINUTE, 5);
		// Seconds and milliseconds are zeroed because the dialog sets only date, hour and minute,
		// and the trigger is compared exactly.
		when.set(Calendar.SECOND, 0);
		when.set(Calendar.MILLISECOND, 0);
		pickOneTime(reminders, when);

		assertEquals(new SimpleDateFormat("MMM-dd-yyyy hh:mm aa").format(when.getTime()),
				text(reminders, R.id.txt_onedate_1));
		ScheduledAlarm alarm = scheduledTimeAlarm();
		// An exact match, unlike the repeat case, since the one-time trigger carries no leftover
		// seconds.
		assertEquals(when.getTimeInMillis(), alarm.getTriggerAtMs());

		// Sends the broadcast to TimeAlarm; idling lets it post its notification, looked up below
		// under id 1.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(1);
		// The notification's content intent starts the launcher activity, which the application
		// shadow records.
		notification.contentIntent.send();
		assertEquals(AquaChekAqauriumActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/** Done with no day picked and a past one-time date both alert and schedule nothing. */
	@Test
	public void noDayPickedOrPastDateAlertsWithoutAlarm() {
		Activity reminders = openReminders();
		reminders.findViewById(R.id.txt_dayrepeat_1).performClick();
		// Done is pressed without any day picked, which must raise the Improper Selection alert.
		clickAndIdle(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Improper Selection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		reminders.findViewById(R.id.button_Onetime).performClick();
		// Captured before picking a past date, to prove the rejected pick leaves the label as it
		// was.
		String shown = text(reminders, R.id.txt_onedate_1);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		pickOneTime(reminders, yesterday);
		assertEquals("Improper Date Selection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(shown, text(reminders, R.id.txt_onedate_1));
		// Neither rejected case may leave an alarm behind.
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	/** Home on the prescription sets the repeat reminder SelectedDays ahead, at SelectedHour:SelectedMinute. */
	@Test
	public void homeOnPrescriptionSetsRepeatAlarm() {
		// Set directly, since this test never opens the day dialog.
		HACH_ACAquarium.SelectedDays = 3;
		homeSetsAlarmThreeDaysAheadAt1430();
	}

	/** Under a German locale, whose month names new Date(String) can't read, the repeat day, Home and a one-time date still work. */
	@Test
	public void remindersUnderGermanLocale() {
		// The default locale is JVM-wide, so it is restored in finally to keep other tests
		// unaffected.
		Locale shown = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			Activity reminders = openReminders();
			reminders.findViewById(R.id.txt_dayrepeat_1).performClick();
			AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(days).clickOnItem(2);
			clickAndIdle(days, DialogInterface.BUTTON_POSITIVE);
			Calendar when = Calendar.getInstance();
			when.add(Calendar.DATE, 3);
			// Formatted with the same default-locale pattern, so the expected label also uses
			// German month names.
			assertEquals(new SimpleDateFormat("MMM-dd-yyyy").format(when.getTime()), text(reminders, R.id.txt_timerepeat_1));
			// SelectedDays is 3 here from the dialog pick above, which is what the helper expects.
			homeSetsAlarmThreeDaysAheadAt1430();

			reminders.findViewById(R.id.button_Onetime).performClick();
			when.set(Calendar.HOUR_OF_DAY, 9);
			when.set(Calendar.MINUTE, 5);
			when.set(Calendar.SECOND, 0);
			when.set(Calendar.MILLISECOND, 0);
			pickOneTime(reminders, when);
			// scheduledTimeAlarm requires exactly one alarm, so the one-time pick must replace the
			// repeat alarm Home set.
			assertEquals(when.getTimeInMillis(), scheduledTimeAlarm().getTriggerAtMs());
		} finally {
			Locale.setDefault(shown);
		}
	}

	private void homeSetsAlarmThreeDaysAheadAt1430() {
		// A product list and a prescription are supplied before the prescription screen is built
		// without an intent.
		HACH_ACAquarium.productsList.addAll(Arrays.asList(Hach_AquaChekAquarium.product_StripNames_FreshWater));
		HACH_ACAquarium.Prescription = "<b>pH:</b> OK<br>";
		HACH_ACAquarium.SelectedHour = 14;
		HACH_ACAquarium.SelectedMinute = 30;
		Activity prescription = Robolectric.buildActivity(PrescriptionActivity.class).setup().get();
		long before = Calendar.getInstance().getTimeInMillis();
		prescription.findViewById(R.id.btn_home).performClick();
		long after = Calendar.getInstance().getTimeInMillis();

		long at = scheduledTimeAlarm().getTriggerAtMs();
		// Compared exactly, so the alarm Home sets must have zero seconds; before and after cover
		// a change of day during the click.
		assertTrue(at == daysAhead(before, 3, 14, 30) || at == daysAhead(after, 3, 14, 30));
	}

	private Activity openReminders() {
		Activity details = Robolectric.buildActivity(AquariumProductDetailsActivity.class).setup().get();
		details.findViewById(R.id.btn_Notification).performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(SetNotificationIntervalActivity.class.getName(), next.getComponent().getClassName());
		// The screen is built from the intent the details screen started, so it gets exactly what
		// that screen sends.
		return Robolectric.buildActivity(SetNotificationIntervalActivity.class, next).setup().get();
	}

	/** The one pending alarm: an RTC_WAKEUP broadcast to TimeAlarm. */
	private ScheduledAlarm scheduledTimeAlarm() {
		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		// Fails if an earlier alarm was added alongside the new one instead of being replaced.
		assertEquals(1, scheduled.size());
		ScheduledAlarm alarm = scheduled.get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		PendingIntent operation = alarm.operation;
		assertTrue(shadowOf(operation).isBroadcast());
		assertEquals(TimeAlarm.class.getName(), shadowOf(operation).getSavedIntent().getComponent().getClassName());
		return alarm;
	}

	/** Taps the one-time date and sets the date-time dialog to the given moment, then Set. */
	private static void pickOneTime(Activity reminders, Calendar at) {
		reminders.findViewById(R.id.txt_onedate_1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The date-time dialog's layout is walked by index: a DatePicker at 0, a TimePicker at 1
		// and a button row at 2 whose first child is Set; a change to that layout breaks this
		// lookup.
		ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content))
				.getChildAt(0)).getChildAt(0);
		((DatePicker) content.getChildAt(0)).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH),
				at.get(Calendar.DAY_OF_MONTH));
		TimePicker timePicker = (TimePicker) content.getChildAt(1);
		// setHour and setMinute need API 23 or later.
		timePicker.setHour(at.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(at.get(Calendar.MINUTE));
		((ViewGroup) content.getChildAt(2)).getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void clickAndIdle(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs what the click posted, such as showing the next dialog, before the caller
		// looks for it.
		ShadowLooper.idleMainLooper();
	}

	/** The day that many days after now, at hour:minute:00.000, from the clock the code reads. */
	private static long daysAhead(long now, int days, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		// Calendar.add rolls over month ends, so Jan 30 plus 3 days gives Feb 2, then the time is
		// set to hour:minute:00.000.
		c.add(Calendar.DATE, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
