package com.fennonex.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** CustomTextView is the text of the app's dialogs, in the sans serif font. */
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.SANS_SERIF);
	}
}
