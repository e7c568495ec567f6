/*
 * Collects water-test readings on one screen, either by picking a colored pad from a dialog for
 * each test or by typing numbers, and passes them to GeneratePrescription. onCreate loads saved
 * settings into shared static state and fills the product list once. It then labels six rows when
 * SelectedStrip is true (the FreshWater tables) or four rows when it is false (the SaltWater
 * tables), and shows visual entry first. The val_ fields are the state both modes share:
 * getPadsData fills them from pad texts and setChemicalData copies them into the edit boxes. Next
 * sends pad values as they are, but typed values must pass fieldValidations first.
 */
package com.quadelin.marinelandwatercare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadelin.marinelandwatercare.bl.Hach_AquaChekAquarium;
import com.quadelin.marinelandwatercare.utils.ColorPadsAdapter;
import com.quadelin.marinelandwatercare.utils.SegmentedRadioGroup;

/**
 * One object serves as click, radio-group and focus listener, so every callback tells its sources
 * apart by comparing the passed view or group with the stored fields.
 */
public class ValueSelectionActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,View.OnFocusChangeListener{

	/**
	 * True means pad (visual) entry and false means typed (manual) entry. It is not saved, so
	 * every new instance starts in visual mode, and the Help button uses it to pick its page.
	 */
	private boolean EntryMode = true;
	private Button btn_Next,btn_Help; 
	private SegmentedRadioGroup segmt_EntrySelection;
	private RadioButton rbtn_VisualEntry,rbtn_ManualEntry;
	private LinearLayout lay_valueselection_layout,lay_ManualEntry,lay_VisualEntry;
	private RelativeLayout lay_Title_1_ME,lay_Title_2_ME,lay_Title_3_ME,lay_Title_4_ME,lay_Title_5_ME,lay_Title_6_ME,
	lay_Title_1_VE,lay_Title_2_VE,lay_Title_3_VE,lay_Title_4_VE,lay_Title_5_VE,lay_Title_6_VE;
	/**
	 * Read from the "StripType" preference. True selects the FreshWater tables and six slots,
	 * false the SaltWater tables and four slots; it also decides which val_ field each slot feeds.
	 */
	private boolean SelectedStrip;
	private TextView selStrip_name,selStrip_type,lbl_Title_1_ME,lbl_Title_2_ME,lbl_Title_3_ME,lbl_Title_4_ME,lbl_Title_5_ME,lbl_Title_6_ME,
	lbl_Title_Pad_1,lbl_Title_Pad_2,lbl_Title_Pad_3,lbl_Title_Pad_4,lbl_Title_Pad_5,lbl_Title_Pad_6,txt_Select_Pad1,txt_Select_Pad2,
	txt_Select_Pad3,txt_Select_Pad4,txt_Select_Pad5,txt_Select_Pad6;
	/**
	 * Defaults for the values sent on. In four-slot mode totalHardness and totalChlorine are never
	 * reassigned, so their "0" reaches fieldValidations, which passes it, and GeneratePrescription
	 * unchanged.
	 */
	private String val_pH = "6.2",val_totalAlkalanity = "0",val_nitrite = "0",val_nitrate = "0",val_totalHardness = "0",val_totalChlorine= "0";
	/**
	 * Manual boxes whose meaning follows the slot order. Six-slot order is nitrate, nitrite,
	 * hardness, chlorine, alkalinity, pH; four-slot order is nitrate, nitrite, alkalinity, pH.
	 */
	private EditText edt_1,edt_2,edt_3,edt_4,edt_5,edt_6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		setContentView(R.layout.valueselection);
		btn_Next = (Button) findViewById(R.id.btn_ValueNext);
		btn_Help = (Button) findViewById(R.id.btn_ValueSelection_Help);
		
		btn_Next.setOnClickListener(this);
		btn_Help.setOnClickListener(this);
		
		segmt_EntrySelection = (SegmentedRadioGroup) findViewById(R.id.segmt_EntrySelection);
		segmt_EntrySelection.setOnCheckedChangeListener(this);

		lay_valueselection_layout = (LinearLayout) findViewById(R.id.lay_ValueSelectionScreen);
		
		lay_VisualEntry = (LinearLayout) findViewById(R.id.lay_VisualEntry);
		lay_ManualEntry = (LinearLayout) findViewById(R.id.lay_ManualEntry);
		
		lay_Title_1_ME = (RelativeLayout) findViewById(R.id.lay_chemical_1);
		lay_Title_2_ME = (RelativeLayout) findViewById(R.id.lay_chemical_2);
		lay_Title_3_ME = (RelativeLayout) findViewById(R.id.lay_chemical_3);
		lay_Title_4_ME = (RelativeLayout) findViewById(R.id.lay_chemical_4);
		lay_Title_5_ME = (RelativeLayout) findViewById(R.id.lay_chemical_5);
		lay_Title_6_ME = (RelativeLayout) findViewById(R.id.lay_chemical_6);
		
		lay_Title_1_VE = (RelativeLayout) findViewById(R.id.lay_pad_1);
		lay_Title_2_VE = (RelativeLayout) findViewById(R.id.lay_pad_2);
		lay_Title_3_VE = (RelativeLayout) findViewById(R.id.lay_pad_3);
		lay_Title_4_VE = (RelativeLayout) findViewById(R.id.lay_pad_4);
		lay_Title_5_VE = (RelativeLayout) findViewById(R.id.lay_pad_5);
		lay_Title_6_VE = (RelativeLayout) findViewById(R.id.lay_pad_6);
		
		lay_Title_1_VE.setOnClickListener(this);
		lay_Title_2_VE.setOnClickListener(this);
		lay_Title_3_VE.setOnClickListener(this);
		lay_Title_4_VE.setOnClickListener(this);
		lay_Title_5_VE.setOnClickListener(this);
		lay_Title_6_VE.setOnClickListener(this);
		

		rbtn_VisualEntry = (RadioButton) findViewById(R.id.button_VisualEntry);
		rbtn_ManualEntry = (RadioButton) findViewById(R.id.button_ManualEntry);
		
		selStrip_name = (TextView) findViewById(R.id.txt_strip_selected_name);
		selStrip_type = (TextView) findViewById(R.id.valSelection_selectedStripType);
		
		lbl_Title_1_ME = (TextView) findViewById(R.id.txt_chemical_1);
		lbl_Title_2_ME = (TextView) findViewById(R.id.txt_chemical_2);
		lbl_Title_3_ME = (TextView) findViewById(R.id.txt_chemical_3);
		lbl_Title_4_ME = (TextView) findViewById(R.id.txt_chemical_4);
		lbl_Title_5_ME = (TextView) findViewById(R.id.txt_chemical_5);
		lbl_Title_6_ME = (TextView) findViewById(R.id.txt_chemical_6);
		
		lbl_Title_Pad_1 = (TextView) findViewById(R.id.lbl_Title_Pad_1);
		lbl_Title_Pad_2 = (TextView) findViewById(R.id.lbl_Title_Pad_2);
		lbl_Title_Pad_3 = (TextView) findViewById(R.id.lbl_Title_Pad_3);
		lbl_Title_Pad_4 = (TextView) findViewById(R.id.lbl_Title_Pad_4);
		lbl_Title_Pad_5 = (TextView) findViewById(R.id.lbl_Title_Pad_5);
		lbl_Title_Pad_6 = (TextView) findViewById(R.id.lbl_Title_Pad_6);
		
		txt_Select_Pad1 = (TextView) findViewById(R.id.selected_pad_1);
		txt_Select_Pad2 = (TextView) findViewById(R.id.selected_pad_2);
		txt_Select_Pad3 = (TextView) findViewById(R.id.selected_pad_3);
		txt_Select_Pad4 = (TextView) findViewById(R.id.selected_pad_4);
		txt_Select_Pad5 = (TextView) findViewById(R.id.selected_pad_5);
		txt_Select_Pad6 = (TextView) findViewById(R.id.selected_pad_6);
		
		edt_1 = (EditText) findViewById(R.id.val_chemical_1);
		edt_2 = (EditText) findViewById(R.id.val_chemical_2);
		edt_3 = (EditText) findViewById(R.id.val_chemical_3);
		edt_4 = (EditText) findViewById(R.id.val_chemical_4);
		edt_5 = (EditText) findViewById(R.id.val_chemical_5);
		edt_6 = (EditText) findViewById(R.id.val_chemical_6);
		
		// Missing keys fall back to units mode true, strip kind true and product index 0, so a
		// first launch behaves like a saved six-slot setup.
		SharedPreferences prefs = getSharedPreferences("com.quadelin.marinelandwatercare", Context.MODE_PRIVATE);
		HACH_ACAquarium.UnitsMode = prefs.getBoolean("UnitsMode", true);
		SelectedStrip = prefs.getBoolean("StripType", true);
		HACH_ACAquarium.SelectedProduct = prefs.getInt("SelectedProduct", 0);
		

		// The static list is filled only while empty, so reopening this screen adds no duplicates.
		// The list keeps the strip kind that was saved when it was first filled.
		if(HACH_ACAquarium.productsList.size() == 0)
		{
			if(SelectedStrip)
			{
				HACH_ACAquarium.StripType = true;
				for(int s=0; s < Hach_AquaChekAquarium.product_StripNames_FreshWater.length; s++)
				{
					HACH_ACAquarium.productsList.add(Hach_AquaChekAquarium.product_StripNames_FreshWater[s]);
				}
			}else
			{
				HACH_ACAquarium.StripType = false;
				for(int w=0; w < Hach_AquaChekAquarium.product_StripNames_SaltWater.length; w++)
				{
					HACH_ACAquarium.productsList.add(Hach_AquaChekAquarium.product_StripNames_SaltWater[w]);
				}			
			}
			// SelectedProduct is used directly as a list index and must lie within the list's
			// size.
			selStrip_name.setText(HACH_ACAquarium.productsList.get(HACH_ACAquarium.SelectedProduct));
		}else
		{
		selStrip_name.setText(HACH_ACAquarium.productsList.get(HACH_ACAquarium.SelectedProduct));
		}
		
		if(SelectedStrip)
		{
		selStrip_type.setText(Hach_AquaChekAquarium.strips[0]);
		}else
		{
		selStrip_type.setText(Hach_AquaChekAquarium.strips[1]);
		}

		
		// Strip kind drives row visibility, input types, labels and starting pad values together;
		// any change to one must keep the same slot order in getPadsData, setChemicalData and
		// onClick.
		if(SelectedStrip)
		{
			HACH_ACAquarium.SelectedStrip = true;
			
			lay_Title_1_VE.setVisibility(View.VISIBLE);
			lay_Title_2_VE.setVisibility(View.VISIBLE);
			lay_Title_3_VE.setVisibility(View.VISIBLE);
			lay_Title_4_VE.setVisibility(View.VISIBLE);
			lay_Title_5_VE.setVisibility(View.VISIBLE);
			lay_Title_6_VE.setVisibility(View.VISIBLE);
			
			lay_Title_1_ME.setVisibility(View.VISIBLE);
			lay_Title_2_ME.setVisibility(View.VISIBLE);
			lay_Title_3_ME.setVisibility(View.VISIBLE);
			lay_Title_4_ME.setVisibility(View.VISIBLE);
			lay_Title_5_ME.setVisibility(View.VISIBLE);
			lay_Title_6_ME.setVisibility(View.VISIBLE);
			
			// Slots read with Integer.parseInt get plain number input, which offers no decimal
			// point. Slots read with Double.parseDouble add TYPE_NUMBER_FLAG_DECIMAL so values
			// such as "2.5" can be typed.
			edt_1.setInputType(InputType.TYPE_CLASS_NUMBER);
			edt_2.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			edt_3.setInputType(InputType.TYPE_CLASS_NUMBER);
			edt_4.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			edt_5.setInputType(InputType.TYPE_CLASS_NUMBER);
			edt_6.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			
			// Each label is "name (unit)" from parallel pad-name and unit arrays at the same
			// index. The pad-row label text is reused later as the pad dialog's title.
			lbl_Title_Pad_1.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[0]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[0]+")");
			lbl_Title_Pad_2.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[1]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[1]+")");
			lbl_Title_Pad_3.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[2]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[2]+")");
			lbl_Title_Pad_4.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[3]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[3]+")");
			lbl_Title_Pad_5.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[4]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[4]+")");
			lbl_Title_Pad_6.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[5]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[5]+")");
			
			lbl_Title_1_ME.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[0]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[0]+")");
			lbl_Title_2_ME.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[1]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[1]+")");
			lbl_Title_3_ME.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[2]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[2]+")");
			lbl_Title_4_ME.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[3]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[3]+")");
			lbl_Title_5_ME.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[4]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[4]+")");
			lbl_Title_6_ME.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[5]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Units[5]+")");
			
			// Each pad starts on its first value and color. These texts are what getPadsData
			// reads, so pressing Next without opening any pad sends these first values.
			txt_Select_Pad1.setText(R.string.no3_1_value);
			txt_Select_Pad1.setBackgroundResource(R.color.no3_fw_1);

			txt_Select_Pad2.setText(R.string.no2_1_value);
			txt_Select_Pad2.setBackgroundResource(R.color.no2_fw_1);

			txt_Select_Pad3.setText(R.string.th_1_value);
			txt_Select_Pad3.setBackgroundResource(R.color.th_1);

			txt_Select_Pad4.setText(R.string.tc_1_value);
			txt_Select_Pad4.setBackgroundResource(R.color.tc_1);

			txt_Select_Pad5.setText(R.string.ta_1_value);
			txt_Select_Pad5.setBackgroundResource(R.color.ta_1);

			txt_Select_Pad6.setText(R.string.ph_fw_1_value);
			txt_Select_Pad6.setBackgroundResource(R.color.ph_fw_1);

			}else
			{
				// Four-slot mode: rows 5 and 6 are GONE in both layouts, and edt_5 and edt_6 keep
				// their layout input types.
				HACH_ACAquarium.SelectedStrip = false;
			
			lay_Title_1_VE.setVisibility(View.VISIBLE);
			lay_Title_2_VE.setVisibility(View.VISIBLE);
			lay_Title_3_VE.setVisibility(View.VISIBLE);
			lay_Title_4_VE.setVisibility(View.VISIBLE);
			lay_Title_5_VE.setVisibility(View.GONE);
			lay_Title_6_VE.setVisibility(View.GONE);
			
			lay_Title_1_ME.setVisibility(View.VISIBLE);
			lay_Title_2_ME.setVisibility(View.VISIBLE);
			lay_Title_3_ME.setVisibility(View.VISIBLE);
			lay_Title_4_ME.setVisibility(View.VISIBLE);
			lay_Title_5_ME.setVisibility(View.GONE);
			lay_Title_6_ME.setVisibility(View.GONE);

			edt_1.setInputType(InputType.TYPE_CLASS_NUMBER);
			edt_2.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			edt_3.setInputType(InputType.TYPE_CLASS_NUMBER);
			edt_4.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			

			lbl_Title_Pad_1.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[0]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Units[0]+")");
			lbl_Title_Pad_2.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[1]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Units[1]+")");
			lbl_Title_Pad_3.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[2]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Units[2]+")");
			lbl_Title_Pad_4.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[3]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Units[3]+")");
			lbl_Title_1_ME.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[0]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Units[0]+")");
			lbl_Title_2_ME.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[1]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Units[1]+")");
			lbl_Title_3_ME.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[2]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Units[2]+")");
			lbl_Title_4_ME.setText(Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[3]+" ("+Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Units[3]+")");

			// In this mode pad 3 shows alkalinity resources and pad 4 shows pH, matching
			// getPadsData, which reads slot 3 into totalAlkalanity and slot 4 into val_pH.
			txt_Select_Pad1.setText(R.string.no3_1_value);
			txt_Select_Pad1.setBackgroundResource(R.color.no3_sw_1);

			txt_Select_Pad2.setText(R.string.no2_1_value);
			txt_Select_Pad2.setBackgroundResource(R.color.no2_sw_1);

			txt_Select_Pad3.setText(R.string.ta_1_value);
			txt_Select_Pad3.setBackgroundResource(R.color.ta_1);

			txt_Select_Pad4.setText(R.string.ph_sw_1_value);
			txt_Select_Pad4.setBackgroundResource(R.color.ph_sw_1);
			
			}
			
			
		// EntryMode starts true here, so the visual radio is checked and the manual layout is
		// hidden.
		if(EntryMode)
		{
			rbtn_VisualEntry.setChecked(true);
			lay_ManualEntry.setVisibility(View.GONE);
			lay_VisualEntry.setVisibility(View.VISIBLE);	

		}else
		{
			rbtn_ManualEntry.setChecked(true);
			lay_VisualEntry.setVisibility(View.GONE);	
			lay_ManualEntry.setVisibility(View.VISIBLE);	

			setChemicalData();
		}
		
		// Focus listeners are attached last, after input types are set, so range alerts fire only
		// on later user focus changes.
		edt_1.setOnFocusChangeListener(this);
		edt_2.setOnFocusChangeListener(this);
		edt_3.setOnFocusChangeListener(this);
		edt_4.setOnFocusChangeListener(this);
		edt_5.setOnFocusChangeListener(this);
		edt_6.setOnFocusChangeListener(this);

	}

	/**
	 * Switching to visual only hides the keyboard and swaps layouts; typed values are not copied
	 * back onto the pads. Switching to manual first copies pad texts into the val_ fields and then
	 * into the boxes.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		if(group==segmt_EntrySelection)
		{
		if(checkedId == R.id.button_VisualEntry)
		{
			// Any view attached to this window yields the same window token, so edt_2 is enough to
			// close the keyboard even when another box had focus.
			hideKeyboard(edt_2);
			
			EntryMode = true;
			lay_valueselection_layout.setBackgroundResource(R.drawable.screen_background);

			lay_ManualEntry.setVisibility(View.GONE);
			btn_Next.setVisibility(View.VISIBLE);
			lay_VisualEntry.setVisibility(View.VISIBLE);			
		}else if(checkedId == R.id.button_ManualEntry)
		{
			EntryMode = false;
			lay_valueselection_layout.setBackgroundResource(R.drawable.marineland_screen_bg);

			// Order matters: getPadsData must run before setChemicalData. For example, after
			// picking a nitrate pad, the switch shows that pad's text in edt_1 instead of the
			// previous val_nitrate.
			getPadsData();
			setChemicalData();
			lay_VisualEntry.setVisibility(View.GONE);	
			btn_Next.setVisibility(View.VISIBLE);
			lay_ManualEntry.setVisibility(View.VISIBLE);

		}
		}
	}

	@Override
	public void onClick(View v) 
	{
		// Stays empty unless Help was pressed; only the Help branch reads it.
		String filepath = "";

		// Help opens the page for the current mode: VisualEntryPage.html when EntryMode is true,
		// ManualEntryPage.html otherwise.
		if(v == btn_Help)
		{
			if(EntryMode)
			{
				filepath = "file:///android_asset/VisualEntryPage.html";
			}else
			{
				filepath = "file:///android_asset/ManualEntryPage.html";
			}
		    Intent myIntent = new Intent( ValueSelectionActivity.this, HelpContentActivity.class);
		    myIntent.putExtra("filepath", filepath);
		    myIntent.putExtra("isWelcome", false);
		    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing HelpContentActivity in the task, and
		    // closes activities above it, instead of stacking another copy.
		    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(myIntent);	
			
		}else if(v == btn_Next)
		{

				// Visual mode sends the pad texts without validation, because every pad text comes
				// from the fixed value tables.
				if(EntryMode)
				{
					getPadsData();
					if(SelectedStrip)
					{
						HACH_ACAquarium.SelectedStrip = true;
						// Both strip branches build the same task from all six fields; they differ
						// only in the static SelectedStrip flag set just before.
						new GeneratePrescription(this,val_nitrate,val_nitrite,val_totalHardness,val_totalChlorine,val_totalAlkalanity,val_pH).execute();
					}else
					{
						HACH_ACAquarium.SelectedStrip = false;
						new GeneratePrescription(this,val_nitrate,val_nitrite,val_totalHardness,val_totalChlorine,val_totalAlkalanity,val_pH).execute();			
					}
				}else
				{	
						// In manual mode only the slots visible for the strip are read; in
						// four-slot mode hardness and chlorine keep their previous values.
						if(SelectedStrip)
						{
							HACH_ACAquarium.SelectedStrip = true;
						
							// trim() removes surrounding spaces, so an entry such as " 40 " parses
							// as 40 rather than failing in parseInt.
							val_nitrate = edt_1.getText().toString().trim();
							val_nitrite = edt_2.getText().toString().trim();
							val_totalHardness = edt_3.getText().toString().trim();
							val_totalChlorine = edt_4.getText().toString().trim();
							val_totalAlkalanity = edt_5.getText().toString().trim();
							val_pH = edt_6.getText().toString().trim();
							
						}else
						{
							HACH_ACAquarium.SelectedStrip = false;
							
							val_nitrate = edt_1.getText().toString().trim();
							val_nitrite = edt_2.getText().toString().trim();
							val_totalAlkalanity = edt_3.getText().toString().trim();
							val_pH = edt_4.getText().toString().trim();	
						}
						
						// On failure fieldValidations has already shown its alert, and no task is
						// started; the user corrects the box and presses Next again.
						if(fieldValidations())
						{
							if(SelectedStrip)
							{
								HACH_ACAquarium.SelectedStrip = true;
								new GeneratePrescription(this,val_nitrate,val_nitrite,val_totalHardness,val_totalChlorine,val_totalAlkalanity,val_pH).execute();
							}else
							{
								HACH_ACAquarium.SelectedStrip = false;
								new GeneratePrescription(this,val_nitrate,val_nitrite,val_totalHardness,val_totalChlorine,val_totalAlkalanity,val_pH).execute();			
							}
						}
				}

		}else if(v == lay_Title_1_VE)
		{
			// Each pad row picks a parallel pair of value and color tables for its slot and opens
			// the picker, which writes into the matching txt_Select_Pad view.
			int[] values;
			int[] color_codes;

			if(SelectedStrip)
			{
				HACH_ACAquarium.SelectedStrip = true;
				// Nitrate values are the same for both strips; only the color table changes with
				// the strip kind.
				values = Hach_AquaChekAquarium.NO3_Values;
				color_codes = Hach_AquaChekAquarium.NO3_FW_ColorCodes;
			}else
			{
				values = Hach_AquaChekAquarium.NO3_Values;
				color_codes = Hach_AquaChekAquarium.NO3_SW_ColorCodes;				
			}

			showColorPadsof(lbl_Title_Pad_1.getText().toString(),txt_Select_Pad1,values,color_codes);
			
		}else if(v == lay_Title_2_VE)
		{

			int[] values;
			int[] color_codes;

			if(SelectedStrip)
			{
				HACH_ACAquarium.SelectedStrip = true;
				values = Hach_AquaChekAquarium.NO2_Values;
				color_codes = Hach_AquaChekAquarium.NO2_FW_ColorCodes;
			}else
			{
				values = Hach_AquaChekAquarium.NO2_Values;
				color_codes = Hach_AquaChekAquarium.NO2_SW_ColorCodes;				
			}
			
			
			showColorPadsof(lbl_Title_Pad_2.getText().toString(),txt_Select_Pad2,values,color_codes);
		}else if(v == lay_Title_3_VE)
		{

			// Row 3 is hardness with six slots and alkalinity with four, matching the labels and
			// pad defaults set in onCreate.
			if(SelectedStrip)
			{
				int[] values = Hach_AquaChekAquarium.TH_Values;
				int[] color_codes = Hach_AquaChekAquarium.TH_ColorCodes;
				showColorPadsof(lbl_Title_Pad_3.getText().toString(),txt_Select_Pad3,values,color_codes);
			}else
			{
				HACH_ACAquarium.SelectedStrip = false;
				int[] values = Hach_AquaChekAquarium.TA_Values;
				int[] color_codes = Hach_AquaChekAquarium.TA_ColorCodes;
				
				showColorPadsof(lbl_Title_Pad_3.getText().toString(),txt_Select_Pad3,values,color_codes);
				
			}

		}else if(v == lay_Title_4_VE)
		{
			// Row 4 is chlorine with six slots and pH with SaltWater tables with four.
			if(SelectedStrip)
			{
				HACH_ACAquarium.SelectedStrip = true;
				int[] values = Hach_AquaChekAquarium.TC_Values;
				int[] color_codes = Hach_AquaChekAquarium.TC_ColorCodes;
				showColorPadsof(lbl_Title_Pad_4.getText().toString(),txt_Select_Pad4,values,color_codes);
			}else
			{
				HACH_ACAquarium.SelectedStrip = false;
				int[] values = Hach_AquaChekAquarium.pH_SW_Values;
				int[] color_codes = Hach_AquaChekAquarium.pH_SW_ColorCodes;
				showColorPadsof(lbl_Title_Pad_4.getText().toString(),txt_Select_Pad4,values,color_codes);
			}
			
		}else if(v == lay_Title_5_VE)
		{
			// Row 5 (alkalinity) is shown only in six-slot mode.
			if(SelectedStrip)
			{
				HACH_ACAquarium.SelectedStrip = true;
				int[] values = Hach_AquaChekAquarium.TA_Values;
				int[] color_codes = Hach_AquaChekAquarium.TA_ColorCodes;
				showColorPadsof(lbl_Title_Pad_5.getText().toString(),txt_Select_Pad5,values,color_codes);
			}else
			{
				HACH_ACAquarium.SelectedStrip = false;
				lay_Title_3_VE.setVisibility(View.GONE);
			}
			
		}else if(v == lay_Title_6_VE)
		{
			// Row 6 (pH with FreshWater tables) is shown only in six-slot mode.
			if(SelectedStrip)
			{
				HACH_ACAquarium.SelectedStrip = true;
				int[] values = Hach_AquaChekAquarium.pH_FW_Values;
				int[] color_codes = Hach_AquaChekAquarium.pH_FW_ColorCodes;
				
				showColorPadsof(lbl_Title_Pad_6.getText().toString(),txt_Select_Pad6,values,color_codes);
			}else
			{
				HACH_ACAquarium.SelectedStrip = false;
				lay_Title_3_VE.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Runs when a box loses focus. It only shows an alert and leaves the text as it is;
	 * fieldValidations repeats the checks when Next is pressed.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if(v == edt_1 && hasFocus==false)
		{
			    // Empty or above 200 alerts. For example, "200" passes and "250" shows the nitrate
			    // alert.
			    if(edt_1.getText().length() == 0 || Integer.parseInt(edt_1.getText().toString()) > 200)
			{
				alertbox("Value out of Range","Please enter valid value for Nitrate within the range of 0 ppm to 200 ppm.");
			}
		}
		else if(v == edt_2 && hasFocus==false)
		{
			// The upper bound is inclusive: "10" passes and "10.5" fails. A lone "." counts as empty.
			if(edt_2.getText().length() == 0 || edt_2.getText().toString().equals(".") || Double.parseDouble(edt_2.getText().toString()) > 10) 
			{
				alertbox("Value out of Range","Please enter valid value for Nitrite within the range of 0 ppm to 10.0 ppm.");
			}
		}
		else if(v == edt_3 && hasFocus==false)
		{
			   // Hardness is checked only against its upper bound: "1000" passes and "1001"
			   // alerts.
			   if(edt_3.getText().length() == 0 || Integer.parseInt(edt_3.getText().toString()) > 1000)
			{
				alertbox("Value out of Range","Please enter valid value for Total Hardness within the range of 0 ppm to 1000 ppm.");
			}
		}
		
		else if(v == edt_4 && hasFocus==false)
		{
			// Box 4 holds chlorine (0 to 5.0) with six slots and pH (7.0 to 8.8) with four, so its
			// range follows the strip kind.
			if(SelectedStrip)
			{
				HACH_ACAquarium.SelectedStrip = true;
				    if(edt_4.getText().length() == 0 || edt_4.getText().toString().equals(".") || Double.parseDouble(edt_4.getText().toString()) > 5)
			{
				alertbox("Value out of Range","Please enter valid value for Total Chlorine within the range of 0 ppm to 5.0 ppm.");
			}
			}else
			{
				HACH_ACAquarium.SelectedStrip = false;
					// Four-slot pH example: "6.9" and "8.9" alert, while "7.0" and "8.8" pass
					// because both bounds are inclusive.
					if(edt_4.getText().length() == 0 || edt_4.getText().toString().equals(".") || Double.parseDouble(edt_4.getText().toString()) < 7.0 || Double.parseDouble(edt_4.getText().toString()) > 8.8)
				{
					alertbox("Value out of Range","Please enter valid value for pH within the range of 7.0 pH to 8.8 pH.");
				}
			}
		}
		
		else if(v == edt_5 && hasFocus==false)
		{
			// Alkalinity example: "300" passes and "301" alerts.
			if(edt_5.getText().length() == 0 || Integer.parseInt(edt_5.getText().toString()) > 300)	
		
			{
				alertbox("Value out of Range","Please enter valid value for Total Alkalinity within the range of 0 ppm to 300 ppm.");
			}
		}
		else if(v == edt_6 && hasFocus==false)
		{
			if(SelectedStrip)
			{
				HACH_ACAquarium.SelectedStrip = true;
			// Six-slot pH range is 6.2 to 8.4 inclusive: "8.4" passes and "8.5" alerts. A lone "."
			// alerts before parseDouble can be called on it.
			if(edt_6.getText().length() == 0 || edt_6.getText().toString().equals(".") || Double.parseDouble(edt_6.getText().toString()) < 6.2 ||  Double.parseDouble(edt_6.getText().toString()) > 8.4)	
			{
				alertbox("Value out of Range","Please enter valid value for pH within the range of 6.2 pH to 8.4 pH.");
			}
			}else
			{
				HACH_ACAquarium.SelectedStrip = false;
				if(edt_4.getText().length() == 0 || edt_4.getText().toString().equals(".") || Double.parseDouble(edt_4.getText().toString()) < 7.0 || Double.parseDouble(edt_4.getText().toString()) > 8.8)
				{
					alertbox("Value out of Range","Please enter valid value for pH within the range of 7.0 pH to 8.8 pH.");
				}
			}
		}
	}

	
	
	/**
	 * Builds a dialog around a ListView whose ColorPadsAdapter shows the parallel value and color
	 * arrays. The parameters are final so the anonymous click listener can capture them.
	 */
	private void showColorPadsof(String padName,final TextView valueof,final int[] value, final int[] colorCodes) 
	{
		LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent because the view becomes the dialog's content below, not a
		// child of this screen.
		View promptsView = li.inflate(R.layout.padselection, null);
		

		final ListView colorpadsList = (ListView) promptsView.findViewById(R.id.list_color_pads);
		
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(padName);
		dialog.setContentView(promptsView);
		
		// value and colorCodes must be the same length, since a clicked position indexes both
		// arrays.
		ColorPadsAdapter madapter=new ColorPadsAdapter(ValueSelectionActivity.this,value,colorCodes);

		colorpadsList.setAdapter(madapter);

		// Picking a pad copies its value and color into the target view
		colorpadsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position,long id)
			{
				
				// TextView.setText(int) treats the int as a string resource id, so the view shows
				// the resource text. getPadsData later reads that text, not the int.
				valueof.setText(value[position]);
				valueof.setBackgroundResource(colorCodes[position]);
				
				dialog.dismiss();
			}
		});
		
		// A cancelable dialog can be dismissed with Back, which leaves the pad's previous value
		// and color in place.
		dialog.setCancelable(true);
		dialog.show();

	}

	/**
	 * Copies the val_ fields into the boxes in the strip's slot order; it is the inverse of
	 * getPadsData, and both mappings must stay in step.
	 */
	private void setChemicalData()
	{

		if(SelectedStrip)
		{
			HACH_ACAquarium.SelectedStrip = true;
			
			edt_1.setText(val_nitrate);
			edt_2.setText(val_nitrite);
			edt_3.setText(val_totalHardness);
			edt_4.setText(val_totalChlorine);
			edt_5.setText(val_totalAlkalanity);
			edt_6.setText(val_pH);
			
		}else
		{
			HACH_ACAquarium.SelectedStrip = false;
			
			edt_1.setText(val_nitrate);
			edt_2.setText(val_nitrite);
			edt_3.setText(val_totalAlkalanity);
			edt_4.setText(val_pH);
			
		}

	}
	
	
	/**
	 * Reads the displayed text of each visible pad into the val_ field for its slot, so whatever a
	 * pad shows is exactly what is sent or copied into the manual boxes.
	 */
	private void getPadsData() {

		if(SelectedStrip)
		{
			HACH_ACAquarium.SelectedStrip = true;
			
			val_nitrate = txt_Select_Pad1.getText().toString();
			val_nitrite = txt_Select_Pad2.getText().toString();
			val_totalHardness = txt_Select_Pad3.getText().toString();
			val_totalChlorine = txt_Select_Pad4.getText().toString();
			val_totalAlkalanity = txt_Select_Pad5.getText().toString();
			val_pH = txt_Select_Pad6.getText().toString();
			
		}else
		{
			// Only four slots exist here, so totalHardness and totalChlorine are left untouched.
			HACH_ACAquarium.SelectedStrip = false;
			
			val_nitrate = txt_Select_Pad1.getText().toString();
			val_nitrite = txt_Select_Pad2.getText().toString();
			val_totalAlkalanity = txt_Select_Pad3.getText().toString();
			val_pH = txt_Select_Pad4.getText().toString();	
		}
		
	}

	/**
	 * Checks nitrate, nitrite, hardness, chlorine, alkalinity and pH in that nested order. The
	 * first failure shows its alert, sets false and skips the later checks, so only one alert
	 * appears per press. For example, nitrate "250" with pH "9" reports only nitrate.
	 */
	private boolean fieldValidations() {
		
		boolean status = true;
		
		if(val_nitrate.length() != 0 && Integer.parseInt(val_nitrate) <= 200)
		{		
				// !(x > 10.0) accepts exactly 10.0. The "." test comes first so parseDouble never
				// sees a lone decimal point.
				if(val_nitrite.length() != 0 && !val_nitrite.equals(".") && !(Double.parseDouble(val_nitrite) > 10.0))
				{
					if(val_totalHardness.length() != 0 && Integer.parseInt(val_totalHardness) <= 1000)
					{
						if(val_totalChlorine.length() != 0 && !val_totalChlorine.equals(".") && !(Double.parseDouble(val_totalChlorine) > 5.0))
						{
							if(val_totalAlkalanity.length() != 0 && Integer.parseInt(val_totalAlkalanity) <= 300)
							{	
								// Empty and "." are handled by the else-if below, whose condition
								// is the exact opposite of this one, so every pH value ends in one
								// of the two branches.
								if(val_pH.length() != 0 && !val_pH.equals("."))
								{
								// The pH range here follows the strip in use (SelectedStrip). true
								// gives 6.2 to 8.4, and false gives 7.0 to 8.8.
								if(SelectedStrip)
								{
									if(Double.parseDouble(val_pH) < 6.2 || Double.parseDouble(val_pH) > 8.4)
									{
										alertbox("Value out of Range","Please enter valid value for pH within the range of 6.2 pH to 8.4 pH.");
										status = false;
									}
								}else
								{
									HACH_ACAquarium.SelectedStrip = false;
									
									if(Double.parseDouble(val_pH) < 7.0 || Double.parseDouble(val_pH) > 8.8)
									{
										alertbox("Value out of Range","Please enter valid value for pH within the range of 7.0 pH to 8.8 pH.");
										status = false;
									}
								}
								
								}else if(val_pH.length() == 0 || val_pH.equals("."))
								{
									if(SelectedStrip)
									{
											alertbox("Value out of Range","Please enter valid value for pH within the range of 6.2 pH to 8.4 pH.");
											status = false;
									}else
									{
											alertbox("Value out of Range","Please enter valid value for pH within the range of 7.0 pH to 8.8 pH.");
											status = false;
									}
								}
								
							}else
							{
								alertbox("Value out of Range","Please enter valid value for Total Alkalinity within the range of 0 ppm to 300 ppm.");
								status = false;
							}
						}else
						{
							alertbox("Value out of Range","Please enter valid value for Total Chlorine within the range of 0 ppm to 5.0 ppm.");
							status = false;
						}
					}else
					{
						alertbox("Value out of Range","Please enter valid value for Total Hardness within the range of 0 ppm to 1000 ppm.");
						status = false;
					}
				}else
				{
					alertbox("Value out of Range","Please enter valid value for Nitrite within the range of 0 ppm to 10.0 ppm.");
					status = false;
				}
		}else
		{
			alertbox("Value out of Range","Please enter valid value for Nitrate within the range of 0 ppm to 200 ppm.");
			status = false;
		}
		
		return status;
	}
	/**
	 * show() does not block, so callers go on at once; fieldValidations returns false while the
	 * alert is still on screen.
	 */
	protected void alertbox(String title, String mymessage) {
		new AlertDialog.Builder(this)
				.setMessage(mymessage)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							// An empty handler: the neutral OK button only closes the dialog.
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}
	
	/**
	 * Closes the soft keyboard for the window that holds the given view.
	 */
	private void hideKeyboard(View v)
	{
	    InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly rather than
	    // through a focused box.
	    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
