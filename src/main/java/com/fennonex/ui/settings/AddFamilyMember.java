/*
 * Screen for adding a family member: it collects name, date of birth, relation and gender, works
 * out the age from the chosen birth date, and posts them to a server. Tapping the birth-date box
 * opens a full-screen date dialog whose Set button writes the date as month-day-year, stores the
 * computed age in the shared age field and shows it in the age box. Submit checks the fields in
 * order and stops at the first failure. Only when every check passes and a connection is present
 * does it call callApi, which sends the form and closes the screen when the server reports
 * success.
 */
package com.fennonex.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class AddFamilyMember extends Activity implements View.OnClickListener,IAPIConstants,IJSONTagConstants,IResponseConstatant{

	private EditText edName,edAge,edDOB,edGender,edtRelation;
	private RadioButton male,female;
	private Button cancel,imgSubmit;

	private RelativeLayout header;
	private Headermanager headermanager;
	private Activity activity;
	ImageView splitIcon;
	private ScrollView relScrollView;
	/**
	 * Filled only by the date dialog's Set button; callApi sends this value rather than reading
	 * the age box, so it stays 0 until a date is picked.
	 */
	int age;
	String gender;
	private RadioGroup radioGenderGroup;
	/**
	 * Set to true only after the server reports success; being static, its value outlives this
	 * activity instance.
	 */
	public static boolean isBack=false;

	@Override
	public void onClick(View v) {
		if(v==splitIcon)
			onBackPressed();
		else if(v==cancel)
			onBackPressed();
		else if(v==edDOB){
			showDatePicker();
		}
		else if(v==imgSubmit){
			System.out.println("Submit clicked...");
			// Only the first blank field among name, birth date and relation gets an error on each
			// tap.
			if(edName.getText().toString().equals("")){
				Utils.setErrorForEditText(edName, getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edName, getResources().getString(R.string.FIELD_BLANK));
			}
			else if(edDOB.getText().toString().equals("")){
				Utils.setErrorForEditText(edDOB, getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edDOB, getResources().getString(R.string.FIELD_BLANK));
			}
			else if(edtRelation.getText().toString().equals("")){
				Utils.setErrorForEditText(edtRelation, getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(edtRelation, getResources().getString(R.string.FIELD_BLANK));
			}
			else if(!(Utils.dateComprisonTodayb(Utils.getTimeStampMM_DD_YYYY(edDOB.getText().toString())))){
				Utils.showToast(getResources().getString(R.string.error_dob), activity);
			}
			else if(Utils.checkInternet(activity)){
				System.out.println("Api called...");
				callApi();
			}
			else{
				Utils.showtoast(activity,getString(R.string.Internet_check));
				System.out.println("Api not called...");
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfamilymember);
		// activity must be set before initialiseUI, because the header manager and theme helpers
		// are built with it.
		activity		=this;
		initialiseUI();
		setBackgrounds();
		setListeners();
	}
	private void initialiseUI() {
		header			= (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager	= new Headermanager(activity,getResources().getString(R.string.add_member));
		headermanager.getHeader(header, 1);
		edName			=(EditText) findViewById(R.id.txtName1);
		edAge			=(EditText) findViewById(R.id.txtAge1);
		edDOB			=(EditText) findViewById(R.id.txtDOB1);
		edtRelation		=(EditText) findViewById(R.id.txtRelation1);
		imgSubmit		=(Button) findViewById(R.id.imgSubmit);
		cancel			=(Button) findViewById(R.id.button1);
		// The left button comes from headermanager, so getHeader must run first; setListeners
		// later attaches the back action to it.
		splitIcon		=headermanager.getLeftButton();
		radioGenderGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		male=(RadioButton) findViewById(R.id.radioMale);
		female=(RadioButton) findViewById(R.id.radioFemale);
		SetTheme.setAlterTextColor(male, activity);
		SetTheme.setAlterTextColor(female, activity);
		headermanager.setButtonLeftSelector( R.drawable.newback, R.drawable.backpress);
		RelativeLayout baseRelative=(RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative,activity);
		relScrollView = (ScrollView) findViewById(R.id.relScrollView);
		// Hides the keyboard when a touch on the scroll view is lifted; returning false lets the
		// scroll view still handle the touch itself.
		relScrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    int action = event.getAction();
			    switch (action) {
			    case MotionEvent.ACTION_UP:
			        Utils.hideKeyBoard(activity);
			        break;
			    }
			    return false;
			}
		});

	}

	public void setBackgrounds(){
		imgSubmit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,R.drawable.submitpress));
		cancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,R.drawable.loginbuttonpress));
	}

	public void setListeners(){
		splitIcon.setOnClickListener(this);
		cancel.setOnClickListener(this);
		imgSubmit.setOnClickListener(this);
		// The birth-date box acts as a button and opens the date dialog on each click.
		edDOB.setOnClickListener(this);
	}
	private void showDatePicker() {
		// Full-screen translucent dialog; setCancelable(false) below means only the Set and Cancel
		// buttons close it.
		final Dialog alrtDbldr		= new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View view					= activity.getLayoutInflater().inflate(R.layout.inflate_date_picker, null);
		final DatePicker datePicker	= (DatePicker) view.findViewById(R.id.datePicker);

		RelativeLayout relativeMain	= (RelativeLayout) view.findViewById(R.id.datePickerBase);
		RelativeLayout relativeHeader	= (RelativeLayout) view.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);
		Button buttonSet=(Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datePicker.clearFocus();
				GregorianCalendar cal = new GregorianCalendar();
				// DatePicker months are zero-based, hence the +1; day and month are not
				// zero-padded, so the fifth day of the first month gives 1-5- followed by the
				// year.
				String txtDate	= (new StringBuilder().append(datePicker.getMonth()+1).append("-").append(datePicker.getDayOfMonth()).append("-").append(datePicker.getYear())).toString();
				// reject dates of birth in the future
				if(datePicker.getYear()>cal.get(1)){
					Utils.showToast(getResources().getString(R.string.error_dob), activity);
				}
				else if((datePicker.getMonth()>cal.get(2))&&(datePicker.getYear()==cal.get(1))){
					Utils.showToast(getResources().getString(R.string.error_dob), activity);
				}
				else if((datePicker.getDayOfMonth()>cal.get(5))&&(datePicker.getMonth()==cal.get(2)) && (datePicker.getYear()==cal.get(1))){
					Utils.showToast(getResources().getString(R.string.error_dob), activity);
				}
				else{
					// Only a date no later than today reaches this point, so getAge never gets a
					// future birth date and its negative-age throw is not hit from here.
					edDOB.setText(txtDate);
					// For finding the age
					age=getAge(datePicker.getYear(),datePicker.getMonth()+1,datePicker.getDayOfMonth());
					System.out.println("AGE:"+age);
					// setting to edittext
					edAge.setText(String.valueOf(age));
				}
				// The dialog closes whether or not the date was accepted, so a rejected date
				// leaves the earlier text and age unchanged.
				alrtDbldr.cancel();;
			}
		});
		Button buttonCancel	=(Button) view.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();;
			}
		});
		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}

	/**
	 * _year=birth year
	 * _month=birth month (1-12)
	 * _day=birth day of month
	 */
	public int getAge(int _year, int _month, int _day) {

		// Subtracts the birth year from the current year, then takes one off if this year's
		// birthday is still ahead. For example, someone born on day 20 of the current month ten
		// years ago, checked on day 10, gets 10 minus 1 = 9.
		GregorianCalendar cal = new GregorianCalendar();
		int y, m, d, a;

		y = cal.get(Calendar.YEAR);
		// Calendar months are zero-based, so one is added to compare with the one-based birth
		// month.
		m = cal.get(Calendar.MONTH)+1;
		d = cal.get(Calendar.DATE);
		// cal is reused to hold the birth date once today's parts have been copied out; _month is
		// turned back into a zero-based month.
		cal.set(_year, _month - 1, _day);
		a = y - cal.get(Calendar.YEAR);
		System.out.println("current yr:"+y);
		System.out.println("Difference:"+a);
		System.out.println("current mnth:"+m);
		// birthday not reached yet this year
		if((m < cal.get(Calendar.MONTH) + 1) || (m == cal.get(Calendar.MONTH) + 1 && d < cal.get(Calendar.DATE))){
			System.out.println("LESSER");
			a=a-1;
		}
		// Reached only when the birth date is after today.
		if(a < 0) {
			throw new IllegalArgumentException("Age < 0");
		}
		return a;
	}
	
	private void callApi() {
		// The dialog writes dashes; the request sends the same month-day-year date with slashes.
		String api_date=edDOB.getText().toString().replace("-", "/");
		System.out.println("API DATE:"+api_date);
		// If neither radio button is checked, gender keeps its value from an earlier call, or null
		// on the first.
		if(male.isChecked()){
			gender	=getString(R.string.male);
		}else if(female.isChecked()){
			gender	=getString(R.string.female);
		}
		System.out.println("Age eithin api:"+String.valueOf(age));
		// Names and values are paired by position, so both arrays must keep the same order and
		// length.
		String name[]				= {"user_id","name","age","gender","dofb","relation"};
		String value[]				= {AppPreferenceManager.getUSERID(activity),edName.getText().toString(),String.valueOf(age),gender, api_date.toString(),edtRelation.getText().toString()};
		Apimanager apicall			= new Apimanager("http://203.0.113.10:8081/RBH/api/users/postaddfamilymembers", name, value, activity,true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					if (data != null) {
						// Expects a top-level response object; invalid JSON or a missing key
						// throws and is caught below as a failed request.
						JSONObject jsonObject = new JSONObject(data).getJSONObject("response");

						// optString gives an empty string rather than null for a missing status,
						// so that case gets the failure toast.
						String val = jsonObject.optString("status");
						if (val != null) {
							if (val.equalsIgnoreCase("Success")) {
								isBack=true;
								Utils.showToast(getResources().getString(R.string.SuccessAdded), activity);
								onBackPressed();

							} else {
								Utils.showToast(getResources().getString(R.string.RequestFailed), activity);
							}
						}
					}
					
				} catch (Exception e) {
					Utils.showToast(getResources().getString(R.string.RequestFailed), activity);
				}
			}
		});
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Both back buttons, Cancel and a successful add all leave through here, so the keyboard
		// is hidden whichever way the screen closes.
		Utils.hideKeyBoard(activity);
		finish();
	}
}
