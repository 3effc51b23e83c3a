package com.fennonex.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** CustomFont is a heading text (e.g. a dialog's header), in the bold font. */
public class CustomFont extends TextView {

	public CustomFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.DEFAULT_BOLD);
	}
}
