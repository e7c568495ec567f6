package com.quadelin.marinelandwatercare.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.quadelin.marinelandwatercare.R;

/**
 * A RadioButton that shows its android:button drawable centred in the view instead of at the
 * left, so a row of them works as image buttons.
 */
public class CenteredRadioImageButton extends RadioButton {

	private Drawable image;

	public CenteredRadioImageButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.radioButtonStyle);
	}

	public CenteredRadioImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton, defStyle, 0);
		image = a.getDrawable(R.styleable.CompoundButton_android_button);
		a.recycle();
		// The framework would draw the button at the left; onDraw draws the kept one instead.
		setButtonDrawable(android.R.color.transparent);
	}

	// Makes wrap_content leave room for the image.
	@Override
	protected int getSuggestedMinimumWidth() {
		int w = image == null ? 0 : image.getIntrinsicWidth();
		return Math.max(super.getSuggestedMinimumWidth(), w);
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		int h = image == null ? 0 : image.getIntrinsicHeight();
		return Math.max(super.getSuggestedMinimumHeight(), h);
	}

	// Checking the button changes no other drawable, so it has to ask for the redraw itself.
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (image != null && image.isStateful() && image.setState(getDrawableState())) {
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null) {
			image.setState(getDrawableState());
			int w = image.getIntrinsicWidth();
			int h = image.getIntrinsicHeight();
			// A drawable without its own size, such as a colour, fills the view.
			if (w < 0) {
				w = getWidth();
			}
			if (h < 0) {
				h = getHeight();
			}
			int left = (getWidth() - w) / 2;
			int top = (getHeight() - h) / 2;
			image.setBounds(left, top, left + w, top + h);
			image.draw(canvas);
		}
	}
}
