/*
 * Broadcast receiver whose onReceive does nothing with the broadcast. It holds an InternetManager
 * field and an inner AsyncTask that keeps the name and value arrays given to its constructor, and
 * whose background step returns null.
 */
package com.fennonex.accounts.c2dmreciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.InternetManager;

public class C2DMRegistrationReceiver extends BroadcastReceiver implements IUrlConstants {
	
	InternetManager manager;
	RegisterToServer registerToServer;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
	}

	private class RegisterToServer extends AsyncTask<Void, Integer, Void>{

		String response;
		String[] name;
		String[] value;
		public RegisterToServer(String[] name, String[] value){
			this.name = name;
			this.value = value;
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			return null;
		}
		
	}
}
