/*
 * Background task that turns six test-pad readings into one HTML treatment text. A progress dialog
 * is shown on the UI thread, and each reading is passed to its own prescription class off the UI
 * thread. The combined HTML is stored in the static HACH_ACAquarium.Prescription. When the work is
 * done, the dialog closes and PrescriptionActivity is started. The result travels only through
 * that static field, because doInBackground returns null.
 */
package com.quadelin.marinelandwatercare;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.quadelin.marinelandwatercare.bl.Hach_AquaChekAquarium;
import com.quadelin.marinelandwatercare.bl.Nitrate_NO3;
import com.quadelin.marinelandwatercare.bl.Nitrite_NO2;
import com.quadelin.marinelandwatercare.bl.PH;
import com.quadelin.marinelandwatercare.bl.TotalAlkanity;
import com.quadelin.marinelandwatercare.bl.TotalChlorine;
import com.quadelin.marinelandwatercare.bl.TotalHardness;

public class GeneratePrescription extends AsyncTask<String, String, String> {

	private Context mContext;
	private ProgressDialog pd;
	private String valNitrate,valNitrite,valTotalHardness,valTotalChlorine,valTotalAlkalanity,valPH;
    
    /**
     * Readings arrive as strings and are passed unchanged to each getPrescription call. The
     * context is used both to show the dialog and to start PrescriptionActivity.
     */
    public GeneratePrescription(Context con,String valNitrate,String valNitrite,String valTotalHardness,
    		String valTotalChlorine,String valTotalAlkalanity,String valPH) {
    	mContext = con;
    	this.valNitrate=valNitrate;
    	this.valNitrite=valNitrite;
    	this.valTotalHardness=valTotalHardness;
    	this.valTotalChlorine=valTotalChlorine;
    	this.valTotalAlkalanity=valTotalAlkalanity;
    	this.valPH=valPH;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = ProgressDialog.show(mContext, "", "Generating Prescription");
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Each prescription starts empty and is replaced by its class's result. Inputs come from
		// the constructor fields, not from execute's params.
		String NO3_Precription = "",NO2_Precription = "",TA_Precription = "",pH_Precription = "",
				TH_Precription = "",TC_Precription = "";
		// Get Nitrate Prescription 
				
		Nitrate_NO3 no3 = new Nitrate_NO3();
		NO3_Precription = no3.getPrescription(valNitrate);
		// Get Nitrite Prescription
		Nitrite_NO2 no2 = new Nitrite_NO2();
		NO2_Precription = no2.getPrescription(valNitrite);
		// Get Total Alkalanity Prescription
		TotalAlkanity ta = new TotalAlkanity();
		TA_Precription = ta.getPrescription(valTotalAlkalanity);
		// Get Ph Prescription
		PH ph = new PH();
		pH_Precription = ph.getPrescription(valPH);
		// Get Total Hardness Prescription
		TotalHardness th = new TotalHardness();
		TH_Precription = th.getPrescription(valTotalHardness);
		// Get Total Chlorine Prescription
		TotalChlorine tc = new TotalChlorine();
		TC_Precription = tc.getPrescription(valTotalChlorine);
		// When SelectedStrip is true, the freshwater text lists six pads in this order: nitrate,
		// nitrite, hardness, chlorine, alkalinity, pH. Labels come from FreshWater_Pads at indices
		// 0 to 5, so that array's order must match.
		if (HACH_ACAquarium.SelectedStrip) {
			HACH_ACAquarium.Prescription = "<p><b>1."
					+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[0]+":</b> "+NO3_Precription
					+"<br><br><b>2."+ Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[1]+": </b>"
					+NO2_Precription+"<br><br><b>3."+  Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[2]
					+ ": </b>" + TH_Precription + "<br><br><b>4."
					+ Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[3]
					+ ": </b>" + TC_Precription + "<br><br><b>5."
					+ Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[4]
					+ ": </b>"+ TA_Precription+"<br><br><b>6."+Hach_AquaChekAquarium.AquaChek_Aquarium_FreshWater_Pads[5]
					+ ": </b>"+ pH_Precription+ "<br></p>";
		}
		else
		{
			// The saltwater text has four entries: SaltWater_Pads[0] to [3], paired with the
			// nitrate, nitrite, alkalinity and pH prescriptions.
			HACH_ACAquarium.Prescription =  "<p><b>1."
					+Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[0]+":</b> "+NO3_Precription
					+"<br><br><b>2."+ Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[1]+": </b>"
					+NO2_Precription+"<br><br><b>3."+  Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[2]
					+": </b>"+TA_Precription
					+ "<br><br><b>4."+Hach_AquaChekAquarium.AquaChek_Aquarium_SaltWater_Pads[3]+": </b>"
					+pH_Precription+"<br><b>"+"<br></p>";
		}
		return null;
	}

	@Override
	protected void onPostExecute(String file_url) {
		// Runs on the UI thread after doInBackground has stored the prescription, so the next
		// screen starts only once the static field is set.
		pd.dismiss();
		Intent myIntent = new Intent(mContext, PrescriptionActivity.class);
		mContext.startActivity(myIntent);
	}

}
