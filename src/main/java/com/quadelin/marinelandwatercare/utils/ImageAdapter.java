/*
 * Supplies full-size product images to a cover-flow style view. The constructor orients the
 * display size so that width is always the shorter side. Each image is then sized from that,
 * whatever the current orientation.
 */
package com.quadelin.marinelandwatercare.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	int mGalleryItemBackground;
	public ArrayList<Integer> ProductImages;
	private int deviceWidth;
	private int deviceHeight;

	public ImageAdapter(Context c, WindowManager wm, ArrayList<Integer> images) {
		mContext = c;
		ProductImages = images;
		// For a 1920x1080 landscape display, deviceWidth becomes 1080 and deviceHeight 1920, the
		// same as in portrait.
		if (wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay().getHeight()) {
			deviceWidth = wm.getDefaultDisplay().getHeight();
			deviceHeight = wm.getDefaultDisplay().getWidth();
		} else{
			deviceWidth = wm.getDefaultDisplay().getWidth();
			deviceHeight = wm.getDefaultDisplay().getHeight();
		}
	}

	@Override
	public int getCount() {
		return ProductImages.size();
	}

	/**
	 * The boxed position serves as both item and id.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new ImageView is built for every request.
		ImageView i = new ImageView(mContext);
		i.setImageResource(ProductImages.get(position));
		// Each image is the short side wide and half the long side tall; for 1080x1920 that is
		// 1080x960.
		i.setLayoutParams(new CoverFlow.LayoutParams(deviceWidth, deviceHeight / 2));
		i.setScaleType(ImageView.ScaleType.MATRIX);

		return i;
	}

	/**
	 * Modifies the static scale factors to adjust how gallery item sizes are
	 * determined
	 */
	public float getScale(boolean focused, int offset) {
		/* Formula: 1 / (2 ^ offset) */
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}

}
