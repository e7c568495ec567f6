/*
 * Lets the user pick the water type and a test-strip product, and keeps that choice both in shared
 * preferences and in HACH_ACAquarium. The fresh or salt segment decides which
 * Hach_AquaChekAquarium arrays fill three lists that share one index: images for the cover-flow
 * adapter, display names for the label, and strip names in HACH_ACAquarium.productsList.
 * PrescriptionActivity later indexes productsList with the saved SelectedProduct. onCreate builds
 * the lists from the saved StripType, onCheckedChanged rebuilds them when the type changes, and
 * onItemSelected records the position; Next goes on to AquariumSelectionActivity.
 */
package com.quadelin.marinelandwatercare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadelin.marinelandwatercare.bl.Hach_AquaChekAquarium;
import com.quadelin.marinelandwatercare.utils.CoverAdapterView;
import com.quadelin.marinelandwatercare.utils.CoverFlow;
import com.quadelin.marinelandwatercare.utils.ImageAdapter;
import com.quadelin.marinelandwatercare.utils.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectionActivity extends Activity implements
		View.OnClickListener, CoverAdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Kept index-aligned with list_Products_Names and HACH_ACAquarium.productsList, so a
	 * cover-flow position picks the matching name and strip.
	 */
	private ArrayList<Integer> list_Products_Images = new ArrayList<Integer>();
	private ArrayList<String> list_Products_Names = new ArrayList<String>();
	private Button btn_StripNext, btn_Help;
	private TextView txt_SlctStrip;
	private SegmentedRadioGroup segment_StripSelection;
	private CoverFlow coverFlow;
	private ImageAdapter coverImageAdapter;
	private WindowManager wm;
	/**
	 * True means fresh water; it defaults to true when nothing is saved and is copied into
	 * HACH_ACAquarium.SelectedStrip.
	 */
	private boolean SelectedStrip;
	/**
	 * SelectedChlorineType is only read from preferences and written back unchanged whenever the
	 * water type is switched.
	 */
	private int SelectedChlorineType, SelectedProduct;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		setContentView(R.layout.productselection);

		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		txt_SlctStrip = (TextView) findViewById(R.id.txt_SlctStrip);
		btn_StripNext = (Button) findViewById(R.id.btn_StripNext);
		btn_Help = (Button) findViewById(R.id.btn_Help_Strip);
		segment_StripSelection = (SegmentedRadioGroup) findViewById(R.id.segmt_StripSelection);
		coverFlow = (CoverFlow) findViewById(R.id.coverflow);

		// prefs must be set here, before any listener fires, because onItemSelected and
		// onCheckedChanged both write through it.
		prefs = getSharedPreferences(
				"com.quadelin.marinelandwatercare", Context.MODE_PRIVATE);
		SelectedStrip = prefs.getBoolean("StripType", true);
		SelectedChlorineType = prefs.getInt("ChlorineType", 0);
		SelectedProduct = prefs.getInt("SelectedProduct", 0);

		// Registered before the check() calls below, so those calls can reach onCheckedChanged as
		// well.
		segment_StripSelection.setOnCheckedChangeListener(this);
		btn_StripNext.setOnClickListener(this);
		btn_Help.setOnClickListener(this);

		List<String> list_ChlorineTypes = new ArrayList<String>();

		for (int i = 0; i < Hach_AquaChekAquarium.chlorineTypes.length; i++) {
			list_ChlorineTypes.add(Hach_AquaChekAquarium.chlorineTypes[i]);
		}
		ArrayAdapter<String> chlorineDataAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, list_ChlorineTypes);
		chlorineDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (SelectedStrip) {

			HACH_ACAquarium.SelectedStrip = true;
			segment_StripSelection.check(R.id.button_FreshWater);

			list_Products_Images.clear();
			list_Products_Names.clear();
			// The shared productsList is cleared and refilled along with the local lists, so its
			// indices match the cover flow for this water type.
			HACH_ACAquarium.productsList.clear();

			// Loops over the image array's length, so the name arrays for the same water type must
			// be at least as long.
			for (int i = 0; i < Hach_AquaChekAquarium.product_StripsImages_FreshWater.length; i++) {
				list_Products_Images
						.add(Hach_AquaChekAquarium.product_StripsImages_FreshWater[i]);
				list_Products_Names
						.add(Hach_AquaChekAquarium.product_Strips_FreshWater[i]);
				HACH_ACAquarium.productsList
						.add(Hach_AquaChekAquarium.product_StripNames_FreshWater[i]);
			}

		} else {

			HACH_ACAquarium.SelectedStrip = false;
			SelectedStrip = false;
			segment_StripSelection.check(R.id.button_SaltWater);

			list_Products_Images.clear();
			list_Products_Names.clear();
			HACH_ACAquarium.productsList.clear();

			for (int i = 0; i < Hach_AquaChekAquarium.product_StripsImages_SaltWater.length; i++) {
				list_Products_Images
						.add(Hach_AquaChekAquarium.product_StripsImages_SaltWater[i]);
				list_Products_Names
						.add(Hach_AquaChekAquarium.product_Strips_SaltWater[i]);
				HACH_ACAquarium.productsList
						.add(Hach_AquaChekAquarium.product_StripNames_SaltWater[i]);
			}
		}

		coverImageAdapter = new ImageAdapter(this, wm, list_Products_Images);
		coverFlow.setAdapter(coverImageAdapter);
		// The saved index must be below the size of the current list, or list_Products_Names.get
		// below throws.
		coverFlow.setSelection(SelectedProduct, true);
		coverFlow.setOnItemSelectedListener(this);
		txt_SlctStrip.setText("Selected Product: "
				+ list_Products_Names.get(SelectedProduct));
	}

	@Override
	public void onClick(View v) {

		if (v == btn_StripNext) {
			Intent i = new Intent(this, AquariumSelectionActivity.class);
			startActivity(i);
		} else if (v == btn_Help) {

			Intent i = new Intent(this, HelpContentActivity.class);
			i.putExtra("filepath",
					"file:///android_asset/ProductSelectionPage.html");
			i.putExtra("isWelcome", false);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		}
	}

	private SharedPreferences prefs;

	private SharedPreferences.Editor editPref;

	@Override
	public void onItemSelected(CoverAdapterView<?> parent, View view,
			int position, long id) {
		// Saved at once, so the next onCreate and PrescriptionActivity read the product shown.
		SelectedProduct = position;
		prefs.edit().putInt("SelectedProduct", SelectedProduct).commit();
		txt_SlctStrip.setText("Selected Product: "
				+ list_Products_Names.get(position));

	}

	@Override
	public void onNothingSelected(CoverAdapterView<?> parent) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (group == segment_StripSelection) {

			if (checkedId == R.id.button_FreshWater) {

				HACH_ACAquarium.SelectedStrip = true;

				list_Products_Images.clear();
				list_Products_Names.clear();
				HACH_ACAquarium.productsList.clear();

				for (int i = 0; i < Hach_AquaChekAquarium.product_StripsImages_FreshWater.length; i++) {
					list_Products_Images
							.add(Hach_AquaChekAquarium.product_StripsImages_FreshWater[i]);
					list_Products_Names
							.add(Hach_AquaChekAquarium.product_Strips_FreshWater[i]);
					HACH_ACAquarium.productsList
							.add(Hach_AquaChekAquarium.product_StripNames_FreshWater[i]);
				}

				coverImageAdapter = new ImageAdapter(this, wm,
						list_Products_Images);
				coverFlow.setAdapter(coverImageAdapter);
				// A negative spacing makes neighbouring covers overlap; it is applied only after a
				// switch, not in onCreate.
				coverFlow.setSpacing(-15);
				// SelectedProduct is kept across the switch, so the same position is selected in
				// the new list; for example, position 2 in fresh water selects position 2 in salt
				// water.
				coverFlow.setSelection(SelectedProduct, true);
				coverFlow.setOnItemSelectedListener(this);
				txt_SlctStrip.setText("Selected Product: "
						+ list_Products_Names.get(SelectedProduct));

				// Saving StripType here lets the next onCreate open on the same segment and
				// rebuild the same product lists.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("StripType", true);
				editor.putInt("ChlorineType", SelectedChlorineType);
				editor.putInt("SelectedProduct", SelectedProduct);
				editor.commit();

			} else if (checkedId == R.id.button_SaltWater) {

				HACH_ACAquarium.SelectedStrip = false;

				list_Products_Images.clear();
				list_Products_Names.clear();
				HACH_ACAquarium.productsList.clear();

				for (int i = 0; i < Hach_AquaChekAquarium.product_StripsImages_SaltWater.length; i++) {
					list_Products_Images
							.add(Hach_AquaChekAquarium.product_StripsImages_SaltWater[i]);
					list_Products_Names
							.add(Hach_AquaChekAquarium.product_Strips_SaltWater[i]);
					HACH_ACAquarium.productsList
							.add(Hach_AquaChekAquarium.product_StripNames_SaltWater[i]);
				}

				coverImageAdapter = new ImageAdapter(this, wm,
						list_Products_Images);
				coverFlow.setAdapter(coverImageAdapter);
				coverFlow.setSpacing(-15);
				coverFlow.setSelection(SelectedProduct, true);
				coverFlow.setOnItemSelectedListener(this);
				txt_SlctStrip.setText("Selected Product: "
						+ list_Products_Names.get(SelectedProduct));

				// Mirrors the fresh-water branch with StripType false, so both branches save the
				// same three keys.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("StripType", false);
				editor.putInt("ChlorineType", SelectedChlorineType);
				editor.putInt("SelectedProduct", SelectedProduct);
				editor.commit();

			}

		}
	}
}
