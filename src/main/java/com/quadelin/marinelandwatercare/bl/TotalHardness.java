/*
 * Turns a total hardness reading into an HTML-fragment advice string that is graded OK, LOW or
 * HIGH. getPrescription parses the reading as an integer and reads the ideal bounds from
 * TestStandradValues. It then picks one of three builders, each of which reads the stored reading
 * and bounds. Low and high readings get the same advice text, which is used only when
 * HACH_ACAquarium.SelectedStrip is true; otherwise HACH_ACAquarium.SaltPrescription is appended.
 */
package com.quadelin.marinelandwatercare.bl;

import com.quadelin.marinelandwatercare.HACH_ACAquarium;

public class TotalHardness {

	private int TH_Max;
	private int TH_Min;

	private int TH_IdealMax;
	private int TH_IdealMin;
	private int obtained_TH_Value;
	private static String ChemicalUnits = "ppm";

	private String Final_Prescription;

	public String getPrescription(String valTH) {

		// NumberFormatException is thrown for empty or decimal input.
		obtained_TH_Value = Integer.parseInt(valTH);

		TH_IdealMax = TestStandradValues.TH_IdealMax;
		TH_IdealMin = TestStandradValues.TH_IdealMin;

		// Both bounds are inclusive. If the bounds were 100 and 200, then 100 and 200 are OK, 99
		// is low and 201 is high.
		if (obtained_TH_Value >= TH_IdealMin
				&& obtained_TH_Value <= TH_IdealMax) {
			Final_Prescription = getPrecriptionInRange();
		} else if (obtained_TH_Value < TH_IdealMin) {
			Final_Prescription = getPrecriptionBelowRange();
		} else if (obtained_TH_Value > TH_IdealMax) {
			Final_Prescription = getPrecriptionAboveRange();
		}

		return Final_Prescription;

	}

	private String getPrecriptionAboveRange() {
		String Prescription = "Your value is " + obtained_TH_Value
				+ ChemicalUnits + ". Result is HIGH."
				+ "Maintain in an ideal range of " + TH_IdealMin + " to "
				+ TH_IdealMax + " " + ChemicalUnits + ".";

		String Recommendation = "<br>Solution Recommendation: "
				+ "General rule is to let your fish adjust to local tap water and not adjust.";

		// Without a selected strip, the salt text replaces the advice.
		if (HACH_ACAquarium.SelectedStrip) {
			Prescription += Recommendation;
		} else {
			Prescription += HACH_ACAquarium.SaltPrescription;
		}

		return Prescription;
	}

	private String getPrecriptionBelowRange() {

		String Prescription = "Your value is " + obtained_TH_Value
				+ ChemicalUnits + ". Result is LOW."
				+ "Maintain in an ideal range of " + TH_IdealMin + " to "
				+ TH_IdealMax + " " + ChemicalUnits + ".";

		String Recommendation = "<br>Solution Recommendation: "
				+ "General rule is to let your fish adjust to local tap water and not adjust.";

		// The same advice as for high readings is given.
		if (HACH_ACAquarium.SelectedStrip) {
			Prescription += Recommendation;
		} else {
			Prescription += HACH_ACAquarium.SaltPrescription;
		}

		return Prescription;

	}

	private String getPrecriptionInRange() {

		String Prescription = "Your value is " + obtained_TH_Value
				+ ChemicalUnits + ". Result is OK."
				+ "Maintain in an ideal range of " + TH_IdealMin + " to "
				+ TH_IdealMax + " " + ChemicalUnits + ".";

		// An OK result gets no advice, only the salt text when no strip is selected.
		if (!HACH_ACAquarium.SelectedStrip) {
			Prescription += HACH_ACAquarium.SaltPrescription;
		}

		return Prescription;
	}

}
