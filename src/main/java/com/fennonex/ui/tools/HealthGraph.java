/*
 * Collects health readings (blood sugar low and high, diastolic and systolic blood pressure, total
 * cholesterol and a last eye check date) and posts them to a web endpoint through ApiClass.
 * onCreate wires the views in initialiseUI, then dateIntialize sets the picker fields and
 * lastEyeDate to today. The inner Click class handles submit, back and the date field. On submit
 * it checks the form, fills blank values with "0" and a missing date with the picked date, checks
 * the date with Utils.dateComprisonTodayb, and calls posthealthgraphApiCall. The request callback
 * shows a success or error toast and closes the screen either way.
 */
package com.fennonex.ui.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

import java.util.Calendar;
import java.util.Date;

public class HealthGraph extends Activity implements IResultConstants,
		IAPIConstants, IResponseConstatant {
	private Button imgSubmit;
	private ImageView imgViewGraph;
	private Intent intent;
	/**
	 * bgl and bgh are blood sugar low and high, bpd and bps are diastolic and systolic pressure.
	 */
	private EditText bgl, bgh, bpd, bps, cholastrol, lasteyecheck;
	/**
	 * Copies of the field texts taken on each submit; blanks are replaced with "0" in these copies
	 * before posting.
	 */
	private String bloodsugar = "";
	/**
	 * Set only when both pressure fields hold text; used to check that systolic is above
	 * diastolic.
	 */
	int sys, dias;
	private String bloodpressure_diastolic = "";
	private String bloodpressure_systolic = "";
	private String Total_cholestrol = "";
	private String lasteycheckdate = "";
	private RelativeLayout header;
	private Headermanager headermanager;
	private Activity activity;
	/**
	 * Id handed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * The year, month and day the picker opens on and the date text is built from; mMonth is
	 * zero-based as in Calendar.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private Date lastEyeDate;
	/**
	 * Set up once in initialiseUI and handed to ApiClass on each request.
	 */
	private CustomProgressDialog mProgressDialog;

	private ImageView backImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_graph);
		activity = this;
		initialiseUI();
		dateIntialize();

	}

	private void initialiseUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,
				getResources().getString(R.string.record_statistics));
		headermanager.getHeader(header, 1);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		backImg = headermanager.getLeftButton();
		// Each view gets its own Click instance, but they share no state; Click picks the action
		// by comparing the clicked view.
		backImg.setOnClickListener(new Click());
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		imgViewGraph = headermanager.getRightButton();

		// The right header button is hidden, so the listener set on it later gets no clicks.
		imgViewGraph.setVisibility(View.GONE);

		imgSubmit = (Button) findViewById(R.id.imgSubmit);

		bgl = (EditText) findViewById(R.id.etBloodSugarLow);
		bgh = (EditText) findViewById(R.id.etBloodSugarHigh);
		bpd = (EditText) findViewById(R.id.etBloodPresureLow);
		bps = (EditText) findViewById(R.id.etBloodPresureHigh);
		cholastrol = (EditText) findViewById(R.id.etCholesterol);
		lasteyecheck = (EditText) findViewById(R.id.etEyeCheckUP);
		lasteyecheck.setOnClickListener(new Click());
		imgViewGraph.setOnClickListener(new Click());

		imgSubmit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,
						R.drawable.submitpress));
		mProgressDialog = CustomProgressDialog.show(activity, true);
		// loadingTxt is a static field of CustomProgressDialog, set here after show() has returned
		// a dialog.
		CustomProgressDialog.loadingTxt.setText(getResources().getString(
				R.string.loading));
		imgSubmit.setOnClickListener(new Click());
	}

	private void dateIntialize() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// The Date constructor used here takes the year minus 1900 and a zero-based month,
		// matching the Calendar values read above.
		lastEyeDate = new Date(mYear - 1900, mMonth, mDay);
	}

	/**
	 * Called by the legacy showDialog mechanism; any id other than DATE_DIALOG_ID yields no
	 * dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Stores the picked values, updates the field text and rebuilds lastEyeDate so the date
		// check on submit uses the new choice.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			dateDisplay();
			lastEyeDate = new Date(mYear - 1900, mMonth, mDay);
		}

	};

	private void dateDisplay() {
		// Shows month-day-year with the month made one-based and a trailing space, e.g. month
		// index 2 and day 7 give text starting "3-7-".
		lasteyecheck.setText(new StringBuilder().append(mMonth + 1)
				.append("-").append(mDay).append("-").append(mYear).append(" "));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}

	/**
	 * Handles clicks for submit, back and the eye check field, each found by comparing the clicked
	 * view.
	 */
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (imgSubmit == v) {
				Utils.checkInternetAndFinish(activity);
				bloodsugar = bgl.getText().toString();

				bloodpressure_diastolic = bpd.getText().toString();
				bloodpressure_systolic = bps.getText().toString();
				Total_cholestrol = cholastrol.getText().toString();
				lasteycheckdate = lasteyecheck.getText().toString();
				try {
					// A blank form with only the eye check date filled still counts as empty and
					// is rejected with a toast.
					if (bgl.getText().toString().equals("")
							&& bgh.getText().toString().equals("")
							&& bpd.getText().toString().equals("")
							&& bps.getText().toString().equals("")
							&& cholastrol.getText().toString().equals("")) {

						Utils.showtoast(
								activity,
								getResources().getString(R.string.FIELD_BLANK));
					} else if (bloodpressure_systolic.equalsIgnoreCase("")
							&& bloodpressure_diastolic.equalsIgnoreCase("")) {

						// This branch runs when both pressure fields are blank; the other values
						// default to "0", so the systolic-above-diastolic check is skipped.
						if (bloodsugar.equalsIgnoreCase("")) {
							bloodsugar = "0";

						}

						if (bloodpressure_systolic.equalsIgnoreCase("")) {
							bloodpressure_systolic = "0";
						}

						if (bloodpressure_diastolic.equalsIgnoreCase("")) {
							bloodpressure_diastolic = "0";

						}

						if (Total_cholestrol.equalsIgnoreCase("")) {
							Total_cholestrol = "0";
						}
						if (lasteycheckdate.equalsIgnoreCase("")) {

							// With no date text, the picker's stored values are used, which are
							// today's date unless a date was picked.
							lasteycheckdate = (mMonth + 1) + "-" + mDay + "-"
									+ mYear + " ";
						}
						// The result of Utils.dateComprisonTodayb on lastEyeDate decides between
						// posting and showing the today_date_error toast.
						if (Utils.dateComprisonTodayb(lastEyeDate)) {
							System.out.println("checkbloodsugar" + bloodsugar
									+ "bloodpressure_systolic"
									+ bloodpressure_systolic
									+ "bloodpressure_diastolic"
									+ bloodpressure_diastolic
									+ "Total_cholestrol" + Total_cholestrol
									+ "lasteycheckdate" + lasteycheckdate);
							// The high blood sugar value is sent as typed and may be empty, since
							// it gets no "0" default.
							posthealthgraphApiCall(bloodsugar, bgh.getText()
									.toString(), bloodpressure_diastolic,
									bloodpressure_systolic, Total_cholestrol,
									lasteycheckdate);

						} else {

							Utils.showtoast(
									activity,
									getResources().getString(
											R.string.today_date_error));

						}

					} else if (bloodpressure_systolic.equalsIgnoreCase("")) {

						// Only one pressure field is blank: that field is flagged with an error
						// and a watcher, and nothing is posted.
						Utils.setErrorForEditText(bps, getResources()
								.getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(bps,
								getResources()
										.getString(R.string.FIELD_BLANK));

					} else if (bloodpressure_diastolic.equalsIgnoreCase("")) {

						Utils.setErrorForEditText(bpd, getResources()
								.getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(bpd,
								getResources()
										.getString(R.string.FIELD_BLANK));

					} else {

						try {
							// Both pressures are parsed after trimming; text that is not a whole
							// number, such as "120.5", goes to the NumberFormatException toast.
							sys = Integer.parseInt(bloodpressure_systolic
									.trim());
							dias = Integer.parseInt(bloodpressure_diastolic
									.trim());

							// Systolic must be strictly above diastolic: 120 over 80 passes, 80
							// over 120 or 90 over 90 shows the compare_bp toast.
							if (sys > dias) {
								if (bloodsugar.equalsIgnoreCase("")) {
									bloodsugar = "0";

								}

								if (bloodpressure_systolic.equalsIgnoreCase("")) {
									bloodpressure_systolic = "0";
								}

								if (bloodpressure_diastolic.equalsIgnoreCase("")) {
									bloodpressure_diastolic = "0";

								}

								if (Total_cholestrol.equalsIgnoreCase("")) {
									Total_cholestrol = "0";
								}
								if (lasteycheckdate.equalsIgnoreCase("")) {

									lasteycheckdate = (mMonth + 1) + "-"
											+ mDay + "-" + mYear + " ";
								}
								if (Utils.dateComprisonTodayb(lastEyeDate)) {
									System.out.println("checkbloodsugar"
											+ bloodsugar
											+ "bloodpressure_systolic"
											+ bloodpressure_systolic
											+ "bloodpressure_diastolic"
											+ bloodpressure_diastolic
											+ "Total_cholestrol"
											+ Total_cholestrol
											+ "lasteycheckdate"
											+ lasteycheckdate);

									posthealthgraphApiCall(bloodsugar,
											bgh.getText().toString(),
											bloodpressure_diastolic,
											bloodpressure_systolic,
											Total_cholestrol, lasteycheckdate);

								} else {

									Utils.showtoast(
											activity,
											getResources().getString(
													R.string.today_date_error));

								}

							} else {

								Utils.showToast(
										getResources().getString(
												R.string.compare_bp), activity);
							}
						} catch (NumberFormatException ex) {
							// Any other exception from this block reaches the outer catch, which
							// shows no message.
							Utils.showToast(getResources().getString(
									R.string.common_error_message), activity);
						}
					}

				} catch (Exception e) {

				}

			} else if (v == backImg) {
				finish();

			} else if (v == lasteyecheck) {
				// Opens the date picker through onCreateDialog; the stored date only changes once
				// the user confirms.
				showDialog(DATE_DIALOG_ID);

			}

		}

		/**
		 * Parameter names shadow the EditText fields of the activity, so inside this method bgl,
		 * bgh, bpd and bps are the string values passed in.
		 */
		private void posthealthgraphApiCall(String bgl, String bgh, String bpd,
				String bps, String cholestrol, String lasteyecheck) {

			Utils.checkInternetAndFinish(activity);

			// The date is sent with slashes, so text like "3-7-" becomes "3/7/".
			String eyecheckup = lasteyecheck.replace("-", "/");

			// request parameter names, matched by position with the values below
			String[] name = { "user_id", "bgl", "bgh", "bpd",
					"bps", "cholestrol", "lasteyecheck" };

			// The user id comes from AppPreferenceManager; the values must stay in the same order
			// as the names above.
			String[] value = { AppPreferenceManager.getUSERID(activity), bgl,
					bgh, bpd, bps, cholestrol, eyecheckup };

			// The activity and the shared progress dialog are handed to ApiClass along with the
			// request names and values.
			ApiClass favourites = new ApiClass(
					"http://203.0.113.10:8081/RBH/api/users/posthg", name,
					value, mProgressDialog, HealthGraph.this);

			favourites
					.setDataDownloadListener(new ApiClass.DataDownloadListener() {

						@Override
						public void dataDownloadedSuccessfully(String data) {

							System.out.println("response=" + data);

							if (data != null) {
								// Any response text containing "Success" counts as success; other
								// text or null gives the common error toast.
								if (data.contains("Success")) {
									Utils.showToast(getResources().getString(
											R.string.SuccessRequest), activity);
								} else {
									Utils.showToast(getResources().getString(
											R.string.common_error_message),
											activity);
								}
							} else {
								Utils.showToast(getResources().getString(
										R.string.common_error_message),
										activity);
							}

							// The screen closes after every response, whether the post succeeded
							// or not.
							finish();

						}
					});
			// Starts the request; the listener above runs once ApiClass reports the response data.
			favourites.execute();

		}

	}

}
