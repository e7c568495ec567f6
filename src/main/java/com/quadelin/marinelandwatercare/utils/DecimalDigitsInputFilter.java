package com.quadelin.marinelandwatercare.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Refuses an edit unless the text after it is a plain decimal number with at most the given
 * digits before and after the point, for example "123.45" for (9, 2). Empty text is allowed.
 */
public class DecimalDigitsInputFilter implements InputFilter {

	private Pattern pattern;

	public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
		pattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0,"
				+ digitsAfterZero + "})?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (pattern.matcher(result).matches()) {
			return null;
		}
		// Refusing keeps the replaced text: "" for a typed insertion, the removed text for a
		// deletion.
		return dend > dstart ? dest.subSequence(dstart, dend).toString() : "";
	}
}
