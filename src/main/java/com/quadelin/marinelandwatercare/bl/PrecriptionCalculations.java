/*
 * Dose arithmetic shared by the test classes: the distance from the ideal midpoint, a rate per
 * unit of water, and the conversion of rate times volume into display text. Both amount methods
 * read the volume from static fields of HACH_ACAquarium, so those fields must be set before either
 * is called. getTeaSpoonsValueForVolume uses total_Volume and returns a whole-number string.
 * getAmount uses WaterVolume and splits the result into a larger and a smaller unit.
 */
package com.quadelin.marinelandwatercare.bl;

import com.quadelin.marinelandwatercare.HACH_ACAquarium;

import java.text.DecimalFormat;

public class PrecriptionCalculations {

	public static double getDCIDIdealRange(double IdealAverage,
			double PoolValue) {
		return Math.abs(IdealAverage - PoolValue);
	}

	/**
	 * The distance is measured from the midpoint of the ideal range: 6.8 and 7.8 give a midpoint
	 * of 7.3, so a value of 6.5 gives 0.8.
	 */
	public static double getDCID(double IdealMin, double IdealMax,
			double PoolValue) {
		double IdealAverage = (IdealMin + IdealMax) / 2;
		return Math.abs(IdealAverage - PoolValue);
	}

	public static double getRateValue(double DirectAmt,
			double ChangeinConcentration, double WaterVolume) {
		// A zero volume or concentration change makes the divisor 0, which in double arithmetic
		// yields Infinity or NaN rather than an exception.
		return (DirectAmt / (WaterVolume * ChangeinConcentration));
	}

	public static double getRateValue_Direct(double DirectAmt,
			double WaterVolume) {
		return (DirectAmt / WaterVolume);
	}

	public static String getTeaSpoonsValueForVolume(double DCID,
			double RateValue, String MeasuringUnits) {

		double totalVolume = HACH_ACAquarium.total_Volume;
		System.out.println("totalVolume:::" + totalVolume);
		System.out.println("RateValue:::" + RateValue);
		double Amount = DCID * RateValue * totalVolume;
		System.out.println("Amount:::" + Amount);
		// The pattern keeps no decimals and groups thousands, so 1234.6 becomes "1,235".
		// DecimalFormat rounds half-even, so 2.5 becomes "2". Callers that parse this string must
		// strip the commas.
		DecimalFormat form = new DecimalFormat("#,###,###,###");
		String ChemicalAmount = form.format(Amount);
		System.out.println("ChemicalAmount:::" + ChemicalAmount);
		return ChemicalAmount;
	}

	public static String getAmount(double DCID, double RateValue,
			String MeasuringUnits) {
		double Amount, unitsConversionFactor = 0;
		String higherUnits = null, lowerUnits = null;
		double poolVolume = HACH_ACAquarium.WaterVolume;
		double totalVolume = HACH_ACAquarium.total_Volume;
		System.out.println("totalVolume:::" + totalVolume);
		System.out.println("RateValue:::" + RateValue);
		Amount = DCID * RateValue * poolVolume;
		// "pound" and "ounce" give weights, "quart" and "gallon" give volumes. UnitsMode true
		// keeps US units, while false converts to metric first. Any other string leaves the amount
		// unconverted, the factor at 0 and both unit names null.
		if (MeasuringUnits.equals("pound")) {
			if (HACH_ACAquarium.UnitsMode) {
				higherUnits = " lb(s)";
				lowerUnits = " oz";
				unitsConversionFactor = 16;
			} else {
				higherUnits = " Kg(s)";
				lowerUnits = " gm(s)";
				Amount = Amount * 0.453592;// 1 pound = 0.453592 Kilograms
				unitsConversionFactor = 1000;

			}
		} else if (MeasuringUnits.equals("ounce")) {
			if (HACH_ACAquarium.UnitsMode) {
				lowerUnits = " oz";
				unitsConversionFactor = 1;
			} else {
				lowerUnits = " gm(s)";
				Amount = Amount * 28.3495;// 1 Ounce = 28.3495 gms
				unitsConversionFactor = 1000;
			}
		} else if (MeasuringUnits.equals("quart")) {
			if (HACH_ACAquarium.UnitsMode) {
				higherUnits = " qt";
				lowerUnits = " pt";
				unitsConversionFactor = 2;
			} else {
				higherUnits = " L";
				lowerUnits = " mL";
				Amount = Amount * 0.946;// 1 Quart = 0.946 Liters
				unitsConversionFactor = 1000;

			}

		} else if (MeasuringUnits.equals("gallon")) {
			if (HACH_ACAquarium.UnitsMode) {
				higherUnits = " gl(s)";
				lowerUnits = " fl-oz";
				unitsConversionFactor = 128;
			} else {
				higherUnits = " L";
				lowerUnits = " mL";
				Amount = Amount * 3.78541;// 1 gallon(US) = 3.78541 litres
				unitsConversionFactor = 1000;
			}
		}

		return getChemicalAmount(Amount, higherUnits, lowerUnits,
				unitsConversionFactor);
	}

	private static String getChemicalAmount(double amount, String higherUnits,
			String lowerUnits, double unitsConversionFactor) {
		String str_ChemicalAmt = null;
		double chemAmt = amount;
		double remValue;
		// The cast truncates toward zero, splitting the amount into a whole part for the larger
		// unit and a fraction scaled into the smaller unit. For example, 2.25 lb with factor 16
		// gives 2 and 4.0.
		int amt = (int) chemAmt;
		double decimalValue = chemAmt - amt;
		// fractional part expressed in the lower unit
		remValue = decimalValue * unitsConversionFactor;

		// Under one whole unit only the scaled fraction is shown: 0.5 gallon gives 0.5 × 128,
		// shown as "64 fl-oz".
		if (amt <= 0) {

			str_ChemicalAmt = new DecimalFormat("##").format(remValue)
					+ lowerUnits;
		}

		else if (remValue < 0.1) {
			if (higherUnits == null)
				str_ChemicalAmt = new DecimalFormat("##").format(amt)
						+ lowerUnits;
			else
				str_ChemicalAmt = new DecimalFormat("##").format(amt)
						+ higherUnits;
		}

		else if (higherUnits == null) {
			if (lowerUnits.equals(" gm(s)")) {
				str_ChemicalAmt = new DecimalFormat("##").format(amount)
						+ lowerUnits;
			} else
				str_ChemicalAmt = new DecimalFormat("##").format(amount)
						+ lowerUnits;
		}

		else {
			// Otherwise both parts are shown: 1.5 quarts gives "1 qt 1 pt", or in metric 1.419 L
			// gives "1 L 419 mL".
			str_ChemicalAmt = new DecimalFormat("##").format(amt) + higherUnits
					+ " " + new DecimalFormat("##").format(remValue)
					+ lowerUnits;
		}
		return str_ChemicalAmt;
	}
}
