package com.fennonex.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fennonex.R;

/**
 * A dialog with a title, a message and one OK button. OK closes the dialog and then calls the
 * listener's click(). The dialog cannot be cancelled, so OK is the only way out.
 */
public class NetworkErrorDialog {

	public interface onDialogButtonClickListner {
		void click();
	}

	Activity activity;
	String title;
	String message;
	onDialogButtonClickListner listner;

	public NetworkErrorDialog(Activity activity, String title, String message,
			onDialogButtonClickListner listner) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.listner = listner;
	}

	public void show() {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setCancelable(false);
		alert.setPositiveButton(activity.getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listner != null) {
							listner.click();
						}
					}
				});
		alert.show();
	}
}
