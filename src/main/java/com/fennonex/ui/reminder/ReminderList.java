/*
 * Reads the "activity_type" extra once in onCreate, and that string then decides four things: the
 * header title, which JSON array of the alerts response is parsed, which adapter fills the list
 * and which detail screen a tapped row opens. When the device is online it shows a progress dialog
 * and sends the stored user id through ApiClass. The download callback parses the response into
 * either the appointment list or the medication list, both kept as fields. Offline, only a toast
 * is shown and the list stays empty.
 */
package com.fennonex.ui.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.adapter.ReminderAdapter;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.ReminderAppointment;
import com.fennonex.model.ReminderModel;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.alerts.AppoinmentAlertDetails;
import com.fennonex.ui.alerts.MedicationAlertdetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's medications or appointments ("activity_type" medication
 * or appointment) from the alerts of the server. A row opens its detail
 * screen, which adds it to the device calendar.
 */
public class ReminderList extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, IJSONTagConstants {
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	private ListView listReminder;
	private TextView txtHelp;
	private CustomProgressDialog mProgressDialog;
	/**
	 * Compared with equals against "appointment" in several places; any other value runs the
	 * medication branch.
	 */
	private String data;
	/**
	 * Only one of the two lists is filled for a given screen, chosen by data, and that list is
	 * handed whole to the detail screen, so its order must stay the order of the rows.
	 */
	private ArrayList<ReminderModel> medicationList = new ArrayList<ReminderModel>();
	private ArrayList<ReminderAppointment> appointmentList = new ArrayList<ReminderAppointment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_list);
		activity = this;
		data = getIntent().getStringExtra("activity_type");
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		if (data.equals("appointment")) {
			headermanager = new Headermanager(activity, getResources().getString(R.string.appoinments));
		} else {
			headermanager = new Headermanager(activity, getResources().getString(R.string.my_medications));
		}
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);

		txtHelp = (TextView) findViewById(R.id.txtHeader);
		txtHelp.setText(getResources().getString(R.string.reminder_list_help));
		listReminder = (ListView) findViewById(R.id.listReminder);
		listReminder.setOnItemClickListener(this);

		// The progress dialog is created before the call so it can be passed into ApiClass along
		// with the request.
		if (Utils.checkInternet(activity)) {
			mProgressDialog = CustomProgressDialog.show(activity, true);
			CustomProgressDialog.loadingTxt.setText(R.string.loading);
			getReminderListApiCall();
		} else
			Utils.showToast(getResources().getString(R.string.Internet_check), activity);
	}

	/* the medications and appointments come with the user's alerts */
	private void getReminderListApiCall() {
		// name and value are parallel arrays of request parameters, here only user_id with the id
		// kept in the app preferences.
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(activity) };
		ApiClass reminders = new ApiClass("http://203.0.113.10:8081/RBH/api/users/getalert", name, value,
				mProgressDialog, this);
		reminders.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String response) {
				try {
					JSONObject valueObject = new JSONObject(response);
					if (data.equals("appointment")) {
						// optJSONArray gives null when the key is absent; the null test in the
						// loop condition then skips the loop, and an adapter over an empty list is
						// still set.
						JSONArray appointmentArray = valueObject.optJSONArray(ALERT_LIST_APPOINTMENT_HEAD);
						for (int i = 0; appointmentArray != null && i < appointmentArray.length(); i++) {
							appointmentList.add(getAppointmentValues(appointmentArray.getJSONObject(i)));
						}
						// The adapter reads appointmentList directly, so it sees the rows added
						// just above.
						listReminder.setAdapter(new AppointmentAdapter());
					} else {
						JSONArray medicationArray = valueObject.optJSONArray(ALERT_LIST_MEDICATION_HEAD);
						for (int i = 0; medicationArray != null && i < medicationArray.length(); i++) {
							medicationList.add(getMedicationValues(medicationArray.getJSONObject(i)));
						}
						listReminder.setAdapter(new ReminderAdapter(activity, medicationList));
					}
				} catch (JSONException e) {
					// On a parse error no adapter is set, and the list keeps whatever rows were
					// added before the failing item.
					e.printStackTrace();
				}
			}
		});
		reminders.execute();
	}

	/**
	 * Copies each medication field with optString, so a missing key gives an empty string rather
	 * than an exception.
	 */
	private ReminderModel getMedicationValues(JSONObject object) {
		ReminderModel model = new ReminderModel();
		model.setName(object.optString(ALERT_LIST_MEDICATION_MEDICINE_NAME));
		model.setBrand(object.optString(ALERT_LIST_MEDICATION_BRAND_NAME));
		model.setDosage(object.optString(ALERT_LIST_MEDICATION_DOSAGE));
		model.setFrequency(object.optString(ALERT_LIST_MEDICATION_FREQUENCY));
		model.setDuration(object.optString(ALERT_LIST_MEDICATION_DURATION));
		model.setStart_on(object.optString(ALERT_LIST_MEDICATION_START_ON));
		model.setEnd_on(object.optString(ALERT_LIST_MEDICATION_END_ON));
		model.setRoute(object.optString(ALERT_LIST_MEDICATION_ROUTE));
		return model;
	}

	/**
	 * Builds one appointment row the same way, with missing keys read as empty strings.
	 */
	private ReminderAppointment getAppointmentValues(JSONObject object) {
		ReminderAppointment model = new ReminderAppointment();
		model.setName(object.optString(ALERT_JTAG_APPOINMENT_NAME));
		model.setMrnum(object.optString(ALERT_JTAG_APPOINMENT_MRNUM));
		// "yyyy-MM-dd HH:mm:ss": the detail screen cuts the date and the time out of it
		model.setAppdate(object.optString(ALERT_JTAG_APPOINMENT_DATE));
		model.setProvidersname(object.optString(ALERT_JTAG_APPOINMENT_PROVIDER_NAME));
		return model;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		if (data.equals("appointment")) {
			intent = new Intent(activity, AppoinmentAlertDetails.class);
			// The list goes as a Serializable extra together with the tapped POSITION, so its
			// items must be serializable, and the detail screen indexes them in the same order as
			// the rows.
			intent.putExtra("PASSING_ARRAY", appointmentList);
		} else {
			intent = new Intent(activity, MedicationAlertdetails.class);
			intent.putExtra("PASSING_ARRAY", medicationList);
		}
		intent.putExtra("POSITION", position);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
	}

	/* appointment rows: the doctor and the appointment time */
	private class AppointmentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return appointmentList.size();
		}

		@Override
		public Object getItem(int position) {
			return appointmentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView is reused, so both texts and the row style are set again on
			// every call to overwrite the values of the row it last showed.
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.custome_alertlist, null);
			}
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView txtDate = (TextView) view.findViewById(R.id.newsDate);
			title.setText(appointmentList.get(position).getProvidersname());
			txtDate.setText(appointmentList.get(position).getAppdate());
			// Even positions get the odd-row style, since position 0 is the first row on screen;
			// for example, position 2 is the third row and is styled as odd.
			if (position % 2 == 0)
				SetTheme.setOddRowStates(view, activity);
			else
				SetTheme.setEvenRowStates(view, activity);
			return view;
		}
	}
}
