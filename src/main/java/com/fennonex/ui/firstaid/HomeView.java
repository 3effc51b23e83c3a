/*
 * Shows the first aid page in a WebView and reads the stored first aid entries into a list.
 * onCreate first calls initialiseUI, which builds the themed header, finds the WebView, shows the
 * loading dialog and fills firstAidModelsArrList from the database. It then picks the page address
 * from the saved language setting and passes control to gotoPage. gotoPage sets up zoom and
 * caching and either loads the page or, with no connection, dismisses the dialog. When a load
 * completes, HomeWebViewClient dismisses the dialog.
 */
package com.fennonex.ui.firstaid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.adapter.FirstAidAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.FirstAidModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

/**
 * Shows the first aid information page in a webview, loaded from a
 * language dependent url. The first aid entries stored in the database are
 * read into a list as well.
 */
public class HomeView extends Activity implements ICacheDirConstants, IAPIConstants {
    /**
     * Upper limit for the WebView application cache, applied in gotoPage: 8 * 1024 * 1024 =
     * 8,388,608 bytes.
     */
    private int CACHE_SIZE = 8 * 1024 * 1024; // 8MB
    private WebView firstAidWebView;
    ArrayList<FirstAidModel> firstAidModelsArrList;
    private WebSettings webSettings;
    private Activity activity;

    private String url = "";
    private CustomProgressDialog mProgressDialog;

    private Intent intent;

    private Headermanager headermanager;

    private RelativeLayout header;
    ImageView splitIcon;
    FirstAidAdapter firstaidadapter;

    /**
     * initialiseUI must run before gotoPage, because it finds the WebView and shows the progress
     * dialog that gotoPage or onPageFinished later dismisses.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstaid_home);
        activity = this;
        initialiseUI();
        // A stored language type of 1 selects the English page path; any other value, including an
        // unset one, selects the Arabic path.
        if (AppPreferenceManager.getlanguagetype(activity) == 1) {
            url = "http://dev.appmaker.example/RBH/media/v8_firstaid/english/";
        } else {
            url = "http://dev.appmaker.example/RBH/media/v8_firstaid/arabic/";
        }
        gotoPage();
    }

    private void initialiseUI() {
        header = (RelativeLayout) findViewById(R.id.relativeHeader);

        headermanager = new Headermanager(activity, getResources().getString(R.string.firstaidinfo));

        RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(relativeMain, activity);
        headermanager.getHeader(header, false, 0);
        splitIcon = headermanager.getLeftButton();
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
        splitIcon.setOnClickListener(new Click());
        firstAidWebView = (WebView) findViewById(R.id.firstAidWeb);
        // The dialog is shown here, before any page is requested, and stays up until
        // onPageFinished or the offline branch of gotoPage dismisses it.
        mProgressDialog = CustomProgressDialog.show(HomeView.this, false);
        CustomProgressDialog.loadingTxt.setText(R.string.loading);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        adapter.add(getString(R.string.accident));
        // The list must be created before getFirstAidInfo runs, since that method appends each row
        // to it.
        firstAidModelsArrList = new ArrayList<>();
        getFirstAidInfo();
    }

    /**
     * Called on pressing back button of mobile on this activity.*
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event is still handed to the default handling
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles taps on the header's left button, which initialiseUI registers as the back control;
     * taps on any other view are ignored.
     */
    class Click implements View.OnClickListener {
        public void onClick(View v) {
            if (v == splitIcon) {
                finish();
            }
        }
    }

    /** Class to handle loading and unloading of Urls */
    public class HomeWebViewClient extends WebViewClient {
        /**
         * Each link followed inside the page loads in this same WebView rather than in an external
         * app; returning true tells the WebView that this method handled the load.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageStarted(WebView view, String url,
                Bitmap favicon) {

            super.onPageStarted(view, url, favicon);


        }

        /**
         * Dismisses the dialog that initialiseUI showed; this also runs after each later page that
         * is reached through a link.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            mProgressDialog.dismiss();

        }

    }

    /**
     * Reads every row of FirstAid_Info into firstAidModelsArrList, taking Title and Infourl.
     * getString(0) and getString(1) follow the order of the columns array, so reordering that
     * array would swap title and url. On an empty table the cursor is already past the end after
     * moveToPosition(0), so the loop is skipped and the list stays empty. The cursor and the
     * adapter are closed once the loop ends.
     */
    private void getFirstAidInfo() {

        SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
        sqladptr.openToRead();
        String[] columns = {"Title", "Infourl"};
        Cursor cursor = sqladptr.queueAll("FirstAid_Info", columns, "", null);
        cursor.getCount();
        Log.v("Curser count", "" + cursor.getCount());
        cursor.moveToPosition(0);
        while (cursor.isAfterLast() == false) {
            Log.e("DB", "Title :" + cursor.getString(0));
            Log.e("DB", "Url :" + cursor.getString(1));
            FirstAidModel firstAidModel = new FirstAidModel();
            firstAidModel.setTitle(cursor.getString(0));
            firstAidModel.setUrl(cursor.getString(1));
            firstAidModelsArrList.add(firstAidModel);
            cursor.moveToNext();
        }
        cursor.close();
        sqladptr.close();
    }

    /**
     *method to loading web page from  url in webview
     */
    private void gotoPage() {
        webSettings = firstAidWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath() + "/rbhhospV8.3/");
        webSettings.setAppCacheMaxSize(CACHE_SIZE);
        // A cached copy is used whenever one exists, even a stale one, and the network is used
        // only when nothing is cached. The cache is kept in a subfolder of the app cache directory
        // and is capped by CACHE_SIZE.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        // The client is set before loadUrl so that the first page's finish callback reaches
        // onPageFinished and dismisses the dialog.
        firstAidWebView.setWebViewClient(new HomeWebViewClient());
        // Without a connection, the dialog is dismissed, a toast is shown and no page is requested.
        if (Utils.checkInternet(HomeView.this)) {
            firstAidWebView.loadUrl(url);
        } else {
            mProgressDialog.dismiss();
            Toast.makeText(HomeView.this, R.string.common_error_message, Toast.LENGTH_LONG).show();

        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 from a started activity is passed on to this activity's caller and this
        // screen also closes, so the code travels back up the activity stack.
        if (resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }
}
