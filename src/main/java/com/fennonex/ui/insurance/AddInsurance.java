/*
 * Collects the details of an insurance card, for the signed-in user or one of their family
 * members, and submits them together with photos of the card. onCreate builds the form and starts
 * an asynchronous request for family members; its callback later fills the member spinner. Tapping
 * either image tile opens a camera/gallery chooser, and every picked image goes through a crop app
 * before the cropped bitmap is stored in the slot chosen by SELECTED. Submit checks the fields in
 * a fixed order, and callApi uploads them; the activity closes when the response status is
 * "Success". The spinner callbacks and the image flow share mImageCaptureUri, SELECTED, mclass,
 * insuranceCompany and memberid.
 */
package com.fennonex.ui.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.adapter.FamilyMemberAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CropOption;
import com.fennonex.manager.CropOptionAdapter;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.FamilyModel;
import com.fennonex.theme.SetTheme;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view registered in setListeners routes to the single onClick below, which tells
 * them apart by reference.
 */
public class AddInsurance extends Activity implements View.OnClickListener,IJSONTagConstants,IAPIConstants,IResponseConstatant {

	private Activity activity;
	private EditText edValidity;
	private EditText edName;
	private EditText edtClass;
	private EditText edtPolicy;
	private EditText edtMembernum;
	private Button imgSubmit;
	private Button cancel;
	private RelativeLayout header;
	/**
	 * Request codes that onActivityResult uses to route results; CROP_FROM_CAMERA also labels
	 * crops of gallery images.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_FILE = 3;
	/**
	 * Holds either the camera output file URI or the gallery content URI, and is shared by the
	 * chooser, doCrop, the crop-cancel listener and deleteImages.
	 */
	private Uri mImageCaptureUri;
	private Headermanager headermanager;
	/**
	 * Set to true only after a successful submit; nothing in this class resets it.
	 */
	public static boolean isBack = false;
	private Spinner spinCompany;
	private ScrollView relScrollView;
	private ImageView imgLoad;
	private ImageView imgLoadView;
	private Spinner spnMember;
	/**
	 * Image slot for the next crop result: 1 means the front tile (imgLoad into imagepath), 0
	 * means the back tile (imgLoadView into imagepath1); being static, it is shared by all
	 * instances.
	 */
	private static int SELECTED = 1;
	AlertDialog.Builder builder;
	ArrayAdapter<String> adapter;
	String[] items;
	ImageView splitIcon;
	/**
	 * Front image path; submit refuses to proceed while it is empty, while imagepath1 (back) may
	 * stay empty.
	 */
	private String imagepath = "";
	private String imagepath1 = "";
	Spinner spClass;
	String insuranceCompany;
	String filepath = "";
	AlertDialog dialog;
	/**
	 * Filled only by spinner selection callbacks, so they stay null until a callback runs.
	 */
	String mclass,memberid;
	FamilyMemberAdapter familyMember;
	ArrayList<FamilyModel> familyMemberModelList = new ArrayList<FamilyModel>();
	/**
	 * Parallel lists: the name at index i belongs to the id at index i, and index 0 is "myself"
	 * with id "0".
	 */
	ArrayList<String> familyMemberList = new ArrayList<String>();
	ArrayList<String> familyMemberid = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initialiseUI, because every findViewById depends on it.
		setContentView(R.layout.insurancedetail);
		activity = this;
		// initialiseUI assigns the views that setBackgrounds and setListeners dereference, so this
		// order is required.
		initialiseUI();
		setBackgrounds();
		setListeners();
	}

	private void initialiseUI() {

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);

		this.header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getBaseContext().getString(R.string.insurance));
		headermanager.getHeader(header, 1);
		// The header's left button serves as back; onClick treats it like cancel.
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);


		if(Utils.checkInternet(activity)){
			// The request runs asynchronously; the returned list is just the field, and the member
			// spinner is filled later in the callback.
			familyMemberModelList = getFamilyMemberApiCall();
		}else{
			finish();
			Utils.showtoast(activity, getString(R.string.Internet_check));
		}


		edtMembernum = (EditText) findViewById(R.id.txtPatientnum);
		edtPolicy = (EditText) findViewById(R.id.edtPolicynum);
		spClass = (Spinner) findViewById(R.id.spinClass);
		spinCompany = (Spinner) findViewById(R.id.spinCompany);
		relScrollView = (ScrollView) findViewById(R.id.relScrollView);
		// Hides the keyboard when a finger lifts anywhere on the form; returning false leaves the
		// event to the scroll view so scrolling still works.
		relScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					Utils.hideKeyBoard(activity);
				}
				return false;
			}
		});

		edName = (EditText) findViewById(R.id.txtName);
		edValidity = (EditText) findViewById(R.id.txtValidity);
		imgSubmit = (Button) findViewById(R.id.imgSubmit);
		cancel = (Button) findViewById(R.id.button1);

		imgLoad = (ImageView) findViewById(R.id.imgLoad);
		imgLoadView = (ImageView) findViewById(R.id.imgLoadView);


		spnMember = (Spinner) findViewById(R.id.spinMember);

		String[] alphabets = {activity.getResources().getString(R.string.a),activity.getResources().getString(R.string.b),activity.getResources().getString(R.string.c)};
		ArrayList<String> alphalist = new ArrayList<String>();
		for (int i = 0; i < alphabets.length; i++) {
			alphalist.add(alphabets[i]);
		}

		// -1 matches no adapter position, so CustomAdapter hides no row in this spinner or the
		// company spinner.
		int hidingItemIndex = -1;
		CustomAdapter depAdapter = new CustomAdapter(activity,android.R.layout.simple_spinner_item, alphalist,hidingItemIndex);
		depAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spClass.setAdapter(depAdapter);

		spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Child 0 is the view showing the selected item, recoloured to the theme's
				// alternate text colour.
				SetTheme.setAlterTextColor((TextView) parent.getChildAt(0), activity);
				// mclass holds the text of the chosen class, which callApi sends as "class".
				mclass = (String) spClass.getSelectedItem();

			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		String[] insuranceCompanys = getResources().getStringArray(R.array.insurance_companys);
		ArrayList<String> insuranceCompanysList = new ArrayList<String>();
		for (int i = 0; i < insuranceCompanys.length; i++) {
			insuranceCompanysList.add(insuranceCompanys[i]);
		}
		CustomAdapter insuranceCompanysAdapter = new CustomAdapter(activity, android.R.layout.simple_spinner_item, insuranceCompanysList, hidingItemIndex);
		insuranceCompanysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinCompany.setAdapter(insuranceCompanysAdapter);
		spinCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SetTheme.setAlterTextColor((TextView) parent.getChildAt(0), activity);
				insuranceCompany = (String) spinCompany.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});



		// The order matters: the click handler treats index 0 as camera and any other index as
		// gallery.
		items = new String[] { activity.getString(R.string.take_camera),activity.getString(R.string.gallery) };
		
		builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.sel_img);
		adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items);
		builder.setAdapter(adapter,new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int item) {
						if (item == 0) {
							// pick from camera

							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

							// The camera writes the full image to a timestamped file in the
							// external storage root; the URI is kept for doCrop and later
							// deletion.
							mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_avatar_"+ String.valueOf(System.currentTimeMillis()) + ".jpg"));

							intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);

							try {
								intent.putExtra("return-data", true);

								startActivityForResult(intent, PICK_FROM_CAMERA);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}

						} else {

							// Below API 19 a chooser is shown for ACTION_GET_CONTENT; from 19
							// upward ACTION_PICK queries MediaStore images directly. Both return
							// under PICK_FROM_FILE with the URI in data.getData().
							if (Build.VERSION.SDK_INT < 19) {
								System.out.println("Build.VERSION.SDK_INT "+ Build.VERSION.SDK_INT);
								// for lower versions
								Intent intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);
								startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_FILE);
							} else {
								// For kitkat and higher versions
								System.out.println("Build.VERSION.SDK_INT "+ Build.VERSION.SDK_INT);
								Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								intent.setType("image/*");
								startActivityForResult(intent, PICK_FROM_FILE);
							}

						}
					}
				});

		// Built once and reused by both image tiles; onClick sets SELECTED before showing it.
		dialog = builder.create();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reapplies the app language on return from the external camera, gallery or crop activity.
		Utils.languageChange(this); 
		System.out.println("requestCode" + requestCode);
		System.out.println("resultCode" + resultCode);
		// A cancelled or failed result leaves both image paths and previews unchanged.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {

		case PICK_FROM_CAMERA:
			// The camera wrote to mImageCaptureUri, so the result intent is not needed here.
			doCrop();
			break;

		case PICK_FROM_FILE:
			// The gallery URI replaces the camera URI as the source for cropping.
			mImageCaptureUri = data.getData();
			doCrop();

			break;

		case CROP_FROM_CAMERA:
			// The cropped bitmap comes back in the "data" extra because doCrop requested
			// return-data.
			Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");

						// The slot chosen at tap time decides which preview and path are set; the
						// front crop is saved as image1.jpg and the back as image2.jpg through
						// Utils.toFile.
						if (SELECTED == 1) {
							imgLoad.setImageBitmap(photo);
							imagepath = Utils.toFile(photo, "image1.jpg");
							System.out.println("imagepaths" + imagepath);
						} else {
							imgLoadView.setImageBitmap(photo);
							imagepath1 = Utils.toFile(photo, "image2.jpg");
							System.out.println("imagepaths1" + imagepath1);
						}

					}
			break;

		}
	}

	/**
	 * Finds activities that handle the crop action on images. With none it shows a toast, with one
	 * it launches that app directly, and with several it lists each app's label and icon for the
	 * user to pick. All crops return under CROP_FROM_CAMERA.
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
		} else {
			// Data and extras are set after the query, so every per-app copy made below carries
			// them.
			intent.setData(mImageCaptureUri);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			if (size != 1) {
				for (ResolveInfo res : list) {
					CropOption co = new CropOption();
					co.title = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);
					// Each option gets its own copy, so setting a component does not change the
					// shared intent.
					co.appIntent = new Intent(intent);
					co.appIntent.setComponent(new ComponentName(
							res.activityInfo.packageName, res.activityInfo.name));
					cropOptions.add(co);
				}
				CropOptionAdapter adapter = new CropOptionAdapter(
						getApplicationContext(), cropOptions);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.choose_app);
				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int item) {
								startActivityForResult(
										cropOptions.get(item).appIntent,
										CROP_FROM_CAMERA);
							}
						});
				// Dismissing the app chooser deletes a camera temp file (file scheme only, so
				// gallery content is untouched) and clears the URI.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

						if (mImageCaptureUri != null) {
							if ("file".equals(mImageCaptureUri.getScheme())) {
								new File(mImageCaptureUri.getPath()).delete();
							}
							mImageCaptureUri = null;
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				// With exactly one crop app the chooser is skipped, and an explicit copy targets
				// it.
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));
				startActivityForResult(i, CROP_FROM_CAMERA);
			}

		}
	}

	private void setBackgrounds() {

		// Each button gets a normal and a pressed drawable picked by SelectorManager.
		imgSubmit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,R.drawable.submitpress));
		cancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,R.drawable.loginbuttonpress));
	}

	private void setListeners() {
		imgSubmit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		imgLoad.setOnClickListener(this);
		imgLoadView.setOnClickListener(this);
		edValidity.setOnClickListener(this);
		// The header back button shares the same handler.
		splitIcon.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Utils.hideKeyBoard(activity);
		finish();
	}

	/**
	 * Posts user_id to the family-member endpoint. On a response it reads response.familylist,
	 * puts "myself" with id "0" first, then adds each entry's name and id, and binds the names to
	 * spnMember. For example, a list holding one entry named A with id "7" gives names [myself, A]
	 * and ids ["0","7"], so choosing position 1 sets memberid to "7".
	 */
	private ArrayList<FamilyModel> getFamilyMemberApiCall() {
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(activity) };
		CustomProgressDialog mProgressDialog = CustomProgressDialog.show(this, true);
		ApiClass apiClass = new ApiClass("http://203.0.113.10:8081/RBH/api/users/listfamilymembers", name, value,mProgressDialog, this);
		apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				if (data != null) {
					System.out.println("add family member response " + data);
					try {
						JSONObject jsonObject = new JSONObject(data);
						JSONArray familyArray = jsonObject.getJSONObject("response").getJSONArray("familylist");
						// These entries are appended to the lists without clearing them first.
						familyMemberList.add(getResources().getString(R.string.myself));
						familyMemberid.add("0");
						System.out.println("sized"+familyArray.length());
						for(int i = 0;i<familyArray.length();i++){
			    			   JSONObject object = familyArray.getJSONObject(i);
							familyMemberList.add(object.optString("name"));
							familyMemberid.add(object.optString("id"));
						}

						System.out.println("family list:"+familyMemberModelList);
						int hidingItemIndex = -1;
						CustomAdapter depAdapter = new CustomAdapter(activity,android.R.layout.simple_spinner_item, familyMemberList,hidingItemIndex);
						depAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spnMember.setAdapter(depAdapter);
						spnMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								SetTheme.setAlterTextColor((TextView) parent.getChildAt(0), activity);
								// Looks up the id at the same position in the parallel id list.
								memberid = familyMemberid.get(spnMember.getSelectedItemPosition());

							}
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		apiClass.execute();
		return familyMemberModelList;
	}

	private FamilyModel getFamilyObjectValues(JSONObject object) throws JSONException {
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

	@Override
	public void onClick(View v) {

		// SELECTED is set before the dialog opens so that onActivityResult knows which tile to
		// fill.
		if (v == imgLoad) {
			SELECTED = 1;
			dialog.show();
		} else if (v == imgLoadView) {
			SELECTED = 0;
			dialog.show();
		}
		else if (v == imgSubmit) {

			// Checks run in order: name, member number, policy, validity, then front image; the
			// first failure stops the rest. A blank field gets an inline error plus a text watcher
			// from Utils.
			if(edName.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(edName,getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edName,getResources().getString(R.string.FIELD_BLANK));
			}else if(edtMembernum.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(edtMembernum,getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edtMembernum,getResources().getString(R.string.FIELD_BLANK));
			}
			else if(edtPolicy.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(edtPolicy,getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edtPolicy,getResources().getString(R.string.FIELD_BLANK));
			}
			else if(edValidity.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(edValidity,getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edValidity,getResources().getString(R.string.FIELD_BLANK));
			}

			else if (imagepath.equalsIgnoreCase("")) {
				Utils.showToast(getResources().getString(R.string.error_frontupload),activity);
			} else if (Utils.checkInternet(activity)) {
				callApi();
			} else {
				Utils.showtoast(activity, getString(R.string.Internet_check));
			}
		} else if(v == cancel) {
				onBackPressed();
		} else if(v == edValidity) {
				showDatePicker();
		} else if (v == splitIcon) {
			onBackPressed();
		}
	}

	private void showDatePicker() {
		// A full-screen translucent dialog holding a themed date picker; it is made non-cancelable
		// below, so only its two buttons close it.
		final Dialog alrtDbldr = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View generalinfoview = activity.getLayoutInflater().inflate(R.layout.inflate_date_picker, null);
		final DatePicker datePicker = (DatePicker) generalinfoview.findViewById(R.id.datePicker);
		RelativeLayout relativeMain = (RelativeLayout) generalinfoview.findViewById(R.id.datePickerBase);
		RelativeLayout relativeHeader = (RelativeLayout) generalinfoview.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);
		Button buttonSet = (Button) generalinfoview.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DatePicker months are zero-based, hence +1, and no zero padding is added: month
				// index 2 and day 5 give text starting "3-5-", followed by the year.
				String txtDate = new StringBuilder(String.valueOf(datePicker.getMonth() + 1)).append("-").append(datePicker.getDayOfMonth()).append("-").append(datePicker.getYear()).toString();
				edValidity.setText(txtDate);
				alrtDbldr.cancel();
			}
		});
		Button buttonCancel = (Button) generalinfoview.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();
			}
		});
		alrtDbldr.setContentView(generalinfoview);
		// Back and outside taps are ignored, so the field changes only through the Set button.
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}

	private void callApi() {
		String org_validity = edValidity.getText().toString();
		// Dashes become slashes before sending, so "3-5-" followed by the year is sent as "3/5/"
		// followed by the year.
		org_validity = org_validity.replace("-","/");

		System.out.println("imagpath"+imagepath);
		System.out.println("imagpath1"+imagepath1);

		// Names and values are matched by index, so both arrays must keep the same order;
		// insuranceCompany, mclass and memberid may be null if their spinners never reported a
		// selection.
		String[] name = {"user_id", "membership_number", "policy_no", "patient_name", "provider_name", "validity", "class", "family_member_id"};
		String[] value = {AppPreferenceManager.getUSERID(activity),edtMembernum.getText().toString(),edtPolicy.getText().toString(),edName.getText().toString(),insuranceCompany,org_validity,mclass,memberid};
		// The front and back image paths are passed under the names card_frontimage and
		// card_backimage along with the form fields.
		Apimanager apicall = new Apimanager("http://203.0.113.10:8081/RBH/api/users/addinsurance", name, value, activity, true,
				"card_frontimage", imagepath, "card_backimage", imagepath1, true, 1);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {

				try {

					if (data != null) {
						System.out.println("Response 111:"+ data);
						// Reads response.status and compares it with "Success" ignoring case; any
						// other value shows the request-failed toast.
						String errorStatus = new JSONObject(data).getJSONObject("response").optString("status");
						if (errorStatus != null) {
							if (errorStatus.equalsIgnoreCase("Success")) {
								isBack = true;
								Utils.showToast(getResources().getString(R.string.SuccessAdded), activity);
								// After a success the front image and capture files are removed
								// before the form closes.
								deleteImages(imagepath);
								onBackPressed();
							} else {
								Utils.showToast(getResources().getString(R.string.RequestFailed), activity);
							}
						}
					}

				} catch (Exception e) {

				}

			}

		});
	}

	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String temp = Base64.encodeToString(b, Base64.DEFAULT);
		return temp;
	}

	private void deleteImages(String imagepath) {

		// Deletes the file behind mImageCaptureUri and the file at the given path directly, then
		// removes any MediaStore image whose DATA column equals that path.
		File fileDeleteFromSDCard1 = new File(mImageCaptureUri.getPath());
		File fileDeleteFromSDCard2 = new File(imagepath);
		if (fileDeleteFromSDCard1.exists()) {
			System.out.println("Delete from SDcard1");
			fileDeleteFromSDCard1.delete();
		}
		if (fileDeleteFromSDCard2.exists()) {
			System.out.println("Delete from SDcard2");
			fileDeleteFromSDCard2.delete();
		}

		File fileDeleteFromGallery = new File(imagepath);
		System.out.println("Delete from gallery");
		// Match on the file path
		String[] projection = { MediaStore.Images.Media._ID };
		String selection = MediaStore.Images.Media.DATA + " = ?";
		String[] selectionArgs = new String[] { fileDeleteFromGallery
				.getAbsolutePath() };

		// Query for the ID of the media matching the file path
		Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = getContentResolver();
		// Finds the MediaStore row id of the image file so that the entry can be deleted through
		// the content provider.
		Cursor c = contentResolver.query(queryUri, projection, selection,selectionArgs, null);
		if (c.moveToFirst()) {
			// We found the ID. Deleting the item via the content provider will
			// also remove the file
			long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
			// Deleting by content URI removes the MediaStore entry for the image.
			Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			contentResolver.delete(deleteUri, null, null);
		}
		c.close();
	}

	/**
	 * An ArrayAdapter that replaces the drop-down row at hidingItemIndex with a GONE TextView so
	 * that row takes no space; an index outside the list, such as -1, hides nothing.
	 */
	public class CustomAdapter extends ArrayAdapter<String> {

		private int hidingItemIndex;

		public CustomAdapter(Context context, int textViewResourceId, ArrayList<String> objects, int hidingItemIndex) {
			super(context, textViewResourceId, objects);
			this.hidingItemIndex = hidingItemIndex;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View v = null;

			if (position == hidingItemIndex)  {
				TextView tv = new TextView(getContext());
				tv.setVisibility(View.GONE);
				v = tv;
			}
			else {
				// Passing null instead of convertView stops a recycled hidden view from being
				// reused for a visible row.
				v = super.getDropDownView(position, null, parent);
			}

			return v;
		}
	}


}
