/*
 * Holds the fixed lookup tables for the aquarium test strips. These cover the strip type names,
 * the product names and images, the pads read on each strip with their units, and Android resource
 * ids for each pad's reading values and reference colours. No code runs here: every member is a
 * public static final array read by index elsewhere. Arrays meant to be read together share a
 * length, so one index picks matching entries, such as pad i with unit i, or value i with colour i
 * of the same test.
 */
package com.quadelin.marinelandwatercare.bl;

import com.quadelin.marinelandwatercare.R;

public class Hach_AquaChekAquarium 
{
	/**
	 * Two entries, fresh water at index 0 and salt water at index 1, matching the FreshWater and
	 * SaltWater split of the product arrays below.
	 */
	public static final String[] strips = {"Fresh Water","Salt Water"};
	
	public static final String[] chlorineTypes = {"Generic Dichlor","Generic Liquid Chlorine","Generic Lithium Hypochlorite","Generic Calcium Hypochlorite"};
	
	
	
	/**
	 * Each product array holds one entry, so index 0 pairs a product's full name with its image in
	 * product_StripsImages_* and its short name in product_StripNames_*.
	 */
	public static final String[] product_Strips_FreshWater={"Marineland 6-in-1 Multi-Test-Kit"};
	
	public static final String[] product_Strips_SaltWater={"Marineland 6-in-1 Multi-Test-Kit"};
	
	
	
	public static final int[] product_StripsImages_FreshWater={R.drawable.productbottle};
	
	public static final int[] product_StripsImages_SaltWater={R.drawable.productbottle};
	
	public static final String[] product_StripNames_FreshWater={"6-in-1 Multi-Test-Kit"};
	public static final String[] product_StripNames_SaltWater={"6-in-1 Multi-Test-Kit"};
	
	/**
	 * Six pads, matched by index to the six units on the next array; pH is the only pad whose unit
	 * is "pH".
	 */
	public static final String[] AquaChek_Aquarium_FreshWater_Pads={"NO3 Nitrate","NO2 Nitrite","Total Hardness","Total Chlorine","Total Alkalanity","pH"};
	
	public static final String[] AquaChek_Aquarium_FreshWater_Units={"ppm","ppm","ppm","ppm","ppm","pH"};
	
	/**
	 * The salt-water strip reads four of the fresh-water pads, without hardness or chlorine, again
	 * matched by index to its units.
	 */
	public static final String[] AquaChek_Aquarium_SaltWater_Pads={"NO3 Nitrate","NO2 Nitrite","Total Alkalanity","pH"};
	
	public static final String[] AquaChek_Aquarium_SaltWater_Units={"ppm","ppm","ppm","pH"};
	
	/**
	 * String resource ids for the selectable readings of each test. Each table is as long as its
	 * colour table below: six entries for NO3, NO2, salt-water pH, TA and TC, and five for
	 * fresh-water pH and TH.
	 */
	public static final int[] NO3_Values={
		R.string.no3_1_value,R.string.no3_2_value,R.string.no3_3_value,R.string.no3_4_value,
		R.string.no3_5_value,R.string.no3_6_value
		};
	
	public static final int[] NO2_Values={
		R.string.no2_1_value,R.string.no2_2_value,R.string.no2_3_value,R.string.no2_4_value,
		R.string.no2_5_value,R.string.no2_6_value
		};
	
	public static final int[] pH_FW_Values={
		R.string.ph_fw_1_value,R.string.ph_fw_2_value,R.string.ph_fw_3_value,R.string.ph_fw_4_value,
		R.string.ph_fw_5_value
		};
	
	public static final int[] pH_SW_Values={
		R.string.ph_sw_1_value,R.string.ph_sw_2_value,R.string.ph_sw_3_value,R.string.ph_sw_4_value,
		R.string.ph_sw_5_value,R.string.ph_sw_6_value
		};
	
	public static final int[] TA_Values={
		R.string.ta_1_value,R.string.ta_2_value,R.string.ta_3_value,R.string.ta_4_value,
		R.string.ta_5_value,R.string.ta_6_value
		};
	
	public static final int[] TH_Values={
		R.string.th_1_value,R.string.th_2_value,R.string.th_3_value,R.string.th_4_value,
		R.string.th_5_value
		};
	
	public static final int[] TC_Values={
		R.string.tc_1_value,R.string.tc_2_value,R.string.tc_3_value,R.string.tc_4_value,
		R.string.tc_5_value,R.string.tc_6_value
		};
	
	/**
	 * Colour resource ids, one per reading. NO3 and NO2 have separate fresh- and salt-water
	 * colours but share one value table, while pH has a value table for each water type.
	 */
	public static final int[] NO3_FW_ColorCodes={R.color.no3_fw_1,R.color.no3_fw_2,R.color.no3_fw_3,R.color.no3_fw_4,R.color.no3_fw_5,R.color.no3_fw_6};
	public static final int[] NO3_SW_ColorCodes={R.color.no3_sw_1,R.color.no3_sw_2,R.color.no3_sw_3,R.color.no3_sw_4,R.color.no3_sw_5,R.color.no3_sw_6};

	public static final int[] NO2_FW_ColorCodes={R.color.no2_fw_1,R.color.no2_fw_2,R.color.no2_fw_3,R.color.no2_fw_4,R.color.no2_fw_5,R.color.no2_fw_6};
	public static final int[] NO2_SW_ColorCodes={R.color.no2_sw_1,R.color.no2_sw_2,R.color.no2_sw_3,R.color.no2_sw_4,R.color.no2_sw_5,R.color.no2_sw_6};
	
	public static final int[] pH_FW_ColorCodes={R.color.ph_fw_1,R.color.ph_fw_2,R.color.ph_fw_3,R.color.ph_fw_4,R.color.ph_fw_5};
	public static final int[] pH_SW_ColorCodes={R.color.ph_sw_1,R.color.ph_sw_2,R.color.ph_sw_3,R.color.ph_sw_4,R.color.ph_sw_5,R.color.ph_sw_6};
	
	public static final int[] TA_ColorCodes={R.color.ta_1,R.color.ta_2,R.color.ta_3,R.color.ta_4,R.color.ta_5,R.color.ta_6};
	
	public static final int[] TH_ColorCodes={R.color.th_1,R.color.th_2,R.color.th_3,R.color.th_4,R.color.th_5};
	
	public static final int[] TC_ColorCodes={R.color.tc_1,R.color.tc_2,R.color.tc_3,R.color.tc_4,R.color.tc_5,R.color.tc_6};

}
