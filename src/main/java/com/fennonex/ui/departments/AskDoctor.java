/*
 * Screen where a user sends a question to a doctor, with an optional photo or video attached. The
 * department list arrives in the launching intent. Choosing a department fetches the doctor list
 * from the server and keeps only that department's doctors. A separate request fills the
 * family-member spinner, whose first entry stands for the user. The attachment is picked through a
 * dialog, sent through an installed crop activity and written to a file path that callApi uploads
 * with the form fields; parallel lists indexed by spinner position hold the ids and languages that
 * the listeners, the question-field touch check and the submit handler share.
 */
package com.fennonex.ui.departments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CropOption;
import com.fennonex.manager.CropOptionAdapter;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.DepartmentModel;
import com.fennonex.model.DoctoresListModel;
import com.fennonex.model.FamilyModel;
import com.fennonex.theme.SetTheme;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and touch listener. onClick tells the buttons apart by comparing
 * the clicked view with each field, and onTouch is attached only to the question field.
 */
public class AskDoctor extends Activity implements View.OnClickListener,
		IIntentPassValues, IAPIConstants, IJSONTagConstants,
		IResponseConstatant, View.OnTouchListener {

	private RelativeLayout header;
	private EditText edtname, edtmrrno, edtphno, edtemail, edtquest;
	private Button btnsubmit, btncancel;
	private Headermanager headermanager;
	Activity context = this;
	ImageView splitIcon;
	ArrayList<DepartmentModel> departmentModelsArrayList;
	ArrayList<String> Departmentslist;
	Spinner spDept, spDoctors, spMemebers;
	/**
	 * These hold the texts of the current spinner selections. They stay empty until a first
	 * selection, so submit checks each against both "" and its placeholder string.
	 */
	String Department = "", doctor_name = "";
	/**
	 * pos is the department index passed in the intent. count goes up each time a language warning
	 * is confirmed and is reset to 0 whenever a doctor is selected, so the warning shows at most
	 * once per doctor choice.
	 */
	int pos, count=0;
	/**
	 * departmentlid is filled in step with Departmentslist, so a department spinner position maps
	 * directly to its id.
	 */
	ArrayList<String> departmentl, departmentlid;
	/**
	 * doctor and doctor_id start with a placeholder at index 0 and doctorlanguage does not, so a
	 * doctor at spinner position n has its language at n-1.
	 */
	ArrayList<String> doctor, doctorlanguage;
	ArrayList<DoctoresListModel> docterslist;
	Bundle extras;
	String dept_id;
	String doctorId;
	ArrayAdapter<String> adapter;
	private CustomAdapter doctorAdapter;
	/**
	 * Set when a language warning is shown; only then does the alert's OK button increase count.
	 */
	boolean isAsk = false;
	/**
	 * Parallel lists: index 0 is the "myself" entry with id "0", followed by the server's family
	 * members in response order.
	 */
	ArrayList<String> familylist, familymemberidlist;
	String memberid, Member;
	private ImageView imgLoad;
	String[] items;
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_FILE = 3;
	private Uri mImageCaptureUri;
	private boolean mIsCameraImage = false;
	/**
	 * Passed to Apimanager as the first and second file parts of the upload.
	 */
	private String imagepath = "", imagepath1 = "";
	private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
	/**
	 * Static, so its value is shared by every instance. It decides whether a cropped image is
	 * written to imagepath or imagepath1.
	 */
	private static int SELECTED=1;	   
    Uri mVideoFileUri;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    /**
     * Replaced in onCreate by the intent's "type" extra. "IMAGE" makes the camera option take a
     * photo; any other value records a video.
     */
    String mMediaType = "IMAGE";
    /**
     * Sent as the "type" form field and also handed to Apimanager.
     */
    int mParamType=1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    String doctor_language;
    ArrayList<String> doctor_lang,doctor_id;
    /**
     * Prefix joined to each doctor's profile_image. It is set from the doctor-list response before
     * the doctors are parsed.
     */
    String baseUrl="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_askdoctor);
		
		Bundle b=getIntent().getExtras();
		mMediaType=b.getString("type");
		// The camera app may cause this activity to be recreated before the result comes back.
		// Restoring the video Uri lets onActivityResult still find the recorded file.
		if (savedInstanceState != null) {
			mVideoFileUri = savedInstanceState.getParcelable("video_uri");
		}
		
		intializeUi();
		setBackgrounds();
		setListeners();
		Log.v("LOG", "6102014 AskDoctor");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("video_uri", mVideoFileUri);
	}

	private void intializeUi() {
		edtmrrno = (EditText) findViewById(R.id.edtMRNO);
		// The MRN, email, phone and full name fields are prefilled from stored preferences so the
		// user only has to type the question.
		edtmrrno.setText(AppPreferenceManager.getMRNO(AskDoctor.this));
		edtphno = (EditText) findViewById(R.id.edtphno);
		edtemail = (EditText) findViewById(R.id.edtEmail);
		edtemail.setText(AppPreferenceManager.getUsername(AskDoctor.this));
		edtphno.setText(AppPreferenceManager.getphno(AskDoctor.this));
		edtquest = (EditText) findViewById(R.id.edtQuest);
		btnsubmit = (Button) findViewById(R.id.imgSubmit);
		btncancel = (Button) findViewById(R.id.btnCancel);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		spDept = (Spinner) findViewById(R.id.spinDept);
		edtquest.setSingleLine(false);
		edtname = (EditText) findViewById(R.id.edtName);
		edtname.setText(AppPreferenceManager.getFullname(context));
		spMemebers = (Spinner) findViewById(R.id.spinFamily);
		departmentl = new ArrayList<String>();
		departmentlid = new ArrayList<String>();
		doctor = new ArrayList<String>();
		doctorlanguage = new ArrayList<String>();
		doctor_lang = new ArrayList<String>();
		doctor_id = new ArrayList<String>();

		headermanager = new Headermanager(context, getResources().getString(R.string.askdoctor));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		spDoctors = (Spinner) findViewById(R.id.spinProviders);
		docterslist = new ArrayList<DoctoresListModel>();
		Departmentslist = new ArrayList<String>();
		extras = getIntent().getExtras();
		// Without extras there are no departments: the department spinner stays empty and the
		// family-member request is never made.
		if (extras != null) {
			departmentModelsArrayList = (ArrayList<DepartmentModel>) extras
					.getSerializable("PASSING_ARRAY");
			pos = extras.getInt("POSITION");
			// Builds the department names and ids at the same indices, which the selection
			// listener relies on.
			for (int i = 0; i < departmentModelsArrayList.size(); i++) {
				Departmentslist.add(departmentModelsArrayList.get(i).getDept());
				departmentlid.add(departmentModelsArrayList.get(i).getId());
			}
			
			// An index of -1 matches no position, so every department stays visible in the
			// drop-down.
			CustomAdapter depAdapter=new CustomAdapter(context,android.R.layout.simple_spinner_item, Departmentslist,-1);
			depAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spDept.setAdapter(depAdapter);

			dept_id = "";
			// The listener is attached after this call. The initial selection is still reported to
			// it once the spinner lays out, and that triggers the first doctor-list load.
			spDept.setSelection(pos);

			spDept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					SetTheme.setAlterTextColor(
							((TextView) arg0.getChildAt(0)), context);
					Department = spDept.getSelectedItem().toString();
					// Each department change resets the doctor lists to just the placeholder and
					// then asks the server for the doctors of the new dept_id.
					dept_id = departmentlid.get((int) arg2);

					doctor.clear();
					doctor_id.clear();
					doctorlanguage.clear();
					doctor.add(getResources().getString(R.string.select_doc));
					doctor_id.add("");
					getDoctorListApiCall();

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});

			// The screen closes at once when there is no connection, because the family list and
			// the doctors both come from the server.
			if (Utils.checkInternet(context)) {
				getFamilyMembersApi();
			} else {
				finish();
				Utils.showToast(getResources()
						.getString(R.string.Internet_check), context);
			}

		}

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, context);

		// Order matters: createDialog treats item 0 as the camera and item 1 as the gallery.
		items = new String[] {
				context.getString(R.string.take_camera),
				context.getString(R.string.gallery) };

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, items);

		imgLoad = (ImageView) findViewById(R.id.imgLoad);
		imgLoad.setOnClickListener(this);
		
		// Must run after items is built, since the dialog's adapter is created from it.
		createDialog();
	}
	
	
	 /**
	  * Turns the file chosen by getOutputMediaFile into a file Uri for the camera's EXTRA_OUTPUT.
	  */
	 private Uri getOutputMediaFileUri(int type){
		
		 return Uri.fromFile(getOutputMediaFile(type));
		 }
	 private File getOutputMediaFile(int type) {
		
		 
	        // The file name uses the pattern VID_yyyyMMdd_HHmmss.mp4, placed in the directory from
	        // createFileCache.
	        File mediaStorageDir = createFileCache(AskDoctor.this, "AAAMYVIDEO/");
	        Date d = new Date();
	        String s = new SimpleDateFormat("yyyyMMdd_HHmmss").format(d.getTime());
	       
	        // Only MEDIA_TYPE_VIDEO gets a file; any other type returns null.
	        if (type == MEDIA_TYPE_VIDEO) {
	            return new File(mediaStorageDir.getPath() + File.separator +
	                    "VID_"+s+ ".mp4");
     }
     
     return null;
}
	 public File createFileCache(Context context,String dir){
		    File aRootDir;
		 // Uses a named folder on external storage when it is mounted, and otherwise falls back to
		 // the app's cache directory.
		 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		        aRootDir = new File(Environment.getExternalStorageDirectory(),dir);
		    }
		    else {
		       aRootDir = context.getCacheDir();
		    }
		 // mkdirs runs only when the directory is missing. If it fails, a toast is shown and null
		 // is returned.
		 if ((! aRootDir.exists())&& (!aRootDir.mkdirs())) {
			 Toast.makeText(this, "Failed to create directory MyCameraVideo.", Toast.LENGTH_LONG).show();
		        
		        Log.d("MyCameraVideo", "Failed to create directory MyCameraVideo.");
		        return null;
		    }
		
		    return aRootDir;
	 }
	
	/**
	 * Builds the attachment chooser once. onClick only shows it, and the choice made decides which
	 * request code comes back to onActivityResult.
	 */
	public void createDialog() {
		builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.sel_img);
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items);
		builder.setAdapter(adapter,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							
							if(mMediaType.equals("IMAGE"))
							{
								
									
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// The current time in milliseconds is part of the name, so each
								// photo gets a new temporary file.
								mImageCaptureUri = Uri.fromFile(new File(
										Environment
												.getExternalStorageDirectory(),
										"tmp_avatar_"
												+ String.valueOf(System
														.currentTimeMillis())
												+ ".jpg"));
	
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										mImageCaptureUri);
								// Marks the source as the camera, so cancelling the crop chooser
								// may delete this temporary file.
								mIsCameraImage = true;
								try {
									intent.putExtra("return-data", true);
	
									startActivityForResult(intent, PICK_FROM_CAMERA);
								} catch (ActivityNotFoundException e) {
	
									e.printStackTrace();
								}
							}else
							{
								Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

		                        mVideoFileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);// create a file to save the video
		                    

		                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoFileUri);// set the video file name

		                        // A value of 1 asks for high quality recording.
		                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);



		                        // start the Video Capture Intent
								
								try {
									intent.putExtra("return-data", true);
	
									startActivityForResult(intent,CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE );
								} catch (ActivityNotFoundException e) {
	
									e.printStackTrace();
								}
							}

						} else {
							// Below API 19 the gallery is opened with ACTION_GET_CONTENT through a
							// chooser. From API 19 on, ACTION_PICK is aimed at MediaStore's
							// external images. Both return under PICK_FROM_FILE.
							if(Build.VERSION.SDK_INT<19){
								System.out.println("Build.VERSION.SDK_INT "+Build.VERSION.SDK_INT);
								Intent intent = new Intent();
								
			                     intent.setType("image/*");
			                     intent.setAction(Intent.ACTION_GET_CONTENT);
			                     startActivityForResult(Intent.createChooser(intent,"Complete action using"), PICK_FROM_FILE);
			                    }
			                    else{
			                     System.out.println("Build.VERSION.SDK_INT "+Build.VERSION.SDK_INT);
			                     Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
			                     intent.setType("image/*");
			                     startActivityForResult(intent, PICK_FROM_FILE); 
			                    }

						}
					}
					
				});
		dialog = builder.create();
	}

	/**
	 * Sends mImageCaptureUri to a crop activity that returns the result as a "data" bitmap under
	 * CROP_FROM_CAMERA. With no crop activity, a toast is shown and the flow ends. With one, it
	 * opens directly. With several, the user chooses from a list.
	 */
	private void doCrop() {
		
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(this, R.string.no_img, Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent.setData(mImageCaptureUri);

			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			if (size == 1) {
				// A copy of the base intent made explicit with the single match, so no system
				// chooser appears.
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));
				startActivityForResult(i, CROP_FROM_CAMERA);
			} else {
				for (ResolveInfo res : list) {
					final CropOption co = new CropOption();
					co.title = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);
					// Each option gets its own copy of the intent bound to that app, so choosing
					// an entry starts exactly that crop activity.
					co.appIntent = new Intent(intent);
					co.appIntent
							.setComponent(new ComponentName(
									res.activityInfo.packageName,
									res.activityInfo.name));
					cropOptions.add(co);
				}
				CropOptionAdapter adapter = new CropOptionAdapter(
						getApplicationContext(), cropOptions);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.choose_app);
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						startActivityForResult(
								cropOptions.get(item).appIntent,
								CROP_FROM_CAMERA);
					}
				});
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						// Only a camera capture is deleted on cancel. A gallery image belongs to
						// the user and is kept.
						if (mImageCaptureUri != null && mIsCameraImage) {
							getContentResolver().delete(mImageCaptureUri, null,
									null);
							mImageCaptureUri = null;
						}
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) 
	{
		Utils.languageChange(context);
		System.out.println("6102014 requestCode"+requestCode);
		System.out.println("6102014 resultCode"+resultCode);
		Log.v("LOG", "6102014 resultCode"+resultCode);
		// Any non-OK result, such as a cancelled camera or crop, returns before the switch, so
		// earlier attachment paths stay as they were.
		if (resultCode != Activity.RESULT_OK) 
		{
			Log.v("LOG", "6102014 resultCode not RESULT_OK "+resultCode);
			
			return;
		} 
		else 
		{
			switch (requestCode) {
			case PICK_FROM_CAMERA:{
				 doCrop();
				Log.v("LOG", "6102014 requestCode PICK_FROM_CAMERA"+1);
				break;
			}
				
			case PICK_FROM_FILE: {
				
			// A gallery pick replaces mImageCaptureUri and clears the camera flag. doCrop then
			// crops the picked image, and cancelling the crop chooser does not delete it.
			mImageCaptureUri = data.getData();
			mIsCameraImage = false;
				doCrop();
				Log.v("LOG", "6102014 requestCode PICK_FROM_FILE"+3);
				break;
			}
			
			case CROP_FROM_CAMERA: {
				Bundle extras = data.getExtras();
				Log.v("LOG", "6102014 requestCode CROP_FROM_CAMERA"+2);
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					
					// SELECTED is set to 1 in onClick, so a crop started from the image view
					// writes image1.jpg into imagepath and shows the bitmap. The else branch
					// writes image2.jpg into imagepath1 instead.
					if (SELECTED==1){
						imgLoad.setImageBitmap(photo);
						imagepath=	Utils.toFile(photo,"image1.jpg");
						System.out.println("imagepaths"+imagepath);
					}else{
						imagepath1=Utils.toFile(photo, "image2.jpg");
						System.out.println("imagepaths1"+imagepath1);
					}
				}
				break;
			}
			
			case CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE:
            	
            	
	                // The recorded video is not cropped. Its path becomes imagepath, so it is
	                // uploaded as the first file part.
	                imagepath =  "" + new File(mVideoFileUri.getPath());
	            break;
			}
		}
	}

	private void setBackgrounds() {

		btncancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(context,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		btnsubmit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(context,
						R.drawable.submit, R.drawable.submitpress));

	}

	private void setListeners() {
		btnsubmit.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		splitIcon.setOnClickListener(this);
		// Only the question field gets the touch check that warns about a language mismatch with
		// the chosen doctor.
		edtquest.setOnTouchListener(this);

	}

	/**
	 * Posts the form and attachments. The name and value arrays are read by position, so both must
	 * keep the same order and length (11 entries). On "Success" the uploaded files are deleted and
	 * the screen closes; any other status or a parse error shows a failure toast.
	 */
	private void callApi() {
		// user_id, department, email, name, contactnumber, question,
		// familymember, provider_id
		String[] name = { "user_id", "department", "email", "name",
				"contactnumber", "question", "familymember", "provider_id",
				"provider_name", "devicetype", "type"};
		
		Log.v("LOG", "6102014 user_id "+AppPreferenceManager.getUSERID(context));
		Log.v("LOG", "6102014 department "+Department);
		Log.v("LOG", "6102014 email "+edtemail.getText().toString());
		Log.v("LOG", "6102014 name "+edtname.getText().toString());
		Log.v("LOG", "6102014 contactnumber "+edtphno.getText().toString());
		Log.v("LOG", "6102014 question "+edtquest.getText().toString());
		Log.v("LOG", "6102014 familymember "+ memberid);
		Log.v("LOG", "6102014 provider_id "+ doctorId);
		Log.v("LOG", "6102014 provider_id  "+ doctorId);
		Log.v("LOG", "6102014 provider_name "+doctor_name);
		Log.v("LOG", "6102014 devicetype  2");
		
		// memberid and doctorId come from the spinner listeners. devicetype is the fixed "2", and
		// type is mParamType as text.
		String[] value = { AppPreferenceManager.getUSERID(context), Department,
				edtemail.getText().toString(), edtname.getText().toString(),
				edtphno.getText().toString(), edtquest.getText().toString(),
				memberid, doctorId, doctor_name, "2",mParamType+"" };
		Apimanager apicall = new Apimanager("http://203.0.113.10:8081/RBH/api/users/askdoctor", name, value,
				context, true,"file",imagepath,"file",imagepath1,false,mParamType);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) 
			{
				if (data != null) 
				{
					System.out.println("6102014 response = "+data);
					try {
						JSONObject dataObject = new JSONObject(data);
						JSONObject responseObject = dataObject
								.getJSONObject("response");
						String status = responseObject.optString("status");
						if(status!=null)
						{
							// Compared without regard to case. A missing status gives "" from
							// optString, which falls into the failure toast.
							if (status.equalsIgnoreCase("Success")) {
								Utils.showToast(
										getResources().getString(
												R.string.sucessfullyquestion),
										context);
								// Removes the capture file, the imagepath file and its MediaStore
								// entry after a successful upload.
								deleteImages(imagepath);						
							
								onBackPressed();

							} else {
								Utils.showToast(
										getResources().getString(
												R.string.RequestFailed),
										context);

							}
						}
						

					} catch (Exception e) {
						e.printStackTrace();
						Utils.showToast(
								getResources().getString(
										R.string.RequestFailed),
								context);
					}
				}
			}
		});
	}

	/**
	 * Asks for all doctors in the stored language type and keeps only those whose department field
	 * equals dept_id. It also re-attaches the doctor spinner's listener on every call.
	 */
	private void getDoctorListApiCall() {

		String[] name = { "language_type" };
		String[] value = { AppPreferenceManager.getlanguagetype(context)+"" };
		Apimanager apicall = new Apimanager("http://203.0.113.10:8081/RBH/api/users/doctorslist", name, value,context, true);
		
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("Doctor list response="+data);
				if (data != null) {
					System.out.println("555 APPLANg:" +AppPreferenceManager.getLuanguage(context));
					try 
					{
						JSONObject valueObject = new JSONObject(data);
						JSONObject response = valueObject.getJSONObject("response");
						JSONArray doctersArray = response.getJSONArray("doctors");
						baseUrl=valueObject.optString("baseurl");
						// The lists are rebuilt here as well as in the department listener,
						// because an earlier response could have filled them after that reset.
						docterslist.clear();
						doctor.clear();
						doctor_id.clear();
						doctorlanguage.clear();
						doctor.add(getResources().getString(R.string.select_doc));
						doctor_id.add("");
						for (int i = 0; i < doctersArray.length(); i++)
						{
							JSONObject Object = doctersArray.getJSONObject(i);
							docterslist.add(getDoctorObjectValues(Object));							
						}
						
						System.out.println("555 TOP FOR");
						for(int i=0;i<docterslist.size();i++)
						{
							System.out.println("555 Doctor:" +docterslist.get(i).getDoctersname());
							System.out.println("555 doctor_language:" +docterslist.get(i).getPreferedLanguage());
							
							// The doctor's "department" value is matched against the department
							// id, not its name. For example, with dept_id "4", only doctors whose
							// department is "4" are listed.
							if (dept_id.equalsIgnoreCase(docterslist.get(i).getDeptname())) 
							{ 
								doctor.add(docterslist.get(i).getDoctersname());															
								doctorlanguage.add(docterslist.get(i).getPreferedLanguage());
								doctor_id.add(docterslist.get(i).getId());
								System.out.println("555 IN IF doctor_language:" +docterslist.get(i).getPreferedLanguage());
							}
						}
						
						// Index 0 is the "select doctor" placeholder. It stays the selected text
						// but is left out of the drop-down.
						doctorAdapter = new CustomAdapter(AskDoctor.this,android.R.layout.simple_spinner_item, doctor,0);
						doctorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spDoctors.setAdapter(doctorAdapter);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

		spDoctors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				SetTheme.setAlterTextColor(((TextView) arg0.getChildAt(0)), context);
				doctor_name = spDoctors.getSelectedItem().toString();
				// doctor_id shares indices with the spinner, placeholder included, so position 0
				// gives "" as the doctor id.
				doctorId = doctor_id.get((int) arg2);
				count=0;
				
				System.out.println("sizewwwwwwwwwwwww "+arg2);
				// the doctor list starts with a placeholder entry that has no language
				int position=0;
				if(arg2==0)
				{
					position=0;
				}else
				{
					position=(int)arg2-1;
				}
				// Example: spinner ["Select", A, B] with doctorlanguage [English, Arabic].
				// Choosing B (2) reads index 1, giving Arabic. Choosing the placeholder (0) also
				// reads index 0. With no doctors in the department the list is empty, and the
				// previous doctor_language stays.
				if(doctorlanguage.size()>0)
				{
					doctor_language=doctorlanguage.get(position);
				}
				System.out.println("555 Arg:" + " OnItemSelectedListener "+arg2+"count"+count);
				System.out.println("555 doctor_language:" + " OnItemSelectedListener"+doctor_language);
				System.out.println("555 doctor_name:" +" OnItemSelectedListener"+doctor_name);
				System.out.println("555 doctorId:" + " OnItemSelectedListener"+doctorId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		
		
	}

	/**
	 * optString gives "" for a missing key, so a doctor without profile_image gets just baseUrl as
	 * its image URL.
	 */
	private DoctoresListModel getDoctorObjectValues(JSONObject Object)
			throws JSONException {
		DoctoresListModel doctersModel = new DoctoresListModel();
		doctersModel.setId(Object.optString("id"));
		doctersModel.setDoctersname(Object.optString("name"));
		
		doctersModel.setDeptname(Object.optString("department"));
		doctersModel.setDescription(Object.optString("description"));
		doctersModel.setProfileImageUrl(baseUrl+Object.optString("profile_image"));
		doctersModel.setPreferedLanguage(Object.optString("prefered_language"));
		return doctersModel;
	}

	@Override
	public void onClick(View buttonView) {

		// Setting SELECTED to 1 before showing the chooser sends the next cropped image to
		// imagepath.
		if (buttonView == imgLoad) {
			SELECTED=1;
			dialog.show();
		}
		// Checks run in a fixed order, and only the first failing check gives feedback. Department
		// and doctor must be neither empty nor their placeholder, then name, email, phone and
		// question must be non-empty. The request is sent only when all of them pass and a
		// connection exists.
		if (buttonView == btnsubmit) {
			
			if(Department.equalsIgnoreCase(""))
			{
				Utils.showToast(getResources().getString(R.string.FIELD_BLANK),
						context);
				
			}else if(Department.equals(getResources().getString(R.string.select_dep)))
			{
				Utils.showToast(getResources().getString(R.string.FIELD_BLANK),
						context);
			}else if(doctor_name.equalsIgnoreCase(""))
			{
				Utils.showToast(
						getResources().getString(R.string.FIELD_BLANK),
						context);
				
			}else if(doctor_name.equals(getResources().getString(R.string.select_doc)))
			{
				Utils.showToast(
						getResources().getString(R.string.FIELD_BLANK),
						context);
				
			}
			else  if (edtname.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(edtname,getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edtname,getResources().getString(R.string.FIELD_BLANK));
			} else if (edtemail.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(edtemail,getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edtemail,getResources().getString(R.string.FIELD_BLANK));
			} else if (edtphno.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(edtphno,getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edtphno,getResources().getString(R.string.FIELD_BLANK));
			} else if (edtquest.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(edtquest,getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edtquest,getResources().getString(R.string.FIELD_BLANK));
			} else {

				if (Utils.checkInternet(context)) {

					callApi();

				} else {
					Utils.showtoast(context, getString(R.string.Internet_check));
				}
			}

			

		} else if (buttonView == btncancel) 
		{
			onBackPressed();
		}
		
		else if (buttonView == splitIcon) {
			onBackPressed();
		}

	}

	/**
	 * Fills the family spinner from the server. memberid is set only by that spinner's listener or
	 * by the failure path below.
	 */
	private void getFamilyMembersApi() {
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(context) };
		Apimanager apicall = new Apimanager("http://203.0.113.10:8081/RBH/api/users/listfamilymembers", name,
				value, context, true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {

					if (data != null) {

						// "Myself" with id "0" is always placed first, so the spinner has a choice
						// even when the server returns no family members.
						familylist=new ArrayList<String>();
						familymemberidlist=new ArrayList<String>();
						familymemberidlist.add("0");
						familylist.add(context.getResources().getString(R.string.myself));
						JSONObject dataObject = new JSONObject(data);
						JSONObject responseObject = dataObject
								.getJSONObject("response");
						JSONArray array = responseObject
								.getJSONArray("familylist");
						for (int i = 0; i < array.length(); i++) {
							JSONObject Object = array.getJSONObject(i);
							familylist.add(Object.optString("name"));
							familymemberidlist.add(Object.optString("id"));

						}
						
						CustomAdapter depAdapter=new CustomAdapter(context,android.R.layout.simple_spinner_item, familylist,-1);
						depAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spMemebers.setAdapter(depAdapter);
						spMemebers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {

								SetTheme.setAlterTextColor(((TextView) arg0.getChildAt(0)), context);
								Member = spMemebers.getSelectedItem().toString();
								// The id is looked up by the same position as the name, since both
								// lists were filled together.
								memberid = familymemberidlist.get(spMemebers
										.getSelectedItemPosition());
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
					// If parsing fails, the question is sent for the user themself (id "0").
					memberid = "0";
					Utils.showToast(getResources().getString(R.string.RequestFailed), context);
				}
			}

		});

	}

	/**
	 * Maps a family JSON object to a FamilyModel; keys missing from the object become "".
	 */
	private FamilyModel getValues(JSONObject object) {
		FamilyModel fmodel = new FamilyModel();
		fmodel.setId(object.optString("id"));
		fmodel.setAge(object.optString("age"));
		fmodel.setDob(object.optString("dofb"));
		fmodel.setGender(object.optString("gender"));
		fmodel.setName(object.optString("name"));
		fmodel.setUser_id(object.optString("user_id"));
		fmodel.setLanguagetype(object.optString("languagetype"));
		return fmodel;
	}

	/**
	 * Shows a message with an OK button. The button increases count only when isAsk is set, and it
	 * hides the keyboard.
	 */
	public void showAlert(final Context context, String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setIcon(R.drawable.appicon);
		alert.setTitle(context.getResources().getString(R.string.app_name));
		alert.setMessage(msg);

		alert.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (isAsk == true) {
							count++;
						}
						Utils.hideKeyBoard(context);
					}
				});

		alert.show();
	}

	/**
	 * After the default back handling, the keyboard is hidden and finish is called. Submit
	 * success, cancel and the header back button all end here.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		Utils.hideKeyBoard(context);
		finish();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		
		// Only a finger lift counts. With no doctor chosen the user is told to pick one.
		// Otherwise, while count is 0, an English doctor with the app set to "ar", or an Arabic
		// doctor with the app set to "en", triggers a warning.
		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (doctor_name.equalsIgnoreCase("")
					|| doctor_name
							.equals(getResources().getString(R.string.select_doc))) {
				showAlert(context, getResources().getString(R.string.error_doc));
			} else {
				if (count == 0) {

					if (doctor_language.equals("English")) {
						if (AppPreferenceManager.getLuanguage(context).equals(
								"ar")) {
							isAsk = true;
							System.out.println("count" + count);
							showAlert(context, getResources().getString(
									R.string.lang_error_eng));

						}
					} else if (doctor_language.equals("Arabic")) {
						if (AppPreferenceManager.getLuanguage(context).equals(
								"en")) {
							isAsk = true;
							System.out.println("count" + count);
							showAlert(context, getResources().getString(
									R.string.lang_error_arb));
						}
					}

				}
			}
		}
		// Returning false lets the EditText handle the touch as usual, so it still takes focus and
		// accepts typing after a warning.
		return false;
	}


	
	
	/**
	 * Deletes three things: the file behind mImageCaptureUri if one exists, the file at path, and
	 * the MediaStore images row whose DATA column equals path's absolute path. Files that are
	 * already gone are skipped.
	 */
	private void deleteImages(String path){

    if (mImageCaptureUri != null) {
        File fileDeleteFromSDCard1 = new File(mImageCaptureUri.getPath()); // The file which you select from source location

        if (fileDeleteFromSDCard1.exists()) {
            System.out.println("Delete from SDcard1");
            fileDeleteFromSDCard1.delete();

        }
    }

    File fileDeleteFromSDCard2 = new File(path);
    
    
    if (fileDeleteFromSDCard2.exists()) {
        System.out.println("Delete from SDcard2");
        fileDeleteFromSDCard2.delete();

    }

    //        The file which is stored in gallery

    File fileDeleteFromGallery = new File(path);

    System.out.println("Delete from gallery");

    String[] projection = { MediaStore.Images.Media._ID };
    String selection = MediaStore.Images.Media.DATA + " = ?";
    String[] selectionArgs = { fileDeleteFromGallery.getAbsolutePath() };

    Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    ContentResolver contentResolver = getContentResolver();
    Cursor c = contentResolver.query(queryUri, projection, selection,
            selectionArgs, null);

    // Only the first matching row is removed.
    if (c.moveToFirst()) {
        long id = c.getLong(c
                .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        Uri deleteUri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        contentResolver.delete(deleteUri, null, null);
    }

    c.close();
	}
	/**
	 * Spinner adapter that hides one drop-down position while still allowing it to be the selected
	 * item. The department and family spinners pass -1 to show every item; the doctor spinner
	 * passes 0 to hide its placeholder.
	 */
	public class CustomAdapter extends ArrayAdapter<String> {

	    private int hidingItemIndex;

	    public CustomAdapter(Context context, int textViewResourceId, ArrayList<String> Departmentslist2, int hidingItemIndex) {
	        super(context, textViewResourceId, Departmentslist2);
	        this.hidingItemIndex = hidingItemIndex;
	    }

	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	        View v;
	        
	            // The hidden row is a bare TextView with visibility GONE, so it takes up no space
	            // in the drop-down list.
	            if (position == hidingItemIndex) {
	            TextView tv = new TextView(getContext());
	            tv.setVisibility(View.GONE);
	            v = tv;
	        }
	        else {
	            // convertView is passed as null so a recycled row, which may be the GONE TextView,
	            // is never reused for a visible item.
	            v = super.getDropDownView(position, null, parent);
	        }

	        return v;
	    }
	}


}
