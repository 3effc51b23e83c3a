package com.fennonex.ui.alerts;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CalendarManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AlertsModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceAlertDetails extends Activity implements IIntentPassValues, IAPIConstants, IResponseConstatant, IResultConstants, View.OnClickListener, IJSONTagConstants {
    private TextView drname, nextprerfrdate, contat, email, gender, preferddate, preferedcontact;
    private TextView name;
    private RelativeLayout header;
    private Activity activity;
    private Bundle extras;
    private Intent intent;
    private CustomProgressDialog mProgressDialog;
    InternetManager manager;
    private Headermanager headermanager;
    private ArrayList<AlertsModel> listalert;
    private int position;
    private Button addto_calender;
    private String read_api_response, alert_response, unreadcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_alert_detail);
        activity = this;
        extras = getIntent().getExtras();
        listalert = new ArrayList<>();
        if (extras != null) {
            position = extras.getInt("POSITION");
            listalert = (ArrayList<AlertsModel>) extras.getSerializable("PASSING_ARRAY");
        }
        initialiseUI();
    }


    private void initialiseUI() {
        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        headermanager = new Headermanager(activity, getResources().getString(R.string.insurance_alert));
        headermanager.getHeader(header, 1);

        drname = (TextView) findViewById(R.id.doctername);
        name = (TextView) findViewById(R.id.tname);
        contat = (TextView) findViewById(R.id.tcontact);
        gender = (TextView) findViewById(R.id.tgender);

        addto_calender = (Button) findViewById(R.id.addtocalnder);
        addto_calender.setOnClickListener(this);

        drname.setText(listalert.get(position).getPolicy_no());
        name.setText(listalert.get(position).getApproval_date());
        contat.setText(listalert.get(position).getApproval_no());
        gender.setText(listalert.get(position).getApproval_validity());

        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText("Loading..");

        DownloadApiCall apiCall = new DownloadApiCall();
        apiCall.execute();
    }

    private void insuranceReadApiCall() {
        Utils.checkInternetAndFinish(activity);

        String[] name = {"user_id", "alert_read_id", "type"};
        String[] value = {AppPreferenceManager.getUSERID(activity), listalert.get(position).getInsurance_id(), "I"};
        ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/readalert", name, value, mProgressDialog, InsuranceAlertDetails.this);
        favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {

            @Override
            public void dataDownloadedSuccessfully(String data) {
                System.out.println("response=" + data);
                if (data == null) {
                    Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                }
            }
        });
        favourites.execute();
    }

    @Override
    public void onClick(View v) {
        if (v == addto_calender) {
            CalendarManager.addCalendarEvent(activity, listalert.get(position).getPolicy_no(), "Insurance", listalert.get(position
                    ).getApproval_date(), listalert.get(position).getApproval_date());
        }

    }

    private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressDialog == null) {
                mProgressDialog = CustomProgressDialog.show(activity, true);
            }
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            if (alert_response != null && alert_response.contains("count") && unreadcount != null) {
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
        String[] value = {AppPreferenceManager.getUSERID(activity), listalert.get(position).getInsurance_id(), "I"};
        manager = new InternetManager(uRL);
        try {
            read_api_response = manager.commonPostData(uRL, name, value);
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

                System.out.println("RESSSSS=" + alert_response);
                try {
                    JSONObject object = new JSONObject(alert_response);
                    JSONObject jr = object.optJSONObject("response");
                    if (jr != null) {
                        unreadcount = jr.optString("count");
                    }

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
