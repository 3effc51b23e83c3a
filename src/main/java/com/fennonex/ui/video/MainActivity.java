/*
 * Shows a spinner filled from the items array resource, and starts the Audio, Video or Image
 * screen when entry 1, 2 or 3 is picked. Entry 0 starts nothing.
 */
package com.fennonex.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennonex.R;

public class MainActivity extends Activity implements
		AdapterView.OnItemSelectedListener {

	Spinner spinner;
	private Activity activity;
	TextView tTitle;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);
		activity = this;
		initialiseUI();
	}

	private void initialiseUI() {

		// The spinner's choice drives navigation; tTitle is only looked up here.
		spinner = (Spinner) findViewById(R.id.spinner1);
		tTitle=(TextView) findViewById(R.id.textView1);
		
		spinner.setOnItemSelectedListener(this);
		// Builds a simple text adapter from the string array, with a separate layout for the open
		// drop-down.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.items,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
		
		// Android reports the spinner's first selection when the layout is shown, which lands on
		// position 0; position 0 has no branch, so opening the screen starts nothing.
		if(this.spinner.getSelectedItemPosition()==1)
		{
			
			Intent intent=new Intent(this,Audio.class);
			this.startActivity(intent);
		}
		else if(this.spinner.getSelectedItemPosition()==2)
		{
			Intent intent=new Intent(this,Video.class);
			this.startActivity(intent);
		}
		else if(this.spinner.getSelectedItemPosition()==3)
		{
			// Started with no extras, so Image skips filling its views.
			Intent intent=new Intent(this,Image.class);
			this.startActivity(intent);
		}

		
	}

	/**
	 * Clearing the selection starts nothing.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
		
	}

}
