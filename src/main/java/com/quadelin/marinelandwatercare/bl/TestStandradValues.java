package com.quadelin.marinelandwatercare.bl;

/**
 * Reference limits for the aquarium tests, from which the bl classes take their ideal ranges. PH
 * does not use pH_Min: its lower limit is 6.8, its ideal minimum.
 */
public class TestStandradValues 
{
	// AQuaChek Aquarium
	public static final double pH_IdealMin=6.8;
	public static final double pH_Min=6.5;

	public static final double pH_IdealMax=7.8;
	public static final double pH_Max=7.8;

	public static final double NI2_MinMax=0.5;
	public static final double NI2_IdealMax=0.5;
	public static final double NI2_IdealMin=0;
	
	public static final int NI_IdealMax=40;
	public static final int NI_IdealMin=0;
	public static final int NI_MinMax=40;
	
	public static final int TH_IdealMax=150;
	public static final int TH_IdealMin=50;
	public static final int TH_Max=1000;
	public static final int TH_Min=150;
	
	public static final int TA_Min=80;
	
	public static final double TC_IdealMin=0.00;
}
