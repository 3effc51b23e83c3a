/*
 * Lists the user's questions to the doctor together with their answers. onCreate builds a header
 * with back and ask buttons. When Utils.checkInternet passes, getQuestionList posts the user id
 * and type, and its callback parses the response into QuestionlistModel rows for a
 * QuestionlistAdaper. Tapping a row opens QuestionDetails, and the ask button opens
 * HospitalDepartments for a result. onResume refetches once after HospitalDepartments sets its
 * static isBack flag, and a 1001 result closes this screen as well.
 */
package com.fennonex.ui.departments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.adapter.QuestionlistAdaper;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.QuestionlistModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionsList extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, IAPIConstants,
		IJSONTagConstants, IResponseConstatant, IIntentPassValues {

	Activity context = this;
	
	/**
	 * Default used when no "type" extra arrives; it is forwarded to HospitalDepartments.
	 */
	String mMediaType = "IMAGE";
	/**
	 * Sent as the "type" request parameter; unlike mMediaType it never changes.
	 */
	String mParamType = "1";

	ArrayList<QuestionlistModel> questionlist;
	ListView listQuestions;
	Headermanager headermanager;
	ImageView splitIcon, splitQuest;
	RelativeLayout relativeHeader;
	TextView txtHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_deptlist);
		
		// Extras are optional here, unlike in HospitalDepartments, which reads them without a
		// check.
		if (this.getIntent().getExtras() != null)
			mMediaType = this.getIntent().getExtras().getString("type");
		// Order matters: initializeUi assigns headermanager and both buttons, which setListeners
		// and setBackgrounds then use.
		initializeUi();
		setListeners();
		setBackgrounds();

		if (Utils.checkInternet(context)) {
			getQuestionList();
		} else {
			Utils.showToast(getResources().getString(R.string.Internet_check), context);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes 1001 up with setResult before finishing, so the activity that started this one
		// sees the same code.
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}

	private void initializeUi() {
		// Initialize UI here
		relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager((Activity) context, getResources().getString(
				R.string.askdoctor));
		// Passes 0 where the other screens pass 1; only this screen also takes the header's right
		// button below.
		headermanager.getHeader(relativeHeader,0);
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText(getResources().getString(R.string.tut_askdoctor));
		listQuestions = (ListView) findViewById(R.id.lstdepts);
		
		splitIcon = headermanager.getLeftButton();
		splitQuest = headermanager.getRightButton();
		
		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, context);
	}

	private void setListeners() {
		listQuestions.setOnItemClickListener(this);
		splitIcon.setOnClickListener(this);
		splitQuest.setOnClickListener(this);
	}

	private void setBackgrounds() {
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		headermanager.setButtonRightSelector(R.drawable.ask, R.drawable.askpress);
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		} else if (v == splitQuest) {
			Intent intent = new Intent(context, HospitalDepartments.class);
			intent.putExtra("type", mMediaType);
			// onActivityResult checks only the result code 1001 and never this request code 100.
			startActivityForResult(intent, 100);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		Intent intent = new Intent(context, QuestionDetails.class);
		// The footer is selectable, as in HospitalDepartments, so tapping it yields a position
		// equal to the list size.
		intent.putExtra("PASSING_ARRAY", questionlist);
		intent.putExtra("POSITION", position);
		startActivity(intent);
	}

	private void getQuestionList() {

		String[] name = { "user_id", "question_id", "type" };
		// question_id is sent empty; the user id comes from stored preferences.
		String[] value = { AppPreferenceManager.getUSERID(context), "", mParamType };

		Apimanager apimanager = new Apimanager("http://203.0.113.10:8081/RBH/api/users/listaskdoctor", name, value, context, true);
		apimanager.execute();
		apimanager.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {

				// A new list on every callback, so a refetch from onResume replaces the earlier
				// rows instead of adding to them.
				questionlist = new ArrayList<QuestionlistModel>();

				JSONObject subArray = null;
				String status = "";
				JSONArray insuranceListArray;
				JSONObject object;

				if (data != null) {
					Log.v("LOG", "RESP-- " + data);
					try {
						subArray = new JSONObject(data);
						// Status and rows are nested under "response", e.g.
						// {"response":{"status":"Success","askdoctorlist":[...]}}; the status is
						// compared ignoring case.
						subArray = subArray.getJSONObject("response");
						status = subArray.optString("status");

						// optString returns "" rather than null for a missing key, so any status
						// other than Success, including an empty one, binds the adapter with an
						// empty list.
						if (status != null) {
							if (status.equalsIgnoreCase("Success")) {
								insuranceListArray = subArray.getJSONArray("askdoctorlist");
								for (int i = 0; i < insuranceListArray.length(); i++) {
									object = insuranceListArray.getJSONObject(i);
									questionlist.add(getValues(object));
								}
							}
							// The footer goes in before setAdapter, the order older ListView
							// versions require.
							listQuestions.addFooterView(new View(context), null, true);
							listQuestions.setAdapter(new QuestionlistAdaper(context, questionlist));
						}
					} catch (Exception e) {
						// A parse failure still binds the adapter with whatever rows were added
						// before the error.
						listQuestions.setAdapter(new QuestionlistAdaper(context, questionlist));
					}
				} else {
					// A null response shows an empty list.
					listQuestions.setAdapter(new QuestionlistAdaper(context, questionlist));
				}
			}
		});
	}

	/**
	 * Every field uses optString, so missing keys become empty strings; note the capitalised
	 * "Date" key.
	 */
	private QuestionlistModel getValues(JSONObject object) {
		QuestionlistModel qmodel = new QuestionlistModel();
		qmodel.setId(object.optString("id"));
		qmodel.setAnswer(object.optString("answer"));
		qmodel.setAnswerstatus(object.optString("answered_status"));
		qmodel.setDate(object.optString("Date"));
		qmodel.setQuestion(object.optString("question"));
		qmodel.setEmail(object.optString("email"));
		qmodel.setPhonenum(object.optString("contactnumber"));
		qmodel.setFamilymemberid(object.optString("familymember"));
		qmodel.setUserid(object.optString("user_id"));
		qmodel.setDepartment(object.optString("department"));
		qmodel.setProvidername(object.optString("provider_name"));
		qmodel.setImageurl(object.optString("image_url"));

		return qmodel;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared first, so later resumes do not refetch until HospitalDepartments
		// sets it again.
		if (HospitalDepartments.isBack) {
			HospitalDepartments.isBack = false;

			if (Utils.checkInternet(context)) {
				getQuestionList();
			} else {
				Utils.showToast(getResources().getString(R.string.Internet_check), context);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// finish() is requested here, and the key event is still passed on to super below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
