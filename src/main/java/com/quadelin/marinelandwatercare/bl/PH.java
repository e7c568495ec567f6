/*
 * Turns a pH reading into prescription text with three outcomes. Readings from 6.8 to 7.8
 * inclusive get OK, readings below 6.8 get LOW with a dose, and readings above 7.8 get HIGH with
 * only a recommendation. The dose is computed on each call through PrecriptionCalculations from
 * HACH_ACAquarium's total volume. HACH_ACAquarium.SelectedStrip picks one of two forms of each
 * text: the verdict with advice, or no verdict with HACH_ACAquarium.SaltPrescription appended.
 */
package com.quadelin.marinelandwatercare.bl;

import com.quadelin.marinelandwatercare.HACH_ACAquarium;

public class PH 
{
	
	//AQuaChek Aquarium constants
	
	private static String Amount="0",ChemicalUnits="ppm";
	/**
	 * Static and shared by every instance; 5 / 5 gives a rate of 1.0, so the dose in mL equals the
	 * total volume.
	 */
	private static double refVolume = 5, DCID = 1, DirectedAmount = 5;
	private static double RateValue = 0;
	private static String MeasuringUnits="mL";
	
private  boolean treatmentCC = false;
private String ShockTreatment;

	private  String obtained_PH;
	private  double obtained_PH_Value;
	private String Final_Prescription;
	private  double PH_IdealMin,PH_IdealMax,PH_Min;
	
	
	public  String getPrescription(String valPH)
	{
			obtained_PH=valPH;
			// The raw string is kept because the texts show the reading as typed, for example
			// "7.0" rather than a reformatted double.
			obtained_PH_Value=Double.parseDouble(valPH);
							
			PH_IdealMin= TestStandradValues.pH_IdealMin;
			// Readings from 6.8 up count as in range, so 6.8 itself gets the OK text.
			PH_Min= 6.8;
			PH_IdealMax= TestStandradValues.pH_IdealMax;
			
			// Constant values End
			RateValue= PrecriptionCalculations.getRateValue_Direct(DirectedAmount, refVolume);
			Amount=PrecriptionCalculations.getTeaSpoonsValueForVolume(DCID, RateValue,MeasuringUnits);
			
				 // Both bounds are inclusive: 7.8 gives OK, 6.7 goes to LOW and 7.9 to HIGH. A
				 // non-numeric string has already failed in Double.parseDouble.
				 if (obtained_PH_Value >= PH_Min && obtained_PH_Value <= PH_IdealMax) 
				{
					 Final_Prescription=getPrecriptionInRange();
				}
				else if (obtained_PH_Value < PH_Min) 
				{
					Final_Prescription=getPrecriptionBelowRange(Amount);
				}
				else if(obtained_PH_Value > PH_IdealMax)
				{
					Final_Prescription=getPrecriptionAboveRange();
				}
			 	
				return Final_Prescription;
	}
	
	
	private  String getPrecriptionAboveRange() 
	{
		String Prescription = "Your value is "+obtained_PH+ChemicalUnits+". Result is HIGH." +
				"Maintain in an Ideal range of "+ PH_IdealMin+" to "+ PH_IdealMax+" "+ChemicalUnits+" depending on species.";
	
		// Prescription1 leaves out the "Result is" verdict; it is the form combined with
		// SaltPrescription.
		String Prescription1 = "Your value is "+obtained_PH+ChemicalUnits+"..Maintain in an Ideal range of "+ PH_IdealMin+" to "+ PH_IdealMax+" "+ChemicalUnits+" depending on species.";
		String Recommendation = "<br>Solution Recommendation: Perform a 25% partial water change and add Marineland EasyCare or pH Regulator ";
		if(HACH_ACAquarium.SelectedStrip)
			Prescription=Prescription+Recommendation;
		else
			Prescription=Prescription1+HACH_ACAquarium.SaltPrescription;
		return Prescription;
	}
	
	private  String getPrecriptionBelowRange(String amt) 
	{

		String Prescription = "Your value is "+obtained_PH+ChemicalUnits+". Result is LOW. Maintain in an Ideal range of "+ PH_IdealMin+" to "+ PH_IdealMax+" "+ChemicalUnits+" depending on species.";
		String Prescription1 = "Your value is "+obtained_PH+ChemicalUnits+". Maintain in an Ideal range of "+ PH_IdealMin+" to "+ PH_IdealMax+" "+ChemicalUnits+" depending on species.";
	
		String Recommendation = "<br>Solution Recommendation: Perform a 25% partial water change and Marineland EasyCare or pH Regulator. ";
		String Treatment="<br>Treatment: Add "+amt+" "+MeasuringUnits+" of Marineland EasyCare or pH Regulator to higher the pH level. ";
		
		if(HACH_ACAquarium.SelectedStrip)
		{
		// The amount string carries DecimalFormat grouping commas, so they are removed before
		// parsing, turning "1,200" into 1200. A dose that rounds to "0", as with a total volume of
		// 0.4, leaves out the Treatment line.
		if(Double.parseDouble(amt.replace(",",""))>0)
			Prescription=Prescription+Recommendation+Treatment;
		else
			Prescription=Prescription+Recommendation;
		}
		else
		{
			Prescription=Prescription1+HACH_ACAquarium.SaltPrescription;
		}
		return Prescription;
	}

	

	private String getPrecriptionInRange() 
	{
		String Prescription = "Your value is "+obtained_PH+ChemicalUnits+". Result is OK." +
				" Maintain in an Ideal range of "+ PH_IdealMin+" to "+ PH_IdealMax+" "+ChemicalUnits+" depending on species.";

		String Prescription1 = "Your value is "+obtained_PH+ChemicalUnits+". Maintain in an Ideal range of "+ PH_IdealMin+" to "+ PH_IdealMax+" "+ChemicalUnits+" depending on species.";
		if(!HACH_ACAquarium.SelectedStrip)
		{
			Prescription=Prescription1+HACH_ACAquarium.SaltPrescription;
		}
		return Prescription;
	}

	
}
