/*
 * Lets the user pick an aquarium shape and a unit system and find its water volume, either from
 * seven sliders (visual mode) or by typing a number (manual mode), then saves the result to shared
 * preferences and opens AquariumProductDetailsActivity. Slider progress is always treated as
 * inches. getVolume turns the sliders the current shape uses into US gallons and also sets
 * ActualWaterVolume, while setVolume shows that result in gallons or liters. AquariumType,
 * UnitsMode and manualEntryMode are state that every listener consults, so a shape or unit change
 * recomputes from all slider values at once. A long press on the volume area switches modes, and
 * the Next button reads whichever source the current mode uses.
 */
package com.quadelin.marinelandwatercare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.quadelin.marinelandwatercare.utils.CenteredRadioImageButton;
import com.quadelin.marinelandwatercare.utils.DecimalDigitsInputFilter;
import com.quadelin.marinelandwatercare.utils.SegmentedRadioGroup;

import java.text.DecimalFormat;

/**
 * One instance listens to both segmented groups, both buttons, the volume layout and all seven
 * sliders; each callback tells its sources apart by comparing the view or group reference with the
 * stored fields.
 */
public class AquariumSelectionActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,View.OnLongClickListener,SeekBar.OnSeekBarChangeListener
{
	private SegmentedRadioGroup segment_AquariumShape,segment_UnitSelection;
	private RelativeLayout length_lay, length_lay2, width_lay, height_lay,height_lay2, radius_lay, depth_lay,volumeLayout;
	private TextView txt_AquariumShape, txt_AquariumDimentions, txt_ValueRadius, txt_ValueDepth, txt_ValueLength,txt_ValueLength2, txt_ValueWidth, txt_ValueHeight,txt_ValueHeight2,txt_Volume,txt_Volume_Units;
	private CenteredRadioImageButton button_rectangle,button_cylindrical,button_hexagonalprism;
	private SeekBar sek_Length, sek_Length2,sek_Width, sek_Height,sek_Height2, sek_Radius, sek_Depth;
	/**
	 * Holds one of "Rectangular", "Cylindrical" or "HexagonalPrism"; getVolume picks its formula
	 * by exact string match, so any other value gives a volume of 0. It is read from and written
	 * back to the "WaterBodyShape" preference.
	 */
	private String AquariumType = "Rectangular";
	private Button btn_AquariumNext,btn_Help;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editPref;
	/**
	 * True means imperial (US gallons, inches), false means metric (liters, centimeters); the
	 * "UnitsMode" preference defaults to true.
	 */
	private boolean UnitsMode;
	/**
	 * Last read slider progress values, always in inches whatever UnitsMode says; metric mode only
	 * changes the labels.
	 */
	private int val_Length, val_Length2, val_Width, val_Height,val_Height2, val_Radius, val_Depth;
	
	/**
	 * Divisor from gallons to the stored ActualVolume figure: 75 gallons becomes 10.
	 */
	private double convertion_Vol_Gallons = 7.5;
	/**
	 * Used in both directions: gallons times this gives liters, liters divided by it gives
	 * gallons.
	 */
	private double convertion_Vol_Gallons_to_Liters = 3.78541;
	/**
	 * Multiplied by a cubic-inch product in getVolume to give US gallons.
	 */
	private double convertion_CubicInches_to_Gallons = 0.0043392375;
	/**
	 * Applied to inch values for display only: 10 inches times 2.542 is 25.42, shown as "25.4".
	 */
	private double convertion_Inches_to_Centimeters = 2.542;
	
	private ViewSwitcher volumeSwitcher;
	private EditText edt_Volume;
	/**
	 * True while the typed volume is in use and the sliders are disabled; only onLongClick changes
	 * it.
	 */
	private boolean manualEntryMode=false;
	/**
	 * Holds the value that onClick saves as "ActualVolume", in cubic feet (gallons / 7.5). In
	 * visual mode getVolume sets it on every recalculation; in manual mode onClick sets it from
	 * the typed volume.
	 */
	private double ActualWaterVolume;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		setContentView(R.layout.aquariumselection);
		
		segment_AquariumShape = (SegmentedRadioGroup) findViewById(R.id.segment_AquariumShape);
		segment_UnitSelection=(SegmentedRadioGroup) findViewById(R.id.segmt_UnitsSelection);
		segment_AquariumShape.setOnCheckedChangeListener(this);
		segment_UnitSelection.setOnCheckedChangeListener(this);
		
		btn_AquariumNext = (Button) findViewById(R.id.btn_AquariumNext);
		btn_Help=(Button) findViewById(R.id.btn_Aquarium_Help);
		btn_AquariumNext.setOnClickListener(this);
		btn_Help.setOnClickListener(this);
		
		length_lay = (RelativeLayout) findViewById(R.id.LengthLayout_1);
		length_lay2 = (RelativeLayout) findViewById(R.id.LengthLayout_2);
		width_lay = (RelativeLayout) findViewById(R.id.WidthLayout_1);
		height_lay = (RelativeLayout) findViewById(R.id.HeightLayout_1);
		height_lay2 = (RelativeLayout) findViewById(R.id.HeightLayout_2);
		radius_lay = (RelativeLayout) findViewById(R.id.RadiusLayout_1);
		depth_lay = (RelativeLayout) findViewById(R.id.DepthLayout_1);
		
		
		
		button_rectangle=(CenteredRadioImageButton) findViewById(R.id.button_rectangle);
		button_cylindrical=(CenteredRadioImageButton) findViewById(R.id.button_circle);
		button_hexagonalprism=(CenteredRadioImageButton) findViewById(R.id.button_oval);
		
		txt_AquariumShape = (TextView) findViewById(R.id.txt_AquariumShape);
		txt_AquariumDimentions = (TextView) findViewById(R.id.txt_AquariumDimentions);
		txt_ValueRadius = (TextView) findViewById(R.id.txt_ValueRadious);
		sek_Radius = (SeekBar) findViewById(R.id.sek_Radious);
		txt_ValueDepth = (TextView) findViewById(R.id.txt_ValueDepth);
		sek_Depth = (SeekBar) findViewById(R.id.sek_Depth);
		txt_ValueLength = (TextView) findViewById(R.id.txt_ValueLength);
		sek_Length = (SeekBar) findViewById(R.id.sek_Length);
		txt_ValueLength2 = (TextView) findViewById(R.id.txt_ValueLength2);
		sek_Length2 = (SeekBar) findViewById(R.id.sek_Length2);
		txt_ValueWidth = (TextView) findViewById(R.id.txt_ValueWidth);
		sek_Width = (SeekBar) findViewById(R.id.sek_Width);
		txt_ValueHeight = (TextView) findViewById(R.id.txt_ValueHeight);
		sek_Height = (SeekBar) findViewById(R.id.sek_Height);
		txt_ValueHeight2 = (TextView) findViewById(R.id.txt_ValueHeight_2);
		sek_Height2 = (SeekBar) findViewById(R.id.sek_Height_2);
		volumeLayout=(RelativeLayout) findViewById(R.id.lay_volumeLayout);
		volumeLayout.setOnLongClickListener(this);
		volumeSwitcher = (ViewSwitcher) findViewById(R.id.volume_switcher);
		
		edt_Volume=(EditText) findViewById(R.id.edt_volume);
		edt_Volume.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(9, 2)});
		
		txt_Volume=(TextView) findViewById(R.id.txt_volume);
		txt_Volume_Units=(TextView) findViewById(R.id.txt_volume_Units);
		
		
		sek_Length.setOnSeekBarChangeListener(this);
		sek_Width.setOnSeekBarChangeListener(this);
		sek_Height.setOnSeekBarChangeListener(this);
		sek_Radius.setOnSeekBarChangeListener(this);
		sek_Depth.setOnSeekBarChangeListener(this);
		sek_Length2.setOnSeekBarChangeListener(this);
		sek_Height2.setOnSeekBarChangeListener(this);
		
		
		
		
		prefs = getSharedPreferences("com.quadelin.marinelandwatercare",Context.MODE_PRIVATE);
		// The defaults give a first run a rectangular tank in imperial units.
		AquariumType = prefs.getString("WaterBodyShape", "Rectangular");
		UnitsMode = prefs.getBoolean("UnitsMode", true);
		
		button_cylindrical.setVisibility(View.VISIBLE);
		button_rectangle.setVisibility(View.VISIBLE);
		button_hexagonalprism.setVisibility(View.VISIBLE);
		
		
		
		
		// Because the listeners were attached above, check() runs onCheckedChanged here when it
		// changes the selection. That handler reads the sliders, labels and AquariumType, so all
		// of them must already be set up.
		if (UnitsMode)
		{
			segment_UnitSelection.check(R.id.button_Imperial);
			txt_Volume_Units.setText("US Gal");
			txt_AquariumDimentions.setText("Choose Dimensions(in inches)");
		}
		else
		{
			segment_UnitSelection.check(R.id.button_Metrics);
			txt_Volume_Units.setText("Liters");
			txt_AquariumDimentions.setText("Choose Dimensions(in centimeters)");
		}
		
		
		
		txt_AquariumShape.setText("Choose Shape: " + AquariumType);

		// Each shape shows only the sliders its formula in getVolume reads: length2, width and
		// depth for rectangular; radius and height2 for cylindrical; length and height for the
		// hexagonal prism. A stored value matching none of these leaves every layout as the XML
		// defines it.
		if (AquariumType.equals("Rectangular"))
		{
			segment_AquariumShape.check(R.id.button_rectangle);
			height_lay.setVisibility(View.GONE);
			height_lay2.setVisibility(View.GONE);
			radius_lay.setVisibility(View.GONE);
			length_lay.setVisibility(View.GONE);
			length_lay2.setVisibility(View.VISIBLE);
			width_lay.setVisibility(View.VISIBLE);
			depth_lay.setVisibility(View.VISIBLE);
		}
		else if (AquariumType.equals("Cylindrical"))
		{
			segment_AquariumShape.check(R.id.button_circle);
			height_lay.setVisibility(View.GONE);
			radius_lay.setVisibility(View.VISIBLE);
			height_lay2.setVisibility(View.VISIBLE);
			length_lay.setVisibility(View.GONE);
			length_lay2.setVisibility(View.GONE);
			width_lay.setVisibility(View.GONE);
			depth_lay.setVisibility(View.GONE);
		}
		else if (AquariumType.equals("HexagonalPrism"))
		{
			segment_AquariumShape.check(R.id.button_oval);
			
			length_lay.setVisibility(View.VISIBLE);
			length_lay2.setVisibility(View.GONE);
			width_lay.setVisibility(View.GONE);
			height_lay2.setVisibility(View.GONE);
			height_lay.setVisibility(View.VISIBLE);
			radius_lay.setVisibility(View.GONE);
			depth_lay.setVisibility(View.GONE);
		}
		
		
		
		// Computing from the sliders' initial progress fills the volume label even if no check()
		// call above changed a selection.
		val_Length = sek_Length.getProgress();
		val_Length2 = sek_Length2.getProgress();
		
		val_Width = sek_Width.getProgress();
		val_Height = sek_Height.getProgress();
		
		val_Radius = sek_Radius.getProgress();
		val_Depth = sek_Depth.getProgress();
		val_Height2 = sek_Height2.getProgress();

		double Volume = getVolume(val_Length, val_Length2, val_Width, val_Height,val_Height2, val_Radius, val_Depth);
		setVolume(Volume);
		Toast.makeText(this, "You are in Visual Entry mode. Long press on Volume to switch to Manual Entry mode.", Toast.LENGTH_LONG).show();
		
	}

	/**
	 * Shape changes swap the visible sliders and recompute the volume. Unit changes either convert
	 * the typed number in manual mode or relabel the slider values and volume in visual mode.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if(group==segment_AquariumShape)
		{
			
			if (checkedId == R.id.button_circle)
			{
				AquariumType = "Cylindrical";
				txt_AquariumShape.setText("Choose Shape : " + AquariumType);
				height_lay.setVisibility(View.GONE);
				radius_lay.setVisibility(View.VISIBLE);
				height_lay2.setVisibility(View.VISIBLE);
				length_lay.setVisibility(View.GONE);
				length_lay2.setVisibility(View.GONE);
				width_lay.setVisibility(View.GONE);
				depth_lay.setVisibility(View.GONE);
	
				
				// Every slider is re-read, not only the visible ones, so getVolume has current
				// values for whichever formula AquariumType now selects.
				val_Length = sek_Length.getProgress();
				val_Length2 = sek_Length2.getProgress();
				val_Width = sek_Width.getProgress();
				val_Height = sek_Height.getProgress();
				val_Height2 = sek_Height2.getProgress();
				val_Radius = sek_Radius.getProgress();
				val_Depth = sek_Depth.getProgress();
	
				
				
				double Volume = getVolume(val_Length, val_Length2, val_Width, val_Height,val_Height2, val_Radius, val_Depth);
				setVolume(Volume);
	
			}
			else if (checkedId == R.id.button_rectangle)
			{
				AquariumType = "Rectangular";
				txt_AquariumShape.setText("Choose  Shape: " + AquariumType);
				height_lay.setVisibility(View.GONE);
				height_lay2.setVisibility(View.GONE);
				radius_lay.setVisibility(View.GONE);
				length_lay.setVisibility(View.GONE);
				length_lay2.setVisibility(View.VISIBLE);
				width_lay.setVisibility(View.VISIBLE);
				depth_lay.setVisibility(View.VISIBLE);
	
				val_Length = sek_Length.getProgress();
				val_Length2 = sek_Length2.getProgress();
				val_Width = sek_Width.getProgress();
				val_Height = sek_Height.getProgress();
				val_Height2 = sek_Height2.getProgress();
	
				val_Radius = sek_Radius.getProgress();
				val_Depth = sek_Depth.getProgress();
	
				double Volume = getVolume(val_Length, val_Length2, val_Width, val_Height, val_Height2, val_Radius, val_Depth);
				setVolume(Volume);
			}
			else if (checkedId == R.id.button_oval)
			{
				AquariumType = "HexagonalPrism";
				txt_AquariumShape.setText("Choose  Shape: " + AquariumType);
				
				length_lay.setVisibility(View.VISIBLE);
				length_lay2.setVisibility(View.GONE);
				width_lay.setVisibility(View.GONE);
				height_lay2.setVisibility(View.GONE);
				height_lay.setVisibility(View.VISIBLE);
				radius_lay.setVisibility(View.GONE);
				depth_lay.setVisibility(View.GONE);
	
				val_Length = sek_Length.getProgress();
				val_Length2 = sek_Length2.getProgress();
				val_Width = sek_Width.getProgress();
				val_Height = sek_Height.getProgress();
				val_Height2 = sek_Height2.getProgress();
	
				val_Radius = sek_Radius.getProgress();
				val_Depth = sek_Depth.getProgress();
	
				double Volume = getVolume(val_Length, val_Length2, val_Width, val_Height, val_Height2, val_Radius, val_Depth);
				setVolume(Volume);
			}
		}

		else if(group==segment_UnitSelection)
			{

			  // In manual mode the typed number is taken to be in the previous unit and converted
			  // in place. An empty field or a lone "." is left alone, since Double.parseDouble
			  // throws on either.
			  if (checkedId == R.id.button_Imperial)
				{
					UnitsMode = true;
					
					txt_Volume_Units.setText("US Gal");
					if(manualEntryMode)
					{
						if(edt_Volume.getText().toString().trim().length()!=0 && !edt_Volume.getText().toString().trim().equals("."))
						{
							double volume=Double.parseDouble(edt_Volume.getText().toString().trim());
							// Liters to gallons, rounded to a whole number: 100 typed becomes 100
							// / 3.78541 = 26.4, shown as "26".
							edt_Volume.setText(new DecimalFormat("######").format(volume/convertion_Vol_Gallons_to_Liters));
						}
					}
					else 
					{
						// In visual mode the labels go back to plain inch values and the volume is
						// written directly in gallons rather than through setVolume; getVolume
						// still refreshes ActualWaterVolume.
						val_Length = sek_Length.getProgress();
						val_Length2 = sek_Length2.getProgress();
						val_Width = sek_Width.getProgress();
						val_Height = sek_Height.getProgress();
						val_Height2 = sek_Height2.getProgress();
						val_Radius = sek_Radius.getProgress();
						val_Depth = sek_Depth.getProgress();
						
						txt_ValueLength.setText("" + val_Length);
						txt_ValueLength2.setText("" + val_Length2);
						txt_ValueWidth.setText("" + val_Width);
						txt_ValueHeight.setText("" + val_Height);
						txt_ValueHeight2.setText("" + val_Height2);
						txt_ValueRadius.setText("" + val_Radius);
						txt_ValueDepth.setText("" + val_Depth);
		
						double Volume = getVolume(val_Length, val_Length2, val_Width, val_Height, val_Height2, val_Radius, val_Depth);
						
						// A grouping pattern with no fraction digits rounds to a whole number:
						// 19.995 gallons shows as "20".
						txt_Volume.setText(new DecimalFormat("#,###,###,###").format(Volume));
						
					}
					txt_AquariumDimentions.setText("Choose Dimensions(in inches)");
				
				}
				else if (checkedId == R.id.button_Metrics)
				{		
					
					UnitsMode = false;
					txt_Volume_Units.setText("Liters");
					if(manualEntryMode)
					{
						if(edt_Volume.getText().toString().trim().length()!=0 && !edt_Volume.getText().toString().trim().equals("."))
						{
							double volume=Double.parseDouble(edt_Volume.getText().toString().trim());
							// Gallons to liters, rounded to whole liters: 26 becomes 98.42, shown
							// as "98".
							double finalvolume=volume*convertion_Vol_Gallons_to_Liters;
							edt_Volume.setText(new DecimalFormat("#######").format(finalvolume));
						}
						
					}
					else 
					{

						val_Length = sek_Length.getProgress();
						val_Length2 = sek_Length2.getProgress();
						val_Width = sek_Width.getProgress();
						val_Height = sek_Height.getProgress();
						val_Height2 = sek_Height2.getProgress();
						val_Radius = sek_Radius.getProgress();
						val_Depth = sek_Depth.getProgress();
						
						
						
						txt_ValueLength.setText(new DecimalFormat("##.#").format(val_Length*convertion_Inches_to_Centimeters));
						txt_ValueLength2.setText(new DecimalFormat("##.#").format(val_Length2*convertion_Inches_to_Centimeters));
						txt_ValueWidth.setText(new DecimalFormat("##.#").format(val_Width*convertion_Inches_to_Centimeters));
						txt_ValueHeight.setText(new DecimalFormat("##.#").format(val_Height*convertion_Inches_to_Centimeters));
						txt_ValueHeight2.setText(new DecimalFormat("##.#").format(val_Height2*convertion_Inches_to_Centimeters));
						
						txt_ValueRadius.setText(new DecimalFormat("##.#").format(val_Radius*convertion_Inches_to_Centimeters));
						txt_ValueDepth.setText(new DecimalFormat("##.#").format(val_Depth*convertion_Inches_to_Centimeters));
		
						
		
						// getVolume always returns gallons, so metric output multiplies
						// afterwards: 19.995 gallons becomes 75.69 liters, shown as "76".
						double Volume = getVolume(val_Length, val_Length2, val_Width, val_Height, val_Height2, val_Radius, val_Depth);
						double finalVolume=Volume*convertion_Vol_Gallons_to_Liters;
						txt_Volume.setText(new DecimalFormat("#,###,###,###").format(finalVolume));
						
					}
					
					
					txt_AquariumDimentions.setText("Choose Dimensions(in centimeters)");
					
					
				}		
		}
	}

	
	
	/**
	 * Next saves the shape, units and volume and moves on; Help opens a bundled HTML page.
	 */
	@Override
	public void onClick(View v)
	{
		if(v==btn_AquariumNext)
		{
			// "0" is the value tested below. It stays "0" when manual input is empty, and a visual
			// volume that rounds below one unit also formats as "0".
			String tot_Volume="0";
			
			if(manualEntryMode)
			{
				if(edt_Volume.getText().toString().trim().length()!=0 && !edt_Volume.getText().toString().trim().equals("."))
				{
					String originalVolume=edt_Volume.getText().toString().trim();

					// The saved text keeps the user's own unit; only ActualWaterVolume is brought
					// to a gallon-based figure.
					tot_Volume = new DecimalFormat("#,###,###,###").format(Double.parseDouble(originalVolume));
					if(UnitsMode)
					{
						// Gallons divided by 7.5: typing 75 stores 10.
						ActualWaterVolume=Double.parseDouble(originalVolume)/convertion_Vol_Gallons;
					}
					else
					{
						// Liters are turned into gallons first: 378.541 / (7.5 × 3.78541) = 13.33,
						// the same figure 100 gallons gives.
						ActualWaterVolume=Double.parseDouble(originalVolume)/(convertion_Vol_Gallons*convertion_Vol_Gallons_to_Liters);
					}
				}
				else
				{
					// An empty field, or a lone ".", leaves tot_Volume at "0", so the dimensions
					// alert below is shown as well.
					alertbox("Alert..!", "Please enter pool volume."); 
					
				}

			}
			else 
			{
				// Reuses the formatted label, so the saved text matches the screen and its current
				// unit.
				tot_Volume = txt_Volume.getText().toString();
				
			}
				
			
			
			// The unit suffix ("US Gal" or "Liters") is appended to the saved TotalVolume, for
			// example "20 US Gal".
			String tot_Volume_Units = txt_Volume_Units.getText().toString();
			
			// The test is on the formatted text, so a volume of 0.4 gallons, shown as "0", also
			// stops here.
			if (!(tot_Volume.trim().equals("0")))
			{
	
				
				editPref = prefs.edit();
				editPref.putString("WaterBodyShape", AquariumType);
				
				// ActualWaterVolume holds whatever the mode last produced: getVolume's value in
				// visual mode, or the typed figure set just above in manual mode. It is narrowed
				// to float for storage.
				editPref.putFloat("ActualVolume", (float)ActualWaterVolume);
				editPref.putString("TotalVolume", tot_Volume + " " + tot_Volume_Units);
				editPref.putBoolean("UnitsMode", UnitsMode);
				// commit() writes before returning, and finish() then takes this screen off the
				// back stack.
				editPref.commit();
				
				Intent i = new Intent();
				i.setClass(this, AquariumProductDetailsActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				
			}
			else
			{
				alertbox("Alert!", "Please choose aquarium dimensions to get Aquarium volume."); 
			}
		}
		else if (v == btn_Help)
		{
			// Help does not finish this activity, so returning from help keeps the current
			// entries.
			Intent i = new Intent(this,HelpContentActivity.class);
			i.putExtra("filepath", "file:///android_asset/PoolVolumePage.html");
			i.putExtra("isWelcome", false);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		
		
	}

	@Override
	public boolean onLongClick(View v)
	{
		if(v==volumeLayout)
		{
			// A long press toggles between visual and manual entry. manualEntryMode, the enabled
			// state of the sliders and the switcher's visible child must change together.
			if(manualEntryMode)
			{
				//-----------visual mode--------------
				hideKeyboard(edt_Volume);
				// The keyboard is hidden through the EditText's window token before the switcher
				// leaves it.
				manualEntryMode=false;
				
				sek_Length.setEnabled(true);
				sek_Length2.setEnabled(true);
				sek_Width.setEnabled(true);
				sek_Height.setEnabled(true);
				sek_Radius.setEnabled(true);
				sek_Depth.setEnabled(true);
				sek_Height2.setEnabled(true);
		
				volumeSwitcher.setAnimation(AnimationUtils.makeInAnimation(getApplicationContext(), true));
				
				volumeSwitcher.showPrevious();
				
				Toast.makeText(this, "You are in Visual Entry mode. Long press on Volume to switch to Manual Entry mode.", Toast.LENGTH_LONG).show();
				
			}
			else
			{
				// The sliders are disabled so onProgressChanged cannot replace the volume while
				// the typed value is in use.
				showKeyboard(edt_Volume);
				manualEntryMode=true;
				
				sek_Length.setEnabled(false);
				sek_Length2.setEnabled(false);
				sek_Width.setEnabled(false);
				sek_Height.setEnabled(false);
				sek_Height2.setEnabled(false);
				sek_Radius.setEnabled(false);
				sek_Depth.setEnabled(false);
				
				volumeSwitcher.setAnimation(AnimationUtils.makeInAnimation(getApplicationContext(), true));
				volumeSwitcher.showNext();
				// Focus goes to the field so typing lands in it at once.
				edt_Volume.requestFocus();
				
				Toast.makeText(this, "You are in Manual Entry mode. Long press on Volume to switch to Visual Entry mode.", Toast.LENGTH_LONG).show();
			}
			
		}
		// Returning true for every view tells the framework the long press was handled.
		return true;
	}

	/**
	 * Each branch stores the moved bar's progress, re-reads the other six bars, updates only the
	 * moved bar's label in the current unit, and recomputes the volume for the current shape.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
	{
		
		
		if (seekBar == sek_Length)
		{
			
			val_Length = progress;
			
			val_Width = sek_Width.getProgress();
			val_Height = sek_Height.getProgress();
			val_Height2 = sek_Height2.getProgress();
			val_Length2=sek_Length2.getProgress();
			val_Radius = sek_Radius.getProgress();
			val_Depth = sek_Depth.getProgress();
			
			sek_Length.setProgress(progress);
			if(UnitsMode)
			{
				txt_ValueLength.setText(""+val_Length);
			}
			else
			{
				// Metric labels show centimeters to one decimal: 12 inches shows as 30.5.
				txt_ValueLength.setText(new DecimalFormat("##.#").format(val_Length*convertion_Inches_to_Centimeters));
			}
			
			double Volume = getVolume(val_Length,val_Length2, val_Width, val_Height,val_Height2, val_Radius, val_Depth);
			setVolume(Volume);
			
		}
		else if (seekBar == sek_Length2)
		{
			
			val_Length = sek_Length.getProgress();
			val_Length2=progress;
			val_Width = sek_Width.getProgress();
			val_Height = sek_Height.getProgress();
			val_Height2 = sek_Height2.getProgress();
			val_Radius = sek_Radius.getProgress();
			val_Depth = sek_Depth.getProgress();
			
			sek_Length2.setProgress(progress);
			if(UnitsMode)
			{
				txt_ValueLength2.setText(""+val_Length2);
			}
			else
			{
				txt_ValueLength2.setText(new DecimalFormat("##.#").format(val_Length2*convertion_Inches_to_Centimeters));
			}
			
			double Volume = getVolume(val_Length,val_Length2, val_Width, val_Height,val_Height2, val_Radius, val_Depth);
			setVolume(Volume);
			
		}
		else if (seekBar == sek_Width)
		{
			val_Length = sek_Length.getProgress();
			val_Length2=sek_Length2.getProgress();
			val_Width = progress;
			val_Height = sek_Height.getProgress();
			val_Height2 = sek_Height2.getProgress();
			val_Radius = sek_Radius.getProgress();
			val_Depth = sek_Depth.getProgress();
			
			
			sek_Width.setProgress(progress);
			if(UnitsMode)
			{
				txt_ValueWidth.setText(""+val_Width);
			}
			else
			{
				txt_ValueWidth.setText(new DecimalFormat("##.#").format(val_Width*convertion_Inches_to_Centimeters));
			}
			
			double Volume = getVolume(val_Length,val_Length2, val_Width, val_Height,val_Height2, val_Radius,val_Depth);
			setVolume(Volume);
			
		}

		else if (seekBar == sek_Height)
		{
			val_Length = sek_Length.getProgress();
			val_Length2 = sek_Length2.getProgress();
			val_Width = sek_Width.getProgress();
			val_Height = progress;
			val_Height2 = sek_Height2.getProgress();
			val_Radius = sek_Radius.getProgress();
			val_Depth = sek_Depth.getProgress();
			
			sek_Height.setProgress(progress);
			if(UnitsMode)
			{
				txt_ValueHeight.setText(""+val_Height);
			}
			else
			{
				txt_ValueHeight.setText(new DecimalFormat("##.#").format(val_Height*convertion_Inches_to_Centimeters));
			}
			
			double Volume = getVolume(val_Length,val_Length2, val_Width, val_Height,val_Height2, val_Radius, val_Depth);

			setVolume(Volume);
			
		}
		else if (seekBar == sek_Height2)
		{
			val_Length = sek_Length.getProgress();
			val_Length2 = sek_Length2.getProgress();
			val_Width = sek_Width.getProgress();
			val_Height = sek_Height.getProgress();
			val_Height2 = progress;
			val_Radius = sek_Radius.getProgress();
			val_Depth = sek_Depth.getProgress();
			
			sek_Height2.setProgress(progress);
			if(UnitsMode)
			{
				txt_ValueHeight2.setText(""+val_Height2);
			}
			else
			{
				txt_ValueHeight2.setText(new DecimalFormat("##.#").format(val_Height2*convertion_Inches_to_Centimeters));
			}
			
			double Volume = getVolume(val_Length,val_Length2, val_Width, val_Height,val_Height2, val_Radius, val_Depth);

			setVolume(Volume);
		}
		else if (seekBar == sek_Radius)
		{
			val_Length = sek_Length.getProgress();
			val_Length2 = sek_Length2.getProgress();
			val_Width = sek_Width.getProgress();
			val_Height = sek_Height.getProgress();
			val_Height2 = sek_Height2.getProgress();
			val_Radius = progress;
			val_Depth = sek_Depth.getProgress();
			
			sek_Radius.setProgress(progress);
			if(UnitsMode)
			{
				txt_ValueRadius.setText(""+val_Radius);
			}
			else
			{
				txt_ValueRadius.setText(new DecimalFormat("##.#").format(val_Radius*convertion_Inches_to_Centimeters));
			}
			
			double Volume = getVolume(val_Length,val_Length2, val_Width, val_Height,val_Height2, val_Radius, val_Depth);
			setVolume(Volume);
		}

		else if (seekBar == sek_Depth)
		{
			
			val_Length = sek_Length.getProgress();
			val_Length2= sek_Length2.getProgress();
			val_Width = sek_Width.getProgress();
			val_Height2 = sek_Height2.getProgress();
			val_Height = sek_Height.getProgress();
			val_Radius = sek_Radius.getProgress();
			val_Depth = progress;
			
			sek_Depth.setProgress(progress);
			if(UnitsMode)
			{
				txt_ValueDepth.setText(""+val_Depth);
			}
			else
			{
				txt_ValueDepth.setText(new DecimalFormat("##.#").format(val_Depth*convertion_Inches_to_Centimeters));
			}
			
			
			
			double Volume = getVolume(val_Length,val_Length2, val_Width, val_Height,val_Height2, val_Radius, val_Depth);
			
			setVolume(Volume);
		}
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		
		
	}

	/**
	 * Multiplies the dimensions the current shape uses into cubic inches, converts to US gallons,
	 * and also stores gallons / 7.5 in ActualWaterVolume, so every call has that side effect. The
	 * parameters are inch values taken straight from the sliders.
	 */
	private double getVolume(int length, int length2, int width, int height,int heighttwo, int radius, double depth)
	{
		double area = 0;
		int r = (radius / 2);
		double d = (depth / 2.0d);
		 if (AquariumType.equals("Cylindrical"))
		{
			// Cylindrical: radius 10 and heighttwo 20 give 3.14 × 100 × 20 / 4 = 1570 cubic
			// inches, about 6.81 gallons. The product is a double from the first factor, so the
			// division by 4 does not truncate.
			area = 3.14 * radius*radius*heighttwo / 4;
			
		}
		else if (AquariumType.equals("Rectangular"))
		{
			// Rectangular: length2 24 × width 12 × depth 16 = 4608 cubic inches, about 19.995
			// gallons, which makes ActualWaterVolume 2.666.
			area = length2 * width * depth;
			 
		}
		
		 else if (AquariumType.equals("HexagonalPrism"))
		{
			 
			 // Hexagonal prism: length 10 and height 20 give 2.598 × 100 × 20 = 5196 cubic inches,
			 // about 22.55 gallons.
			 area = 2.598 * length*length*height;
			
		}
		
		// An AquariumType that matches no branch leaves area at 0, so vol and ActualWaterVolume
		// are both 0 and Next shows the dimensions alert.
		double vol=area * convertion_CubicInches_to_Gallons;
		ActualWaterVolume=vol/convertion_Vol_Gallons;
		
		return vol;
		
	}

	/**
	 * Only converts and displays; it leaves ActualWaterVolume as getVolume set it, so the stored
	 * figure does not depend on the unit shown.
	 */
	private void setVolume(double Volume)
	{
		if(UnitsMode)
		{
			txt_Volume.setText(new DecimalFormat("#,###,###,###").format(Volume));
		}
		else
		{
			double finalVolume=Volume*convertion_Vol_Gallons_to_Liters;
			txt_Volume.setText(new DecimalFormat("#,###,###,###").format(finalVolume));
		}
		
	}
	
	/**
	 * Shows a cancelable dialog with a single OK button; the empty handler still closes it,
	 * because the dialog dismisses itself when a button is pressed.
	 */
	protected void alertbox(String title, String mymessage)
	{
		new AlertDialog.Builder(this)
				.setMessage(mymessage)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {}
						}).show();
	}
	/**
	 * HIDE_NOT_ALWAYS does not hide a keyboard that was forced open.
	 */
	private void hideKeyboard(View v)
	{
		InputMethodManager inputManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * toggleSoftInput flips the keyboard's current state with SHOW_IMPLICIT; onLongClick calls it
	 * just before the field takes focus.
	 */
	private void showKeyboard(View v)
	{
		InputMethodManager inputManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}
	
	
	

}
