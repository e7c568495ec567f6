/*
 * Summary screen for the saved aquarium setup. It reads strip type, shape, volume and product
 * index from the app's preferences, shows them, and leaves the volume in gallons in the shared
 * static HACH_ACAquarium.total_Volume. The product name comes from the static
 * HACH_ACAquarium.productsList, which this screen fills on first use. Its buttons open help or the
 * welcome page, value entry, product selection and notification settings.
 */
package com.quadelin.marinelandwatercare;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadelin.marinelandwatercare.bl.Hach_AquaChekAquarium;

public class AquariumProductDetailsActivity extends Activity implements OnClickListener {
	private Button btn_Help,btn_Next,btn_ChangeDetails,btn_Notification,btn_Welcome;
	private TextView test_SelStrip,test_SelProduct,test_CondShape,test_Volume;
	/**
	 * Liters per US gallon. Dividing a liter volume by it gives gallons, so 37.8541 liters gives
	 * 10.
	 */
	private double convertion_Vol_Gallons_to_LitersForVolume=3.78541;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState)
	 {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR );
        this.setContentView(R.layout.productdetails);
        
        btn_Help=(Button)findViewById(R.id.btn_AquariumDetails_Help);
        btn_Next=(Button)findViewById(R.id.btn_AquariumDetails_Next);
        btn_ChangeDetails=(Button)findViewById(R.id.btn_changeDetails);
        btn_Notification=(Button)findViewById(R.id.btn_Notification);
        btn_Welcome=(Button)findViewById(R.id.btn_WelcomeScreen);
        
        test_SelStrip=(TextView)findViewById(R.id.val_selectedStrip);
        test_SelProduct=(TextView)findViewById(R.id.val_selectedProduct);
        test_CondShape=(TextView)findViewById(R.id.val_Aquarium_Shape);
        test_Volume=(TextView)findViewById(R.id.val_Aquarium_Volume);
        
        SharedPreferences prefs = getSharedPreferences("com.quadelin.marinelandwatercare", MODE_PRIVATE);
	 	// These defaults apply when setup has not saved a value. True means freshwater strips, as
	 	// the branches below show.
	 	boolean SelectedStrip = prefs.getBoolean("StripType",true);
	 	String SelectedAquarium = prefs.getString("WaterBodyShape", "Circular");
	 	String total_Volume = prefs.getString("TotalVolume", "00000 gallons");
	 	int SelectedProduct = prefs.getInt("SelectedProduct", 0);
	 	
    		// The static list is filled only while it is empty: with freshwater names when
    		// StripType is true and saltwater names otherwise. Later visits reuse what it already
    		// holds. SelectedProduct is an index into this list, so it must be below the list size
    		// or get throws.
    		if (HACH_ACAquarium.productsList.size() == 0) {
			if (SelectedStrip) {
				for (int i = 0; i < Hach_AquaChekAquarium.product_StripNames_FreshWater.length; i++)
					HACH_ACAquarium.productsList
							.add(Hach_AquaChekAquarium.product_StripNames_FreshWater[i]);
			} else {
				for (int i = 0; i < Hach_AquaChekAquarium.product_StripNames_SaltWater.length; i++)
					HACH_ACAquarium.productsList
							.add(Hach_AquaChekAquarium.product_StripNames_SaltWater[i]);
			}
			test_SelProduct.setText(HACH_ACAquarium.productsList.get(SelectedProduct));
		} else {
			test_SelProduct.setText(HACH_ACAquarium.productsList.get(SelectedProduct));
		}

	 	// strips[0] labels freshwater and strips[1] saltwater, matching the product list choice
	 	// above.
	 	if(SelectedStrip)
	 		test_SelStrip.setText(Hach_AquaChekAquarium.strips[0]);
	 	else
	 		test_SelStrip.setText(Hach_AquaChekAquarium.strips[1]);
	 	
	 	System.out.println("total_Volume"+total_Volume);
	 	// Volumes containing "US Gal" are taken as gallons. Anything else is read as liters and
	 	// divided by 3.78541, so total_Volume is always in gallons. Commas are stripped first, so
	 	// "1,000 US Gal" gives 1000 and "378.541 Liters" gives 100. The "00000 gallons" default
	 	// gives 0.
	 	if(total_Volume.contains("US Gal"))
	 		HACH_ACAquarium.total_Volume=Double.parseDouble(total_Volume.replace("Liters","").replace("US Gal","").replace(",",""));
	 	else
	 	{
	 		HACH_ACAquarium.total_Volume=Double.parseDouble(total_Volume.replace("Liters","").replace("US Gal","").replace("gallons","").replace(",",""))/convertion_Vol_Gallons_to_LitersForVolume;
	 	}
	 	test_CondShape.setText(SelectedAquarium);
	 	// The label shows the stored text unchanged, in whatever unit it was saved in, while
	 	// total_Volume holds the converted gallons.
	 	test_Volume.setText(total_Volume);
	 	
	 	btn_ChangeDetails.setOnClickListener(this);
	 	btn_Next.setOnClickListener(this);
	 	btn_Notification.setOnClickListener(this);
	 	btn_Help.setOnClickListener(this);
        btn_Welcome.setOnClickListener(this);
	 }

	@Override 
	public void onClick(View v)
	{
		// Help and Welcome both open HelpContentActivity. isWelcome sets its title, and when it is
		// true and AppStatus is 0, it makes that screen's Close button advance setup to product
		// selection.
		if(v==btn_Help)
		{
			Intent i1 = new Intent(this,	HelpContentActivity.class);
			i1.putExtra("filepath","file:///android_asset/ProductSummaryPage.html");
			i1.putExtra("isWelcome",false);
			startActivity(i1);	
		}
		 else if(v==btn_Welcome ) {
	        	Intent i1 = new Intent(this,	HelpContentActivity.class);
				i1.putExtra("filepath","file:///android_asset/WelcomePage.html");
				i1.putExtra("isWelcome",true);
				startActivity(i1);
	        }
		else if(v==btn_Next)
		{
			Intent i1 = new Intent(this,	ValueSelectionActivity.class);
			// CLEAR_TOP reuses an existing ValueSelectionActivity in the task and closes any
			// screens above it, instead of stacking a second one.
			i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i1);	
		}	
		else if(v==btn_ChangeDetails)
		{
			Intent i1 = new Intent(this,	ProductSelectionActivity.class);
			startActivity(i1);	
		}
		else if(v==btn_Notification)
		{
			Intent i1 = new Intent(this,	SetNotificationIntervalActivity.class);
			startActivity(i1);	
		}	
	} 
}
