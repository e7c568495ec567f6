/*
 * Splash screen that shows the main layout in portrait, waits three seconds and then routes by the
 * stored AppStatus preference. A value of 0 opens the welcome page in HelpContentActivity, 1 opens
 * ProductSelectionActivity and 2 opens AquariumProductDetailsActivity. HelpContentActivity moves
 * AppStatus from 0 to 1 when its welcome page is closed.
 */
package com.quadelin.marinelandwatercare;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

public class AquaChekAqauriumActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main);

		SharedPreferences prefs = getSharedPreferences("com.quadelin.marinelandwatercare", MODE_PRIVATE);
		// Read once here, and the delayed task uses this captured value. Any value other than 0, 1
		// or 2 starts nothing, and the screen simply finishes.
		final int AppStatus = prefs.getInt("AppStatus", 0);
		
		Handler handler = new Handler(); 
		handler.postDelayed(new Runnable() { 
	            public void run() { 
	            			finish();
	            			if(AppStatus==0)
	            			{
	            				Intent i = new Intent(AquaChekAqauriumActivity.this,	HelpContentActivity.class);
	            				i.putExtra("filepath","file:///android_asset/WelcomePage.html");
	            				i.putExtra("isWelcome",true);
	            				startActivity(i);
	            			}
	            			else if(AppStatus==1) {
	            				Intent i = new Intent(AquaChekAqauriumActivity.this,	ProductSelectionActivity.class);
	            				startActivity(i);
	            				finish();
	            			} 
	            			else if(AppStatus==2) {
	            				Intent i = new Intent(AquaChekAqauriumActivity.this,	AquariumProductDetailsActivity.class);
	            				startActivity(i);
	            				finish();
	            			}
	             } 
	       }, 3000);
		
	}
	/**
	 * Consumes every key, Back included, so the splash cannot be left before the timer fires.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return true;    
	}

}
