/*
 * Shows a grid of record labels and opens the tapped record in WebViewCom, sending its label as
 * type and the address from URL. onCreate fills the static MOBILE_OS with six localized labels
 * before the adapter is built, so grid positions 0 to 5 line up with the six URL entries.
 */
package com.fennonex.ui.health;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.adapter.ImageAdapter;

public class ViewRecords extends Activity {
	Context context;
	GridView gridView;
	/**
	 * Sized to six here, but onCreate replaces it with the localized labels; it must keep the same
	 * length as URL.
	 */
	static String[] MOBILE_OS = new String[6];
    static final String[] URL = new String[] {"",

"http://i.tinyuploads.com/i2oUZW.png",
		"http://dev.appmaker.example/pms/media/upload/test.pdf",
		"http://i.tinyuploads.com/i2oUZW.png",
		"http://dev.appmaker.example/pms/media/upload/test.pdf",
		"http://i.tinyuploads.com/l7uH17.jpg"};

    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewrecords);
		context=this;
		MOBILE_OS = new String[] {

		context.getString(R.string.doc),
				context.getString(R.string.pic),
				context.getString(R.string.pdf),
				context.getString(R.string.pic),
				context.getString(R.string.pdf),
				context.getString(R.string.resl) };
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new ImageAdapter(ViewRecords.this, MOBILE_OS));
		gridView.setGravity(-1);

		// Item Click Listener for the GridView
		gridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Intent i = new Intent(ViewRecords.this, WebViewCom.class);
				// The type extra is read from the tapped cell's label text rather than from
				// MOBILE_OS, so it carries the localized string as displayed.
				i.putExtra("type",
						((TextView) v.findViewById(R.id.grid_item_label))
								.getText());
				i.putExtra("url",URL[position]);
				startActivity(i);

			}
		});

	}
	

}
