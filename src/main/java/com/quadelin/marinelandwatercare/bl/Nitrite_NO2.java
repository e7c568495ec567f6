/*
 * Turns a nitrite reading into prescription text against the ideal range of 0 to 0.5 ppm from
 * TestStandradValues. Readings inside the range get the OK text. Readings above it get a bacteria
 * dose computed through PrecriptionCalculations, and that dose doubles above 3 ppm. The dose
 * fields are static, so every instance shares them, and both texts depend on
 * HACH_ACAquarium.SelectedStrip.
 */
package com.quadelin.marinelandwatercare.bl;

import com.quadelin.marinelandwatercare.HACH_ACAquarium;

public class Nitrite_NO2 
{
	//AQuaChek Aquarium constants
	
	private static String ChemicalUnits="ppm";
	
	
	private static double refVolume = 5, DirectedAmount = 5, DCID=1;
	private static String  MeasuringUnits="mL";
		
	private static double RateValue = 0;
	private static String Amount="0";
		
	private  String obtained_NI2;
	private  double obtained_NI2_Value;
	private String Final_Prescription;
	private  double NI2_MinMax,NI2_IdealMin,NI2_IdealMax;
		
	public  String getPrescription(String valNI2)
	{
		obtained_NI2=valNI2;
		// Decimal readings are accepted, and the parsed double is what appears in the text, so an
		// input of "0" reads back as "0.0".
		obtained_NI2_Value=Double.parseDouble(valNI2);
		
		NI2_MinMax = TestStandradValues.NI2_MinMax;
		NI2_IdealMax = TestStandradValues.NI2_IdealMax;
		NI2_IdealMin = TestStandradValues.NI2_IdealMin;
		
		// the high-range branch raises the shared dose; start each call from the normal dose
		DirectedAmount=5;
		
		// calculate Result and return Result
		
			if (obtained_NI2_Value < NI2_IdealMin || obtained_NI2_Value > NI2_IdealMax) 
		{
			// From just above 0.5 up to 3 ppm inclusive the normal dose applies: 5 / 5 = 1.0 per
			// unit of volume, so a total volume of 20 gives "20" mL.
			if (obtained_NI2_Value > NI2_IdealMax && obtained_NI2_Value <= 3)
			{
				RateValue = PrecriptionCalculations.getRateValue_Direct(DirectedAmount, refVolume);
				Amount=PrecriptionCalculations.getTeaSpoonsValueForVolume(DCID, RateValue,MeasuringUnits);
				
				Final_Prescription=getPrecriptionAboveRange(Amount);
			}
		else if (obtained_NI2_Value > 3)
			{
				
				// Above 3 ppm the directed amount doubles to 10, so the rate is 2.0 and a total
				// volume of 20 gives "40" mL.
				DirectedAmount=10;
				RateValue = PrecriptionCalculations.getRateValue_Direct(DirectedAmount, refVolume);
				Amount=PrecriptionCalculations.getTeaSpoonsValueForVolume(DCID, RateValue,MeasuringUnits);
				
				
				Final_Prescription= getPrecriptionAboveRange(Amount);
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

		String Prescription = "Your value is "
				+ obtained_NI2_Value + ChemicalUnits
				+ ". Result is HIGH. Maintain in an Ideal range of "+ NI2_IdealMin+" to "+ NI2_IdealMax+" "+ChemicalUnits+".";
		
		String Recommendation="<br>Solution Recommendation: Reduce amount of fish food and conduct a partial water change. Add Marineland Aquarium Bacteria.";
		// amt is the dose string computed by whichever branch called this method, so the same text
		// serves both dose levels.
		String Treatment="<br>Treatment: Add "+amt+"  "+MeasuringUnits+" Marineland Aquarium Bacteria to lower the nitrite level.Repeat daily until nitrite declines.";
		if(HACH_ACAquarium.SelectedStrip)
			Prescription=Prescription+Recommendation+Treatment;
		else
			Prescription=Prescription+HACH_ACAquarium.SaltPrescription;
		
		return Prescription;
	}



	private String getPrecriptionInRange() 
	{
		String Prescription = "Your value is "+obtained_NI2_Value+ChemicalUnits+". Result is OK. Maintain in an Ideal range of "+ NI2_IdealMin+" to "+ NI2_IdealMax+" "+ChemicalUnits+".";
		// When SelectedStrip is false, the OK text also gets HACH_ACAquarium.SaltPrescription
		// appended.
		if(!HACH_ACAquarium.SelectedStrip)
			Prescription+=HACH_ACAquarium.SaltPrescription;
		
		return Prescription;
	}
}
