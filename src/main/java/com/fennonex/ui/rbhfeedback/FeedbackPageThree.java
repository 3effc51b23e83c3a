/*
 * Final feedback page: it gathers the last yes/no answer and a free-text description, then posts
 * the whole form to the server. onCreate takes the earlier pages' values from the "bundle" extra
 * and the smiley ratings from the "smiley" extra, and init tracks the checked button of the last
 * radio group. postFeedbackApi joins every answer into one comma-separated string and sends it
 * with the personal details through Apimanager. On a "Success" status it returns RESULT_OK, so the
 * earlier pages close as well.
 */
package com.fennonex.ui.rbhfeedback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;

import org.json.JSONObject;

/**
 * Last feedback page: final question, description and submission.
 */
public class FeedbackPageThree extends Activity implements View.OnClickListener, IJSONTagConstants, IAPIConstants {

	private Headermanager headermanager;
	private ImageView splitIcon;
	private Button mSubmitBtn;
	private RelativeLayout header;
	private Context mContext;
	private RadioGroup mRadioGrpThree;
	private EditText mDescEdTxt;
	private String selRadioThree;
	private String[] smilArr;
	private Bundle mBundle, mDataBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback_three);
		mContext = this;
		super.onCreate(savedInstanceState);
		// Submission needs both extras. If the intent has no extras, mDataBundle and smilArr stay
		// null and postFeedbackApi throws when it reads them.
		if (getIntent().getExtras() != null) {
			mBundle = getIntent().getExtras();
			mDataBundle=(Bundle) mBundle.get("bundle");
			smilArr = (String[]) mBundle.get("smiley");
		}
		init();
	}

	/**
	 * method to initialize variables.
	 */
	private void init() {
		headermanager = new Headermanager(this, getResources().getString(R.string.feedback));
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager.getHeader(header, false, 0);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon = headermanager.getLeftButton();
		splitIcon.setOnClickListener(this);
		mSubmitBtn=(Button)findViewById(R.id.submitBtn);
		mSubmitBtn.setOnClickListener(this);
		mDescEdTxt=(EditText)findViewById(R.id.etThoughts);
		mRadioGrpThree=(RadioGroup)findViewById(R.id.relativeYesNo);
		
		// As on the first page, a button must be checked in the layout; otherwise findViewById
		// gets -1, returns null and getText throws.
		selRadioThree = ((RadioButton) findViewById(mRadioGrpThree.getCheckedRadioButtonId())).getText().toString();

		mRadioGrpThree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selRadioThree = ((RadioButton) findViewById(mRadioGrpThree.getCheckedRadioButtonId())).getText().toString();
			}
		});
	}

	
	
	private void postFeedbackApi(){
		String answer=new String();
		// Builds 20 comma-separated fields in a fixed order: selRadioOne, selRadioTwo, the 17
		// smiley values at indexes 0 to 16, then selRadioThree, so smilArr must hold at least 17
		// entries. With answers "Yes" and "No " the string starts "Yes,No ,".
		answer=(String) mDataBundle.get("selRadioOne")+","+(String) mDataBundle.get("selRadioTwo")+","+smilArr[0]+","+smilArr[1]+","+smilArr[2]+","+smilArr[3]+","+smilArr[4]+","+smilArr[5]+","+smilArr[6]+","+smilArr[7]+","+smilArr[8]+","+smilArr[9]+","+smilArr[10]+","+smilArr[11]+","+smilArr[12]+","+smilArr[13]+","+smilArr[14]+","+smilArr[15]+","+smilArr[16]+","+selRadioThree;
		// name and value are parallel arrays of eight entries each. The parameter at each index
		// takes the value at the same index, so reordering one array requires reordering the
		// other.
		String name[] = { "user_id", "answers", "name", "mr_no", "mobile", "description", "posted_date", "language_type"};
		String value[] = { AppPreferenceManager.getUSERID(mContext), answer, (String) mDataBundle.get("name"),(String) mDataBundle.get("mr_no"), (String) mDataBundle.get("mobile"),mDescEdTxt.getText().toString(), (String) mDataBundle.get("date"), String.valueOf(AppPreferenceManager.getlanguagetype(mContext))};
		Apimanager apiClass = new Apimanager("http://203.0.113.10:8081/RBH/api/users/postfeedback", name, value, FeedbackPageThree.this, true);
		apiClass.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response=" + data);
				// A null response is ignored with no message. A JSON parse failure or a missing
				// "response" object lands in the catch and shows the generic error toast.
				if (data != null) {
					try {
						JSONObject reader = new JSONObject(data);
						JSONObject objrepsonse = reader.getJSONObject("response");
						String strMsg = objrepsonse.optString("status");
						if (strMsg != null) {
							// The status is compared case-insensitively. Any other status shows
							// the error toast and keeps the page open, so the form can be
							// submitted again.
							if (strMsg.equalsIgnoreCase("Success")) {
								Utils.showToast(getResources().getString(R.string.send_feedback_success), mContext);
								// RESULT_OK tells the caller the form was sent, and
								// FeedbackPageOne and FeedbackHomeActivity each finish when this
								// code reaches them.
								setResult(Activity.RESULT_OK);
								finish();
							}else{
								Utils.showToast(getResources().getString(R.string.common_error_message), mContext);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utils.showToast(getResources().getString(R.string.common_error_message), mContext);
					}
				}
			}
		});
		apiClass.execute();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		} else if (v == mSubmitBtn) {
			postFeedbackApi();
		}
	}

}
