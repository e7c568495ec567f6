/*
 * Shows the prescription just computed in HACH_ACAquarium.Prescription, together with the product
 * at the saved SelectedProduct index, the saved water volume and the current time. From there the
 * user can save it to a history of at most ten reports through DatabaseManager, open that history,
 * email or print it, or return to AquariumProductDetailsActivity. Save, email and print all read
 * the same three text views plus the shared prescription string. Going home while
 * HACH_ACAquarium.RepeatMode is set also schedules a one-time alarm that broadcasts to TimeAlarm.
 */
package com.quadelin.marinelandwatercare;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadelin.marinelandwatercare.utils.DatabaseManager;
import com.quadelin.marinelandwatercare.utils.PrescriptionList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * PrescriptionActivity is to show the treatment prescription, it also have many functionalities to save, share and print the file.
 * */

@SuppressWarnings("deprecation")	
public class PrescriptionActivity extends Activity implements View.OnClickListener {

	private Button btn_Save, btn_History, btn_Email, btn_Print, btn_Home, btn_Help;
	private TextView val_TestStrip, val_TestDate, val_WaterVolume, val_TestDescription;
	/**
	 * Filled only when the history is full, to find the report to delete.
	 */
	private List<PrescriptionList> pList;
	/**
	 * Created, opened and closed again within each Save click; it is not held open between clicks.
	 */
	private DatabaseManager m_dbManager = null;
	/**
	 * Set once in onCreate; setOneTimeAlarm relies on it, so that method must not run before
	 * onCreate.
	 */
	private AlarmManager am;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		setContentView(R.layout.prescription);
		
		am=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
		btn_Save = (Button) findViewById(R.id.btn_save);
		btn_History = (Button) findViewById(R.id.btn_history);
		btn_Email = (Button) findViewById(R.id.btn_email);
		btn_Print = (Button) findViewById(R.id.btn_print);
		btn_Home = (Button) findViewById(R.id.btn_home);
		btn_Help = (Button) findViewById(R.id.btn_Precription_Help);
		
		val_TestStrip = (TextView) findViewById(R.id.val_testStrip);
		val_TestDate = (TextView) findViewById(R.id.val_testDate);
		val_WaterVolume = (TextView) findViewById(R.id.val_testVolume);
		val_TestDescription = (TextView) findViewById(R.id.val_testDetails);
		
		// Same preferences file that ProductSelectionActivity writes; when a key is missing, the
		// volume shows "00000.0 gallons" and product index 0 is used.
		SharedPreferences prefs = getSharedPreferences(
				"com.quadelin.marinelandwatercare", Context.MODE_PRIVATE);
		String total_Volume = prefs.getString("TotalVolume", "00000.0 gallons");
		int SelectedProduct = prefs.getInt("SelectedProduct", 0);
		val_WaterVolume.setText(total_Volume);
		// Indexes the list that ProductSelectionActivity fills for the current water type; get
		// throws if the saved index is not below that list's size.
		val_TestStrip.setText(HACH_ACAquarium.productsList.get(SelectedProduct));
		
		
		Date CurDate = new Date();
		// Month abbreviation, day, year, then a 12-hour time with an AM/PM marker, formatted in
		// the default locale.
		SimpleDateFormat formatter = new SimpleDateFormat("MMM-dd-yyyy hh:mm aa");
		String formattedDateString = formatter.format(CurDate);
		// The same timestamp string is stored in HACH_ACAquarium.RepeatedDate as well as shown.
		HACH_ACAquarium.RepeatedDate = formattedDateString;
		val_TestDate.setText(formattedDateString);
		// Adds the teaspoon-to-millilitre conversion and the handling note after the prescription
		// HTML before it is converted for display.
		val_TestDescription.setText(Html.fromHtml(HACH_ACAquarium.Prescription+"<b>#</b>1Teaspoon = 5mL. <br><br><b>Note:</b> Follow all label instructions for proper chemical handling, storage, and application.<br>"));
		btn_Save.setOnClickListener(this);
		btn_History.setOnClickListener(this);
		btn_Email.setOnClickListener(this);
		btn_Print.setOnClickListener(this);
		btn_Home.setOnClickListener(this);
		btn_Help.setOnClickListener(this);
		
		
		// Shown each time onCreate runs, right after the report is filled in.
		alertbox("You have successfully generated the Test Report.",
				Html.fromHtml("To retest, please tap on home icon shown on top right corner of your screen.<br><br> To quit, please press on Back button of your Smartphone."));
		
	}

	
	

	@Override
	public void onClick(View v) {
		if (v == btn_Save) {

			SharedPreferences prefs = getSharedPreferences(
					"com.quadelin.marinelandwatercare", Context.MODE_PRIVATE);
			SharedPreferences.Editor editPref = prefs.edit();
			// Written on every Save tap, before and whatever the outcome of the database step.
			editPref.putInt("AppStatus", 2);
			editPref.commit();

			// If the count is above ten, neither branch below runs, so this stays false and the
			// Save button stays enabled.
			boolean savedStatus = false;

			m_dbManager = new DatabaseManager(PrescriptionActivity.this);
			m_dbManager.open();
			// With fewer than ten stored reports, the new one is simply added.
			if (m_dbManager.getReportsCount() < 10) {
				m_dbManager.addTestReport(new PrescriptionList(val_TestStrip
						.getText().toString(), val_TestDate.getText()
						.toString(), val_WaterVolume.getText().toString(),
						HACH_ACAquarium.Prescription));
				savedStatus = true;
			} else if (m_dbManager.getReportsCount() == 10) {
				// History is full: drop the oldest report before adding the new one
				pList = m_dbManager.getAllPrescriptions();
				PrescriptionList saved_List = pList.get(0);
				m_dbManager.deletePrescription(saved_List);
				m_dbManager.addTestReport(new PrescriptionList(val_TestStrip
						.getText().toString(), val_TestDate.getText()
						.toString(), val_WaterVolume.getText().toString(),
						HACH_ACAquarium.Prescription));
				savedStatus = true;
			}

			m_dbManager.close();

			// Greying out and disabling Save after a successful insert keeps this screen from
			// storing the same report twice.
			if (savedStatus) {

				btn_Save.setTextColor(getResources().getColor(R.color.grey));
				btn_Save.setEnabled(false);

			}

		} else if (v == btn_History) {

			Intent i = new Intent(this, HistoryActivity.class);
			startActivity(i);

		} else if (v == btn_Email) {

			// The body is built before the network check and is only used when a connection is
			// found.
			String message = "<html>" +
								"<body>" +
									"<center><b><u>Marineland Water Care Treatment Prescription</u></b></center>" +
									"<br>" +
									"<p><b>Test Strip:</b> "+val_TestStrip.getText().toString()+"<br><br>" +
									"<b>Test Date:</b> "+val_TestDate.getText().toString()+"<br><br>" +
									"<b>Water Volume:</b> "+val_WaterVolume.getText().toString()+"<br><br>" +
									"<b>Prescription Details:</b> "+HACH_ACAquarium.Prescription+"<br>" +
									"<b>Note:</b> Follow all label instructions for proper chemical handling, storage, and application.</p>" +
									"<br>" +
									"<br>" +
									"<p>*** End of Report ***</p>" +
							"</body>" +
							"</html>";
			
			// Email is offered only when a Wi-Fi or mobile network reports connected; otherwise
			// the user gets a dialog instead of the chooser.
			if(haveNetworkConnection()) {
			Intent email = new Intent();
			email.setAction(android.content.Intent.ACTION_SEND);
			email.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "" });
			email.putExtra(Intent.EXTRA_SUBJECT,
					"Marineland Water Care Treatment Prescription.");
			email.setType("text/html");
			email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
			email.setType("message/rfc822");
			email.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(Intent.createChooser(email,
					"Choose an Email client:"));
			} else {
				alertbox("No Network found !", Html.fromHtml(" Please check your Intenet/WIFI settings."));
			}

		} else if (v == btn_Print) {

			new GeneratePrintPDFReport(this, val_TestStrip.getText().toString(),
					val_TestDate.getText().toString(), val_WaterVolume
							.getText().toString(), HACH_ACAquarium.Prescription).execute();

		} else if (v == btn_Home) {

				// Home opens AquariumProductDetailsActivity with CLEAR_TOP and then finishes this
				// screen; the alarm code below still runs, because finish() does not end the
				// method.
				Intent i = new Intent();
				i.setClass(this, AquariumProductDetailsActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				this.finish();
				// Example: with SelectedDays 3, SelectedHour 8 and SelectedMinute 0, the alarm is
				// set for 08:00:00.000 three calendar days from now, regardless of the current
				// time of day. With SelectedDays 0 and an hour already past today, the time lies
				// in the past, and AlarmManager fires such an alarm right away.
				if(HACH_ACAquarium.RepeatMode){	

					final Calendar c = Calendar.getInstance();
					
					//Add Days
					c.add(Calendar.DAY_OF_MONTH, HACH_ACAquarium.SelectedDays);
					
					
					
					c.set(Calendar.HOUR_OF_DAY, HACH_ACAquarium.SelectedHour);
					c.set(Calendar.MINUTE, HACH_ACAquarium.SelectedMinute);
					// The alarm is on that minute, its seconds cleared.
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 0);
					setOneTimeAlarm(c.getTimeInMillis());
					
				}

		} else if (v == btn_Help) {

			Intent i = new Intent(this, HelpContentActivity.class);
			i.putExtra("filepath", "file:///android_asset/PrescriptionPage.html");
			i.putExtra("isWelcome", false);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		}

	}
	
	
	/**
	 * Dialog that closes on OK or back; the OK handler is empty because the button dismisses the
	 * dialog on its own.
	 */
	protected void alertbox(String title, Spanned mymessage) {
		new AlertDialog.Builder(this)
				.setMessage(mymessage)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	/**
	 * Goes through every network that getAllNetworkInfo reports and returns true if any one whose
	 * type name is WIFI or MOBILE, compared without case, is connected. Other network types are
	 * ignored, and an empty array gives false.
	 */
	private boolean haveNetworkConnection() {
		boolean network = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					network = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					network = true;

		}
		return network;
	}
	
	/**
	 * Back finishes this screen; every other key is also reported as handled, so its default
	 * handling does not run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
        	finish();
        	
        }
        return true;
    }
	
	
	/**
	 * Sets an RTC_WAKEUP alarm at remindDate, given in wall-clock milliseconds, that wakes the
	 * device and sends one broadcast to TimeAlarm; FLAG_ONE_SHOT lets the PendingIntent be sent
	 * only once. The println calls write the time to standard output.
	 */
	public	void setOneTimeAlarm(long remindDate) {
		System.out.println("remindDate:::"+remindDate);
		Intent intent= new Intent(this,TimeAlarm.class);
		PendingIntent pendingIntent=PendingIntent.getBroadcast(this, 0, intent,PendingIntent.FLAG_ONE_SHOT);
		
		System.out.println("remindDate1:::"+remindDate);
		am.set(AlarmManager.RTC_WAKEUP,remindDate, pendingIntent);
		System.out.println("remindDate2:::"+remindDate);
		
		}
	

}
