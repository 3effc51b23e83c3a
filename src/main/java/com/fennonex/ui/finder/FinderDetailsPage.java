/*
 * Shows one doctor's profile. onCreate reads the tapped index, the department name and the doctor
 * list from the launching intent. initailiseUI then binds the header, the rounded photo view,
 * three text views and a PhotosManager, and setValues fills them from the list entry at that
 * index. setValues must run after initailiseUI, because it uses the views and the manager that
 * method assigns.
 */
package com.fennonex.ui.finder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.PhotosManager;
import com.fennonex.manager.RoundedImageView;
import com.fennonex.model.DoctoresListModel;

import java.util.ArrayList;

public class FinderDetailsPage extends Activity implements IIntentPassValues,
		ICacheDirConstants {

	private Context context;
	private RelativeLayout header;
	private Headermanager headermanager;
	private TextView txtName, txtDeptName, txtDetails;
	private ArrayList<DoctoresListModel> docterslist;
	private int position;
	private Bundle extras;
	private String deptName;
	private RoundedImageView imgProfile;
	private PhotosManager photosManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.profile_page);
		docterslist = new ArrayList<DoctoresListModel>();
		extras = getIntent().getExtras();
		if (extras != null) {
			// POSITION indexes PASSING_ARRAY; the sender sets it to the tapped row of that same
			// list.
			position = extras.getInt("POSITION");
			deptName = extras.getString("DEPT_NAME");
			docterslist = (ArrayList<DoctoresListModel>) extras
					.getSerializable("PASSING_ARRAY");
			Log.e("", "Position--------------" + position);
			Log.e("", "doctors list----------" + docterslist.size());
		}
		initailiseUI();
		setValues();
	}

	private void initailiseUI() {
		header = (RelativeLayout) findViewById(R.id.relative_header);
		headermanager = new Headermanager((Activity) context, getBaseContext()
				.getString(R.string.details));
		headermanager.getHeader(header, 1);

		imgProfile = (RoundedImageView) findViewById(R.id.img_profile);
		imgProfile.setBorderWidth(10);
		// The cast works because every Activity is a ContextThemeWrapper; getDimension returns
		// pixels as a float, which the int cast truncates.
		imgProfile.setCornerRadius((int) ((ContextThemeWrapper) context).getResources()
				.getDimension(R.dimen.round_greeting));

		txtName = (TextView) findViewById(R.id.txt_name);
		txtDeptName = (TextView) findViewById(R.id.txt_dept);
		txtDetails = (TextView) findViewById(R.id.txt_details);
		
		// Width and height come from dimension resources and are truncated to whole pixels before
		// they reach PhotosManager.
		photosManager = new PhotosManager(context, "rbhhospV8.3/profile/IMAGE/",
				(int) context.getResources()
				.getDimension(R.dimen.image_width), (int) context.getResources()
				.getDimension(R.dimen.image_height), 0);

	}

	private void setValues() {

		txtName.setText(docterslist.get(position).getDoctersname());
		txtDeptName.setText(deptName);
		txtDetails.setText(docterslist.get(position).getDescription());
		
		// FinderMainpage built this URL by joining the response's base URL and the doctor's
		// profile_image value.
		photosManager.DisplayImage(docterslist.get(position)
				.getProfileImageUrl(), imgProfile);
		
	}
}
