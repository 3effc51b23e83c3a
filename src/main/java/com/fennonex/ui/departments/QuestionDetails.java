/*
 * Shows one question with its answer. It reads a question list and a position from the extras,
 * fills the date, department, question, answer and provider texts, and loads the attached image.
 * Tapping the image opens DetailImageView with that image's URL, and the header's left button
 * closes the screen. QuestionsList starts this activity with the "PASSING_ARRAY" and "POSITION"
 * extras.
 */
package com.fennonex.ui.departments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.PhotoManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.QuestionlistModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class QuestionDetails extends Activity implements View.OnClickListener,IIntentPassValues, ICacheDirConstants {
	
	Context context = this;
	
	TextView txtDate;
	TextView textDept;
	TextView txtQues;
	TextView txtAnswer;
	TextView txtDoct;

	RelativeLayout header;
	ImageView splitIcon;

	Bundle extras;
	private Headermanager headermanager;
	/**
	 * Index into questionlist; both fields are set only when extras exist, and setValues and the
	 * image click read them.
	 */
	int pos;
	ArrayList<QuestionlistModel> questionlist;
	private ImageView insuranceImg;
	private PhotoManager photoManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_questiondetails);
		initializeUi();
	}

	private void initializeUi() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		txtDate = (TextView) findViewById(R.id.txtDate1);
		textDept = (TextView) findViewById(R.id.txtDept1);
		txtQues = (TextView) findViewById(R.id.txtQuest1);
		txtAnswer = (TextView) findViewById(R.id.txtAnswer1);
		
		headermanager = new Headermanager((Activity) context, getResources().getString(
				R.string.askdoctor));
		txtDoct = (TextView) findViewById(R.id.txtDoct1);
		headermanager.getHeader(header,1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);
		
		insuranceImg=(ImageView)findViewById(R.id.imginsurance);
		// Image size comes from dimension resources; DetailImageView uses the same cache folder
		// string.
		photoManager=new PhotoManager(context, "rbhhospV8.3/ins/IMAGE/",getResources().getDimensionPixelSize(R.dimen.ins_img_wdt), getResources().getDimensionPixelSize(R.dimen.ins_img_ht), 0);
		insuranceImg.setOnClickListener(this);
		
		
		extras = getIntent().getExtras();
		if (extras != null) {
			// Unchecked cast: the extra holds the ArrayList that QuestionsList added with
			// putExtra, read back as a Serializable.
			questionlist = (ArrayList<QuestionlistModel>) extras.getSerializable("PASSING_ARRAY");
			pos = extras.getInt("POSITION");
			
			// Called only inside the extras check, so it never runs with questionlist unset.
			setValues();
		}
		
		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, context);
	}

	private void setValues() {
		// QuestionsList fills the date with optString, which yields "" for a missing key, so an
		// absent date leaves txtDate untouched instead of converting an empty string.
		if (!questionlist.get(pos).getDate().equalsIgnoreCase("") && questionlist.get(pos).getDate() != null)
			txtDate.setText(Utils.convertDatesMMDDYYYY(questionlist.get(pos).getDate()));
		textDept.setText(questionlist.get(pos).getDepartment());
		txtQues.setText(questionlist.get(pos).getQuestion());
		txtAnswer.setText(questionlist.get(pos).getAnswer());
		txtDoct.setText(questionlist.get(pos).getProvidername());
		photoManager.DisplayImage(questionlist.get(pos).getImageurl(), insuranceImg);
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
		
		// This check is separate from the one above rather than an else-if, since a view can match
		// at most one of the two fields.
		if(v == insuranceImg) {
			Intent intent = new Intent(this, DetailImageView.class);
			// Passes the URL under "imageUrl", the key DetailImageView reads.
			intent.putExtra("imageUrl", questionlist.get(pos).getImageurl());
			startActivity(intent);
		}
	}

}
