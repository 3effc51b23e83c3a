/*
 * Posts name and value arrays to a URL off the UI thread through InternetManager.commonPostData,
 * then hands a non-empty reply to the registered DataDownloadListener on the UI thread. A nonzero
 * isCache selects InternetManager's cache-aware constructor with dir, which is also tried when
 * offline. With isCache 0 and no connection the reply is "", and only a connectivity toast
 * appears. An exception during the post sets isException and shows the general error toast
 * instead.
 */
package com.fennonex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.fennonex.R;

public class ApiClass extends AsyncTask<Void, Integer, String> {
	String url, response, name[], value[], dir;
	private boolean isException = false;
	Context context;
	InternetManager manager;
	CustomProgressDialog mProgressDialog;
	/**
	 * Zero unless the seven-argument constructor sets it; zero means no cache handling.
	 */
	private int isCache;

	public interface DataDownloadListener {
		void dataDownloadedSuccessfully(String data);
	}

	/**
	 * Must be set before execute whenever a non-empty reply can arrive, because onPostExecute
	 * calls it without a null check.
	 */
	DataDownloadListener dataDownloadListener;

	public void setDataDownloadListener(DataDownloadListener dataDownloadListener) {
		this.dataDownloadListener = dataDownloadListener;
	}

	/* Constructor for progress dialog without caching */
	public ApiClass(String url, String[] name, String[] value,
			CustomProgressDialog mProgressDialog, Context context) {
		this.url = url;
		this.name = name;
		this.value = value;
		this.mProgressDialog = mProgressDialog;
		this.context = context;
	}

	/* Constructor without progress dialog or caching */
	public ApiClass(String url, String[] name, String[] value, Context context) {
		this.url = url;
		this.name = name;
		this.value = value;
		this.context = context;

	}

	/* Constructor for progress with caching */
	public ApiClass(String urlLink, String[] name, String[] value,
			CustomProgressDialog mProgressDialog, Context context,
			int isCache, String dir) {
		this.url = urlLink;
		this.name = name;
		this.value = value;
		this.mProgressDialog = mProgressDialog;
		this.context = context;
		this.isCache = isCache;
		this.dir = dir;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		// Only the first and third constructors supply a dialog. With the second it stays null,
		// and nothing is shown or dismissed.
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
		isException = false;
	}

	protected String doInBackground(Void... arg0) {

		if (Utils.checkInternet(context)) {
			if (isCache == 0) {
				manager = new InternetManager(url);
			} else {
				manager = new InternetManager(url, context, dir, isCache);
			}
			try {
				response = manager.commonPostData(url, name, value);
				System.out.println("Doc Type API" + response);
			} catch (Exception e) {
				isException = true;
				e.printStackTrace();
			}
		} else {
			if (isCache == 0) {
				response = "";
			} else {
				// With cache manager
				try {
					manager = new InternetManager(url, context, dir, isCache);
					response = manager.commonPostData(url, name, value);
					System.out.println("Api Class Response" + response);
				} catch (Exception e) {
					isException = true;
					e.printStackTrace();
				}

			}
		}
		return response;
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		if (!isException) {
			// An empty reply, which comes from the offline no-cache path, is reported as a
			// connectivity problem rather than passed on.
			if (result.equals("")) {
				AlertManager.toastShort(context
						.getResources().getString(
								R.string.Internet_check), context);
			} else {
				dataDownloadListener.dataDownloadedSuccessfully(result);
			}
		} else {
			AlertManager.toastShort(context
					.getResources().getString(
							R.string.common_error_message), context);
		}
	}
}
