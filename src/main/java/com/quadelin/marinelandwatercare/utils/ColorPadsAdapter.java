/*
 * Backs a list or grid of coloured text pads. The two parallel int arrays are indexed by position:
 * one supplies each pad's text and the other its background. Rows are recycled through a view
 * holder stored in each view's tag.
 */
package com.quadelin.marinelandwatercare.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadelin.marinelandwatercare.R;

public class ColorPadsAdapter extends BaseAdapter {

	private int[] Values = new int[0];
	private int[] ColorCodes = new int[0];

	private LayoutInflater li;

	/**
	 * The arrays are kept as passed. colorCodes must be at least as long as value, or getView
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public ColorPadsAdapter(Context context, int[] value, int[] colorCodes) {
		li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Values = value;
		ColorCodes = colorCodes;
	}

	@Override
	public int getCount() {
		return Values.length;
	}

	/**
	 * No item data or ids are exposed, so callers must look up a position in their own arrays.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The holder caches the TextView so that recycled rows skip findViewById.
	 */
	static class ColorPadsViewHolder {
		TextView colorpad;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		ColorPadsViewHolder viewHolder;
		
		if (v == null) {
			// Passing the parent with false applies the parent's layout params without attaching
			// the view.
			v = li.inflate(R.layout.colorpad,parent,false);
            viewHolder = new ColorPadsViewHolder();
            viewHolder.colorpad = (TextView)v.findViewById(R.id.txt_colorpad);
            v.setTag(viewHolder);
        } else {
        	viewHolder = (ColorPadsViewHolder) v.getTag();
        }

		// TextView.setText(int) treats the int as a string resource ID, so Values must hold
		// resource IDs, not numbers to print.
		viewHolder.colorpad.setText(Values[position]);
		viewHolder.colorpad.setBackgroundResource(ColorCodes[position]);

		return v;
	}

}
