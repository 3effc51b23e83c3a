/*
 * init wires up the header, the next button and an expandable list. The list's adapter receives
 * the group titles, the six question arrays and smileArr, the array that the next button reads
 * back. Tapping next checks every slot; if any is still null, a toast asks for all ratings, and
 * otherwise page three opens for a result. When page three reports success, this page also returns
 * RESULT_OK and closes, so the chain unwinds to whoever started it.
 */
package com.fennonex.ui.rbhfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.CustomExpandableListAdapter;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;

/**
 * Second feedback page: the 17 rated questions in six groups (reception,
 * nursing, doctors, investigations, hospital, overall), each rated
 * Excellent / Good / Average / Poor. The details of page one go on to page
 * three as "bundle", the ratings as "smiley".
 */
public class FeedbackSmileyPage extends Activity implements View.OnClickListener {

	private Headermanager headermanager;
	private ImageView splitIcon;
	private Button mNxtBtn;
	private RelativeLayout header;
	private Context mContext;
	private ExpandableListView mExpandableListView;
	/**
	 * One slot per rated question, with null meaning not yet rated. A null slot blocks the next
	 * button, so this length must equal the total number of questions in the six resource arrays.
	 */
	private String[] smileArr = new String[17];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_smiley_page);
		mContext = this;
		init();
	}

	/**
	 * method to initialize variables.
	 */
	private void init() {
		headermanager = new Headermanager(this, getResources().getString(R.string.feedback));
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager.getHeader(header, false, 0);
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon = headermanager.getLeftButton();
		splitIcon.setOnClickListener(this);
		mNxtBtn = (Button) findViewById(R.id.nxtBtn);
		mNxtBtn.setOnClickListener(this);

		mExpandableListView = (ExpandableListView) findViewById(R.id.expListSmiley);
		mExpandableListView.setAdapter(new CustomExpandableListAdapter(mContext,
				getResources().getStringArray(R.array.feedback_groups),
				getResources().getStringArray(R.array.feedback_reception),
				getResources().getStringArray(R.array.feedback_nursing),
				getResources().getStringArray(R.array.feedback_doctors),
				getResources().getStringArray(R.array.feedback_investigations),
				getResources().getStringArray(R.array.feedback_hospital),
				getResources().getStringArray(R.array.feedback_overall),
				smileArr));
		// the adapter keeps every group open: its rating index counts on it
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		} else if (v == mNxtBtn) {
			// Example: if only the fifth question is unrated, smileArr[4] is null, so the loop
			// stops there with the toast and page three does not open.
			for (int i = 0; i < smileArr.length; i++) {
				if (smileArr[i] == null) {
					Utils.showToast(getResources().getString(R.string.feedback_rate_all), mContext);
					return;
				}
			}
			Intent intent = new Intent(mContext, FeedbackPageThree.class);
			// The whole incoming extras Bundle, holding page one's details, is nested under a
			// single key so page three receives it unchanged.
			intent.putExtra("bundle", getIntent().getExtras());
			intent.putExtra("smiley", smileArr);
			// 9003 is the request code that onActivityResult matches.
			startActivityForResult(intent, 9003);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as backing out of page three, leaves this page open with its
		// ratings intact.
		if (requestCode == 9003 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
