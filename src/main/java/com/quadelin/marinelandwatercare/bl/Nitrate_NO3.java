/*
 * Turns a nitrate reading into prescription text, using the ideal range of 0 to 40 ppm from
 * TestStandradValues. getPrescription parses the reading and computes a dose through
 * PrecriptionCalculations from the tank volume held in HACH_ACAquarium. It then picks the HIGH or
 * OK text, and the HIGH text also depends on HACH_ACAquarium.SelectedStrip.
 */
package com.quadelin.marinelandwatercare.bl;

import com.quadelin.marinelandwatercare.HACH_ACAquarium;

public class Nitrate_NO3 
{
	
	//AQuaChek Aquarium constants
	
	private static String ChemicalUnits="ppm";
	
	
	/**
	 * Static and shared by every instance: 5 mL per 5 units of volume gives a rate of 1, so the
	 * dose in mL equals HACH_ACAquarium.total_Volume.
	 */
	private static double refVolume = 5, DirectedAmount = 5, DCID=1;
	private static String  MeasuringUnits="mL";
		
	private static double RateValue = 0;
	private static String Amount="0";
	
	private  boolean treatmentCC = false;
	private String ShockTreatment;
		
	private  String obtained_NI;
	private  int obtained_NI_Value;
	private String Final_Prescription;
	private  int NI_MinMax,NI_IdealMin,NI_IdealMax;
		
	public  String getPrescription(String valNI)
	{
		obtained_NI=valNI;
		// The reading must be a whole number; Integer.parseInt throws NumberFormatException on
		// text such as "2.5".
		obtained_NI_Value=Integer.parseInt(valNI);
		
		NI_MinMax = TestStandradValues.NI_MinMax;
		NI_IdealMin = TestStandradValues.NI_IdealMin;
		NI_IdealMax = TestStandradValues.NI_IdealMax;

		// calculate Result and return Result
		
		RateValue = PrecriptionCalculations.getRateValue_Direct(DirectedAmount, refVolume);
		// Worked example: the rate is 5 / 5 = 1.0, and with a total volume of 30 the dose is 1 ×
		// 1.0 × 30, formatted as "30". It is computed on every call, though only the HIGH text
		// uses it.
		Amount=PrecriptionCalculations.getTeaSpoonsValueForVolume(DCID, RateValue,MeasuringUnits);
				
		
			// With an ideal minimum of 0, a reading above 40 takes the HIGH text and a reading
			// from 0 to 40 inclusive takes the OK text.
			if (obtained_NI_Value < NI_IdealMin || obtained_NI_Value > NI_IdealMax) 
		{
			if (obtained_NI_Value > NI_IdealMax)
			{
				Final_Prescription=getPrecriptionAboveRange(Amount);
			}
		} 
			else 
		{
			Final_Prescription=getPrecriptionInRange();
		}
	
		return Final_Prescription;
	}
	
	private  String getPrecriptionAboveRange(String amt) 
	{

		String Prescription = "Your value is "+obtained_NI_Value+ChemicalUnits+". Result is HIGH." +
				"Maintain in an ideal range of "+ NI_IdealMin+" to "+ NI_IdealMax+" "+ChemicalUnits+".";
		
		// The sections are joined with <br> tags, so the result is rendered as HTML.
		String Recommendation = "<br>Solution Recommendation: Perform a 25% partial water change and add Marineland EasyCare.";
		String Treatment="<br>Treatment: Add "+amt+" "+MeasuringUnits+" Marineland EasyCare to lower the nitrate level.";
		
		// When SelectedStrip is true the recommendation and dose are appended; otherwise
		// HACH_ACAquarium.SaltPrescription is appended in their place.
		if(HACH_ACAquarium.SelectedStrip)
			Prescription=Prescription+Recommendation+Treatment;
		else
			Prescription=Prescription+HACH_ACAquarium.SaltPrescription;
		
		return Prescription;
	}



	private String getPrecriptionInRange() 
	{
		String Prescription = "Your value is "+obtained_NI_Value+ChemicalUnits+". Result is OK." +
				"Maintain in an ideal range of "+ NI_IdealMin+" to "+ NI_IdealMax+" "+ChemicalUnits+".";
	
		return Prescription;
	}
}
