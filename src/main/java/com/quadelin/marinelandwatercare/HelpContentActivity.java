/*
 * Full-screen page that loads the HTML file named in the filepath extra into a WebView, with a
 * title chosen by the isWelcome extra. The Close button is the only way out, since every key is
 * consumed. Closing the welcome page during first run also completes that step of setup.
 */
package com.quadelin.marinelandwatercare;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class HelpContentActivity extends Activity implements OnClickListener {
	private Button btn_Close;
	private WebView load_helpData;
	private TextView txt_TitleBar;
	boolean isWelcome;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR );
		setContentView(R.layout.helpcontent);
		// getExtras() is used without a null check, so callers must always send both extras.
		Bundle b = getIntent().getExtras();
		String filePath = b.getString("filepath");
		isWelcome = b.getBoolean("isWelcome");

		btn_Close = ((Button) findViewById(R.id.btn_Help_Close));
		txt_TitleBar = ((TextView) findViewById(R.id.title_Help_Welcome));
		load_helpData = ((WebView) findViewById(R.id.load_HelpData));
		if(isWelcome)
			txt_TitleBar.setText("Welcome Screen");
		else
			txt_TitleBar.setText("Marineland Water Care Help");
		btn_Close.setOnClickListener(this);
		load_helpData.loadUrl(filePath);
	}

	public void onClick(View v) {
		SharedPreferences prefs = getSharedPreferences(
				"com.quadelin.marinelandwatercare", MODE_PRIVATE);
		int AppStatus = prefs.getInt("AppStatus", 0);
		if (v == btn_Close) {
			// On first run (AppStatus 0), closing the welcome page stores 1 with commit, which
			// writes before returning, so the next launch's splash goes straight to product
			// selection. Later welcome views just close.
			if (isWelcome && AppStatus == 0) {
				SharedPreferences.Editor edt = prefs.edit();
				edt.putInt("AppStatus", 1);
				edt.commit();
				Intent i = new Intent(this,
						ProductSelectionActivity.class);
				startActivity(i);
				finish();
			} else
				finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

}
