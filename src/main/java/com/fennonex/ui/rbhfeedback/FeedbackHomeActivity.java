/*
 * Entry screen of the feedback flow: the header back button closes it, and the next button opens
 * FeedbackPageOne for a result. When that page reports success, this screen closes too, so a
 * completed submission takes the user out of the whole flow.
 */
package com.fennonex.ui.rbhfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.manager.Headermanager;

/**
 * Start screen of the feedback flow.
 */
public class FeedbackHomeActivity extends Activity implements View.OnClickListener {

	private Headermanager headermanager;
	private ImageView splitIcon;
	private Button mNxtBtn;
	private RelativeLayout header;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback_home);
		mContext = this;
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * method to initialize variables.
	 */
	private void init() {
		headermanager = new Headermanager(this, getResources().getString(R.string.feedback));
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager.getHeader(header, false, 0);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon = headermanager.getLeftButton();
		splitIcon.setOnClickListener(this);
		mNxtBtn = (Button) findViewById(R.id.nxtBtn);
		mNxtBtn.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		} else if (v == mNxtBtn) {
			Intent intent = new Intent(mContext, FeedbackPageOne.class);
			// onActivityResult matches 9001 to recognise this page's result.
			startActivityForResult(intent, 9001);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from request 9001 closes this screen. Backing out of FeedbackPageOne
		// finishes it without setting a result, so the cancelled default comes back and the user
		// stays here.
		if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
