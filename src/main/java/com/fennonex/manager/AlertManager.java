package com.fennonex.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fennonex.R;

/**
 * Toasts and the exit confirmation. Toasts asked for off the UI thread are posted to it.
 */
public class AlertManager {

	/** Shows message as a long toast */
	public static void toast(final String message, final Context context) {
		Utils.runOnMainThread(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/** Shows message as a short toast */
	public static void toastShort(String message, Context context) {
		Utils.showToast(message, context);
	}

	/**
	 * Asks message with Yes and No. Yes finishes the activity, No only closes the dialog.
	 */
	public static void exitAlert(final Activity activity, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setMessage(message);
		alert.setCancelable(false);
		alert.setPositiveButton(activity.getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				});
		alert.setNegativeButton(activity.getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alert.show();
	}
}
