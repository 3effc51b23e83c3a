/*
 * Builds the themed reminders header with a left button that closes the screen, then puts the
 * "message" string extra of the starting intent into the message text view. The extra is read
 * once, at creation.
 */
package com.fennonex.ui.reminder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;

/**
 * Shows the text of a pushed reminder, given as the "message" extra by
 * GCMIntentService (section 7).
 */
public class ReminderPushDetailView extends Activity implements View.OnClickListener {
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	private TextView txtMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_push_detail_view);
		activity = this;
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.Reminders));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);

		txtMessage = (TextView) findViewById(R.id.txtMessage);
		// A missing extra gives null, which TextView shows as empty text.
		txtMessage.setText(getIntent().getStringExtra("message"));
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
	}
}
