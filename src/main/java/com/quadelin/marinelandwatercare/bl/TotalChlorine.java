/*
 * Turns a total chlorine reading into an HTML-fragment advice string. getPrescription parses the
 * reading as a double, reads TestStandradValues.TC_IdealMin and computes a dose from fixed
 * directed-rate constants through PrecriptionCalculations. A reading exactly equal to that value
 * is reported as OK, and a higher one as HIGH with treatment text. HACH_ACAquarium.SelectedStrip
 * picks between the treatment text and HACH_ACAquarium.SaltPrescription.
 */
package com.quadelin.marinelandwatercare.bl;

import com.quadelin.marinelandwatercare.HACH_ACAquarium;

public class TotalChlorine {

	private double TC_MinMax;
	private double TC_IdealMax;
	private double TC_IdealMin;

	private String obtained_TC;
	private double obtained_TC_Value;
	private static String ChemicalUnits = "ppm";
	private boolean treatmentCC = false;

	private static double refVolume = 10; // Reference Volume for Directed Rate
	private static double DirectedAmount = 5; // Directed Rate In ML
	private static String MeasuringUnits = "mL";
	private static double DCID = 1; // density correction factor
	private static double RateValue = 0;
	private static String Amount = "0";
	private String Final_Prescription;
	

	public String getPrescription(String valTC) {

		obtained_TC = valTC;
		// Decimals such as "0.5" are accepted; text that cannot be parsed throws
		// NumberFormatException.
		obtained_TC_Value = Double.parseDouble(valTC);
		TC_IdealMin = TestStandradValues.TC_IdealMin;

		// --------------------------------------------------

		// this calculations are directly taken from the
		// PrecriptionCalculations.java

		RateValue = PrecriptionCalculations.getRateValue_Direct(
				DirectedAmount, refVolume);
		Amount = PrecriptionCalculations.getTeaSpoonsValueForVolume(DCID,
				RateValue, MeasuringUnits);

		// --------------------------------------------------

		if (obtained_TC_Value == TC_IdealMin) {
			Final_Prescription = getPrecriptionInRange();
		} else if (obtained_TC_Value > TC_IdealMin) {
			Final_Prescription = getPrecriptionAboveRange(Amount);
		}

		return Final_Prescription;
	}

	private String getPrecriptionAboveRange(String amt) {
		// The doubles are joined with Java's default formatting, so a zero reading prints as
		// "0.0ppm".
		String Prescription = "Your value is " + obtained_TC_Value
				+ ChemicalUnits + ". Result is HIGH. " + "Maintain Ideal value of "
				+ TC_IdealMin + ChemicalUnits + ".";

		String Recommendation = "<br>Solution Recommendation: Add Marineland Aquarium Conditioner "
				+ "to all tap water before adding to your aquarium. Also adjust the water temperature to match your aquarium before adding.";

		String Treatment = "<br>Treatment: Add " + amt + " " + MeasuringUnits
				+ " Marineland Aquarium Conditioner to lower the "
				+ "Total Chlorine level. ";

		// With a strip selected, the conditioner advice and dose are appended; otherwise the
		// shared salt text is appended instead.
		if (HACH_ACAquarium.SelectedStrip) {
			Prescription += Recommendation + Treatment;
		} else {
			Prescription += HACH_ACAquarium.SaltPrescription;
		}

		return Prescription;

	}

	private String getPrecriptionInRange() {
		String Prescription = "Your value is " + obtained_TC_Value
				+ ChemicalUnits + ". Result is OK. "
				+ "Maintain Ideal value of " + TC_IdealMin + ChemicalUnits + ".";

		if (!HACH_ACAquarium.SelectedStrip) {
			Prescription += HACH_ACAquarium.SaltPrescription;
		}

		return Prescription;
	}

}
