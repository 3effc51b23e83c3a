/*
 * Collects a medical history entry (event name, type, date, time, notes and an optional cropped
 * photo) and posts it to a remote API. If the launching intent carries extras, it edits the
 * existing record those extras describe; otherwise it creates a new one. Date and time come from
 * custom picker dialogs that write into two text fields. On submit, those fields are joined into
 * one datetime value. The photo moves through a capture or pick activity, then a crop activity,
 * and ends as a file path in imagepath. That path is sent with the form fields.
 */
package com.fennonex.ui.medicalhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CropOption;
import com.fennonex.manager.CropOptionAdapter;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MedicalHistory extends Activity
		implements OnClickListener,IAPIConstants,IJSONTagConstants {
	private Activity activity;

	private RelativeLayout header;

	private Headermanager headerManager;

	private ImageView splitIcon;

	private TextView edtDate;

	private TextView edtTime;

	private EditText edtNotes;
	/**
	 * Public and static, so it outlives this instance. It is set to true only after the server
	 * reports success for a create or an update.
	 */
	public static boolean isBack=false;
	String[] items;
	private EditText edtName;

	private EditText edtType;

	private Button imgSubmit;

	private ImageView imgLoad;

	/**
	 * Request codes for startActivityForResult. onActivityResult tells the camera, gallery and
	 * crop results apart by these values, so the three (with PICK_FROM_FILE) must stay distinct.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;

	/**
	 * The image being cropped. It is set to a new file before the camera launches, or to the
	 * returned URI after a gallery pick. doCrop hands it to the crop activity.
	 */
	private Uri mImageCaptureUri;
	String URL = "";
	/**
	 * Path of the cropped bitmap saved by onActivityResult. It is sent as the "file" field and
	 * stays empty if no photo was chosen.
	 */
	private String imagepath = "";

	/**
	 * Selects the submit action: 0 calls callApi to create a record, and 1 calls updateApi to edit
	 * the record whose id came in the intent extras.
	 */
	int flag = 0;
	String name, id, type, time, notes;



	private Date preDate;


	AlertDialog.Builder builder;
	ArrayAdapter<String> adapter;
	Bundle extras;
	AlertDialog dialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicalhistory);
		activity = this;
		initialiseUI();
	}

	private void initialiseUI() {

		RelativeLayout BaseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(BaseRelative, activity);

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headerManager = new Headermanager(activity, getResources().getString(
				R.string.historydetail));
		headerManager.getHeader(header, 1);

		splitIcon = headerManager.getLeftButton();
		imgLoad = (ImageView) findViewById(R.id.imgLoad);
		imgLoad.setOnClickListener(this);
		splitIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
		headerManager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		edtName = (EditText) findViewById(R.id.edtName);
		edtType = (EditText) findViewById(R.id.edtType);

		edtDate = (TextView) findViewById(R.id.preferddatepick);
		edtTime = (TextView) findViewById(R.id.preferedtimepick);
		edtNotes = (EditText) findViewById(R.id.edtNotes);

		edtDate.setOnClickListener(this);
		edtTime.setOnClickListener(this);

		imgSubmit = (Button) findViewById(R.id.imgSubmit);
		extras = getIntent().getExtras();
		// Any extras at all put the screen in edit mode. This assumes every key below is present
		// and that "datetime" has at least 19 characters; otherwise the substring calls throw.
		if (extras != null) {
			flag = 1;
			name = extras.getString("ename");
			id = extras.getString("recordid");
			type = extras.getString("etype");
			time = extras.getString("datetime");
			notes = extras.getString("notes");
			edtName.setText(name);
			edtType.setText(type);
			// Splits the stored datetime: the first ten characters become the date, and characters
			// 11 to 18 become the time, skipping the separator at index 10. The trailing space
			// matches what preferddateDisplay writes, so date and time concatenate the same way on
			// resubmit.
			edtDate.setText(time.substring(0, 10) + " ");
			edtTime.setText(time.substring(11, 19));
			edtNotes.setText(notes);
		} else {
			flag = 0;
			edtName.setText("");
			edtType.setText("");
			edtDate.setText("");
			edtNotes.setText("");

		}


		imgSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("FLAG::" + flag);


				// Only the name and the date are required; type, time and notes may be blank. Each
				// failed field gets an error plus a text watcher, and the checks run in order, so
				// only the first blank field is flagged per tap.
				if (edtName.getText().toString().equalsIgnoreCase("")) {
					Utils.setErrorForEditText(edtName, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(edtName, getResources()
							.getString(R.string.FIELD_BLANK));


				} else if (edtDate.getText().toString().equalsIgnoreCase("")) {
					Utils.setErrorForTextView(edtDate, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(edtDate, getResources()
							.getString(R.string.FIELD_BLANK));


				}
				else if(Utils.checkInternet(activity)) {
					// Submission runs only when Utils.checkInternet reports a connection;
					// otherwise a toast is shown and nothing is sent.
					if (flag == 0) {
						System.out.println("Submit API");
						callApi();

					} else {
						System.out.println("Update API");
						updateApi();
					}
				}

				else{
					System.out.println("No internet");
					Utils.showtoast(activity,
							getString(R.string.Internet_check));
				}
			}
		});


		items = new String[] { activity.getString(R.string.take_camera),
				activity.getString(R.string.gallery) };


		builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.sel_img);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, items);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Item 0 is the camera entry and any other item is the gallery entry, matching the
				// order of the items array.
				if (item == 0) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);

					// The camera writes to a timestamped file on external storage. This URI is
					// kept in a field because the camera result does not carry it back, and
					// PICK_FROM_CAMERA relies on it.
					mImageCaptureUri = Uri
							.fromFile(new File(Environment
									.getExternalStorageDirectory(),
									"tmp_avatar_"
											+ String.valueOf(System
											.currentTimeMillis())
											+ ".jpg"));

					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
					try {
						intent.putExtra("return-data", true);
						startActivityForResult(intent, PICK_FROM_CAMERA);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					// Below API 19 the gallery is opened through ACTION_GET_CONTENT in a chooser;
					// from 19 on, ACTION_PICK targets the external images store directly. Both
					// return under PICK_FROM_FILE.
					if(Build.VERSION.SDK_INT<19){
						System.out.println("Build.VERSION.SDK_INT "+Build.VERSION.SDK_INT);
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(Intent.createChooser(intent,
								"Complete action using"), PICK_FROM_FILE);
					}else{
						System.out.println("Build.VERSION.SDK_INT "+Build.VERSION.SDK_INT);
						Intent intent = new Intent( Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI );

						intent.setType("image/*");

						startActivityForResult(intent, PICK_FROM_FILE);
					}


				}
			}
		});

		// The image-source dialog is built once here and reused on every tap of imgLoad.
		dialog = builder.create();
	}

	private int mHour;
	private int mMinute;
	private String AM_PM;

	// Stores the chosen time and shows it in the time field
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;

			Calendar seletedcal = Calendar.getInstance();
			seletedcal.set(Calendar.HOUR_OF_DAY, hourOfDay);
			seletedcal.set(Calendar.MINUTE, minute);
			seletedcal.set(Calendar.SECOND, 0);
			AM_PM = getAmPm(seletedcal);
			preferedtimeDisplay();
		}
	};

	@Override
	public void onClick(View v) {

		// Dispatch is by view identity, so only the date field, the time field and the image view
		// respond here. The submit button and the header button have their own listeners.
		if (v == edtDate) {

			showDatePicker();

		} else if (v == imgLoad) {

			dialog.show();

		} else if (v == edtTime) {
			showTimePicker();
		}
	}

	private int mDay, mMonth, mYear;

	private void showDatePicker() {
		// A full-screen translucent dialog is built from a layout. It is made non-cancelable
		// below, so only the Set or Cancel buttons close it.
		final Dialog alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View view = activity.getLayoutInflater().inflate(
				R.layout.inflate_date_picker, null);
		RelativeLayout relativeDate = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);
		RelativeLayout relativeHeader = (RelativeLayout) view
				.findViewById(R.id.Header);

		SetTheme.setDialogBg(relativeDate, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);

		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);

		final Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// DatePicker months are 0-based; the raw month is stored and preferddateDisplay
				// adds 1 when formatting.
				mYear = datePicker.getYear();
				mMonth = datePicker.getMonth();
				mDay = datePicker.getDayOfMonth();
				preDate = new Date(mYear, mMonth, mDay);
				preferddateDisplay();
				alrtDbldr.cancel();
			}
		});

		final Button buttonCancel = (Button) view
				.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alrtDbldr.cancel();

			}
		});

		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}

	private void showTimePicker() {
		final Dialog alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View view = activity.getLayoutInflater().inflate(
				R.layout.inflate_timepicker, null);
		RelativeLayout relativeMains = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);
		RelativeLayout relativeHeader = (RelativeLayout) view
				.findViewById(R.id.Header);

		SetTheme.setDialogBg(relativeMains, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);

		final TimePicker datePicker = (TimePicker) view
				.findViewById(R.id.timePicker);

		final Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The time is copied into a Calendar with seconds zeroed, so getAmPm yields a
				// fixed HH:mm:ss string. For example, 14 and 5 become "14:05:00".
				mHour = datePicker.getCurrentHour();
				mMinute = datePicker.getCurrentMinute();

				Calendar seletedcal = Calendar.getInstance();
				seletedcal.set(Calendar.HOUR_OF_DAY,
						datePicker.getCurrentHour());
				seletedcal.set(Calendar.MINUTE, datePicker.getCurrentMinute());
				seletedcal.set(Calendar.SECOND, 0);
				AM_PM = getAmPm(seletedcal);
				preferedtimeDisplay();

				alrtDbldr.cancel();

			}
		});

		final Button buttonCancel = (Button) view
				.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alrtDbldr.cancel();

			}
		});

		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}

	/**
	 * Despite the name, it returns 24-hour "HH:mm:ss" text with no AM/PM marker, so 9 p.m. formats
	 * as "21:00:00".
	 */
	private String getAmPm(Calendar mCalendar) {
		SimpleDateFormat mSDF = new SimpleDateFormat("HH:mm:ss");
		return mSDF.format(mCalendar.getTime());
	}

	private void preferedtimeDisplay() {
		edtTime.setText(AM_PM);
	}

	private static final int PICK_FROM_FILE = 3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Utils.languageChange(this);
		System.out.println("requestCode" + requestCode);
		System.out.println("resultCode" + resultCode);
		// Cancelled or failed picks, captures and crops are ignored, leaving any previous photo
		// and path untouched.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			// The camera result needs no data from the intent, because the output file was fixed
			// in mImageCaptureUri before launch.
			case PICK_FROM_CAMERA:
				doCrop();

				break;

			case PICK_FROM_FILE:
				mImageCaptureUri = data.getData();
				doCrop();

				break;

			// The crop activity was asked for "return-data", so the cropped bitmap arrives in the
			// "data" extra. It is shown in imgLoad and saved to a file whose path becomes the
			// upload's "file" value.
			case CROP_FROM_CAMERA:
				Bundle extras = data.getExtras();
				Bitmap photo;
				if (extras != null) {
					photo = extras.getParcelable("data");
					imgLoad.setImageBitmap(photo);
					imagepath = Utils.toFile(photo, "image1.jpg");
					System.out.println("imagepaths" + imagepath);
				}

		}


	}

	/**
	 * Finds activities that handle the crop action. With none it shows a toast. With exactly one
	 * it launches it directly. With several it lists each app's label and icon and launches the
	 * chosen one under CROP_FROM_CAMERA.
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
			// Every candidate intent is copied from this one, so the source URI and the scale and
			// return-data extras must be set before the copies are made.
			intent.setData(mImageCaptureUri);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			if (size == 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));
				startActivityForResult(i, CROP_FROM_CAMERA);
			} else {
				for (ResolveInfo res : list) {
					CropOption co = new CropOption();
					co.title = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);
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
				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								startActivityForResult(cropOptions.get(item).appIntent,
										CROP_FROM_CAMERA);
							}
						});
				// Dismissing the app chooser deletes the source image only when it is a local
				// "file" URI, such as the camera's temp file, and then clears the URI. Content
				// URIs from the gallery are left alone.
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

			}
		}
	}

	/**
	 * Builds "year-month-day " with no zero padding. For example, mMonth 2 and mDay 5 give "-3-5
	 * ". The trailing space separates the date from the time when both are concatenated for the
	 * API.
	 */
	private void preferddateDisplay() {
		edtDate.setText(new StringBuilder()
				// Month is 0 based, just add 1
				.append(mYear).append("-").append(mMonth + 1).append("-")
				.append(mDay).append(" "));
	}


	private void updateApi() {

		  // Field names and values are parallel arrays matched by index. Here the first pair sends
		  // the record id taken from the intent extras, whereas callApi sends the user id instead.
		  String[] name = {"id", "eventname","eventtype","datetime","notes","file"};
			// The datetime value is the date text followed directly by the time text, relying on
			// the trailing space from preferddateDisplay or from the edit-mode prefill.
			String[] value = {id,
					edtName.getText().toString(),
					edtType.getText().toString(), edtDate.getText().toString()+edtTime
					.getText().toString(), edtNotes
					.getText().toString(),imagepath};

		Apimanager  apicall=new Apimanager("http://203.0.113.10:8081/RBH/api/secondphase/updatemedicalrecordhistory",name,value,activity,true);

		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					// A null response does nothing, with no toast. A body without a "response"
					// object throws and falls into the catch, which shows the failure toast.
					if (data != null) {
						String responseData=null;

						System.out.println("Response111:" + data);
						JSONObject json = new JSONObject(data);

						JSONObject response = json
								.getJSONObject("response");
						// optString returns an empty string rather than null when "status" is
						// missing, so a missing status ends in the failure toast.
						responseData=response.optString("status");


						if (responseData != null) {
							// Only a case-insensitive "success" counts. It sets isBack, confirms
							// with a toast and leaves the screen through onBackPressed.
							if (responseData
									.equalsIgnoreCase("success")) {
								isBack=true;
								Utils.showToast(getResources().getString(R.string.SuccessAdded), activity);
								onBackPressed();

							} else {
								Utils.showToast(
										getResources().getString(R.string.RequestFailed),
										activity);

							}
						}



					}
				} catch (Exception e) {
					Utils.showToast(
							getResources().getString(R.string.RequestFailed),
							activity);
				}
			}
		});

	}

	/**
	 * Creates a new record for the user id stored in preferences. It mirrors updateApi's request
	 * and response handling, differing only in that first field and in the endpoint.
	 */
	private void callApi() {
		System.out.println("imagpath"+imagepath);
		String[] name = {"user_id", "eventname","eventtype","datetime","notes","file"};
		// Values line up by index with the names above. imagepath may be empty when no photo was
		// cropped.
		String[] value = {AppPreferenceManager.getUSERID(activity),
				edtName.getText().toString(),
				edtType.getText().toString(), edtDate.getText().toString()+edtTime
				.getText().toString(), edtNotes
				.getText().toString(),imagepath};

		Apimanager  apicall=new Apimanager("http://203.0.113.10:8081/RBH/api/secondphase/postmedicalrecordhistory",name,value,activity,true);

		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					// Same response handling as updateApi: a "success" status closes the screen,
					// while any other status or a parse error shows the failure toast.
					if (data != null) {
						String responseData=null;

						System.out.println("Response111:" + data);
						JSONObject json = new JSONObject(data);

						JSONObject response = json
								.getJSONObject("response");
						responseData=response.optString("status");


						if (responseData != null) {
							if (responseData
									.equalsIgnoreCase("success")) {
								isBack=true;
								Utils.showToast(getResources().getString(R.string.SuccessAdded), activity);
								onBackPressed();

							} else {
								Utils.showToast(
										getResources().getString(R.string.RequestFailed),
										activity);

							}
						}



					}
				} catch (Exception e) {
					Utils.showToast(
							getResources().getString(R.string.RequestFailed),
							activity);
				}
			}
		});


	}
	}
