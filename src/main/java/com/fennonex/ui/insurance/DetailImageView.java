/*
 * Shows one image under a themed header: the URL arrives in the "imageUrl" intent extra and is
 * handed to a PhotoManager, which puts it into the detailImage view. The header's left button
 * finishes the activity.
 */
package com.fennonex.ui.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.PhotoManager;
import com.fennonex.theme.SetTheme;

public class DetailImageView extends Activity implements OnClickListener, ICacheDirConstants {
	private Activity activity;
	private Headermanager headermanager;
	private CustomProgressDialog mProgressDialog;
	private ImageView back ,imgView;
	private RelativeLayout header;
	private View mView;
	private Dialog mDialog;
	RelativeLayout relmain;
	private Bundle extras;
	private String imgUrl;
	private PhotoManager photoManager;

	private LayoutInflater mInflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_detail_image_view);
		activity = this;
		
		// Extras are null when the activity is started without any; imgUrl then stays null and
		// null is what gets passed to DisplayImage.
		extras = getIntent().getExtras();
		if(extras!= null)
		{
			imgUrl=extras.getString("imageUrl");
			System.out.println("img url  "+imgUrl);

		}

		 
		// initialiseUI must run before setListeners, because it assigns back from the header
		// manager; in the other order setOnClickListener would be called on null.
		initialiseUI();
		setListeners();
	}
	private void initialiseUI() {
		relmain=(RelativeLayout) findViewById(R.id.relmain);
		SetTheme.setBaseBG(relmain,activity);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getBaseContext().getString(R.string.insurancedetail));
		headermanager.getHeader(header,1);
		back=headermanager.getLeftButton();
		 headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		 imgView=(ImageView) findViewById(R.id.detailImage);
		// The dialog is shown here and dismissed as soon as DisplayImage returns.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

		// Uses the same folder string and last argument as InsuranceDetailView, but literal
		// numbers for the two size arguments.
		photoManager = new PhotoManager(activity, "rbhhospV8.3/ins/IMAGE/",480,200, 0);
		photoManager.DisplayImage(imgUrl, imgView);
		mProgressDialog.dismiss();
		
		System.out.println("url  "+imgUrl);
	
	
	 }
	
	/**
	 * SET LISTENERS
	 */
	private void setListeners() {
		back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the header's back button is registered with this listener.
		if(v==back){
			finish();
		}
		
	}
	
	

}
