/*
 * Shows a list of insurance providers in one of two modes, chosen by the "type" intent extra. With
 * "1", a fixed two-row menu is built locally. Tapping row 0 reopens this same activity with type
 * "0"; row 1 starts the login-gated intent from IClassConstants with "4". With "0", an ApiClass
 * request sends the stored language type, and the JSON reply's "response" array is turned into
 * models and shown through a ProviderAdapter that also gets the reply's "baseurl". In both modes
 * the header's left button closes the screen.
 */
package com.fennonex.ui.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.adapter.ProviderAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IClassConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.model.InsuranceProviderModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Insuranceprovider extends Activity implements IIntentPassValues, AdapterView.OnItemClickListener, IUrlConstants, IAPIConstants, IJSONTagConstants
{
     ListView lstInsurance;
    Bundle extras;
    /**
     * Mode flag from the "type" extra. It is compared without regard to case: "1" picks the
     * insurance title, and "0" picks loading from the server. Any other value gets the appinsprov
     * title and the local two-row menu.
     */
    String type;
    private Activity activity=Insuranceprovider.this;
    private RelativeLayout header;
    private CustomProgressDialog mProgressDialog;
    ImageView splitIcon;
    private Headermanager headermanager;
    /**
     * Backs the list view. In type "0" mode it starts empty and the download callback appends to
     * it.
     */
    ArrayList<InsuranceProviderModel> insuranceproviderModelsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_insuranceprovider);

        extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
        }


        Log.v("LOG", "01102014 Insuranceprovider");
        initializeUi();
    }

    private void initializeUi() {



        RelativeLayout baseRelative=(RelativeLayout)findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(baseRelative,activity);
        // LOADING A HEADER AND BUTTONS AND INIT METHOD
        this.header = (RelativeLayout) findViewById(R.id.relativeHeader);

        lstInsurance=(ListView)findViewById(R.id.lstInsurance);




        // Only "1" gets the insurance title; "0" and every other value fall to the appinsprov
        // title.
        if(type.equalsIgnoreCase("1"))
        {
             headermanager = new Headermanager(activity, getBaseContext().getString(R.string.insurance));
        }
        else
        {
            headermanager = new Headermanager(activity, getBaseContext().getString(R.string.appinsprov));
        }
        headermanager.getHeader(header, 1);
        splitIcon=headermanager.getLeftButton();

          // The dialog is created before the mode branch, so it exists in both modes; only type
          // "0" passes it on to ApiClass.
          mProgressDialog = CustomProgressDialog.show(this,true);


        headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);



        if(type.equalsIgnoreCase("0"))
        {
            insuranceproviderModelsArrayList=new ArrayList<InsuranceProviderModel>();

            callApi();
        }
        else
        {
            insuranceproviderModelsArrayList=new ArrayList<InsuranceProviderModel>();
            // The ids "0" and "1" match the row positions, but onItemClick decides by position,
            // not by these ids.
            insuranceproviderModelsArrayList.add(new InsuranceProviderModel("0",activity.getString(R.string.appinsprov),""));
            insuranceproviderModelsArrayList.add(new InsuranceProviderModel("1",activity.getString(R.string.addins),""));

            // The local menu uses adapter mode 0 with no base URL. The click listener is attached
            // only in this branch, so rows loaded from the server have no click handling here.
            lstInsurance.setAdapter(new ProviderAdapter(activity, insuranceproviderModelsArrayList,0));

            lstInsurance.setOnItemClickListener(this);
         }


        splitIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent=null;

        // Row 0 relaunches this activity as type "0", so the same screen then fetches the provider
        // list from the server. Row 1 goes through the login-gated intent helper.
        if(position==0) {

            intent=new Intent(activity,Insuranceprovider.class);
            intent.putExtra("type","0");
        }
        else if (position==1)
        {
            intent = IClassConstants.getIntentWithLogin(activity,"4");
        }

        startActivity(intent);
    }



    private void callApi() {

        String[] name={"language_type"};
        // The stored language type is turned into a string and sent as the single "language_type"
        // parameter.
        String[] value={String.valueOf(AppPreferenceManager.getlanguagetype(this))};

        ApiClass apiClass=new ApiClass("http://203.0.113.10:8081/RBH/api/secondphase/getinsuranceproviders",name,value,mProgressDialog,this);
        apiClass.execute();
        apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(String data) {



                try {
                    // If data is null, nothing is parsed and no adapter is set, so the list stays
                    // blank.
                    if (data != null) {

                        JSONObject valueObject = new JSONObject(data);


                        // Both "response" and "baseurl" are required. If either is missing, a
                        // JSONException is thrown before any model is added, and the catch below
                        // shows the common error toast.
                        JSONArray insuranceProviderArray=valueObject.getJSONArray("response");
                        String baseUrl=valueObject.getString("baseurl");
                        for(int i=0;i<insuranceProviderArray.length();i++)
                        {
                            JSONObject jsonObject=insuranceProviderArray.getJSONObject(i);
                            insuranceproviderModelsArrayList.add(getInsuranceObjectValues(jsonObject));
                        }
                        // Server rows use adapter mode 1 together with the base URL from the same
                        // reply, unlike the local menu's mode 0.
                        lstInsurance.setAdapter(new ProviderAdapter(activity, insuranceproviderModelsArrayList,1,baseUrl));



                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, R.string.common_error_message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Every field is read with optString, so a missing key yields an empty string instead of
     * throwing. A partly filled provider entry still becomes a model.
     */
    private InsuranceProviderModel getInsuranceObjectValues(JSONObject jsonObject) throws JSONException {
        InsuranceProviderModel insuranceModel = new InsuranceProviderModel();

        insuranceModel.setInsuranceproviderId(jsonObject.optString("id"));
        insuranceModel.setInsuranceProviderTitle(jsonObject.optString("name"));
        insuranceModel.setInsuranceproviderIcon(jsonObject.optString("icon_url"));
        insuranceModel.setInsuranceproviderName(jsonObject.optString("provider_name"));
        insuranceModel.setInsuranceProviderStatus(jsonObject.optString("status"));
        insuranceModel.setInsuranceLanguageType(jsonObject.optString("language_type"));

        return insuranceModel;
    }



}
