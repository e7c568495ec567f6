/*
 * Application subclass whose static fields hold state shared between screens for the life of the
 * process. That state covers setup choices, the volume in gallons, the product list, the latest
 * prescription HTML and the record picked from history. None of these fields is persisted, so
 * anything needed after a restart is read again from preferences or the database.
 */
package com.quadelin.marinelandwatercare;

import android.app.Application;

import java.util.ArrayList;

public class HACH_ACAquarium extends Application {
	public static boolean StripType=true;
	public static boolean SelectedStrip=true;
	
	public static boolean UnitsMode=true;
	
	public static boolean WaterBodyMode=true;
	public static boolean RepeatMode=true;
	
	public static String RepeatedDate="";
	public static String RepeatedTime="";
	public static String RepeatedDate_repeatonce="";
	public static String RepeatedDay_repeatonce="";
	
	public static String LatestRepeatAlarm="";
	public static String LatestRepeatAlarmDay="";
	public static String LatestOnceAlarm="";
	
	public static int SelectedDays=5;
	
	public static int ChlorineType=0;
	
	public static int SelectedProduct=0;
	public static int SelectedHour=10,SelectedMinute=0;
	
	public static double WaterVolume=0D;
	public static String Prescription;
	public static String SaltPrescription="<br>Solution Recommendation : Please consult your local fish store for specific recommendations";
	
	/**
	 * The history screen fills this with four entries in order: strip type, test date, water
	 * volume, prescription.
	 */
	public static ArrayList<String> savedPrescriptionDetails=new ArrayList<String>();
	
	public static ArrayList<String> productsList=new ArrayList<String>();
	
	public static double total_Volume=0;
	 protected static HACH_ACAquarium sInstance = null;
	 /**
	  * Returns null until onCreate has run.
	  */
	 public static HACH_ACAquarium instance() {
	        return sInstance;
	    }
	 @Override
	 public void onCreate() {
	        super.onCreate();
	        sInstance = this;
	        sInstance.initializeInstance();
	 }   
	 private void initializeInstance() {
	 }
	
	
}
