package com.fennonex.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fennonex.R;

/**
 * CustomProgressDialog is the loading dialog: a spinner above the text
 * loadingTxt. loadingTxt belongs to the dialog made last, so a screen sets
 * its text right after making the dialog.
 */
public class CustomProgressDialog extends Dialog {
	public static TextView loadingTxt;

	public CustomProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_progress_dialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingTxt = (TextView) findViewById(R.id.loadingTxt);
	}

	/**
	 * show() makes the dialog; it appears on show(), which ApiClass and
	 * Apimanager call before a request and follow with dismiss()
	 * 
	 * @param cancelable
	 *            whether back cancels the dialog
	 */
	public static CustomProgressDialog show(Context context, boolean cancelable) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	/** hideVisibility() hides the loading text, leaving the spinner alone. */
	public static void hideVisibility(Context context) {
		loadingTxt.setVisibility(View.GONE);
	}
}
