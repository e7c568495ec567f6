/*
 * Shows saved test reports in a list, one row per PrescriptionList with its strip type and test
 * date. Item ids come from each record's stored id, and the adapter declares them stable.
 */
package com.quadelin.marinelandwatercare.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadelin.marinelandwatercare.R;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<PrescriptionList> {

	private LayoutInflater li;

	public CustomAdapter(Context context, List<PrescriptionList> items) {
		// The layout resource is 0 because getView inflates its own layout.
		super(context, 0, items);
		li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Provide a view for an AdapterView
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Get the report
		PrescriptionList item = getItem(position);

		View v = convertView;

		// If no convertView to reuse, inflate a new one.
		if (v == null) {
			// Inflating with a null root drops the root layout params declared in the row layout.
			v = li.inflate(R.layout.customlist, null);
		}

		TextView captionStrip = (TextView) v.findViewById(R.id.history_Sel_Strip_1_Type);
		TextView captionDate = (TextView) v.findViewById(R.id.history_Sel_Strip_1_Date);

		// Only the strip caption is checked, because both views are taken from the same row
		// layout.
		if (captionStrip != null) {
			
			captionStrip.setText(item.getStripType());
			captionDate.setText(item.getTestDate());

		}

		return v;
	}

	@Override
	public long getItemId(int position) {
		// Records built with the four-argument constructor all report id 0. Stable ids then hold
		// only for records loaded with their stored ids.
		return getItem(position).getID();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

}
