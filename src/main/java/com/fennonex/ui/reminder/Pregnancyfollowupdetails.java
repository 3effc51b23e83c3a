/*
 * onCreate takes the week list and the tapped index from the intent before anything else. It then
 * builds the themed header, and setDetails copies that one entry's week, title and description
 * into the text views. setDetails relies on the views found by initialiseUI, so it must run after
 * it.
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
import com.fennonex.model.ReminderListModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

/**
 * Details of one pregnancy week: its week, title and description. The whole
 * list comes as "arrays" and the week tapped as "pos".
 */
public class Pregnancyfollowupdetails extends Activity implements View.OnClickListener {
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	private TextView txtWeek, txtTitle, txtDescription;
	private ArrayList<ReminderListModel> weekList;
	private int position;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pregnancyfollowupdetails);
		activity = this;
		// The cast is unchecked. The extra must be an ArrayList of ReminderListModel, which can
		// travel this way because that model is Serializable.
		weekList = (ArrayList<ReminderListModel>) getIntent().getSerializableExtra("arrays");
		// A missing pos defaults to 0, the first entry.
		position = getIntent().getIntExtra("pos", 0);
		initialiseUI();
		setDetails();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.pregnancy_followup));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);

		txtWeek = (TextView) findViewById(R.id.txtWeek);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
	}

	private void setDetails() {
		// position must fall within the list: a null list or an index past its end throws here.
		txtWeek.setText(weekList.get(position).getWeek());
		txtTitle.setText(weekList.get(position).getTitle());
		txtDescription.setText(weekList.get(position).getDescription());
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
	}
}
