/*
 * Shows a pushed message from the "C2DMMsg" intent extra on a screen with no title bar. onCreate
 * reads the extra before initializeUI puts it into the text view. The View button closes this
 * screen and opens SplashScreen, and Close only closes it.
 */
package com.fennonex.ui.c2dm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.ui.common.SplashScreen;

public class C2DMActivity extends Activity {

	private TextView c2dmMsg;

	private Button view, close;
	private Bundle extras;
	private String c2dmMessage;
	private Intent intent;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c2dm);

		// With no extras the message stays null, and the text view is given null.
		extras = getIntent().getExtras();
		if (extras != null) {
			c2dmMessage = extras.getString("C2DMMsg");
		}
		initializeUI();
	}

	private void initializeUI() {
		c2dmMsg = (TextView) findViewById(R.id.txt_c2dm_msg);
		c2dmMsg.setText(c2dmMessage);
		view = (Button) findViewById(R.id.btn_view);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() only schedules this screen to close, so the startActivity call below
				// still opens SplashScreen.
				finish();
				intent = new Intent(C2DMActivity.this, SplashScreen.class);
				startActivity(intent);
			}
		});
		close = (Button) findViewById(R.id.btn_close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
