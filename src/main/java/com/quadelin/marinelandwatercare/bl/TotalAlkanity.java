/*
 * Turns a total alkalinity reading into an HTML-fragment advice string. getPrescription parses the
 * reading into an instance field and reads the minimum from TestStandradValues.TA_Min. It then
 * computes a dose from fixed directed-rate constants through PrecriptionCalculations and picks the
 * in-range or below-range builder. Both builders read the stored reading, so they rely on
 * getPrescription running first. Whether dose advice or HACH_ACAquarium.SaltPrescription is
 * appended depends on HACH_ACAquarium.SelectedStrip.
 */
package com.quadelin.marinelandwatercare.bl;

import com.quadelin.marinelandwatercare.HACH_ACAquarium;

public class TotalAlkanity {

	private double TA_MinMax;
	private double TA_IdealMax;
	private double TA_IdealMin;

	private String obtained_TA;
	private int obtained_TA_Value;
	private static String ChemicalUnits = "ppm";
	private boolean treatmentCC = false;

	private static double refVolume = 5; // Reference Volume for Directed Rate
	private static double DirectedAmount = 5; // Directed Rate In ML
	private static String MeasuringUnits = "mL";
	private static double DCID = 1; // density correction factor
	private static double RateValue = 0;
	private static String Amount = "0";
	private String Final_Prescription;
	private String ShockTreatment;

	public String getPrescription(String valTA) {

		obtained_TA = valTA;
		// Integer.parseInt throws NumberFormatException for null, empty or decimal text such as
		// "80.5", and nothing here catches it.
		obtained_TA_Value = Integer.parseInt(valTA);
		TA_IdealMin = TestStandradValues.TA_Min; // minimum acceptable Total Alkalinity in ppm
		// --------------------------------------------------

		// this calculations are directly taken from the
		// PrecriptionCalculations.java

		RateValue = PrecriptionCalculations.getRateValue_Direct(
				DirectedAmount, refVolume);
		// The dose depends only on the static constants, so it comes out the same on every call
		// whatever the reading.
		Amount = PrecriptionCalculations.getTeaSpoonsValueForVolume(DCID,
				RateValue, MeasuringUnits);

		// --------------------------------------------------

		if (obtained_TA_Value >= TA_IdealMin) {
			// A reading equal to the minimum counts as OK, and every lower integer takes the
			// second branch.
			Final_Prescription = getPrecriptionInRange();
		} else if (obtained_TA_Value < TA_IdealMin) {
			Final_Prescription = getPrecriptionBelowRange(Amount);
		}

		return Final_Prescription;
	}

	private String getPrecriptionBelowRange(String amt) {
		String Prescription = "Your value is " + obtained_TA_Value
				+ ChemicalUnits + ". Result is Low. Maintain above  80 "
				+ ChemicalUnits + ".";

		String Recommendation = "<br>Solution Recommendation: Perform a 25% partial water change and add Marineland EasyCare or pH Regulator.";

		String Treatment = "<br>Treatment: Add " + amt + " " + MeasuringUnits
				+ " Marineland EasyCare or pH Regulator to raise the "
				+ "Total Alkalinity level. ";

		// With a strip selected, the advice and the computed dose are appended; otherwise the
		// shared salt text replaces them.
		if (HACH_ACAquarium.SelectedStrip) {
			Prescription += Recommendation + Treatment;
		} else {
			Prescription += HACH_ACAquarium.SaltPrescription;
		}

		return Prescription;

	}

	private String getPrecriptionInRange() {
		String Prescription = "Your value is " + obtained_TA_Value
				+ ChemicalUnits + ". Result is OK." + "Maintain above 80 "
				+ ChemicalUnits + ".";

		// In range there is no dose advice, so only the salt text can be added, and only when no
		// strip is selected.
		if (!HACH_ACAquarium.SelectedStrip) {
			Prescription += HACH_ACAquarium.SaltPrescription;
		}

		return Prescription;
	}

}
