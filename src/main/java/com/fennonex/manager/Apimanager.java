package com.fennonex.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;

import org.json.JSONObject;

/**
 * Sends a POST off the UI thread and reports the outcome on the UI thread, in one of three modes.
 * A non-empty dir uses InternetManager.CommonPostCache without checking connectivity. Otherwise,
 * an empty filename means a plain commonPostData post. A non-empty filename means post first, read
 * the JSON "response" object and, on status "Success", upload one or two image files keyed by the
 * returned insurance_id or questionid. The listener gets the first post's reply, never an upload
 * reply, and a progress dialog is created beforehand when isProgress is true.
 */
public class Apimanager extends AsyncTask<Void, Integer, String> implements
		IJSONTagConstants, IResponseConstatant, IAPIConstants {

	String url, response, name[], value[];

	/**
	 * Set in onPreExecute from filename; only the eleven-argument constructor can make it true.
	 */
	boolean isImageUpload = false;

	boolean isFromInsurance = false;

	private boolean isException = false;

	InternetManager manager;

	Context context;

	boolean isProgress;

	CustomProgressDialog mProgressDialog;

	/**
	 * Non-empty only through the six-argument constructor, which switches doInBackground to the
	 * cache branch.
	 */
	String dir = "";

	String filetitle = "", filename = "";

	String filename1 = "", filetitle1 = "";
	/**
	 * Passed to imageUpload for question images; insurance images always pass 1.
	 */
	int fileType = 1;

	public Apimanager(String urlLink, String[] name, String[] value,
			Context context, boolean isProgress) {
		this.url = urlLink;
		this.name = name;
		this.value = value;
		this.isProgress = isProgress;
		this.context = context;
		this.filetitle = "";
		this.filename = "";
	}

	public Apimanager(String urlLink, String[] name, String[] value,
			Context context, boolean isProgress, String dir) {
		this.url = urlLink;
		this.name = name;
		this.value = value;
		this.isProgress = isProgress;
		this.context = context;
		this.dir = dir;
	}

	public Apimanager(String urlLink, String[] name, String[] value,
			Context context, boolean isProgress, String filetitle,
			String filename, String filetitle1, String filename1,
			boolean isFromInsurace, int fileType) {
		this.url = urlLink;
		this.name = name;
		this.value = value;
		this.isProgress = isProgress;
		this.context = context;
		this.filetitle = filetitle;
		this.filename = filename;
		this.filename1 = filename1;
		this.filetitle1 = filetitle1;
		this.isFromInsurance = isFromInsurace;
		this.fileType = fileType;
	}

	public interface DataDownloadListener {
		void dataDownloadedSuccessfully(String data);
	}

	DataDownloadListener dataDownloadListener;

	public void setDataDownloadListener(
			DataDownloadListener dataDownloadListener) {
		this.dataDownloadListener = dataDownloadListener;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		isException = false;

		if (filename.equalsIgnoreCase("")) {
			isImageUpload = false;
		} else {
			isImageUpload = true;
		}

		if (isProgress) {
			mProgressDialog = CustomProgressDialog.show(context, false);
			mProgressDialog.show();
		}
		isException = false;
	}

	protected String doInBackground(Void... arg0) {
		if (dir.equalsIgnoreCase("")) {
			if (Utils.checkInternet(context)) {
				manager = new InternetManager(url);
				try {
					if (!isImageUpload) {
						response = manager.commonPostData(url, name, value);
						System.out.println("Api Class Response" + response);

					} else {
						response = manager.commonPostData(url, name, value);
						System.out.println("ask:" + isFromInsurance
								+ "response:" + response);
						Log.v("LOG", "6102014 response url " + url);
						Log.v("LOG", "6102014 response ONE " + response);
						JSONObject jsonObject = new JSONObject(response)
								.getJSONObject("response");
						// A reply whose status is not "Success" skips all uploads but still
						// reaches the listener unchanged.
						String status = jsonObject.optString("status");
						if (status != null
								&& status.equalsIgnoreCase("Success")) {
							String id = "";
							if (isFromInsurance) {
								id = jsonObject.optString("insurance_id");
							} else
								id = jsonObject.optString("questionid");
							// A success reply without an id counts as a failure: isException makes
							// onPostExecute show the error toast and drop the reply.
							if (!id.equalsIgnoreCase("")) {
								/* Upload the image for the returned id */
								if (Utils.checkInternet(context)) {
									if (isFromInsurance) {
										String[] name = new String[] { "insurance_id" };
										String[] value = new String[] { id };
										String responsefirst = manager
												.imageUpload(
														filetitle,
														filename,
														"http://203.0.113.10:8081/RBH/api/users/uploadinsuranceimage",
														name, value, 1);
										System.out.println("Api Class Responseaza"
												+ responsefirst);
										// the card's back photo, when one was taken, goes up the same way
										if (!filename1.equalsIgnoreCase("")) {
											String responsesecond = manager
													.imageUpload(
															filetitle1,
															filename1,
															"http://203.0.113.10:8081/RBH/api/users/uploadinsuranceimage",
															name, value, 1);
											System.out.println("Api Class Responseaza"
													+ responsesecond);
										}
									} else {
										String[] name = new String[] { "questionid" };
										String[] value = new String[] { id };
										String responsefirst = manager
												.imageUpload(
														filetitle,
														filename,
														"http://203.0.113.10:8081/RBH/api/users/uploadaskdoctorimage",
														name, value, fileType);
										System.out.println("Api Class Responseaza"
												+ responsefirst);
										Log.v("LOG",
												"6102014 response TWO "
														+ responsefirst);
									}
								}
							} else {
								isException = true;
							}
						}
						/* Logging the image paths */
						System.out.println("imagpathre" + filename);
						System.out.println("imagpathre1" + filename1);
						System.out.println("Api Class Response2" + response);
						Log.v("LOG", "6102014 response TWO " + filename);
					}
				} catch (Exception e) {
					isException = true;
					e.printStackTrace();
				}
			} else {
				// Offline with no dir, "" reaches onPostExecute, which shows the connectivity
				// toast.
				return "";
			}
		} else {
			// Cache mode does not check connectivity first.
			manager = new InternetManager(url);
			try {
				response = manager.CommonPostCache(context, dir, name, value);
				System.out.println("Api Class Response cache" + response);
			} catch (Exception e) {
				isException = true;
				e.printStackTrace();
			}
		}

		return response;
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (isProgress) {
			// Errors while dismissing are swallowed, so the result handling below still runs.
			try {
				if (mProgressDialog.isShowing() && mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		if (!isException) {
			// A null reply, such as a post that returned null, gets the general error toast
			// instead of reaching the listener.
			if (result != null) {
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
		} else {
			AlertManager.toastShort(context
					.getResources().getString(
							R.string.common_error_message), context);
		}
	}

}
