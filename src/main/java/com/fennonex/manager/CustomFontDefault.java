package com.fennonex.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** CustomFontDefault is a text in the default font. */
public class CustomFontDefault extends TextView {

	public CustomFontDefault(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.DEFAULT);
	}
}
