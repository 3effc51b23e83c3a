package com.fennonex.ui.alerts;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CalendarManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.ReminderAppointment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppoinmentAlertDetails extends Activity implements IIntentPassValues, IAPIConstants, IJSONTagConstants, IResponseConstatant, IResultConstants, View.OnClickListener {
    private TextView drname, nextprerfrdate, contat, email, gender, preferddate, preferedcontact;
    private TextView name;
    private RelativeLayout header;
    private Activity activity;
    private Bundle extras;
    private Intent intent;
    private CustomProgressDialog mProgressDialog;
    private ImageView back;
    InternetManager manager;
    private Headermanager headermanager;
    private ArrayList<ReminderAppointment> listalert;
    private int position;
    private Button addto_calender;
    private String read_api_response, alert_response, unreadcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.appoinment_alert_detals);

        extras = getIntent().getExtras();
        listalert = new ArrayList<>();
        if (extras != null) {
            position = extras.getInt("POSITION");
            listalert = (ArrayList<ReminderAppointment>) extras.getSerializable("PASSING_ARRAY");
        }

        initialiseUI();
    }

    private void initialiseUI() {
        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        headermanager = new Headermanager(activity, getResources().getString(R.string.apntmntDetails));
        headermanager.getHeader(header, 1);
        back = headermanager.getLeftButton();
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

        drname = (TextView) findViewById(R.id.doctername);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        name = (TextView) findViewById(R.id.tname);
        contat = (TextView) findViewById(R.id.tcontact);
        gender = (TextView) findViewById(R.id.tgender);
        email = (TextView) findViewById(R.id.temail);
        preferedcontact = (TextView) findViewById(R.id.tprefrdcontct);

        addto_calender = (Button) findViewById(R.id.addtocalnder);
        addto_calender.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,
                R.drawable.loginbuttonpress));
        addto_calender.setOnClickListener(this);

        drname.setText(listalert.get(position).getName());
        name.setText(listalert.get(position).getMrnum());
        // Date part of the appointment timestamp
        contat.setText(listalert.get(position).getAppdate().substring(0, 11));

        System.out.println("appdate1" + listalert.get(position).getAppdate());
        gender.setText(listalert.get(position).getProvidersname());
        // Time part of the appointment timestamp
        email.setText(listalert.get(position).getAppdate().substring(11, 19));

        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText("Loading..");
        mProgressDialog.dismiss();
    }

    private void appoinmentReadApiCall() {
        Utils.checkInternetAndFinish(activity);
        String[] name = {"user_id", "alert_read_id", "type"};
    }

    @Override
    public void onClick(View arg0) {
        if (arg0 == addto_calender) {
            String Timestamp = "";
            if (!listalert.get(position).getAppdate().equalsIgnoreCase(" ") && !listalert.get(position).getAppdate().equalsIgnoreCase("null")) {
                try {
                    Timestamp = listalert.get(position).getAppdate();
                    CalendarManager.addCalendarEvent(activity, listalert.get(position).getProvidersname(), "Appoinment", Timestamp,
                            Timestamp);
                }catch (Exception e){
                    CalendarManager.addCalendarEvent(activity, listalert.get(position).getProvidersname(), "Appoinment", Timestamp,
                            Timestamp);
                }
            } else {
                Timestamp = "";
                CalendarManager.addCalendarEvent(activity, listalert.get(position).getProvidersname(), "Appoinment", Timestamp,
                        Timestamp);

                }

            }


        }

    private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = CustomProgressDialog.show(activity, true);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            if (alert_response.contains("count")) {
                AppPreferenceManager.saveCount(unreadcount, activity);
            } else {
                Utils.showToast(getResources().getString(R.string.common_error_message), activity);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            readapicall("http://203.0.113.10:8081/RBH/api/users/readalert");
            alertcountcall("http://203.0.113.10:8081/RBH/api/users/alertunread");
            return null;
        }
    }

    private void readapicall(String uRL) {
        Utils.checkInternetAndFinish(activity);
        String[] name = {"user_id", "alert_read_id", "type"};
        manager = new InternetManager(uRL);
        try {
            System.out.println("Api Class Response" + read_api_response);
            if (read_api_response == null) {
                Utils.showToast(getResources().getString(R.string.common_error_message), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void alertcountcall(String massage) {
        String[] name = {"user_id"};
        String[] value = {AppPreferenceManager.getUSERID(this)};

        manager = new InternetManager(massage);
        try {
            alert_response = manager.commonPostData(massage, name, value);
            System.out.println("Api Class Response" + alert_response);
            if (alert_response != null) {
                try {
                    JSONObject object = new JSONObject(alert_response);
                    JSONObject jr = object.optJSONObject("response");
                    unreadcount = jr.optString("count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utils.showToast(getResources().getString(R.string.common_error_message), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }
}
