package com.quadelin.marinelandwatercare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadelin.marinelandwatercare.bl.Nitrate_NO3;
import com.quadelin.marinelandwatercare.bl.Nitrite_NO2;
import com.quadelin.marinelandwatercare.bl.PH;
import com.quadelin.marinelandwatercare.bl.TotalAlkanity;
import com.quadelin.marinelandwatercare.bl.TotalChlorine;
import com.quadelin.marinelandwatercare.bl.TotalHardness;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules in bl/: the verdict of each pad at its bounds and the doses scaled by total_Volume.
 */
public class PrescriptionRulesTest {

	@Before
	public void freshWaterTankOf30Gallons() {
		HACH_ACAquarium.SelectedStrip = true;
		HACH_ACAquarium.total_Volume = 30;
	}

	private static void assertHas(String text, String... parts) {
		for (String part : parts)
			assertTrue(text, text.contains(part));
	}

	/** Fresh water: OK, LOW and HIGH of every pad at the edges of its ideal range, with the doses for 30 gal. */
	@Test
	public void freshWaterVerdictsAtTheirBounds() {
		assertHas(new Nitrate_NO3().getPrescription("40"), "40ppm. Result is OK.");
		assertHas(new Nitrate_NO3().getPrescription("41"), "41ppm. Result is HIGH.", "Add 30 mL Marineland EasyCare");
		assertHas(new TotalHardness().getPrescription("50"), "50ppm. Result is OK.");
		assertHas(new TotalHardness().getPrescription("150"), "150ppm. Result is OK.");
		assertHas(new TotalHardness().getPrescription("49"), "49ppm. Result is LOW.");
		assertHas(new TotalHardness().getPrescription("151"), "151ppm. Result is HIGH.");
		assertHas(new TotalChlorine().getPrescription("0"), "0.0ppm. Result is OK.");
		assertHas(new TotalChlorine().getPrescription("0.5"), "0.5ppm. Result is HIGH.", "Add 15 mL Marineland Aquarium Conditioner");
		assertHas(new TotalAlkanity().getPrescription("80"), "80ppm. Result is OK.");
		assertHas(new TotalAlkanity().getPrescription("79"), "79ppm. Result is Low.", "Add 30 mL Marineland EasyCare");
		assertHas(new PH().getPrescription("6.8"), "6.8ppm. Result is OK.");
		assertHas(new PH().getPrescription("7.8"), "7.8ppm. Result is OK.");
		assertHas(new PH().getPrescription("6.7"), "6.7ppm. Result is LOW.", "Add 30 mL of Marineland EasyCare");
		assertHas(new PH().getPrescription("7.9"), "7.9ppm. Result is HIGH.");
	}

	/** Nitrite: OK up to 0.5, 1 mL per gal up to 3, 2 mL per gal above, and the high tier does not stick. */
	@Test
	public void nitriteDoseTiers() {
		assertHas(new Nitrite_NO2().getPrescription("0.5"), "0.5ppm. Result is OK.");
		assertHas(new Nitrite_NO2().getPrescription("3"), "3.0ppm. Result is HIGH.", "Add 30  mL");
		assertHas(new Nitrite_NO2().getPrescription("3.5"), "3.5ppm. Result is HIGH.", "Add 60  mL");
		assertHas(new Nitrite_NO2().getPrescription("1"), "Add 30  mL");
	}

	/** A low pH doses a 1,200 gal tank (grouped figure) and drops the treatment line when the dose rounds to 0. */
	@Test
	public void lowPhDoseAtVolumeExtremes() {
		HACH_ACAquarium.total_Volume = 1200;
		assertHas(new PH().getPrescription("6.2"), "Result is LOW.", "Add 1,200 mL");
		HACH_ACAquarium.total_Volume = 0.4;
		String tiny = new PH().getPrescription("6.2");
		assertHas(tiny, "Result is LOW.", "Solution Recommendation");
		assertFalse(tiny, tiny.contains("Treatment"));
	}

	/** Salt water: no doses; out-of-range pads refer to the fish store, pH gives no verdict. */
	@Test
	public void saltWaterReferralsWithoutDoses() {
		HACH_ACAquarium.SelectedStrip = false;
		String nitrate = new Nitrate_NO3().getPrescription("160");
		assertHas(nitrate, "160ppm. Result is HIGH.", HACH_ACAquarium.SaltPrescription);
		assertFalse(nitrate, nitrate.contains("Treatment"));
		String nitrite = new Nitrite_NO2().getPrescription("5");
		assertHas(nitrite, "5.0ppm. Result is HIGH.", HACH_ACAquarium.SaltPrescription);
		assertFalse(nitrite, nitrite.contains("Treatment"));
		String ph = new PH().getPrescription("8.6");
		assertHas(ph, "8.6ppm..Maintain", HACH_ACAquarium.SaltPrescription);
		assertFalse(ph, ph.contains("Result"));
	}
}
