/*
 * Lists either notes or documents as image rows and opens the tapped row in WebViewCom. Each label
 * array is paired by index with an address array: MOBILE_OS with URL, and MOBILE_OS1 with URL1.
 * The tapped position selects both the type extra and the url extra. Each header button swaps the
 * adapter, rebuilds the header title and replaces the item click listener so that it reads from
 * the matching pair.
 */
package com.fennonex.ui.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.ImageAdapter;
import com.fennonex.manager.Headermanager;

public class DetailedList extends Activity implements OnClickListener {

	ListView list;
	Button bNotes, bDocuments;
	Activity context;
	private RelativeLayout header;
	private Headermanager headermanager;
	ImageAdapter adapter;
	/**
	 * Row types for the notes view. Its length must match URL, because both arrays are indexed by
	 * the same list position.
	 */
	static final String[] MOBILE_OS = new String[] { "doc", "pic", "pic",
			"resl" };
	/**
	 * Row types for the documents view, paired by index with URL1.
	 */
	static final String[] MOBILE_OS1 = new String[] { "pdf", "pdf" };
	static final String[] URL = new String[] {"",

	"http://i.tinyuploads.com/i2oUZW.png",
			"http://i.tinyuploads.com/i2oUZW.png",
			"http://i.tinyuploads.com/l7uH17.jpg"};
	static final String[] URL1 = new String[] {

	"http://dev.appmaker.example/pms/media/upload/test.pdf",
			"http://dev.appmaker.example/pms/media/upload/test.pdf" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthlist);
		context = this;
		initialiseUI();
	}

	/**
	 * The list opens with the notes rows, but no item click listener is attached until bNotes or
	 * bDocuments is pressed.
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(context, getResources().getString(
				R.string.notes));
		headermanager.getHeader(header, 1);

		bNotes = (Button) findViewById(R.id.btnNotes);
		bDocuments = (Button) findViewById(R.id.btnDocuments);
		list = (ListView) findViewById(R.id.list);
		adapter = new ImageAdapter(context, MOBILE_OS);

		list.setAdapter(adapter);

		bNotes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press builds a new adapter and a new Headermanager. Example: tapping
				// position 1 afterwards sends type "pic" together with the second entry of URL.
				adapter = new ImageAdapter(context, MOBILE_OS);
				list.setAdapter(adapter);
				headermanager = new Headermanager(context, getResources()
						.getString(R.string.notes));

				headermanager.getHeader(header, 1);

				list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(DetailedList.this,
								WebViewCom.class);
						i.putExtra("type", MOBILE_OS[position]);
						i.putExtra("url", URL[position]);
						startActivity(i);
					}
				});

			}

		});
		bDocuments.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The documents pair has two rows, so only positions 0 and 1 occur, and each sends
				// type "pdf" with the URL1 entry at the same index.
				adapter = new ImageAdapter(context, MOBILE_OS1);
				list.setAdapter(adapter);
				headermanager = new Headermanager(context, getResources()
						.getString(R.string.documents));
				headermanager.getHeader(header, 1);

				list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(DetailedList.this,
								WebViewCom.class);
						i.putExtra("type", MOBILE_OS1[position]);
						i.putExtra("url", URL1[position]);
						startActivity(i);
					}
				});
			}
		});

	}

	/**
	 * Required by the OnClickListener interface this class implements; the two buttons use their
	 * own anonymous listeners, so this method does nothing.
	 */
	@Override
	public void onClick(View v) {

	}

}
