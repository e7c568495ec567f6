/*
 * Lets the user schedule an aquarium test reminder in one of two ways: once, at a picked date and
 * time, or after a chosen number of days at a picked time. Either way it arms a single
 * AlarmManager broadcast to TimeAlarm. The mode and the latest reminder labels live in static
 * fields of HACH_ACAquarium, so onCreate and onCheckedChanged rebuild the visible layout from them
 * each time. In repeat mode, tapping the day text opens a list of 1 to 10 days; its Done button
 * fills the day and date fields, then opens the time picker, whose onTimeSet builds the labels and
 * sets the alarm. In one-time mode, tapping the date text opens a date-time picker whose onSet
 * turns away past days and sets the alarm.
 */
package com.quadelin.marinelandwatercare;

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
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.quadelin.marinelandwatercare.utils.CustomDateTimePicker;
import com.quadelin.marinelandwatercare.utils.SegmentedRadioGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own listener for the segmented control and for clicks on buttons and reminder texts.
 * It tells sources apart by comparing the event's view or group with its own fields.
 */
public class SetNotificationIntervalActivity extends Activity implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener {

	/**
	 * Two-segment control whose checked button decides which entry layout is shown and which mode
	 * HACH_ACAquarium.RepeatMode records.
	 */
	private SegmentedRadioGroup segmt_ReminderType;

	private RadioButton rbtn_Repeat, rbtn_Onetime;

	// LinearLayout
	private LinearLayout  lay_IntervalEntry, lay_DateTimelEntry,
			lay_ReminderSelection_layout;

	// AlarmManager
	private AlarmManager am;

	//Button
	private Button btn_Set, btn_Help,btn_Reset, btn_Exit;

	//TextView
	private TextView txt_Date_Time, lbl_dayrepeat_1, txt_dayrepeat_1,
					lbl_timerepeat_1, txt_timerepeat_1, lbl_timerepeat_2,
	                lbl_onedate_1, txt_onedate_1, txt_timerepeat_3;

	//EditText
	private EditText edt_date_onetime;

	//TimePicker
	private TimePicker timePicker1;

	//Spinner
	private Spinner spn_SelectProduct;

	private Calendar mCalen;

	private SharedPreferences prefs;

	private SharedPreferences.Editor editPref;

	/**
	 * Last hour and minute picked in the time dialog. Both start at 0, so the first dialog opens
	 * at 00:00.
	 */
	private int hour;

	private int minute;

	/**
	 * Zero-based row picked in the day list. A value of -1 means nothing has been picked since the
	 * list was opened.
	 */
	private int selectedItem;

	private ImageView img_Calender;

	// Id of the time picker dialog
	private static final int TIME_DIALOG_ID = 999;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		setContentView(R.layout.setnotificationandinterval);

		// Kept for the whole activity, because both alarm setters schedule through this one
		// AlarmManager.
		am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		btn_Help = (Button) findViewById(R.id.btn_Notification_Help);
		btn_Exit = (Button) findViewById(R.id.btn_Notification_Exit);

		segmt_ReminderType = (SegmentedRadioGroup) findViewById(R.id.segmt_ReminderType);
		// Registered before the buttons are checked below. If checking changes the state,
		// onCheckedChanged can also run and apply the same layout.
		segmt_ReminderType.setOnCheckedChangeListener(this);

		lay_ReminderSelection_layout = (LinearLayout) findViewById(R.id.lay_ReminderSelectionScreen);
		lay_DateTimelEntry = (LinearLayout) findViewById(R.id.lay_DateTimelEntry);
		lay_IntervalEntry = (LinearLayout) findViewById(R.id.lay_IntervalEntry);


		rbtn_Repeat = (RadioButton) findViewById(R.id.button_Repeat);
		rbtn_Onetime = (RadioButton) findViewById(R.id.button_Onetime);

		lbl_dayrepeat_1 = (TextView) findViewById(R.id.lbl_dayrepeat_1);
		txt_dayrepeat_1 = (TextView) findViewById(R.id.txt_dayrepeat_1);
		lbl_timerepeat_1 = (TextView) findViewById(R.id.lbl_timerepeat_1);
		txt_timerepeat_1 = (TextView) findViewById(R.id.txt_timerepeat_1);

		lbl_onedate_1 = (TextView) findViewById(R.id.lbl_onedate_1);
		txt_onedate_1 = (TextView) findViewById(R.id.txt_onedate_1);

		// Shown as a placeholder when no reminder has been stored yet for the current mode.
		String currentDateTimeString = DateFormat.getDateTimeInstance().format(
                new Date());

		//show the stored reminder mode and its latest values

		if (HACH_ACAquarium.RepeatMode == true) {
			// Repeat mode shows only the interval layout; the date-time layout is hidden with
			// GONE, so it takes no space.
			rbtn_Repeat.setChecked(true);
            HACH_ACAquarium.RepeatMode = true;
			lay_DateTimelEntry.setVisibility(View.GONE);
			lay_IntervalEntry.setVisibility(View.VISIBLE);

			// An empty stored day label means no repeat reminder was set before, so it shows " 0
			// Day(s) " and the current date and time instead.
			if(HACH_ACAquarium.LatestRepeatAlarmDay == ""){
				txt_dayrepeat_1.setText(" 0 Day(s) ");
				txt_timerepeat_1.setText(currentDateTimeString);
			}
			else{
				txt_dayrepeat_1.setText(HACH_ACAquarium.LatestRepeatAlarmDay);
				txt_timerepeat_1.setText(HACH_ACAquarium.LatestRepeatAlarm);
				}
		} else {
            HACH_ACAquarium.RepeatMode = false;
			rbtn_Onetime.setChecked(true);
			lay_IntervalEntry.setVisibility(View.GONE);
			lay_DateTimelEntry.setVisibility(View.VISIBLE);
			if(HACH_ACAquarium.LatestOnceAlarm == ""){
				txt_onedate_1.setText(currentDateTimeString);
			}
			else{
				txt_onedate_1.setText(HACH_ACAquarium.LatestOnceAlarm);
			}
		}

		btn_Help.setOnClickListener(this);
		btn_Exit.setOnClickListener(this);

		// txt_onedate_1 and txt_dayrepeat_1 start the two pickers in onClick.
		txt_onedate_1.setOnClickListener(this);
		txt_dayrepeat_1.setOnClickListener(this);
		txt_timerepeat_1.setOnClickListener(this);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		String currentDateTimeString = DateFormat.getDateTimeInstance().format(
                new Date());
		// Each segment change rewrites the static RepeatMode, so reopening the screen restores the
		// last chosen segment.
		if (group == segmt_ReminderType) {
			if (checkedId == R.id.button_Repeat) {
                HACH_ACAquarium.RepeatMode = true;
				// Mirrors RepeatMode in an instance field.
				repeat_onetimeMode = true;
				lay_ReminderSelection_layout
						.setBackgroundResource(R.drawable.marineland_screen_bg);
				lay_DateTimelEntry.setVisibility(View.GONE);
				lay_IntervalEntry.setVisibility(View.VISIBLE);
				// Same fallback as onCreate: with no stored repeat label, it shows zero days and
				// the current time.
				if(HACH_ACAquarium.LatestRepeatAlarmDay == ""){
					txt_dayrepeat_1.setText(" 0 Day(s) ");
					txt_timerepeat_1.setText(currentDateTimeString);
				}
				else{
					txt_dayrepeat_1.setText(HACH_ACAquarium.LatestRepeatAlarmDay);
					txt_timerepeat_1.setText(HACH_ACAquarium.LatestRepeatAlarm);
					}
			} else if (checkedId == R.id.button_Onetime) {
                HACH_ACAquarium.RepeatMode = false;
				repeat_onetimeMode = false;
				lay_ReminderSelection_layout
						.setBackgroundResource(R.drawable.marineland_screen_bg);
				lay_IntervalEntry.setVisibility(View.GONE);
				lay_DateTimelEntry.setVisibility(View.VISIBLE);
				if(HACH_ACAquarium.LatestOnceAlarm == ""){
					txt_onedate_1.setText(currentDateTimeString);
				}
				else{
					txt_onedate_1.setText(HACH_ACAquarium.LatestOnceAlarm);
				}
			} 
			
		}
	}


	private boolean repeat_onetimeMode = true;
	private Calendar calendar_date = null;

	/** Click Events */
	@Override
	public void onClick(View v) {

		if (v == btn_Help) {
			Intent i = new Intent(this,
					com.quadelin.marinelandwatercare.HelpContentActivity.class);
			// The help page follows the current mode, so the repeat and one-time screens each open
			// their own asset page.
			if (HACH_ACAquarium.RepeatMode) {
				i.putExtra("filepath",
						"file:///android_asset/RemindersRepeatPage.html");
			} else {
				i.putExtra("filepath",
						"file:///android_asset/RemindersOncePage.html");
			}
			i.putExtra("isWelcome", false);
			startActivity(i);
		} else if (v == btn_Exit) {
			finish();
		} else if(v == txt_onedate_1){

			// Opens the date-time picker for the one-time reminder; the result is written back
			// into the view passed in.
			callDateTimeDialogForOneTime(v, txt_onedate_1);
		}
		else if(v == txt_dayrepeat_1){

			// Starts the repeat flow. The day list's Done button then opens the time dialog
			// through showDialog(TIME_DIALOG_ID).
			alertboxWithListView(v, txt_dayrepeat_1);


		}

	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Only TIME_DIALOG_ID is handled; any other id gets null, so no dialog is shown for it.
		switch (id) {

		case TIME_DIALOG_ID:
			// time picker starts at the last selected time
			return new TimePickerDialog(this, timePickerListener, hour, minute,
					true);

		}
		return null;
	}

	/**
	 * Last step of the repeat flow. It relies on RepeatedDay_repeatonce, RepeatedDate_repeatonce
	 * and SelectedDays, which the day list's Done button has already set.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {

			// Kept so the hour and minute fields hold the latest choice.
			hour = selectedHour;
			minute = selectedMinute;

			// build the selected time string
			HACH_ACAquarium.RepeatedTime = pad(hour) + ":" + pad(minute) +" " + getAMPM(selectedHour, selectedMinute);

			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, selectedHour);
			cal.set(Calendar.MINUTE, selectedMinute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

			System.out.println(txt_dayrepeat_1.getText().toString() +
					"timeRepeat" + HACH_ACAquarium.RepeatedTime );
			// The day label becomes the interval plus the time, for example " 3 Day(s) 14:05 PM".
			txt_dayrepeat_1.setText(HACH_ACAquarium.RepeatedDay_repeatonce +" "+HACH_ACAquarium.RepeatedTime);
			txt_timerepeat_1.setText(HACH_ACAquarium.RepeatedDate_repeatonce +" "+HACH_ACAquarium.RepeatedTime);

            // Scheduled before the labels are stored. The alarm fires SelectedDays after today at
            // the picked hour and minute.
            setRepeatAlarm(selectedHour, selectedMinute);
            HACH_ACAquarium.SelectedHour = selectedHour;
            HACH_ACAquarium.SelectedMinute = selectedMinute;

			// Stored as static values so onCreate and onCheckedChanged can show them when the
			// screen is next opened.
			HACH_ACAquarium.LatestRepeatAlarm = HACH_ACAquarium.RepeatedDate_repeatonce+" "+HACH_ACAquarium.RepeatedTime;
			HACH_ACAquarium.LatestRepeatAlarmDay = HACH_ACAquarium.RepeatedDay_repeatonce+" "+HACH_ACAquarium.RepeatedTime;

		}
	};

	// Returns the AM/PM marker for the given time, the selected number of days ahead
	private String getAMPM(int selectedHour, int selectedMinute) {

		String am_pm = "";
		Calendar datetime = Calendar.getInstance();
		// The day shift does not change the marker: only the hour set next decides AM_PM, so hour
		// 14 gives "PM" and hour 9 gives "AM".
		datetime.add(Calendar.DATE, HACH_ACAquarium.SelectedDays);
		datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
		datetime.set(Calendar.MINUTE, selectedMinute);

		if (datetime.get(Calendar.AM_PM) == Calendar.AM)
			am_pm = "AM";
		else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
			am_pm = "PM";

		return am_pm;
	}

    /**
     * Reads the AM/PM marker straight from the given calendar's AM_PM field.
     */
    private String getAMPM(Calendar calendar) {

        String am_pm ="";

        if(calendar.get(Calendar.AM_PM) == Calendar.AM)
            am_pm = "AM";
        else
        if(calendar.get(Calendar.AM_PM) == Calendar.PM)
            am_pm = "PM";

        return am_pm;
    }

	/**
	 * Left-pads single digits to two places: 7 becomes "07" and 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/** Called when the user clicks a Date Time TextView */
	public void callDateTimeDialogForOneTime(View v, final TextView textView) {
        CustomDateTimePicker custom = new CustomDateTimePicker(this,
				new CustomDateTimePicker.ICustomDateTimeListener() {

					@Override
					public void onSet(Dialog dialog, Calendar calendarSelected,
							Date dateSelected, int year,
							String monthFullName, String monthShortName,
							int monthNumber, int date, String weekDayFullName,
							String weekDayShortName, int hour24, int hour12,
                                      int min, int sec, String AM_PM, View v) {

                        // Midnight at the start of today. Only dates before it are rejected, so
                        // any time later today passes this check.
                        final Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        final Date currentDate = new Date(cal.getTimeInMillis());
                        if (dateSelected.before(currentDate)) {
                              // The dialog is only a warning; no alarm is set and the text keeps
                              // its old value.
                              alertbox("Improper Date Selection", "Past Date is Selected Please Select proper Date ");
                        }
                        else {
                            // Written in MMM-dd-yyyy hh:mm aa form, with a 12-hour clock and an
                            // AM/PM marker.
                            textView.setText(getDateTimeString(dateSelected));

                            if (txt_onedate_1.getText().length() == 0) {
                                Toast.makeText(SetNotificationIntervalActivity.this, "Set Reminder", Toast.LENGTH_LONG).show();
                            } else {
                                // The alarm is at the picked date and time, the minute the text
                                // just written shows in MMM-dd-yyyy hh:mm aa form.
                                long rDate = dateSelected.getTime();
                                setOneTimeAlarm(rDate);
                                // Saved as a static value so onCreate can show it again in
                                // one-time mode.
                                HACH_ACAquarium.LatestOnceAlarm = getDateTimeString(dateSelected);
                            }
                        }
					}

					@Override
					public void onCancel() {
					}
				});

		custom.showDialog();
	}

	private static String getDateTimeString(final Date itemValue) {
		// A new formatter is built on each call, using the default locale and time zone.
		return new SimpleDateFormat("MMM-dd-yyyy hh:mm aa").format(itemValue);
	}

	/**
	 * Shows a message with a single OK button. The button only closes the dialog and changes no
	 * state.
	 */
	protected void alertbox(String title, String mymessage) {
		new AlertDialog.Builder(this)
				.setMessage(mymessage)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();
	}

	/**
	 * Uses RTC_WAKEUP, so the device wakes at remindDate (milliseconds since the epoch) to deliver
	 * the broadcast to TimeAlarm.
	 */
	public void setOneTimeAlarm(long remindDate) {
		// Creating intent to TimeAlarm
		Intent intent = new Intent(this, TimeAlarm.class);

		// getting PendingIntent Broadcast
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				SetNotificationIntervalActivity.this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT);

		// Calling set method of the AlarmManager
		am.set(AlarmManager.RTC_WAKEUP, remindDate, pendingIntent);
	}


    /**
     * Uses the same broadcast intent and request code 0 as setOneTimeAlarm.
     */
    public void setRepeatAlarm(int selectedHour, int selectedMinute) {
        // Creating intent to TimeAlarm
        Intent intent = new Intent(this, TimeAlarm.class);

        // alarm time: the selected number of days ahead, at the selected time
        Calendar datetime = Calendar.getInstance();
        // Worked case: SelectedDays 3 with 08:30 gives three days from now at 08:30. Seconds and
        // milliseconds keep their current values, because only the hour and minute are set.
        datetime.add(Calendar.DATE, HACH_ACAquarium.SelectedDays);
        datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
        datetime.set(Calendar.MINUTE, selectedMinute);
        // getting PendingIntent Broadcast
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                SetNotificationIntervalActivity.this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // Calling set method of the AlarmManager
        am.set(AlarmManager.RTC_WAKEUP, datetime.getTimeInMillis(), pendingIntent);
    }


	public void setRepeatTimeAlarm(long remindDate) {
		Intent intent = new Intent(this, TimeAlarm.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		am.set(AlarmManager.RTC, System.currentTimeMillis()+50000L, pendingIntent);
	}

	private void setNotification()
	{
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		CharSequence tickerText = "AquaEZ Care Test";
		long when = new Date(txt_Date_Time.getText().toString()).getTime();
		Context context = getApplicationContext();
		CharSequence contentTitle = "AquaEZ Care Test";
		CharSequence contentText = "Reminder to performe test for the AquaEZ product "+spn_SelectProduct.getSelectedItem().toString();
		Intent notificationIntent = new Intent(this, AquaChekAqauriumActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		final int NOTIFICATION_ID = 1;
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.marineland_icon_small)
				.setTicker(tickerText).setWhen(when).setContentTitle(contentTitle)
				.setContentText(contentText).setContentIntent(contentIntent).getNotification();
		mNotificationManager.notify(NOTIFICATION_ID, notification);

	}



	/**
	 * Each call builds a new dialog and resets selectedItem to -1, so a Done press without a pick
	 * shows a warning instead of using the previous pick.
	 */
	protected void alertboxWithListView(View v, final TextView textView) {
		// The values shown are 1 to 10. A row's text, not its index, becomes the day count.
		final CharSequence[] digitList = new CharSequence[]{"1","2","3","4","5","6","7","8","9","10"};
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setTitle("Choose no of days");
		selectedItem = -1;


		alt_bld.setSingleChoiceItems(digitList, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						selectedItem = item;
					}
				});


		alt_bld.setCancelable(true);


		alt_bld.setSingleChoiceItems(digitList, -1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						selectedItem = item;

					}
				});
		alt_bld.setPositiveButton("Done",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)  {
						// With no row picked, only the warning appears; neither the time dialog
						// nor the alarm is started.
						if(selectedItem == -1){
							alertbox("Improper Selection","Please Select No. Of Days");
						}
						else
						{
							// store the chosen interval, then ask for the time
									txt_dayrepeat_1.setText(String.format(" %s Day(s)",digitList[selectedItem]));
							// These fields must be set before showDialog. The time listener builds
							// its labels from RepeatedDay_repeatonce and RepeatedDate_repeatonce,
							// and setRepeatAlarm reads SelectedDays. The list position is
							// zero-based, so the third row gives "3" and SelectedDays 3.
							HACH_ACAquarium.RepeatedDay_repeatonce = String.format(" %s Day(s)", digitList[selectedItem]);
							// Parsing cannot fail here, because every entry in digitList is a
							// plain integer.
							HACH_ACAquarium.SelectedDays = Integer.parseInt(digitList[selectedItem].toString());
							getDateforSelectedDay(digitList[selectedItem].toString());
							showDialog(TIME_DIALOG_ID);
						}
					}

				});
		alt_bld.setNegativeButton("cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel closes the whole activity, not just this dialog.
						finish();
					}
				});
		alt_bld.show();
	}

	/**
	 * Shows and stores the date that lies the given number of days after today, for example "3"
	 * gives the date three days ahead in MMM-dd-yyyy form. onTimeSet later joins that date with
	 * the time to build LatestRepeatAlarm.
	 */
	private void getDateforSelectedDay(String days) {

		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days));
		String dt = getDateString(c.getTime());

		System.out.println("HACH_ACAquarium.RepeatedTime" + HACH_ACAquarium.RepeatedTime + dt);
        txt_timerepeat_1.setText(dt);
        // Must be set before the time dialog's onTimeSet runs, because that method builds
        // txt_timerepeat_1 and LatestRepeatAlarm from it.
        HACH_ACAquarium.RepeatedDate_repeatonce = dt;
	}

	private static String getDateString(final Date itemValue) {
		return new SimpleDateFormat("MMM-dd-yyyy").format(itemValue);
	}

	@Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back closes the activity. The method returns true for every key, so all key events are
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return true;
    }

}
