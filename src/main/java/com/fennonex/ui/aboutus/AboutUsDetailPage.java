/*
 * Displays one about-us entry, taken from the list that AboutUsList sends under the "aboutus"
 * extra and picked by the "position" extra. onCreate reads the extras first, then finds the views
 * and attaches listeners, and last writes the entry's fields into the text views. Tapping the web
 * text opens the address in a viewer, adding an http prefix when the address lacks one. Tapping
 * the email text opens a chooser for sending a message to that address.
 */
package com.fennonex.ui.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IIntentConstants;
import com.fennonex.manager.Headermanager;
import com.fennonex.model.AboutUsModel;

import java.util.ArrayList;

public class AboutUsDetailPage extends Activity implements IIntentConstants {
	private TextView txtName, txtProfileContent, txtTelno, txtFaxno, txtEmail,
			txtWeb;
	private Activity activity;
	private Headermanager headermanager;
	private Intent intent;
	private RelativeLayout header;
	private ScrollView childScroll, parentScroll;
	private Bundle extras;
	private int position;
	private ArrayList<AboutUsModel> aboutUsModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_detail);
		activity = this;
		extras = getIntent().getExtras();
		// Starts empty so the field is never null; without extras it stays empty and position
		// stays 0, and getAndSetValue then needs an entry at index 0.
		aboutUsModel = new ArrayList<AboutUsModel>();
		if (extras != null) {
			// The cast is unchecked: the extra must be the ArrayList of AboutUsModel that
			// AboutUsList puts under the same key.
			aboutUsModel = (ArrayList<AboutUsModel>) extras
					.getSerializable("aboutus");
			position = extras.getInt("position");

		}
		initialiseUI();
		setClickListner();
		// Runs last because it writes into the text views that initialiseUI looks up.
		getAndSetValue();
	}

	/**
	 * Method to set click listner
	 */
	private void setClickListner() {
		txtWeb.setOnClickListener(new Click());
		txtEmail.setOnClickListener(new Click());
		parentScroll.setOnTouchListener(new Touch());
	}

	private class Touch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch unconsumed, so the scroll view still scrolls as
			// usual.
			return false;
		}

	}

	/**
	 * method to get button click
	 * 
	 */

	private class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == txtWeb) {
				String URL = aboutUsModel.get(position).getWeb();
				String scheme = Uri.parse(URL).getScheme();
				if (!"http".equalsIgnoreCase(scheme)
						&& !"https".equalsIgnoreCase(scheme)) {
					URL = "http://" + aboutUsModel.get(position).getWeb();
				}
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
				startActivity(myIntent);
			} else if (v == txtEmail) {
				sendByShareKit();
			}

		}

	}

	/**
	 * Method to set the views
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		headermanager = new Headermanager(activity, getResources().getString(
				R.string.about_us));
		headermanager.getHeader(header, 1);

		parentScroll = (ScrollView) findViewById(R.id.scroll_parent);
		txtName = (TextView) findViewById(R.id.txtName);
		txtProfileContent = (TextView) findViewById(R.id.txtProfileContent);
		txtTelno = (TextView) findViewById(R.id.txtTelno);
		txtFaxno = (TextView) findViewById(R.id.txtFaxno);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		txtWeb = (TextView) findViewById(R.id.txtWeb);

	}

	/**
	 * Method to set text to the view
	 */
	private void getAndSetValue() {
		txtName.setText(aboutUsModel.get(position).getCentername());
		txtProfileContent.setText(aboutUsModel.get(position).getProfile());
		txtTelno.setText(aboutUsModel.get(position).getTel());
		txtFaxno.setText(aboutUsModel.get(position).getFax());
		txtEmail.setText(aboutUsModel.get(position).getEmail());
		txtWeb.setText(aboutUsModel.get(position).getWeb());
	}

	/**
	 * intent to send an email through third pardy
	 */
	private void sendByShareKit() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { aboutUsModel.get(position).getEmail() });
		// An empty subject and body leave only the recipient filled in when the mail app opens.
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		// The chooser lets the user pick the sending app each time, titled with the send_mail
		// string.
		startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
	}
}
