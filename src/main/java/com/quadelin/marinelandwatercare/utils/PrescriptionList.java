/*
 * Mutable record for one saved test report: an int id plus date, strip type, water volume and
 * prescription text. Rows are read into it through the setters, and values are read back through
 * the getters when saving or displaying.
 */
package com.quadelin.marinelandwatercare.utils;

public class PrescriptionList {

	// private variables
	int _id;
	String _TestDate;
	String _StripType;
	String _WaterVolume;
	String _Prescription;

	/**
	 * Fields stay null and the id 0 until the setters fill them, as happens when rows are read
	 * back.
	 */
	public PrescriptionList() {
		
	}

	// constructor
	public PrescriptionList(int id, String TDate, String SType, String WVolume, String TPrescription) {
		this._id = id;
		this._TestDate = TDate;
		this._StripType = SType;
		this._WaterVolume = WVolume;
		this._Prescription = TPrescription;
	}

	// constructor
	public PrescriptionList(String SType, String TDate, String WVolume, String TPrescription) {
		// The strip type comes before the date here, unlike in the five-argument constructor, and
		// _id stays 0.
		this._TestDate = TDate;
		this._StripType = SType;
		this._WaterVolume = WVolume;
		this._Prescription = TPrescription;
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting date
	public String getTestDate() {
		return this._TestDate;
	}

	// setting date
	public void setTestDate(String TDate) {
		this._TestDate = TDate;
	}

	// getting strip type
	public String getStripType() {
		return this._StripType;
	}

	// setting strip type
	public void setStripType(String SType) {
		this._StripType = SType;
	}
	
	// getting water volume
	public String getWaterVolume() {
		return this._WaterVolume;
	}

	// setting water volume
	public void setWaterVolume(String WVolume) {
		this._WaterVolume = WVolume;
	}

	// getting prescription
	public String getPrescription() {
		return this._Prescription;
	}

	// setting prescription
	public void setPrescription(String TPrescription) {
		this._Prescription = TPrescription;
	}
}
