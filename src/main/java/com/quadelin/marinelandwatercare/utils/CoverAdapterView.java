package com.quadelin.marinelandwatercare.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Base of CoverFlow: a Gallery that reports selection through its own OnItemSelectedListener,
 * which is handed the CoverAdapterView itself as the parent.
 */
@SuppressWarnings("deprecation")
public abstract class CoverAdapterView<T extends Adapter> extends Gallery {

	/**
	 * Told when the centred item changes. Gallery reports it after layout, so the call comes
	 * from a posted message, not from inside setSelection.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(CoverAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(CoverAdapterView<?> parent);
	}

	public CoverAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces any listener set before, of either kind. Null removes it.
	 */
	public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
		if (listener == null) {
			super.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) null);
			return;
		}
		super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemSelected(CoverAdapterView.this, view, position, id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				listener.onNothingSelected(CoverAdapterView.this);
			}
		});
	}
}
