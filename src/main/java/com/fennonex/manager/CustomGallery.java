package com.fennonex.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** CustomGallery is the image gallery of the dashboard. */
@SuppressWarnings("deprecation")
public class CustomGallery extends Gallery {

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
