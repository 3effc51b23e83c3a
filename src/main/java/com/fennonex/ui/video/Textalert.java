/*
 * Shows the push message of one text alert. onCreate reads the "PASSING_ARRAY" list and the
 * "POSITION" index from the intent before initialiseUI builds the header and themed background,
 * and initialiseUI ends by calling setDetails to fill the text. The header's left button closes
 * the screen.
 */
package com.fennonex.ui.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.PhotosManager;
import com.fennonex.model.AlertsModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

/**
 * set the deatil of the particular alert
 *
 */
public class Textalert extends Activity implements IIntentPassValues,
		IAPIConstants, IResponseConstatant, IResultConstants,
		IJSONTagConstants, ICacheDirConstants, View.OnClickListener {

	Context context = this;
	RelativeLayout header, relativeMain;
	Headermanager headermanager;
	ArrayList<AlertsModel> imglist;
	ImageView img, backImg;

	TextView txtmsg;
	Bundle extras;
	PhotosManager photosManager;
	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text);
		// The extras are read before initialiseUI because setDetails, which initialiseUI calls at
		// its end, reads imglist and position.
		extras = getIntent().getExtras();

		if (extras != null) {
			// Bundle.getInt returns 0 when "POSITION" is missing, so the first alert is shown.
			position = extras.getInt("POSITION");
			imglist = (ArrayList<AlertsModel>) extras
					.getSerializable("PASSING_ARRAY");

		}
		// Runs even without extras; setDetails then needs imglist, so the launching intent must
		// supply the list.
		initialiseUI();
	}

	private void initialiseUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		
		headermanager = new Headermanager((Activity) context,getResources().getString(R.string.alert_heading));
		headermanager.getHeader(header, 1);//calling the header
		backImg=headermanager.getLeftButton();
		backImg.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
	
		
		 relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);//obtain the main layout id
         SetTheme.setBaseBG(relativeMain,context);//set the background as by dflt

		img = (ImageView) findViewById(R.id.image);
		txtmsg = (TextView) findViewById(R.id.txt);
		// Built with the same cache folder and cover dimensions as the Image screen.
		photosManager = new PhotosManager(context,
				"rbhhospV8.3/cover/", (int) (this.context
						.getResources().getDimension(
								R.dimen.coverimage_width)),(int) (this.context
								.getResources().getDimension(
										R.dimen.coverimage_height)),0);
		setDetails();

	}

	/**
	 * Only the message is displayed; the alert's image is not loaded on this screen.
	 */
	private void setDetails() {
		
		txtmsg.setText(imglist.get(position).getPushmessage());
	}

	@Override
	public void onClick(View v) {
		// Compares by reference to the header's left button instance.
		if (v == backImg) {
			finish();
		}

	}

}
