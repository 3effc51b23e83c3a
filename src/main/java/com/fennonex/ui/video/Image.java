/*
 * Shows one picture alert: the image at the "POSITION" index of the "PASSING_ARRAY" list is loaded
 * into the image view, and its push message goes in the text view. A PhotosManager is made with a
 * cache folder and the cover dimensions, and it handles the download and display. The header's
 * left button closes the screen.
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
 * set the deatil of the particular image
 * 
 */
public class Image extends Activity implements IIntentPassValues,
		IAPIConstants, IResponseConstatant, IResultConstants,
		IJSONTagConstants, ICacheDirConstants, View.OnClickListener {

	/**
	 * Refers to this activity and is cast back to Activity for the Headermanager constructor.
	 */
	Context context = this;
	RelativeLayout header;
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
		setContentView(R.layout.image);
		initialiseUI();
	}

	private void initialiseUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		
		headermanager = new Headermanager((Activity)context,getResources().getString(R.string.pictuer_alerts));
		// Builds the common header; the back button is read from the manager after this call.
		headermanager.getHeader(header, 1);//calling the header
		backImg=headermanager.getLeftButton();
		backImg.setOnClickListener(this);
	
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		
		RelativeLayout relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);//obtain the main layout id
        SetTheme.setBaseBG(relativeMain,context);//set the background as by dflt

		img = (ImageView) findViewById(R.id.image);
		txtmsg = (TextView) findViewById(R.id.txt);
		// getDimension returns pixels as a float; the casts truncate them to whole pixels for the
		// loader's target size.
		photosManager = new PhotosManager(context, "rbhhospV8.3/cover/",
				(int) (this.context.getResources().getDimension(
						R.dimen.coverimage_width)),(int) (this.context
				.getResources().getDimension(
						R.dimen.coverimage_height)),0);
		extras = getIntent().getExtras();

		// When the activity is started with no extras, as MainActivity does, setDetails is skipped
		// and the views stay empty.
		if (extras != null) {
			// Bundle.getInt returns 0 when "POSITION" is missing, which selects the first alert.
			position = extras.getInt("POSITION");
			imglist = (ArrayList<AlertsModel>) extras
					.getSerializable("PASSING_ARRAY");
			setDetails();
		}

	}

	/**
	 * Requires imglist and position from the intent; the PhotosManager loads the entry's URL into
	 * img.
	 */
	private void setDetails() {
		photosManager.DisplayImage(imglist.get(position).getUrl(), img);
		txtmsg.setText(imglist.get(position).getPushmessage());
	}

	@Override
	public void onClick(View v) {
		if(v==backImg)
		{
			finish();
		}
		
	}

}
