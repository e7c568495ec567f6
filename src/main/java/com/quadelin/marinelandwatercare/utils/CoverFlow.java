package com.quadelin.marinelandwatercare.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * The product image carousel. With an ImageAdapter the items beside the selected one are drawn
 * smaller, by the adapter's getScale.
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends CoverAdapterView<SpinnerAdapter> {

	public CoverFlow(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.galleryStyle);
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// Gallery's own transformation sets the alpha of the unselected items.
		super.getChildStaticTransformation(child, t);
		if (getAdapter() instanceof ImageAdapter) {
			int offset = getPositionForView(child) - getSelectedItemPosition();
			float scale = ((ImageAdapter) getAdapter()).getScale(false, offset);
			t.setTransformationType(Transformation.TYPE_BOTH);
			t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		}
		return true;
	}

	/**
	 * Size of one item in the carousel.
	 */
	public static class LayoutParams extends Gallery.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
