/*
 * Lists lab-result alerts for the stored user. In onCreate, if the device is online, a progress
 * dialog is shown and an ApiClass request sends the user id. Its callback parses every "pushalert"
 * entry (model type 0) and only those "insurancealert" entries whose alert_type equals LALERT
 * (model type 1) into the shared Alertlistlist, then binds an AlertAdapter in "Text" mode. Tapping
 * a row opens LabDetailedView for a result, passing the row index and the whole list. A 1001
 * result passes up and closes this screen too. The back key and the header's left button finish
 * it.
 */
package com.fennonex.ui.labresults;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.AlertAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.constants.IStringConstants;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AlertsModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabResultList extends Activity implements IAPIConstants, IIntentPassValues, IJSONTagConstants, IResponseConstatant, IResultConstants, IStringConstants, View.OnClickListener {

    public static final String MSG_ERROR_TITLE = "com.keyes.video.msg.error.title";
    /** The Constant MSG_ERROR_MSG. */
    public static final String MSG_ERROR_MSG = "com.keyes.video.msg.error.msg";
    AlertsModel alertsModel;
    Bundle extras;
    private RelativeLayout header;
    private Headermanager headermanager;

    private ListView listViewAlerts;
    RelativeLayout relativeMain;

    private Activity activity;
    private Intent intent;

    private AlertAdapter alertAdapter;


    private CustomProgressDialog mProgressDialog;

    private ImageView splitImage;

    /**
     * Shared by the download callback, which fills it, and ItemClick, which sends it on. The
     * adapter is built on this same list, so a row position is also an index into it.
     */
    ArrayList<AlertsModel> Alertlistlist = new ArrayList<AlertsModel>();
    ArrayList<AlertsModel> resultlist = new ArrayList<AlertsModel>();

    boolean error = false;

    /**
     * Passed to every AlertAdapter created here as its display mode.
     */
    String type = "Text";
    String headerString = "";

    protected String mMsgErrorTitle = "Communications Error";
    protected String mMsgError = "An error occurred during the retrieval of the video.  "
            +
            "This could be due to network issues or YouTube protocols.  " +
            "Please try again later.";

    ImageView backImg;
    int isslide = 0;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.alerts);
        activity = LabResultList.this;
        initialiseUI();

    }

    public void adPost() {
    }

    /**
     * Checks connectivity each time the screen returns to the foreground and shows a toast when
     * offline. The alert list itself is loaded only once, from onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Utils.checkInternet(activity)) {
            System.out.println("internet check" + Utils.checkInternet(activity));
            adPost();
        } else {
            AlertManager.toast(activity.getResources().getString(R.string.Internet_check), activity);
        }
    }

    private void initialiseUI() {
        // LOADING A HEADER AND BUTTONS AND INIT METHOD
        this.header = (RelativeLayout) findViewById(R.id.relativeHeader);

        headermanager = new Headermanager(activity, getResources().getString(R.string.lab_results));
        headermanager.getHeader(header, 1);
        relativeMain = (RelativeLayout) findViewById(R.id.relativeMAin);
        SetTheme.setBaseBG(relativeMain, activity);
        splitImage = headermanager.getLeftButton();

        if (isslide == 1) {
            headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
        } else {
            headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
        }

        splitImage.setOnClickListener(this);

        listViewAlerts = (ListView) findViewById(R.id.listViewAlerts);

        listViewAlerts.setOnItemClickListener(new ItemClick());

        // When offline, only a toast appears and no adapter is set. The list stays empty until the
        // activity is created again.
        if (Utils.checkInternet(activity)) {
            mProgressDialog = CustomProgressDialog.show(activity, true);

            // The loading text is set through a static field, so it must come after show has
            // created the dialog.
            CustomProgressDialog.loadingTxt.setText(R.string.loading);

            getAlertlistApiCall();
        } else {
            Utils.showToast(getResources().getString(R.string.Internet_check), activity);
        }

    }

    /**
     * Returns the same shared list object that the callback fills. That callback fills it later,
     * so the result may still be empty when this returns; onCreate's path ignores the return
     * value.
     */
    private ArrayList<AlertsModel> getAlertlistApiCall() {
        String[] name = {"user_id"};
        System.out.println("userid" + AppPreferenceManager.getUSERID(activity));
        String[] value = {AppPreferenceManager.getUSERID(activity)};
        ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/getalert", name, value, mProgressDialog, LabResultList.this);
        favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {


            @Override
            public void dataDownloadedSuccessfully(String data) {

                System.out.println("response=" + data);
                try {


                    // A null response leaves the list without an adapter.
                    if (data != null) {

                        JSONObject valueObject = new JSONObject(data);
                        // If "pushalert" or "insurancealert" is missing, getJSONArray throws, and
                        // the catch still binds what was gathered. For example, three push entries
                        // and no insurance array show three rows.
                        JSONArray pushArray = valueObject.getJSONArray("pushalert");
                        System.out.println("Sizeeeeeeee 1  : " + pushArray.length());
                        for (int i = 0; i < pushArray.length(); i++) {
                            JSONObject jsonObject = pushArray.getJSONObject(i);
                            Alertlistlist.add(getpushalertvalues(jsonObject));
                        }
                        JSONArray insuranceArray = valueObject.getJSONArray("insurancealert");
                        System.out.println("Sizeeeeeeee  2 :" + insuranceArray.length());

                        for (int i = 0; i < insuranceArray.length(); i++) {
                            JSONObject jsonObject = insuranceArray.getJSONObject(i);
                            // Only insurance entries whose alert_type equals LALERT, ignoring
                            // case, are kept; push alerts are added without this check.
                            if (jsonObject.optString("alert_type").equalsIgnoreCase(LALERT))
                                Alertlistlist.add(getinsurancevalues(jsonObject));
                        }

                        System.out.println("sizemmmmmmmmmmmmmm  3 : " + Alertlistlist.size());

                        for (int i = 0; i < Alertlistlist.size(); i++) {
                            System.out.println("Title  " + Alertlistlist.get(i).getdisplayname());
                            System.out.println("Type  " + Alertlistlist.get(i).getAlerttype());
                        }

                        alertAdapter = new AlertAdapter(activity, Alertlistlist, type);
                        listViewAlerts.setAdapter(alertAdapter);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    alertAdapter = new AlertAdapter(activity, Alertlistlist, type);
                    listViewAlerts.setAdapter(alertAdapter);
                }
            }
        });

        favourites.execute();

        return Alertlistlist;
    }


    /**
     * Each call replaces the alertsModel field and returns the new object. Type 0 marks a push
     * alert, and the url set here is what LabDetailedView later loads.
     */
    private AlertsModel getpushalertvalues(JSONObject jsonObject) throws JSONException {


        alertsModel = new AlertsModel();
        alertsModel.setPushmessage(jsonObject.optString("message"));
        alertsModel.setPushmessagedate(jsonObject.optString("time_Stamp"));
        alertsModel.setPushmessagetype(jsonObject.optString("type"));
        alertsModel.setPushmessage_id(jsonObject.optString("id"));
        alertsModel.setStatus(jsonObject.optString("read"));
        alertsModel.setAlerttype(jsonObject.optString("alert_type"));
        alertsModel.setUrl(jsonObject.optString("url"));
        alertsModel.setType(0);

        return alertsModel;
    }

    /**
     * Type 1 marks an insurance approval; only the approval and policy fields and the id are set,
     * with no url.
     */
    private AlertsModel getinsurancevalues(JSONObject jsonObject) throws JSONException {

        alertsModel = new AlertsModel();
        alertsModel.setApproval_no(jsonObject.optString("approval_no"));
        alertsModel.setPolicy_no(jsonObject.optString("policy_no"));
        alertsModel.setApproval_date(jsonObject.optString("approval_date"));
        alertsModel.setApproval_validity(jsonObject.optString("approval_validity"));
        alertsModel.setInsurance_id(jsonObject.optString("id"));
        alertsModel.setType(1);


        return alertsModel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity, and the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 is passed on by setting the same result before finishing, so a chain of screens
        // started for result can close together.
        if (resultCode == 1001) {
            this.setResult(1001);
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == splitImage)
            finish();
    }

    /**
     * Finds the first "videos/" or "v=" followed by word characters or hyphens, and returns the
     * captured part, or null if nothing matches. For example, "watch?v=abc_12-x&t=5" gives
     * "abc_12-x"; the match stops at '&'.
     */
    public static String uTubevideoid(String link) {
        String id = null;
        String pattern = "(?:videos\\/|v=)([\\w-]+)";
        Pattern pattern1 = Pattern.compile(pattern);
        Matcher matcher = pattern1.matcher(link);

        if (matcher.find()) {

            System.out.println(matcher.group());
            id = matcher.group(1);
            System.out.println("videoid" + id);
        }
        return id;
    }

    /**
     * Row clicks hand the whole list and the clicked index to LabDetailedView, which picks the
     * entry itself.
     */
    class ItemClick implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {

            intent = new Intent(activity, LabDetailedView.class);
            intent.putExtra("POSITION", arg2);
            intent.putExtra("PASSING_ARRAY", Alertlistlist);

            // Started for a result so that a 1001 reply reaches onActivityResult above.
            startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
        }
    }

}
