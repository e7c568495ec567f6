/*
 * List of saved prescriptions read through DatabaseManager. The rows appear in reverse of the
 * order the database returns them, and an empty-state panel shows instead when there are none.
 * Tapping a row copies that record's four fields into the static
 * HACH_ACAquarium.savedPrescriptionDetails and opens HistoryDataActivity. The record is passed
 * through that static list, not through intent extras.
 */
package com.quadelin.marinelandwatercare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quadelin.marinelandwatercare.utils.CustomAdapter;
import com.quadelin.marinelandwatercare.utils.DatabaseManager;
import com.quadelin.marinelandwatercare.utils.PrescriptionList;

import java.util.Collections;
import java.util.List;

public class HistoryActivity extends Activity implements OnClickListener{
	private Button btn_Close, btn_Help;
	private ListView history_List;
	private DatabaseManager m_dbManager = null;
	private List<PrescriptionList> pList;
	private CustomAdapter adapter;
	private RelativeLayout lay_NoHistory,lay_HistoryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		setContentView(R.layout.history);
		
		lay_NoHistory = (RelativeLayout)findViewById(R.id.RelativeLayout02_history);
		lay_HistoryList = (RelativeLayout)findViewById(R.id.RelativeLayout03_history);
		
		history_List = (ListView) findViewById(R.id.list);
		history_List.setLongClickable(true);
		btn_Close = ((Button) findViewById(R.id.btn_History_Close));
		btn_Help = ((Button) findViewById(R.id.history_help));

		btn_Close.setOnClickListener(this);
		btn_Help.setOnClickListener(this);
		
		// The database is opened, read and closed in that order before any view uses the data.
		// pList itself is handed to the adapter, so a row position indexes it directly.
		m_dbManager = new DatabaseManager(this);
		m_dbManager.open();
		pList = m_dbManager.getAllPrescriptions();
		m_dbManager.close();
		// The list is reversed before the adapter is built, so row 0 is the last record the
		// database returned.
		Collections.reverse(pList);
		// Exactly one of the empty-state layout and the list layout is visible.
		if (pList.size() > 0) 
		{
			lay_NoHistory.setVisibility(View.GONE);
			lay_HistoryList.setVisibility(View.VISIBLE);
			
			adapter = new CustomAdapter(this, pList);
			history_List.setAdapter(adapter);
		}
		else
		{
			lay_HistoryList.setVisibility(View.GONE);
			lay_NoHistory.setVisibility(View.VISIBLE);
		}

		history_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Cleared first so the list holds exactly this record's four values, in
						// the order strip type, date, volume, prescription.
						HACH_ACAquarium.savedPrescriptionDetails.clear();
						PrescriptionList saved_pres = pList.get(position);
						HACH_ACAquarium.savedPrescriptionDetails.add(saved_pres.getStripType());
						HACH_ACAquarium.savedPrescriptionDetails.add(saved_pres.getTestDate());
						HACH_ACAquarium.savedPrescriptionDetails.add(saved_pres.getWaterVolume());
						HACH_ACAquarium.savedPrescriptionDetails.add(saved_pres.getPrescription());
						Intent i = new Intent(HistoryActivity.this,	HistoryDataActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
		});
	}
	@Override
	public void onClick(View v) {
		// Close and Back both just finish. The list is reloaded from the database on the next
		// visit, because loading happens only in onCreate.
		if (v == btn_Close) {
			finish();
		} else if (v == btn_Help) {
			Intent i = new Intent(this,	HelpContentActivity.class);
			i.putExtra("filepath", "file:///android_asset/PrescriptionHistoryListPage.html");
			i.putExtra("isWelcome", false);
			// CLEAR_TOP reuses a HelpContentActivity already in the task rather than stacking
			// another.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}
	/**
	 * Back closes the screen, and every other key is consumed and ignored.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}
}
