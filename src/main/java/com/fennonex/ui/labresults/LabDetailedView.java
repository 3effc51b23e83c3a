/*
 * Shows one lab-result document in a WebView. From the launching intent it reads a "POSITION"
 * index and a serialized "PASSING_ARRAY" list of AlertsModel, and takes the URL of the item at
 * that index. It then loads that URL through an embedded online document viewer, URL-encoded into
 * the viewer's query string. Without extras, the LinkTo default is shown. The header's left button
 * finishes the activity.
 */
package com.fennonex.ui.labresults;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.Headermanager;
import com.fennonex.model.AlertsModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class LabDetailedView extends Activity implements IIntentPassValues, IAPIConstants, IResponseConstatant, IResultConstants, IJSONTagConstants, ICacheDirConstants, View.OnClickListener {
    ImageView backImg;

    Context context = LabDetailedView.this;

    WebView webView;
    RelativeLayout relativeMain;
    Bundle extras;
    /**
     * The default document, used only when the intent carries no extras.
     */
    String LinkTo = "http://www.adobe.com/devnet/acrobat/pdfs/pdf_open_parameters.pdf";
    int position;
    ArrayList<AlertsModel> imglist;
    RelativeLayout header;
    Headermanager headermanager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pdf);
        extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt("POSITION");
            // The list must have been put in as a Serializable ArrayList; the cast is unchecked.
            imglist = (ArrayList<AlertsModel>) extras.getSerializable("PASSING_ARRAY");
            // POSITION must be a valid index into that list; the URL of that one entry is all this
            // screen uses.
            LinkTo = imglist.get(position).getUrl();
        }

        initialiseUI();

    }

    private void initialiseUI() {
        // LOADING A HEADER AND BUTTONS AND INIT METHOD
        this.header = (RelativeLayout) findViewById(R.id.relativeHeader);
        headermanager = new Headermanager((Activity) context, getResources().getString(R.string.lab_results));
        headermanager.getHeader(header, 1);
        backImg = headermanager.getLeftButton();
        backImg.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView1);
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

        relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(relativeMain, context);
        displayPdf();
    }

    private void displayPdf() {
        WebSettings settings = webView.getSettings();
        // JavaScript is turned on before loadUrl, so the viewer page loads with scripts enabled.
        settings.setJavaScriptEnabled(true);
        // Uri.encode escapes reserved characters so the whole document URL stays one value of the
        // viewer's url parameter. For example, "a?b=1&c=2" becomes "a%3Fb%3D1%26c%3D2" instead of
        // splitting the outer query at '&'.
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LinkTo));
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the header's left button, the only view this listener is
        // attached to.
        if (v == backImg) {
            finish();
        }
    }
}
