package com.quadelin.marinelandwatercare.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.quadelin.marinelandwatercare.R;

/**
 * A RadioGroup whose buttons are shown as one joined row of segments: the first child gets the
 * left segment background, the last the right one and those between the middle one.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int count = getChildCount();
		if (count == 1) {
			// A lone button has no neighbours, so it gets the segment without a rounded side.
			getChildAt(0).setBackgroundResource(R.drawable.segment_radio_middle);
			return;
		}
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				getChildAt(i).setBackgroundResource(R.drawable.segment_radio_left);
			} else if (i == count - 1) {
				getChildAt(i).setBackgroundResource(R.drawable.segment_radio_right);
			} else {
				getChildAt(i).setBackgroundResource(R.drawable.segment_radio_middle);
			}
		}
	}
}
