package com.quadelin.marinelandwatercare.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with a date picker and a 24-hour time picker. Set hands the chosen moment, to the
 * minute, to the listener in many forms; Cancel only closes the dialog.
 */
public class CustomDateTimePicker {

	/**
	 * Gets the choice. monthNumber is Calendar.MONTH, so January is 0. Names are in the default
	 * locale. hour12 runs 1 to 12, sec is always 0 and v is the Set button.
	 */
	public interface ICustomDateTimeListener {
		void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
				String monthFullName, String monthShortName, int monthNumber, int date,
				String weekDayFullName, String weekDayShortName, int hour24, int hour12,
				int min, int sec, String AM_PM, View v);

		void onCancel();
	}

	private Activity activity;
	private ICustomDateTimeListener listener;

	public CustomDateTimePicker(Activity activity, ICustomDateTimeListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * Opens the dialog, starting at the current date and time. Its content is a ScrollView
	 * holding a vertical LinearLayout of the DatePicker, the TimePicker and a row of the Set and
	 * Cancel buttons.
	 */
	public void showDialog() {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		final DatePicker datePicker = new DatePicker(activity);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);

		Button btnSet = new Button(activity);
		btnSet.setText("Set");
		Button btnCancel = new Button(activity);
		btnCancel.setText("Cancel");

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.addView(btnSet, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(btnCancel, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(datePicker);
		content.addView(timePicker);
		content.addView(buttons);

		// The two pickers together can be taller than the screen, so the buttons must scroll in.
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(content);
		dialog.setContentView(scroll);

		btnSet.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				cal.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
						timePicker.getCurrentMinute(), 0);
				cal.set(Calendar.MILLISECOND, 0);
				Date date = cal.getTime();
				int hour12 = cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR);
				String amPm = cal.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
				dialog.dismiss();
				listener.onSet(dialog, cal, date, cal.get(Calendar.YEAR),
						new SimpleDateFormat("MMMM").format(date),
						new SimpleDateFormat("MMM").format(date),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
						new SimpleDateFormat("EEEE").format(date),
						new SimpleDateFormat("EEE").format(date),
						cal.get(Calendar.HOUR_OF_DAY), hour12, cal.get(Calendar.MINUTE),
						cal.get(Calendar.SECOND), amPm, v);
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onCancel();
			}
		});

		dialog.show();
	}
}
