package com.fennonex.ui.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IResultConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.Headermanager;

public class AboutUs extends Activity implements IResultConstants,
		IUrlConstants {
	private Activity activity;
	private RelativeLayout header;
	private RelativeLayout relativeAboutUs, relativeClinic_Website,
			relativeTerms, relativePrivacy;
	private ListView lstAboutus;
	private Headermanager headermanager;
	/**
	 * Reused by every click, so it only ever holds the Intent most recently launched.
	 */
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		activity = this;
		initialiseUI();
		// Must run after initialiseUI, because it attaches listeners to the row fields assigned
		// there; in the other order those fields would still be null.
		setClickListner();
	}

	/**
	 * Method to initialise UI Components
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.about_us));
		headermanager.getHeader(header, 1);

		relativeAboutUs = (RelativeLayout) findViewById(R.id.relativeAboutUs);
		relativeClinic_Website = (RelativeLayout) findViewById(R.id.relativeClinic_Website);
		relativeTerms = (RelativeLayout) findViewById(R.id.relativeTerms);

		relativePrivacy = (RelativeLayout) findViewById(R.id.relativePrivacy);
	}

	/**
	 * Method to set click listner
	 */
	private void setClickListner() {
		relativeAboutUs.setOnClickListener(new Click());
		relativeClinic_Website.setOnClickListener(new Click());
		relativeTerms.setOnClickListener(new Click());
		relativePrivacy.setOnClickListener(new Click());

	}

	private class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// Rows are told apart by comparing the clicked view's identity with the stored fields,
			// so a view that is not one of the four rows does nothing.
			if (relativeAboutUs == v) {
				intent = new Intent(activity, CopyRightHome.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}

			else if (relativeClinic_Website == v) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example"));
				// Started without a request code, so returning from the browser never reaches
				// onActivityResult.
				startActivity(intent);
			}

			else if (relativeTerms == v) {
				intent = new Intent(activity, Terms.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}

			else if (relativePrivacy == v) {
				intent = new Intent(activity, Policy.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}

		}
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent datvoya) {
		super.onActivityResult(requestCode, resultCode, datvoya);

		// Any other result code, including a plain back press from the child, leaves this screen
		// open.
		if (resultCode == 1001) {
			setResult(1001);
			this.finish();
		}
	}
}
