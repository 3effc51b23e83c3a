/*
 * Lets the user send up to four photos to a fixed mail recipient with a case number and,
 * optionally, details from their stored profile. onCreate reads two parallel path arrays from the
 * intent extras: imageUrls holds the attachment paths used for deletion, and imageUrlsCamera holds
 * the paths the grid displays. It then builds the UI, which starts a profile fetch through the
 * GetUserDetails task. The fetch result decides whether the profile checkbox ends up checked and
 * which label it shows, and on send that checkbox picks sendMailWithConditionCheck or
 * sendSimpleMail. Long-pressing a thumbnail can delete its files, and leaving through back returns
 * both arrays to the caller.
 */
package com.fennonex.ui.sendphotos;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomFontDefault;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.FileCache;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.photo_gallerry.AbsListViewBaseActivity;
import com.fennonex.ui.settings.MyProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskDoctorByEmail extends AbsListViewBaseActivity implements
		OnClickListener, IAPIConstants, IJSONTagConstants, ICacheDirConstants,
		IIntentPassValues, IResultConstants {
	ImageView splitIcon;
	private RelativeLayout header;
	private Headermanager headermanager;
	/**
	 * Attachment paths indexed by grid position; a deleted slot is set to the empty string rather
	 * than removed, so positions stay aligned with imageUrlsCamera.
	 */
	String[] imageUrls;
	/**
	 * Thumbnail paths shown by ImageAdapter, indexed the same way as imageUrls.
	 */
	String[] imageUrlsCamera;
	private RelativeLayout relativeMain;
	Activity activity;
	Context context;
	ImageAdapter imageAdapter;
	Button imgCancel;
	Button imgSendMail;

	CheckBox checkBoxStatus;
	TextView checkBoxStatusTextView;
	EditText etCaseNumber;
	CheckBox checkBoxConfirm;

	/**
	 * Request codes that onActivityResult uses to tell a return from the profile screen apart from
	 * a return from the mail chooser.
	 */
	private static final int ACTIVITY_MYPROFILE_REQUEST_CODE = 102;
	private static final int ACTIVITY_GMAIL_REQUEST_CODE = 103;

	DisplayImageOptions options;

	CustomProgressDialog mProgressDialog;
	/**
	 * Filled by GetUserDetails with thirteen profile keys; stays null until a fetch succeeds,
	 * which sendMailWithConditionCheck checks before building a profile body.
	 */
	HashMap<String, String> userDetails;

	/**
	 * Long-press deletion looks files up in this directory by their bare file name.
	 */
	FileCache CameraDirectory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_doctor_by_email);

		activity = this;
		context = this;
		CameraDirectory = new FileCache(activity, "rbhhospV8.3/rbhhospimage/", true);

		CustomFontDefault textViewChecBox = (CustomFontDefault) findViewById(R.id.checkBoxConfirmTextView);
		textViewChecBox.setTextColor(Color.BLACK);

		// Without extras there is nothing to show, so the screen toasts and closes; intializeUI
		// runs only on the extras path, so the views and listeners exist only then.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			imageUrls = bundle.getStringArray("com.fennonex.ui.photo_gallerry.IMAGES");
			imageUrlsCamera = bundle.getStringArray("cameraimages");
			relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
			SetTheme.setBaseBG(relativeMain, activity);
			// considerExifParams makes the loader rotate images by their EXIF orientation, and
			// RGB_565 decodes with two bytes per pixel instead of four, saving memory in the grid.
			options = new DisplayImageOptions.Builder()
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			intializeUI();
		} else {
			Toast.makeText(activity,
					getResources().getString(R.string.no_images_selected),
					Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Wires the header, buttons, checkboxes and grid, then ends by requesting the profile so the
	 * checkbox label reflects it before the user acts.
	 */
	private void intializeUI() {
		this.header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(AskDoctorByEmail.this,
				getResources().getString(R.string.ask_doctor_by_email));
		headermanager.getHeader(header, 1);
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		splitIcon = headermanager.getLeftButton();
		splitIcon.setOnClickListener(this);

		imgSendMail = (Button) findViewById(R.id.imgSendmail);
		imgCancel = (Button) findViewById(R.id.imgCancel);

		imgCancel.setOnClickListener(this);
		imgSendMail.setOnClickListener(this);

		imgCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.cancel, R.drawable.cancelpress));

		imgSendMail.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, R.drawable.cancel,
						R.drawable.cancelpress));

		checkBoxStatus = (CheckBox) findViewById(R.id.checkBoxStatus);
		checkBoxStatusTextView = (TextView) findViewById(R.id.checkBoxStatusTextView);
		checkBoxConfirm = (CheckBox) findViewById(R.id.checkBoxConfirm);
		etCaseNumber = (EditText) findViewById(R.id.etCaseNumber);

		// Only a change to checked starts a fresh profile fetch, and that fetch may uncheck the
		// box again if the profile is incomplete; unchecking does nothing here.
		checkBoxStatus.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (checkBoxStatus.isChecked()) {
					GetUserDetails userdetails = new GetUserDetails(
							"http://203.0.113.10:8081/RBH/api/users/getmyprofile?user_id="
									+ AppPreferenceManager
											.getUSERID(activity));

					Log.v("responce55", "User id "
							+ AppPreferenceManager.getUSERID(activity));

					userdetails.execute();

				}
			}
		});

		// The label works as a link only while it reads the complete-profile text set by
		// showMyProfileformLabel; toString drops the underline markup, so the comparison is
		// against plain text.
		checkBoxStatusTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (checkBoxStatusTextView
						.getText()
						.toString()
						.equalsIgnoreCase(
								getResources().getString(
										R.string.complete_myprofile))) {

					Intent myProfile = new Intent(activity,
							MyProfileActivity.class);
					// The result returns to onActivityResult under
					// ACTIVITY_MYPROFILE_REQUEST_CODE, which fetches the profile again.
					startActivityForResult(myProfile,
							ACTIVITY_MYPROFILE_REQUEST_CODE);

				}

			}
		});

		listView = (GridView) findViewById(R.id.gridview);
		imageAdapter = new ImageAdapter();
		((GridView) listView).setAdapter(imageAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		// Returning true consumes the long press only when a confirmation is shown; otherwise the
		// event is left unhandled.
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// The file name is the text after the last slash, so a path ending in
				// /photos/img1.jpg is looked up as img1.jpg; an empty slot or a file no longer
				// present gives false.
				boolean deleted = false;

				// only images that still exist in the camera directory can be deleted
				if (imageUrls[position] != null
						&& !imageUrls[position].equalsIgnoreCase("")
						&& CameraDirectory.getFileWithName(
								imageUrls[position].substring(imageUrls[position]
										.lastIndexOf("/") + 1)).exists()) {

					showDeleteConfirmation(position);

					deleted = true;
				}

				return deleted;
			}
		});

		// This first fetch runs on every successful create, whatever the checkbox state.
		callingProfileApi();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode and data are ignored; each branch reacts to the request code alone.
		switch (requestCode) {
		case ACTIVITY_MYPROFILE_REQUEST_CODE:

			// Fetching again after any return from the profile screen, saved or not, keeps the
			// checkbox and label in step with the stored profile.
			callingProfileApi();

			break;

		case ACTIVITY_GMAIL_REQUEST_CODE:

			// Reached only when the chooser path was used; clearing the case number and unchecking
			// the profile box resets the form for the next send.
			checkBoxStatus.setChecked(false);
			etCaseNumber.setText("");

			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {

		// The arrays put back into the calling intent include any slots blanked by deletion, so
		// the caller sees which photos were removed.
		Intent callingIntent = getIntent();
		if (callingIntent != null && imageUrls != null) {
			callingIntent.putExtra("com.fennonex.ui.photo_gallerry.IMAGES", imageUrls);
			callingIntent.putExtra("cameraimages", imageUrlsCamera);

			setResult(RESULT_OK, callingIntent);
		}

		// Asks the media scanner to index the attachment paths; the completion callback is empty,
		// so the exit does not wait on the scan.
		MediaScannerConnection.scanFile(this, imageUrls,

				null, new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {

					}
				});

		super.onBackPressed();

	}

	/**
	 * Builds the profile URL from the stored user id and starts a new GetUserDetails task; each
	 * call needs its own task because an AsyncTask can execute only once.
	 */
	public void callingProfileApi() {
		GetUserDetails userdetails = new GetUserDetails(
				"http://203.0.113.10:8081/RBH/api/users/getmyprofile?user_id="
						+ AppPreferenceManager.getUSERID(activity));

		Log.v("responce55", "User id "
				+ AppPreferenceManager.getUSERID(activity));
		userdetails.execute();

	}

	@Override
	public void onClick(View v) {
		// The header back button does the same as onBackPressed but closes with finish directly.
		if (v == splitIcon) {

			Intent callingIntent = getIntent();
			if (callingIntent != null && imageUrls != null) {
				callingIntent.putExtra("com.fennonex.ui.photo_gallerry.IMAGES", imageUrls);

				callingIntent.putExtra("cameraimages", imageUrlsCamera);

				setResult(RESULT_OK, callingIntent);
			}

			MediaScannerConnection.scanFile(this, imageUrls,

					null, new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {

						}
					});

			finish();

		} else if (v == imgCancel) {

			finish();

		} else if (v == imgSendMail) {

			// Validation order: the case number comes first, then the confirm tick; after both
			// pass, the profile checkbox chooses which mail builder runs.
			if (etCaseNumber.getText().toString().equals("")) {

				Utils.setErrorForEditText(
						etCaseNumber,
						getResources().getString(
								R.string.error_message_casenumber));
				Utils.textWatcherForEditText(
						etCaseNumber,
						getResources().getString(
								R.string.error_message_casenumber));
			} else if (!checkBoxConfirm.isChecked()) {

				Toast.makeText(activity,
						getResources().getString(R.string.tickbox_confirm),
						Toast.LENGTH_SHORT).show();
			} else if (checkBoxStatus.isChecked()) {

				sendMailWithConditionCheck(v);

			} else {

				sendSimpleMail(v);

			}
		}

	}

	/**
	 * Fetches the profile on a worker thread and applies it on the UI thread; the shared progress
	 * dialog opened in onPreExecute is dismissed on every path of onPostExecute.
	 */
	private class GetUserDetails extends AsyncTask<Void, Void, Void> {

		String url, responce;

		public GetUserDetails(String url) {
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = CustomProgressDialog.show(activity, false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs off the main thread; a null response is treated in onPostExecute as a failed
			// fetch.
			InternetManager internetManager = new InternetManager(url);
			responce = internetManager.URLRequest();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Log.v("responce55", (responce != null) + "");

			// setUserDetails returns null for malformed JSON or an empty profile array, which
			// leads to the branch that only dismisses the dialog.
			JSONObject profile = responce != null ? setUserDetails(responce) : null;
			if (profile != null) {

				userDetails = setDetailsInHashmap(profile);

				// Order matters: the count stops at the first empty field, so only a profile with
				// all thirteen fields filled counts as complete.
				String[] stringArrayValues = new String[] { "thiqa",
						"daman_membership_number", "daman_card_expiry_date",
						"first_name", "last_name", "gender", "dateofbirth",
						"emirates_id_number", "city", "emirate", "phone",
						"email", "language_preference" };

				// number of leading profile fields that are filled in
				int status = 0;

				// Example: if the fields from thiqa through last_name are filled but gender is
				// empty, status stops at 5, which is below the map size of 13, so the
				// complete-profile label is shown and the box is unchecked.
				for (int i = 0; i < stringArrayValues.length; i++) {
					if (userDetails.get(stringArrayValues[i])
							.equalsIgnoreCase("")) {

						break;

					}

					status++;

				}
				System.out.println("status" + status);
				// userDetails always holds the same thirteen distinct keys, so status ranges from
				// 0 to 13 and one of the two branches always runs.
				if (status < userDetails.size()) {

					mProgressDialog.dismiss();

					showMyProfileformLabel();

				} else if (status == userDetails.size()) {
					mProgressDialog.dismiss();

					// If the box was unchecked, setChecked(true) fires the checkbox listener and
					// starts one more fetch; when that fetch also succeeds, the state is unchanged
					// and no further event fires.
					showAddMyProfileLabel();

				}

			} else {

				mProgressDialog.dismiss();

			}

		}

		/**
		 * optString yields an empty string for absent keys, so every one of the thirteen keys is
		 * present with a non-null value, which lets callers call equalsIgnoreCase on each value
		 * directly.
		 */
		public HashMap<String, String> setDetailsInHashmap(JSONObject arg0) {

			HashMap<String, String> userDetails = new HashMap<String, String>();

			String[] stringArrayValues = new String[] { "thiqa",
					"daman_membership_number", "daman_card_expiry_date",
					"first_name", "last_name", "gender", "dateofbirth",
					"emirates_id_number", "city", "emirate", "phone",
					"email", "language_preference" };

			for (int i = 0; i < stringArrayValues.length; i++) {

				userDetails.put(stringArrayValues[i],
						arg0.optString(stringArrayValues[i]));
			}
			return userDetails;
		}

		/**
		 * Sets the user details.
		 * 
		 * @param responce
		 *            the responce
		 * @return the jSON object
		 */
		public JSONObject setUserDetails(String responce) {
			// Expects an object holding a response object with a profile array, and returns that
			// array's first element; a missing key, a wrong type or an empty array raises
			// JSONException and leaves null.
			JSONObject returnJsonObject = null;

			try {

				JSONObject userArray = new JSONObject(responce);
				JSONObject response = userArray.getJSONObject("response");

				JSONArray profileArray = response.getJSONArray("profile");
				JSONObject zeroProfileArray = profileArray.getJSONObject(0);

				returnJsonObject = zeroProfileArray;

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return returnJsonObject;
		}

	}

	/**
	 * Sends only the banner as the body and the case number as the subject, with no profile
	 * details; used when the profile checkbox is unchecked.
	 */
	public void sendSimpleMail(View v) {
		final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

		String[] recipient = new String[] { getResources().getString(
				R.string.adtc_contact_mail) };

		// Add the recipient
		emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);

		StringBuilder textContent = new StringBuilder("");

		StringBuilder userDetails = new StringBuilder("");

		userDetails
				.append(getResources().getString(R.string.ask_docter_mail_banner));

		// Example: case number 1234 gives a subject made of the case_number label followed by ":
		// 1234".
		textContent.append(getResources().getString(R.string.case_number)
				+ ": " + etCaseNumber.getText().toString());
		emailIntent.putExtra(Intent.EXTRA_TEXT, userDetails.toString());

		// Add the subject

		emailIntent
				.putExtra(Intent.EXTRA_SUBJECT, textContent.toString());// Subject

		ArrayList<Uri> imageAttachment = new ArrayList<Uri>();

		// Null or empty slots, including deleted ones, are skipped, so only the remaining photos
		// are attached.
		for (int i = 0; i < imageUrls.length; i++) {

			if (imageUrls[i] != null && !imageUrls[i].equals("")) {

				imageAttachment.add(Uri.parse(imageUrls[i]));

			}
		}

		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
				imageAttachment);

		// setType replaces the earlier type, so apps are matched against image/jpeg; the read-URI
		// grant lets the receiving app open the attached files.
		emailIntent.setType("text/plain");

		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		emailIntent.setType("image/jpeg");

		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
				imageAttachment);

		// Lists the activities that accept this send intent; the loop below looks for one whose
		// class name contains the Gmail package string.
		List<ResolveInfo> packagesList = v.getContext().getPackageManager()
				.queryIntentActivities(emailIntent, 0);

		System.out.println("packge size" + packagesList.size());

		// prefer Gmail when it can handle the intent
		for (ResolveInfo app : packagesList) {

			System.out.println("packge name" + app.activityInfo.name);

			if (app.activityInfo.name.contains("com.google.android.gm")) {
				ActivityInfo activity = app.activityInfo;
				ComponentName name = new ComponentName(
						activity.applicationInfo.packageName, activity.name);
				// When that app is found, the intent is aimed at it directly and started without a
				// result, so onActivityResult does not reset the form on this path.
				emailIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				emailIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				emailIntent.setComponent(name);
				v.getContext().startActivity(emailIntent);
				break;
			}
		}
		// setComponent runs only when the preferred app was found, so a null component means the
		// chooser is shown instead, and returning from it triggers the form reset under
		// ACTIVITY_GMAIL_REQUEST_CODE.
		if (emailIntent.getComponent() == null) {
			startActivityForResult(
					Intent.createChooser(
							emailIntent,
							getResources().getString(R.string.send_photos)
									+ "..."), ACTIVITY_GMAIL_REQUEST_CODE);
		}

	}

	/**
	 * Repeats the onClick validation, then builds a body from profile fields when the box is
	 * checked and details are loaded; otherwise it shows a toast saying profile details are
	 * required.
	 */
	public void sendMailWithConditionCheck(View v) {

		if (etCaseNumber.getText().toString().equals("")) {

			Utils.setErrorForEditText(
					etCaseNumber,
					getResources()
							.getString(R.string.error_message_casenumber));
			Utils.textWatcherForEditText(
					etCaseNumber,
					getResources()
							.getString(R.string.error_message_casenumber));
		} else if (!checkBoxConfirm.isChecked()) {

			Toast.makeText(activity,
					getResources().getString(R.string.tickbox_confirm),
					Toast.LENGTH_SHORT).show();
		} else {

			if (checkBoxStatus.isChecked() && userDetails != null) {

				final Intent emailIntent = new Intent(
						Intent.ACTION_SEND_MULTIPLE);

				String[] recipient = new String[] { getResources()
						.getString(R.string.adtc_contact_mail) };

				// Add the recipient
				emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);

				StringBuilder textContent = new StringBuilder("");

				StringBuilder userDetailsstring = new StringBuilder("");

				userDetailsstring.append(getResources().getString(
						R.string.ask_docter_mail_banner));

				if (checkBoxStatus.isChecked()) {

					// Fields in body order; the two label arrays below are indexed in parallel
					// with this one, so all three must keep eight entries in the same order.
					String stringArrayValues[] = new String[] {
							"first_name", "phone", "gender", "city",
							"emirate", "emirates_id_number",
							"daman_membership_number", "daman_card_expiry_date" };

					// Labels used when the thiqa value matches "thiqua" ignoring case; they differ
					// from the other set in the first label and in the prefix on the two
					// membership lines.
					String caseArrayValuesTag[] = new String[] {
							getResources().getString(R.string.firstname)
									+ ": ",
							getResources().getString(
									R.string.contact_number)
									+ ": ",
							getResources().getString(
									R.string.genderM)
									+ ": ",
							getResources().getString(R.string.city) + ": ",
							getResources().getString(R.string.emirate)
									+ ": ",
							getResources().getString(
									R.string.emirate_id).replace("*", "")
									.trim()
									+ ": ",

							getResources().getString(R.string.thiqua) + " "
									+ getResources().getString(
											R.string.daman_memership)
											.replace("*", "").trim() + ": ",
							getResources()
									.getString(R.string.thiqua)
									+ " "
									+ getResources().getString(
											R.string.daman_card_expriry_date)
											.replace("*", "").trim()
									+ ": " };

					// Labels used for any other thiqa value, including an empty one.
					String darmanArrayValuesTag[] = new String[] {
							getResources().getString(R.string.name) + ": ",
							getResources().getString(
									R.string.contact_number)
									+ ": ",
							getResources().getString(
									R.string.genderM)
									+ ": ",
							getResources().getString(R.string.city) + ": ",
							getResources().getString(R.string.emirate)
									+ ": ",
							getResources().getString(
									R.string.emirate_id).replace("*", "")
									.trim()
									+ ": ",

							getResources().getString(R.string.enhanced)
									+ " "
									+ getResources().getString(
											R.string.daman_memership)
											.replace("*", "").trim() + ": ",
							getResources()
									.getString(R.string.enhanced)
									+ " "
									+ getResources().getString(
											R.string.daman_card_expriry_date)
											.replace("*", "").trim()
									+ ": " };

					String currentCaseArrayValuesTag[] = caseArrayValuesTag;

					if (userDetails.get("thiqa")
							.equalsIgnoreCase("thiqua")) {
						currentCaseArrayValuesTag = caseArrayValuesTag;

					} else {

						currentCaseArrayValuesTag = darmanArrayValuesTag;

					}

					// Appending stops at the first empty field. Example: with first_name and phone
					// filled and gender empty, the body is the banner plus two lines, the
					// first-name label with its value and the contact label with its value.
					for (int i = 0; i < stringArrayValues.length; i++) {

						if (userDetails.get(stringArrayValues[i])
								.equalsIgnoreCase("")) {

							break;

						}

						else {
							System.out.println("userDetails"
									+ userDetails.get(stringArrayValues[i]));
							if (!userDetails.get(stringArrayValues[i])
									.equalsIgnoreCase("")) {

								userDetailsstring
										.append(currentCaseArrayValuesTag[i]
												+ userDetails
														.get(stringArrayValues[i])
												+ "\n");

							}

						}

					}

				}

				// The empty case was rejected above, so the subject always carries the case number
				// here.
				if (!etCaseNumber.getText().toString().equalsIgnoreCase("")) {
					System.out.println("only casenumber");

					textContent
							.append(getResources().getString(
									R.string.case_number)
									+ ": "
									+ etCaseNumber.getText().toString());

				}

				if (!userDetailsstring.toString().equalsIgnoreCase("")) {
					emailIntent.putExtra(Intent.EXTRA_TEXT,
							userDetailsstring.toString());
					System.out.println("userDetails"
							+ userDetailsstring.toString());

				}

				// Add the subject

				emailIntent.putExtra(Intent.EXTRA_SUBJECT,
						textContent.toString());// Subject

				// The attachment, type and app-selection steps match sendSimpleMail, including the
				// direct launch that skips the form reset.
				ArrayList<Uri> imageAttachment = new ArrayList<Uri>();

				for (int i = 0; i < imageUrls.length; i++) {

					if (imageUrls[i] != null && !imageUrls[i].equals("")) {

						imageAttachment.add(Uri.parse(imageUrls[i]));

					}
				}

				emailIntent.putParcelableArrayListExtra(
						Intent.EXTRA_STREAM, imageAttachment);

				emailIntent.setType("text/plain");

				emailIntent
						.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				emailIntent.setType("image/jpeg");

				emailIntent.putParcelableArrayListExtra(
						Intent.EXTRA_STREAM, imageAttachment);

				PackageManager pm = v.getContext().getPackageManager();
				List<ResolveInfo> packagesList = pm
						.queryIntentActivities(emailIntent, 0);

				System.out.println("packge size" + packagesList.size());

				for (ResolveInfo app : packagesList) {

					System.out.println("packge name" + app.activityInfo.name);

					if (app.activityInfo.name.contains("com.google.android.gm")) {
						ActivityInfo activity = app.activityInfo;
						ComponentName name = new ComponentName(
								activity.applicationInfo.packageName,
								activity.name);
						emailIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						emailIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						emailIntent.setComponent(name);
						v.getContext().startActivity(emailIntent);
						break;
					}
				}
				if (emailIntent.getComponent() == null) {
					startActivityForResult(
							Intent.createChooser(
									emailIntent,
									getResources().getString(
											R.string.send_photos)
											+ "..."),
							ACTIVITY_GMAIL_REQUEST_CODE);
				}
			}

			else {

				// Reached when the box is unchecked at this point or when no profile fetch has
				// succeeded yet.
				Toast.makeText(
						activity,
						getResources().getString(
								R.string.myprofile_details_required),
						Toast.LENGTH_SHORT).show();

			}

		}
	}

	/**
	 * Shows a non-cancelable prompt: its set button opens the profile screen for a result, and its
	 * cancel button unchecks the profile box.
	 */
	private void showMyProfileform() {

		final Dialog alrtDbldr;
		alrtDbldr = new Dialog(activity, R.style.pregDialog);
		final View view = activity.getLayoutInflater().inflate(
				R.layout.popup_form_myprofile_completion, null);

		RelativeLayout relativeMain = (RelativeLayout) view
				.findViewById(R.id.relativeMain);
		RelativeLayout relativeHeader = (RelativeLayout) view
				.findViewById(R.id.Header);

		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);

		Button buttonSet = (Button) view.findViewById(R.id.btnset);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));

		buttonSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myProfile = new Intent(activity, MyProfileActivity.class);
				startActivityForResult(myProfile,
						ACTIVITY_MYPROFILE_REQUEST_CODE);

				alrtDbldr.dismiss();
			}
		});

		Button buttonCancel = (Button) view.findViewById(R.id.btncancel);
		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				alrtDbldr.dismiss();
				checkBoxStatus.setChecked(false);
			}
		});
		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);

		alrtDbldr.show();
	}

	/**
	 * Underlines the complete-profile text, which makes the label open the profile screen through
	 * its click listener, and unchecks the box so sending falls back to the simple mail.
	 */
	private void showMyProfileformLabel() {

		String htmlString = "<u>"
				+ getResources().getString(R.string.complete_myprofile)
				+ "</u>";
		checkBoxStatusTextView.setText(Html.fromHtml(htmlString));
		checkBoxStatus.setChecked(false);
	}

	/**
	 * Html.fromHtml lets the resource text carry markup; checking the box selects the mail that
	 * includes profile details on send.
	 */
	private void showAddMyProfileLabel() {

		String htmlString = getResources().getString(
				R.string.add_my_profile_details);
		checkBoxStatusTextView.setText(Html.fromHtml(htmlString));
		checkBoxStatus.setChecked(true);
	}

	/** Delete confirmation. */
	private void showDeleteConfirmation(final int position) {

		// The dialog can close only through its buttons, since it is set non-cancelable.
		final Dialog alrtDbldr;
		alrtDbldr = new Dialog(activity, R.style.pregDialog);
		final View view = activity.getLayoutInflater().inflate(
				R.layout.popup_form_delete_confirmation, null);
		RelativeLayout relativeMain = (RelativeLayout) view
				.findViewById(R.id.relativeMain);
		RelativeLayout relativeHeader = (RelativeLayout) view
				.findViewById(R.id.Header);

		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);

		Button buttonSet = (Button) view.findViewById(R.id.btnset);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));

		buttonSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Deletes the files named by the last path segments of both arrays at this
				// position, then blanks both entries; the imageUrlsCamera entry must be non-null
				// here, since only imageUrls is checked.
				if (imageUrls[position] != null
						&& !imageUrls[position].equalsIgnoreCase("")) {

					CameraDirectory.deleteRecursive(CameraDirectory
							.getFileWithName(imageUrls[position]
									.substring(imageUrls[position]
											.lastIndexOf("/") + 1)));
					imageUrls[position] = "";

					CameraDirectory.deleteRecursive(CameraDirectory
							.getFileWithName(imageUrlsCamera[position]
									.substring(imageUrlsCamera[position]
											.lastIndexOf("/") + 1)));
					imageUrls[position] = "";
					imageUrlsCamera[position] = "";

					// Setting a fresh adapter makes the grid rebuild every cell from the updated
					// arrays, so the deleted slot is shown empty.
					imageAdapter = new ImageAdapter();
					((GridView) listView).setAdapter(imageAdapter);

				}

				alrtDbldr.dismiss();
			}
		});

		Button buttonCancel = (Button) view.findViewById(R.id.btncancel);
		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				alrtDbldr.dismiss();

			}
		});
		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);

		alrtDbldr.show();
	}

	/**
	 * Shows a fixed grid of four cells, each loading imageUrlsCamera at its position through the
	 * activity's imageLoader with the shared options, so imageUrlsCamera needs at least four
	 * entries.
	 */
	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;
			// Inflates and tags a new cell only when no recycled view is given; otherwise it
			// reuses the holder stored in the recycled view's tag.
			if (convertView == null) {
				view = getLayoutInflater().inflate(
						R.layout.item_grid_image_ask_doctor, parent, false);
				holder = new ViewHolder();
				assert view != null;
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) view
						.findViewById(R.id.progress);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// An entry blanked by deletion is passed to the loader as it is; the listener hides
			// the progress bar on failure as well as on success.
			imageLoader.displayImage(imageUrlsCamera[position],
					holder.imageView, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.progressBar.setProgress(0);
							holder.progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							holder.progressBar.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri,
								View view, int current, int total) {
							// Converts bytes loaded into a percentage, for example 512 of 2048
							// gives 25; the float arithmetic keeps integer division from
							// truncating the value to 0.
							holder.progressBar.setProgress(Math
									.round(100.0f * current / total));
						}
					});

			return view;
		}

		/**
		 * Keeps a cell's views so recycled cells skip findViewById.
		 */
		class ViewHolder {
			ImageView imageView;
			ProgressBar progressBar;
		}
	}
}
