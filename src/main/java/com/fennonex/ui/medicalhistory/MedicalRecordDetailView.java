/*
 * Shows one medical record passed in through intent extras and lets the user delete, edit or share
 * it by email. onCreate reads the extras first. initialiseUI then fills the text views and wires
 * buttons, setListeners adds the remaining click targets, and setBackgroundImage styles the save
 * and cancel buttons; the last two use views looked up in initialiseUI, so it must run first.
 * onClick routes every tap. A confirmed delete posts to the server and, on a reply containing
 * "Success", sets the static cancelSuccess flag and closes; MedicalRecordList reads that flag in
 * onResume to reload its list.
 */
package com.fennonex.ui.medicalhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.PhotoManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.InsuranceDetailModel;
import com.fennonex.model.InsuranceListModel;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.insurance.DetailImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MedicalRecordDetailView extends Activity implements View.OnClickListener, IUrlConstants, IJSONTagConstants, IAPIConstants, ICacheDirConstants

{
	private ImageView back, sharebtn;
	private Headermanager headermanager;
	private Activity activity;
	private Button submit, cancel, edit;
	private Uri mImageCaptureUri;
	/**
	 * Record fields copied from the intent extras in onCreate; each stays null when extras are
	 * absent or lack the key.
	 */
	String eventName;
	String recordid, time, notes;
	Bundle extras;
	SimpleDateFormat simpleDateFormat;
	private TextView cardNo, policyNo, providerName, validity;
	private TextView txtName, txtClass, txtFamily;
	private static int SELECTED = 1;
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_FILE = 3;
	private static final int ACTIVITY_GMAIL_REQUEST_CODE = 103;
	private ImageView insuranceImg, insuranceImgBack;
	private RelativeLayout header;
	private Intent intent;
	ArrayList<InsuranceDetailModel> insuranceDetail = new ArrayList<InsuranceDetailModel>();
	private Bundle bundle;
	private String imagepath = "";
	String filepath = "";
	private InsuranceDetailModel insDetailmodel;
	private CustomProgressDialog mProgressDialog;
	private PhotoManager photoManager;
	ArrayAdapter<String> adapter;
	String[] items;
	String id = "";
	String eventType;
	String url, urlOne;
	/**
	 * Shared with MedicalRecordList: set true only after a successful delete, and cleared there
	 * when the list reloads.
	 */
	public static boolean cancelSuccess = false;
	AlertDialog dialog;
	AlertDialog.Builder builder;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recorddetail);
		activity = this;
		// These keys must match the ones MedicalRecordList puts when it opens this screen: id,
		// eventName, type, dateTime, notes and src.
		extras = getIntent().getExtras();
		if (extras != null)
		{
			recordid = extras.getString("id");
			eventName = extras.getString("eventName");
			eventType = extras.getString("type");
			time = extras.getString("dateTime");
			notes = extras.getString("notes");
			urlOne = extras.getString("src");

		}
		initialiseUI();
		setListeners();
		setBackgroundImage();
	}

	private void initialiseUI()
	{
		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.medicalhistory));
		headermanager.getHeader(header, 0);
		back = headermanager.getLeftButton();
		sharebtn = headermanager.getRightButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		headermanager.setButtonRightSelector(R.drawable.share, R.drawable.sharepress);
		submit = (Button) findViewById(R.id.btnSave);
		cancel = (Button) findViewById(R.id.btnCancel);
		edit =(Button)findViewById(R.id.btnEdit);
		insuranceImg = (ImageView) findViewById(R.id.imginsurance);
		insuranceImgBack = (ImageView) findViewById(R.id.imginsurance1);

		// This progress dialog is handed to ApiClass for the delete request.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

		cardNo = (TextView) findViewById(R.id.cardNoData);
		policyNo = (TextView) findViewById(R.id.txtPolicy1);
		providerName = (TextView) findViewById(R.id.providerNameData);

		validity = (TextView) findViewById(R.id.validityData);
		txtName = (TextView) findViewById(R.id.txtName1);
		// The views show the record under unrelated ids: txtName gets the event name, txtFamily
		// the type, cardNo the date-time and validity the notes; sendSimpleMail reads these same
		// four views back.
		txtName.setText(eventName);
		txtClass = (TextView) findViewById(R.id.txtClass1);
		txtFamily = (TextView) findViewById(R.id.txtFamily1);
		txtFamily.setText(eventType);

		cardNo.setText(time);
		validity.setText(notes);

		// The cancel button gets its listener only in setListeners, and edit only here.
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		sharebtn.setOnClickListener(this);
		edit.setOnClickListener(this);
	}

	private void setBackgroundImage()
	{
		// Both buttons use loginbutton for the normal state; cancel gets loginbuttonpress for its
		// pressed state, while submit keeps the same drawable for both.
		submit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbutton));
		cancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));

	}

	private void setListeners()
	{
		// Back and submit already got this listener in initialiseUI; setting it again replaces it
		// with the same object.
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		insuranceImg.setOnClickListener(this);
		insuranceImgBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		// Views are matched by identity against the fields set in initialiseUI.
		if (view == back)
		{
			finish();
		}
		else if (view == sharebtn)
		{
			sendSimpleMail(sharebtn);
		}
		else if (view == submit)
		{
			// The delete confirmation appears only when Utils.checkInternet reports a connection;
			// otherwise only a toast is shown.
			if (Utils.checkInternet(this)) {deletealert();}
			else { Utils.showtoast(this, getString(R.string.Internet_check)); }
		}
		else if (view == cancel)
		{
			finish();
		}
		else if (view == insuranceImg)
		{
			// Both images open the same viewer with the single src URL.
			intent = new Intent(this, DetailImageView.class);
			intent.putExtra("imageUrl", urlOne);
			startActivity(intent);
		}
		else if (view == insuranceImgBack)
		{
			intent = new Intent(this, DetailImageView.class);
			intent.putExtra("imageUrl", urlOne);
			startActivity(intent);
		}
		else if (view == edit)
		{
			// MedicalHistory receives the record under its own key names (ename, recordid, etype,
			// datetime, notes), not the ones this screen reads. This screen then closes, so going
			// back from the editor returns to the list.
			intent = new Intent(this, MedicalHistory.class);
			intent.putExtra("ename", eventName);
			intent.putExtra("recordid", recordid);
			intent.putExtra("etype", eventType);
			intent.putExtra("datetime", time);
			intent.putExtra("notes", notes);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Sends user_id and the record id to the delete endpoint and handles the reply asynchronously;
	 * the method itself returns null at once, and its caller ignores the value.
	 */
	private ArrayList<InsuranceListModel> deleteInsuranceApi()
	{
		String[] name = { "user_id", "id" };
		String value[] = { AppPreferenceManager.getUSERID(this), recordid };
		ApiClass apiClass = new ApiClass("http://203.0.113.10:8081/RBH/api/secondphase/deletemedicalrecordhistory",
				name, value, mProgressDialog, this);
		System.out.println("deleteInsuranceApi");
		apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener()
		{
			@Override
			public void dataDownloadedSuccessfully(String data)
			{
				String response = data;
				System.out.println("response=" + response);
				// The flag is reset before the check, so a failed reply leaves it false; a null
				// reply does nothing else and shows no toast.
				cancelSuccess = false;
				if (response != null)
				{
					// Any reply text containing "Success" counts as deleted; finishing returns to
					// the list, whose onResume sees cancelSuccess and reloads.
					if (response.contains("Success"))
					{
						cancelSuccess = true;
						finish();

					}
					else
					{
						Utils.showtoast(MedicalRecordDetailView.this, getString(R.string.common_error_message));
					}
				}
			}
		});
		apiClass.execute();

		return null;
	}

	private void deletealert()
	{
		// The dialog is not cancelable, so the user must pick yes or no; yes starts the delete,
		// and both buttons dismiss the dialog.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(activity.getString(R.string.deleteMsg)).setCancelable(false)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						deleteInsuranceApi();
						dialog.cancel();
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Builds a multi-send intent whose text is the four shown fields joined by newlines, with
	 * subject "Medical Record" and an empty attachment list.
	 */
	public void sendSimpleMail(View v) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

		StringBuilder textContent = new StringBuilder("");
		StringBuilder mStringBuilder = new StringBuilder("");
		
		mStringBuilder.append(getResources().getString(R.string.ask_docter_mail_banner));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, textContent.toString());
		ArrayList<Uri> imageAttachment = new ArrayList<Uri>();
		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageAttachment);

		emailIntent.setType("text/plain");
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// This second setType replaces the first, so the intent goes out with type image/jpeg.
		emailIntent.setType("image/jpeg");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"",});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Medical Record");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, txtName.getText().toString() + "\n" + txtFamily.getText().toString()+"\n"+
				cardNo.getText().toString()+"\n"+validity.getText().toString());
		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageAttachment);

		PackageManager pm = v.getContext().getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(emailIntent, 0);
		System.out.println("packge size" + activityList.size());
		// Send straight through the Gmail app when it is among the handlers
		for (final ResolveInfo app : activityList) {
			System.out.println("packge name" + app.activityInfo.name);
			if ((app.activityInfo.name).contains("com.google.android.gm")) {
				final ActivityInfo activity = app.activityInfo;
				final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				emailIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				emailIntent.setComponent(name);
				v.getContext().startActivity(emailIntent);
				break;
			}
		}
		// The chooser is shown only when the query found no handler at all.
		if (activityList.size() == 0) {
			startActivityForResult(Intent.createChooser(emailIntent, new StringBuilder(String.valueOf(getResources().getString(R.string.send_photos)))
							.append("...").toString()),
					ACTIVITY_GMAIL_REQUEST_CODE);
		}
	}


}
