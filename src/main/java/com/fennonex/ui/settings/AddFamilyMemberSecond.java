/*
 * Screen for adding a family member: it collects name, date of birth, derived age, gender,
 * relation, medical record number, login credentials and an identity document, then posts them to
 * a remote users endpoint. On creation it builds the header and fields, fills a country-code
 * spinner from resources, and requests the document types, whose response fills both the document
 * spinner and docList. docList maps each spinner position to a document id. Picking a date in the
 * custom dialog writes the date and the computed age into their fields. Submit validates the
 * fields in a fixed order, then calls the add-member API; a "Success" status sets isBack and
 * closes the screen.
 */
package com.fennonex.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.DocumentCodeModel;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.common.ConfirmationPage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFamilyMemberSecond extends Activity implements View.OnClickListener,
		IAPIConstants, IJSONTagConstants, IResponseConstatant,
		AdapterView.OnItemSelectedListener {
	
	Activity activity;
	private RelativeLayout header;
	private CustomProgressDialog mProgressDialog;
	EditText edName, edDOB, etUserName, etPassword, edAge, etCity,
			etDocumentNumber, etPHNno, etMrno,edtRelation;
	RadioGroup radioGenderGroup;
	TextView phCodeText;
	private Headermanager headermanager;
	ScrollView relScrollView;
	@SuppressWarnings("unused")
	private ArrayAdapter<CharSequence> adapter, docAdapter;
	private Spinner spinPhCode, spnrDocType;
	ImageView splitIcon;
	/**
	 * Static, so it outlives this instance; set to true only after the server reports success, and
	 * nothing in this class resets it.
	 */
	public static boolean isBack = false;
	Intent intent;
	/**
	 * country is set by the phone-code spinner callback; doc_id is set by the document spinner
	 * callback and stays null until that spinner reports a selection.
	 */
	String mrno, gender, country = "", documentName, documentId,
			doc_id, doc_type;
	private String status, vcode;
	RadioButton male, female;
	Button imgSubmit, cancel;
	DocumentCodeModel documentCodeModel;
	/**
	 * Filled in server response order, so index i matches position i of the document spinner
	 * adapter built from the same rows.
	 */
	ArrayList<DocumentCodeModel> docList = new ArrayList<DocumentCodeModel>();
	private String usertype;
	/**
	 * Set only by the date picker through getAge; the request sends the age field's text, and this
	 * value is only logged.
	 */
	int age;
	/**
	 * Reset before each document request and set when the response can't be parsed, which keeps
	 * the document spinner from being filled with partial data.
	 */
	private boolean isexception=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_family_member_new);
		activity = this;

		// Runs before setBackgrounds and setListeners because both use views that are looked up
		// here.
		initialiseUI();
		setBackgrounds();
		setListeners();

	}

	private void setBackgrounds() {
		imgSubmit
				.setBackgroundDrawable(SelectorManager
						.getButtonDrawableByScreenCathegory(activity,
								R.drawable.submit, R.drawable.submitpress));

	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,
				getResources().getString(R.string.add_member));
		headermanager.getHeader(header, 1);
		edName = (EditText) findViewById(R.id.etfirstName);
		edAge = (EditText) findViewById(R.id.etAge);
		edDOB = (EditText) findViewById(R.id.etDOB);
		edtRelation = (EditText) findViewById(R.id.etRelation);
		imgSubmit = (Button) findViewById(R.id.imgSignup);
		spinPhCode = (Spinner) findViewById(R.id.spnrcountry);
		spnrDocType = (Spinner) findViewById(R.id.spnrDocType);

		etPHNno = (EditText) findViewById(R.id.etPHNno);
		etDocumentNumber = (EditText) findViewById(R.id.etDocumentNumber);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etCity = (EditText) findViewById(R.id.etCity);
		// The phone-code spinner, city and phone fields are hidden but still wired: onItemSelected
		// keeps writing the phone code and country for the current spinner position.
		spinPhCode.setVisibility(View.GONE);
		etCity.setVisibility(View.GONE);
		etPHNno.setVisibility(View.GONE);
		etMrno = (EditText) findViewById(R.id.etMedicalRecordNo);

		splitIcon = headermanager.getLeftButton();

		radioGenderGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		
			// The parentheses are stripped again on submit, so this prefix adds "00" to the record
			// number; the prefilled value alone gives "00", two characters, which fails the
			// nine-character check.
			etMrno.setText("(00)");
		

		male = (RadioButton) findViewById(R.id.radioMale);
		female = (RadioButton) findViewById(R.id.radioFemale);
		SetTheme.setAlterTextColor(male,activity);
		SetTheme.setAlterTextColor(female,activity);
		// The same progress dialog instance is handed to ApiClass for the document-type request
		// started at the end of this method.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(baseRelative, activity);
		relScrollView = (ScrollView) findViewById(R.id.relScrollView);

		imgSubmit
				.setBackgroundDrawable(SelectorManager
						.getButtonDrawableByScreenCathegory(activity,
								R.drawable.submit, R.drawable.submitpress));
		activity.getResources().getStringArray(
				R.array.country_codes);
		adapter = ArrayAdapter.createFromResource(this,
				R.array.country_codes, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinPhCode.setAdapter(adapter);
		// Preselects the second country entry; the listener registered in setListeners is called
		// for it, so etPHNno and country get values without user action.
		spinPhCode.setSelection(1);
		
		Utils.showToast(activity.getString(R.string.reg_toast), activity);
		// Asynchronous; the document spinner stays empty until the response listener fills it.
		getAuthDocuments();
		
	}

	public void setListeners() {

		splitIcon.setOnClickListener(this);
		imgSubmit.setOnClickListener(this);
		edDOB.setOnClickListener(this);
		spinPhCode.setOnItemSelectedListener(this);

	}

	/**
	 * Dispatches on view identity against the fields assigned in initialiseUI and setListeners.
	 */
	@Override
	public void onClick(View v) {
		
		if (v == splitIcon) {
			onBackPressed();
		}
		else if(v == cancel)
		{
			onBackPressed();
		}
		else if (v == edDOB) {
			showDatePicker();
		}
		
		else if (v == imgSubmit) {
			System.out.println("Submit clicked...");
			// Example: "(00)123456789" becomes "00123456789", eleven characters, which passes;
			// "(00)1234" becomes "001234", six, and is rejected below.
			mrno = etMrno.getText().toString();
			mrno = mrno.replaceAll
					("[()]", "");
			// Fields are checked top to bottom and only the first failing one gets an error
			// message and a watcher with the same text, so later fields are not flagged until
			// earlier ones pass.
			if (edName.getText().toString().equals("")) {
				Utils.setErrorForEditText(edName, getResources().getString(
						R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edName, getResources().getString(
						R.string.FIELD_BLANK));
			} else if (edDOB.getText().toString().equals("")) {
				Utils.setErrorForEditText(edDOB, getResources().getString(
						R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edDOB, getResources().getString(
						R.string.FIELD_BLANK));
			} else if (edAge.getText().toString().equals("")) {
				Utils.setErrorForEditText(edAge, getResources().getString(
						R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edAge, getResources().getString(
						R.string.FIELD_BLANK));
			} else if (mrno.equals("") || mrno.length()<9) {
				Utils.setErrorForEditText(etMrno, getResources().getString(
						R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(etMrno, getResources().getString(
						R.string.FIELD_BLANK));
			} 
			else if(edtRelation.getText().toString().equals(""))
			{
				Utils.setErrorForEditText(edtRelation, getResources().getString(
						R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edtRelation, getResources().getString(
						R.string.FIELD_BLANK));
				
			}
			else if (etDocumentNumber.getText().toString().equals("")) {
					Utils.setErrorForEditText(etDocumentNumber,
							getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(etDocumentNumber,
							getResources().getString(R.string.FIELD_BLANK));
				} else if (etUserName.getText().toString().equals("")) {
					Utils.setErrorForEditText(etUserName, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(etUserName, getResources()
							.getString(R.string.FIELD_BLANK));
				} else if (etPassword.getText().toString().equals("")) {
					Utils.setErrorForEditText(etPassword, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(etPassword, getResources()
							.getString(R.string.FIELD_BLANK));
				} 
				else if(!Utils.dateComprisonTodayb(Utils.getTimeStampMM_DD_YYYY(edDOB.getText().toString())))
				{
					Utils.showToast(getResources().getString(R.string.error_dob),activity);
				}
				else if (Utils.checkInternet(activity)) {
					System.out.println("Api called...");
					callApi();

				} else {
					Utils.showtoast(activity, getString(R.string.Internet_check));
					System.out.println("Api not called...");
				}

			
		}
	}

	
	private void callApi() {

		String api_date = edDOB.getText().toString().replace("-", "/");
		System.out.println("API DATE:" + api_date);
		// If neither radio button is checked, gender keeps its previous value, which is null on
		// the first submit.
		if (male.isChecked()) {
			gender = getString(R.string.male);
		} else if (female.isChecked()) {
			gender = getString(R.string.female);
		}
		System.out.println("Age eithin api:" + String.valueOf(age));

		// Parallel arrays: name[i] is the request key for values[i], so both must be kept in the
		// same order and length when a field is added or removed.
		String[] name = { "user_id", "name", "age", "gender", "dofb", "relation", "mrno",
				"username","password","document_id","document_data" };
		String[] values = { AppPreferenceManager.getUSERID(activity),
				edName.getText().toString(), edAge.getText().toString(),
				gender, edDOB.getText().toString(),edtRelation.getText().toString(),mrno,etUserName.getText().toString(),
				etPassword.getText().toString(),doc_id,etDocumentNumber.getText().toString()};
		
		

		final Apimanager apicall = new Apimanager("http://203.0.113.10:8081/RBH/api/users/postaddfamilymembers", name,
				values, activity, true);

		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {

					if (data != null) {
						// A body without a "response" object throws JSONException, which the catch
						// below turns into the same RequestFailed toast as a non-success status.
						String status = new JSONObject(data)
								.getJSONObject("response").optString(
										"status");

						if (status != null) {
							if (status.equalsIgnoreCase("Success")) {

								// Set before onBackPressed so the flag already holds true when
								// this screen finishes.
								isBack = true;
								Utils.showToast(
										getResources().getString(
												R.string.SuccessAdded), activity);
								onBackPressed();
								
								
							}

							else {
								Utils.showToast(
										getResources().getString(
												R.string.RequestFailed),
										activity);
							}

						}

					}

				} catch (Exception e) {
					Utils.showToast(getResources().getString(
							R.string.RequestFailed), activity);

				}

			}
		});

	}

	

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before finish so it does not stay open over the screen
		// underneath.
		super.onBackPressed();
		Utils.hideKeyBoard(activity);
		finish();
	}

	private void showDatePicker() {

		// Full-screen translucent dialog; setCancelable(false) below means it closes only through
		// the Set or Cancel buttons.
		final Dialog alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = activity.getLayoutInflater();
		final View view = inflater.inflate(R.layout.inflate_date_picker, null);

		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);
		RelativeLayout relativeMain = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);
		RelativeLayout relativeHeader = (RelativeLayout) view
				.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);
		Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing focus commits any value still being typed into the picker's fields
				// before it is read.
				datePicker.clearFocus();
				GregorianCalendar cal = new GregorianCalendar();
				// DatePicker months are zero-based, hence +1; the result is not zero-padded, for
				// example the fifth day of the third month of 1990 becomes "3-5-1990".
				String txtDate = new StringBuilder()
						.append(datePicker.getMonth() + 1).append("-")
						.append(datePicker.getDayOfMonth()).append("-")
						.append(datePicker.getYear()).toString();

				// Rejects dates after today in three steps: a later year; the same year with a
				// later month; the same year and month with a later day. Today itself is accepted.
				if (datePicker.getYear() > cal.get(Calendar.YEAR)) {
					Utils.showToast(
							getResources().getString(R.string.error_dob),
							activity);
				} else if (datePicker.getMonth() > cal.get(Calendar.MONTH)
						&& datePicker.getYear() == cal.get(Calendar.YEAR)) {
					Utils.showToast(
							getResources().getString(R.string.error_dob),
							activity);
				} else if (datePicker.getDayOfMonth() > cal
						.get(Calendar.DAY_OF_MONTH)
						&& datePicker.getMonth() == cal.get(Calendar.MONTH)
						&& datePicker.getYear() == cal.get(Calendar.YEAR)) {
					Utils.showToast(
							getResources().getString(R.string.error_dob),
							activity);
				} else {
					edDOB.setText(txtDate);
					edDOB.setTextColor(Color.BLACK);
					// getAge expects a one-based month, so the picker's month is shifted again
					// here.
					age = getAge(datePicker.getYear(), datePicker.getMonth() + 1,
							datePicker.getDayOfMonth());
					System.out.println("AGE:" + age);
					edAge.setText(String.valueOf(age));
					edAge.setTextColor(Color.BLACK);
					
				}

				// Closes the dialog whether or not the date was accepted.
				alrtDbldr.cancel();
			}
		});

		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();
			}
		});

		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}
	
	/**
	 * Returns whole years between the given date, month one-based, and today.
	 */
	public int getAge(int _year, int _month, int _day) {

		GregorianCalendar cal = new GregorianCalendar();
		int y, m, d, a;

		
		y = cal.get(Calendar.YEAR);
		int currentyr = y;
		m = cal.get(Calendar.MONTH)+1;
		int currentmnth = m;
		d = cal.get(Calendar.DAY_OF_MONTH);
		// The calendar is reused: today's year, month and day are read first, then it is moved to
		// the birth date, which is why that order matters.
		cal.set(_year, _month - 1, _day);
		// Difference in calendar years only; the check below takes off one if the birthday has not
		// yet come this year.
		a = y - cal.get(Calendar.YEAR);
		System.out.println("current yr:"+currentyr);
		System.out.println("Difference:"+a);
		System.out.println("current mnth:"+currentmnth);

		// Example: a birth date five years back whose month is one after the current month gives a
		// = 5, and this branch drops it to 4; the same month with a later day also decrements.
		if (currentmnth < cal.get(Calendar.MONTH) + 1 || (currentmnth == cal.get(Calendar.MONTH) + 1 && d < cal.get(Calendar.DAY_OF_MONTH))) 
		{
			System.out.println("LESSER");
			a--;
		} 

		// A future birth date would give a negative value; showDatePicker rejects future dates
		// before calling, so the throw is not reached from there.
		if (a < 0)
		{
			throw new IllegalArgumentException("Age < 0");
		}
		
	     else
		{ 
			
			return a;
		}
		
		

	}
	
	/**
	 * Handles the phone-code spinner; the phone-code and country-code resource arrays are indexed
	 * by the same position, so they must stay the same length and in the same order.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int position,
			long id) {
		// Child 0 is the view showing the current selection, recolored to match the theme.
		TextView txt = (TextView) adapter.getChildAt(0);
		SetTheme.setAlterTextColor(txt, activity);
		String[] phno = activity.getResources().getStringArray(
				R.array.country_phone_codes);
		String[] country_values = activity.getResources().getStringArray(
				R.array.country_codes);
		etPHNno.setText(phno[position]);
		country = country_values[position];
		// Choosing "Others" flags the phone field with a phone error and attaches a watcher of
		// type 1 for it.
		if (country_values[position]
				.equalsIgnoreCase("Others")) {
			txt.setText("Others");
			int type = 1;
			Utils.setErrorForEditText(etPHNno, getResources().getString(
					R.string.ph_error));
			Utils.textWatcherForSpinnerEditText(etPHNno,
					getResources().getString(R.string.ph_error), type);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void getAuthDocuments() {
		
		isexception=false;
		// Single-key request carrying the stored language type as text.
		String[] authdocs_array = { "language_type" };
		String[] authvalues = {(AppPreferenceManager.getlanguagetype(activity)+"")};
		ApiClass authDocWebService = new ApiClass("http://203.0.113.10:8081/RBH/api/users/getAuthDocuments",
				authdocs_array, authvalues, mProgressDialog, (this));
		authDocWebService
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {
					@Override
					public void dataDownloadedSuccessfully(String data) {
						String[] documentValues = null;
						if (data != null) {
							try {
								JSONObject object = new JSONObject(data);
								JSONArray value1Object = object
										.getJSONArray("response");
								documentValues = new String[value1Object
										.length()];

								for (int i = 0; i < value1Object.length(); i++) {
									JSONObject rowObject = value1Object
											.getJSONObject(i);
									// These two fields are overwritten on each row, so after the
									// loop they hold the last row's id and name.
									documentId = rowObject
											.optString("document_id");
									documentName = rowObject
											.optString("document_name");
									// The model list and documentValues are filled from the same
									// row, keeping spinner position and docList index aligned.
									docList.add(
											i,
											new DocumentCodeModel(
													rowObject
															.optString("document_id"),
													rowObject
															.optString("document_name")));

									documentValues[i] = rowObject
											.optString("document_name");
								}

							} catch (JSONException e) {
								e.printStackTrace();
								isexception = true;
							}
							// The adapter is attached only after a successful parse; a null
							// response leaves the spinner unset and doc_id null.
							if (!isexception) {
								docAdapter = new ArrayAdapter<CharSequence>(
										activity,
										android.R.layout.simple_spinner_item,
										documentValues);
								docAdapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spnrDocType.setAdapter(docAdapter);
								// Registered after the adapter is set, so the first callback sees
								// a filled docList.
								spnrDocType
										.setOnItemSelectedListener(new OnItemSelectedListnerCustom());

							}
						}
						
					}
				});
		// Started after the listener is attached, so the response cannot arrive before there is a
		// listener to receive it.
		authDocWebService.execute();

	}

	private void alert(String message) {
		AppPreferenceManager.savevcode(vcode,activity);
		AppPreferenceManager
				.savefullname(edName.getText().toString(),activity);
		AppPreferenceManager.saveGender(gender,activity);
		AppPreferenceManager.savecountry(country,activity);
		AppPreferenceManager
				.savephno(etPHNno.getText().toString(),activity);
		AppPreferenceManager.saveMRNO(etMrno.getText().toString(),activity);

		intent = new Intent(activity, ConfirmationPage.class);
		intent.putExtra("type", "signup");

		intent.putExtra("key", "");
		

	}

	// Spinner click listener
	private class OnItemSelectedListnerCustom implements
			AdapterView.OnItemSelectedListener {

		/**
		 * Looks up the document id at the selected position in docList; this depends on docList
		 * holding the rows in the same order as the adapter.
		 */
		@Override
		public void onItemSelected(AdapterView<?> adapter, View view,
				int position, long id) {

			TextView txt = (TextView) adapter.getChildAt(0);
			doc_id = docList.get(position).getDocumentId();
			Log.d("TAG","Doc Type---------->"+doc_id);
			SetTheme.setAlterTextColor(txt, activity);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

}
