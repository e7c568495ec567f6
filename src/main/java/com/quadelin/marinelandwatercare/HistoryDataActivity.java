/*
 * Shows one saved treatment report held in HACH_ACAquarium.savedPrescriptionDetails, whose entries
 * 0 to 3 are read as test strip, test date, water volume and prescription HTML. onCreate restores
 * that shared list from saved state when the screen is recreated, then fills the four text views
 * from it. onSaveInstanceState writes the list out under the same key, so a recreated screen can
 * read it back. The email and print paths in onClick read the same four entries in the same order.
 */
package com.quadelin.marinelandwatercare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Handles clicks for its own four buttons, so onCreate registers this one listener on each of
 * them.
 */
public class HistoryDataActivity extends Activity implements View.OnClickListener {

	private TextView txt_StripType, txt_TestDate, txt_WaterVolume, txt_Prescription;
	private Button btn_Close, btn_Help, btn_Email, btn_Print;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		setContentView(R.layout.historydata);
		
		txt_StripType = (TextView) findViewById(R.id.val_saved_testStrip);
		txt_TestDate = (TextView) findViewById(R.id.val_saved_testDate);
		txt_WaterVolume = (TextView) findViewById(R.id.val_saved_testVolume);
		txt_Prescription = (TextView) findViewById(R.id.val_saved_testDetails);
		btn_Close = (Button) findViewById(R.id.btn_history_Details_close);
		btn_Help = (Button) findViewById(R.id.btn_history_Details_Help);
		btn_Email = (Button) findViewById(R.id.btn_history_Email);
		btn_Print = (Button) findViewById(R.id.btn_history_Print);
		
		btn_Close.setOnClickListener(this);
		btn_Email.setOnClickListener(this);
		btn_Help.setOnClickListener(this);
		btn_Print.setOnClickListener(this);
		
		// get(0) to get(3) throw if the list has fewer than four entries, so it must be filled
		// before this screen starts. A screen recreated in a new process gets it back from its
		// saved state.
		if (savedInstanceState != null)
			HACH_ACAquarium.savedPrescriptionDetails = savedInstanceState.getStringArrayList("savedPrescriptionDetails");
		txt_StripType.setText(HACH_ACAquarium.savedPrescriptionDetails.get(0));
		txt_TestDate.setText(HACH_ACAquarium.savedPrescriptionDetails.get(1));
		txt_WaterVolume.setText(HACH_ACAquarium.savedPrescriptionDetails.get(2));
		// The prescription entry is HTML, and the fixed note is appended before Html.fromHtml, so
		// tags in both render as formatting rather than as text.
		txt_Prescription.setText(Html.fromHtml(HACH_ACAquarium.savedPrescriptionDetails.get(3)+"<b>Note:</b> Follow all label instructions for proper chemical handling, storage, and application.<br>"));
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by reference against the fields set in onCreate; a view not among
		// them does nothing.
		if (v == btn_Close) {
			finish();
		} else if (v == btn_Help) {
			Intent i = new Intent(this, HelpContentActivity.class);
			// HelpContentActivity reads the page from the "filepath" extra, and isWelcome false
			// marks this as an ordinary help page.
			i.putExtra("filepath", "file:///android_asset/PrescriptionHistoryPage.html");
			i.putExtra("isWelcome", false);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing HelpContentActivity in the task is brought
			// forward and the activities above it are closed, rather than another copy being
			// stacked.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else if (v == btn_Email) {
			
			// The report is built as an HTML string and then turned into styled text by
			// Html.fromHtml, so the mail app receives formatted text rather than raw tags.
			String message = "<html>" +
								"<body>" +
									"<p style='text-align:center;'><b><u>AquaChek&reg; Aquarium Treatment Prescription</u></b></p>" +
									"<br>" +
									"<br>" +
									"<p><b>Test Strip:</b> "+HACH_ACAquarium.savedPrescriptionDetails.get(0)+"<br><br>" +
									"<b>Test Date:</b> "+HACH_ACAquarium.savedPrescriptionDetails.get(1)+"<br><br>" +
									"<b>Water Volume:</b> "+HACH_ACAquarium.savedPrescriptionDetails.get(2)+"<br><br>" +
									"<b>Prescription Details:</b> "+HACH_ACAquarium.savedPrescriptionDetails.get(3)+"<br>" +
									"<b>Note:</b> Follow all label instructions for proper chemical handling, storage, and application.</p>" +
									"<br>" +
									"<br>" +
									"<p style='text-align:center;'>*** End of Report ***</p>" +
							"</body>" +
							"</html>";
			
			Intent email = new Intent();
			email.setAction(android.content.Intent.ACTION_SEND);
			email.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "" });
			email.putExtra(Intent.EXTRA_SUBJECT,"AquaChek\u00ae Aquarium Treatment Prescription.");
			email.setType("text/html");
			email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
			// setType replaces the type set just before, so the intent goes out as message/rfc822
			// and the chooser offers only apps that declare that type.
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email,"Choose an Email client:"));
		} else if (v == btn_Print) {
			// Passes the four entries in the same order as the email body, so the printed report
			// matches the one on screen.
			new GeneratePrintPDFReport(this,
					HACH_ACAquarium.savedPrescriptionDetails.get(0),
					HACH_ACAquarium.savedPrescriptionDetails.get(1),
					HACH_ACAquarium.savedPrescriptionDetails.get(2),
					HACH_ACAquarium.savedPrescriptionDetails.get(3)).execute();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the key that onCreate reads, so the list comes back when the screen is rebuilt from
		// its saved state.
		outState.putStringArrayList("savedPrescriptionDetails", HACH_ACAquarium.savedPrescriptionDetails);
	}

	/**
	 * Reports every key press as handled, back included, so the default back handling in Activity
	 * does not run; the Close button is the way out.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
        	
        	return true;
    	
        }
        return true;
    }
}
