/*
 * Lists the signed-in user's appointments. On creation it builds the header with a back button and
 * an add button, opens a CustomProgressDialog, applies the theme and posts the stored user id to
 * the appointment-list endpoint. The download listener parses the JSON array
 * "response.appointments" into models through getValues and binds them to the ListView with
 * CancelfinderAdapter. Tapping a row opens AppointmentDetailView for that appointment, and the add
 * button opens RequestForAppointment. onResume reloads the list once after either static isBack
 * flag, on cancellation or on RequestForAppointment, has been set.
 */
package com.fennonex.ui.finder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.adapter.CancelfinderAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AppointmentListModel;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.contact.RequestForAppointment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Appoinmentlist extends Activity implements OnItemSelectedListener, OnClickListener, IResultConstants, IAPIConstants, IJSONTagConstants {

    private Headermanager headermanager;
    Activity context;
    private Activity activity;
    /**
     * True only when the last parsed response held zero appointments; the listener uses it to hide
     * the frame overlay.
     */
    private boolean ispopup = false;
    private RelativeLayout header;
    Intent intent;
    ImageView splitIcon, addAppointment;
    private CustomProgressDialog mProgressDialog;
    FrameLayout frameLayout;
    CancelfinderAdapter cancelfinderAdapter;
    ListView list;
    /**
     * Replaced with a fresh list on each response that parses, and row clicks index into it by
     * position, so it must hold the same items as the adapter.
     */
    ArrayList<AppointmentListModel> appoinmentlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancelhome);
        context = this;
        activity = this;
        // Must run after setContentView, because every view here is found by id in the cancelhome
        // layout.
        initialiseUI();
    }

    private void initialiseUI() {
        this.header = (RelativeLayout) findViewById(R.id.relativeHeader);
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        frameLayout.setOnClickListener(new Click());
        headermanager = new Headermanager(context, getResources().getString(R.string.appoinments));
        headermanager.getHeader(header, 0);
        splitIcon = headermanager.getLeftButton();
        addAppointment = headermanager.getRightButton();
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
        headermanager.setButtonRightSelector(R.drawable.adbutton, R.drawable.adbuttonpress);
        splitIcon.setOnClickListener(new Click());
        mProgressDialog = CustomProgressDialog.show(Appoinmentlist.this, true);
        // The loading text is set through a static field of CustomProgressDialog, so show has to
        // be called before this line.
        CustomProgressDialog.loadingTxt.setText(R.string.loading);
        list = (ListView) findViewById(R.id.list);
        // The adapter is built from appoinmentlist, so a row position is also an index into it;
        // tapping the third row sends element 2's id and appointment_no.
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                System.out.println("Selected:" + list.getItemAtPosition(position));
                intent = new Intent(context, AppointmentDetailView.class);
                intent.putExtra("getSubmit", "true");
                intent.putExtra("appointment_id", appoinmentlist.get(position).getId());
                intent.putExtra("appointment_no", appoinmentlist.get(position).getAppointmentNo());
                startActivity(intent);
            }
        });
        addAppointment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, RequestForAppointment.class);
                startActivity(intent);
            }
        });
        RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
        SetTheme.setBaseBG(baseRelative, context);
        // Called last so that list and frameLayout are already assigned when the download listener
        // runs.
        callApi();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Clicks go to the Click class and the anonymous listeners; this activity-level handler is
     * left empty.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * call api for the user's appointment list
     **/

    private void callApi() {
        // name and value are parallel arrays: entry 0 pairs the key user_id with the stored user
        // id.
        String[] name = new String[]{"user_id"};
        String[] value = new String[]{AppPreferenceManager.getUSERID(activity)};
        Log.v("LOG", "response555 USerid" + AppPreferenceManager.getUSERID(activity));
        Apimanager apicall = new Apimanager("http://203.0.113.10:8081/RBH/api/users/getappointmentlist", name, value, activity, true);
        apicall.execute();
        apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

            @Override
            public void dataDownloadedSuccessfully(String data) {
                // A null payload is ignored: the list keeps its current adapter and no message is
                // shown.
                if (data != null) {
                    System.out.println("response555" + data);
                    try {
                        // A new list is built on each load, so a reload from onResume replaces the
                        // rows instead of appending to them.
                        appoinmentlist = new ArrayList<AppointmentListModel>();
                        JSONObject jobject = new JSONObject(data);
                        jobject = jobject.getJSONObject("response");
                        JSONArray jarray = jobject.getJSONArray("appointments");
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject Object = jarray.getJSONObject(i);
                            appoinmentlist.add(getValues(Object));
                        }

                        /** set the adapter to the listview **/
                        cancelfinderAdapter = new CancelfinderAdapter(context, appoinmentlist, activity);
                        list.setAdapter(cancelfinderAdapter);
                        // An empty appointments array gives size 0, so ispopup becomes true and
                        // the overlay is hidden; with any rows present, the overlay's visibility
                        // is left unchanged.
                        if (appoinmentlist.size() == 0) {
                            ispopup = true;
                        } else {
                            ispopup = false;
                        }

                        /** hide the popup when the list is empty **/
                        if (ispopup) {
                            frameLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A missing "response" or "appointments" key, or a required field missing
                        // in any entry, ends up here; the error is logged and a short toast is
                        // shown.
                        Log.e("Appoinmentlist", "Unable to read appointment list", e);
                        Toast.makeText(context, R.string.common_error_message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Any of id, name, prefered_date or department missing throws JSONException and aborts the
     * whole list; status and appointment_no use optString, so their absence gives a default
     * instead of an error.
     */
    private AppointmentListModel getValues(JSONObject object)
            throws JSONException {
        AppointmentListModel appointmentListModel = new AppointmentListModel();
        appointmentListModel.setId(object.getString("id"));
        appointmentListModel.setName(object.getString("name"));
        appointmentListModel.setPrefered_date(object.getString("prefered_date"));
        appointmentListModel.setDepartment(object.getString("department"));
        appointmentListModel.setStatus(object.optString("status"));
        appointmentListModel.setAppointmentNo(object.optString("appointment_no"));
        return appointmentListModel;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both flags are static and set by the screens the user returns from. Clearing them means
        // each return triggers at most one reload. They are cleared even when there is no
        // connection and no reload happens.
        if (cancellation.isBack || RequestForAppointment.isBack) {
            frameLayout.setVisibility(View.GONE);
            cancellation.isBack = false;
            RequestForAppointment.isBack = false;
            if (Utils.checkInternet(context)) {
                callApi();
            }
        }
    }

    /**
     * Shared by the back icon and the frame overlay; it tells them apart by comparing the view
     * reference.
     */
    class Click implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == splitIcon) {
                // Stores click id 1 before closing, the same as onBackPressed does, so both exit
                // paths record the same value.
                AppPreferenceManager.saveAppointmentClickId(context, 1);
                finish();
            }
            if (v == frameLayout) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and still passes the event on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen returns code 1001, this activity forwards the same code to its own
        // caller and closes, so a stack of screens unwinds together.
        if (resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Records click id 1 before the default back handling closes the activity.
        AppPreferenceManager.saveAppointmentClickId(context, 1);
        super.onBackPressed();
    }
}
