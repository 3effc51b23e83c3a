/*
 * Shows one doctor's profile, using the doctor list and index passed in. When the app has been
 * launched before, it also offers a header button that opens the appointment request form for that
 * doctor. onCreate reads the extras, then calls initailiseUI, setListeners and setValues in that
 * order. The order matters because the later two use the views, buttons and photo manager that the
 * first creates.
 */
package com.fennonex.ui.specialist;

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
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.PhotosManager;
import com.fennonex.manager.RoundedImageView;
import com.fennonex.model.DoctoresListModel;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.contact.RequestForAppointment;

import java.util.ArrayList;

public class SpecialistDoctorProfile extends Activity implements IIntentPassValues,ICacheDirConstants, View.OnClickListener{

	private Bundle extras;
	private int position;
	private ArrayList<DoctoresListModel> docterslist;
	private TextView txtName,txtDeptName,txtAbout,txtDetails;
	private RelativeLayout header;
	private Headermanager headermanager;
	private Context context;
	private RoundedImageView imgProfile;
	private PhotosManager photosManager;
	private String deptName ;
	ImageView splitIcon, btnAdd ;
	String dep_id;
	RelativeLayout relativeHealth,relativeMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this ;
		setContentView(R.layout.activity_doctor_profile);
		docterslist = new ArrayList<DoctoresListModel>();
		extras = getIntent().getExtras();
		if(extras!=null){
			position=extras.getInt("POSITION");
			dep_id=extras.getString("id");
			deptName=extras.getString("DEPT_NAME");
			docterslist=(ArrayList<DoctoresListModel>) extras.getSerializable("PASSING_ARRAY");
		}
		initailiseUI();
		setListeners();
		setValues();
	}
	/**
	 * initailiseUI
	 */
	private void initailiseUI() {
		header = (RelativeLayout)findViewById(R.id.relative_header);
		Headermanager headermanager = new Headermanager(this, getResources().getString(R.string.doc_profile));

		relativeHealth = (RelativeLayout) findViewById(R.id.relativeHeaders);
		// The launch flag chooses header mode 0 with a right button, or header mode 1 with
		// relativeHeaders hidden. The same check guards btnAdd in setListeners, so btnAdd is only
		// used when it has been assigned.
		if(AppPreferenceManager.isalreadylaunched(context)){
			headermanager.getHeader(header,0);
		}else{
			headermanager.getHeader(header,1);
			relativeHealth.setVisibility(View.GONE);
		}
		relativeMain = (RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, this);

		splitIcon = headermanager.getLeftButton() ;
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

		if(AppPreferenceManager.isalreadylaunched(context)){
			btnAdd=headermanager.getRightButton();
			headermanager.setButtonRightSelector(R.drawable.adbutton, R.drawable.adbuttonpress);
		}
		
		imgProfile=(RoundedImageView) findViewById(R.id.img_profile);
		imgProfile.setBorderWidth(10);
		imgProfile.setCornerRadius((int) context.getResources().getDimension(R.dimen.round_greeting));
		txtName=(TextView) findViewById(R.id.txt_name);
		txtDeptName=(TextView) findViewById(R.id.txt_dept);
		txtDetails=(TextView) findViewById(R.id.txt_details);
		txtAbout=(TextView) findViewById(R.id.txt_details_txt);

		// Profile images load through PhotosManager, using a cache subfolder and a target size
		// taken from dimension resources.
		photosManager = new PhotosManager(context, "rbhhospV8.3/profile/IMAGE/", (int)context.getResources().getDimension(R.dimen.image_width), (int)context.getResources().getDimension(R.dimen.image_height), 0);
	}
	/**
	 * set Click listeners
	 */
	private void setListeners(){
		splitIcon.setOnClickListener(this) ;
		if(AppPreferenceManager.isalreadylaunched(context)){
			btnAdd.setOnClickListener(this);
		}
	}
	/**
	 * method for set values
	 */
	private void setValues(){
		txtName.setText(docterslist.get(position).getDoctersname());
		txtDeptName.setText(deptName);
		txtDetails.setText(docterslist.get(position).getDescription());
		txtAbout.setText(getResources().getString(R.string.about)+" "+docterslist.get(position).getDoctersname());
		System.out.println("imageurl "+docterslist.get(position).getProfileImageUrl());
		// Spaces in the stored URL are encoded before loading, so "doc photo.jpg" becomes
		// "doc%20photo.jpg". Other characters are left unchanged.
		String imgurl=docterslist.get(position).getProfileImageUrl().replace(" ", "%20");
		photosManager.DisplayImage(imgurl, imgProfile);
	}
	@Override
	public void onClick(View v) {
		if(v == splitIcon)
		{
			finish();
		}else if(v == btnAdd){
			Intent intent = new Intent(context,RequestForAppointment.class);
			// The doctor's own id travels under "id", while the department id travels separately
			// under DEPT_ID.
			intent.putExtra("id", docterslist.get(position).getId());
			intent.putExtra("DEPT_NAME", deptName);
			intent.putExtra("POSITION", position);
			intent.putExtra("DEPT_ID", dep_id);
			intent.putExtra("name", docterslist.get(position).getDoctersname());
			startActivity(intent);
		}
		
	}

}
