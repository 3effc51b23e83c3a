/*
 * Wraps a Facebook session for an Activity. The constructor restores a stored token and expiry
 * from the private "facebook-credentials" preferences, and both login flows save them back when
 * authorization completes. Graph calls (wall post, comment, like, user id) run synchronously
 * through Facebook.request and report success as a Boolean, so they must run off the main thread,
 * as LoginDialogListener does with a Thread or an AsyncTask. The fields isShared and isReply are
 * written by those calls and read afterwards to choose the success or failure toast. fileRequest
 * separately downloads raw bytes over plain HTTP.
 */
package com.fennonex.accounts.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.accounts.facebook.lib.DialogError;
import com.fennonex.accounts.facebook.lib.Facebook;
import com.fennonex.accounts.facebook.lib.FacebookError;
import com.fennonex.accounts.facebook.lib.Util;
import com.fennonex.constants.IAppAccountConstants;
import com.fennonex.manager.CustomProgressDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAccount implements IAppAccountConstants {

	/**
	 * Written by postToWall and read in PostData.onPostExecute. An exception that only the outer
	 * catch in postToWall handles leaves the previous value in place.
	 */
	private boolean isShared = false;
	Boolean isReply = false;
	private Boolean isCheckIn = false;

	private Activity context;
	private Facebook facebook;

	public FacebookAccount(Activity activity) {
		this.context = activity;
		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		// Loads any saved token, so isLogin can be true without a new authorization.
		restoreCredentials(facebook);
		
	}

	public boolean saveCredentials(Facebook facebook) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"facebook-credentials", Context.MODE_PRIVATE).edit();
		editor.putString("access_token", facebook.getAccessToken());
		// Whatever getAccessExpires returns is stored under "expires_in", and restoreCredentials
		// reads that same key back into setAccessExpires.
		editor.putLong("expires_in", facebook.getAccessExpires());
		System.out.println("Shared Expires "+facebook.getAccessExpires());
		return editor.commit();

	}

	public boolean resetCredentials() {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"facebook-credentials", Context.MODE_PRIVATE).edit();
		// Only the stored pair and the cookies are cleared; the Facebook object held in this class
		// keeps its current token.
		editor.putString("access_token", null);
		editor.putLong("expires_in", (long) 0);
		Util.clearCookies(context);
		return editor.commit();
	}

	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"facebook-credentials", Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString("access_token",
				null));
		facebook.setAccessExpires(sharedPreferences.getLong("expires_in",
				(long) 0));
		System.out.println("Restore Expires "+sharedPreferences.getLong("expires_in",
				(long) 0));
		// The result reflects the values just loaded, with a missing token read as null and a
		// missing expiry as 0.
		return facebook.isSessionValid();
	}

	public void logout() {
		resetCredentials();
	}

	public String getAccessToken() {
		return facebook.getAccessToken();
	}

	/**
	 * Posts commentTxt as "message" to "<postId>/comments"; for example, postId "123_456" targets
	 * "123_456/comments". The result is also kept in the isReply field, and any of the three
	 * caught I/O exceptions makes it false.
	 */
	public Boolean commentReply(String commentTxt, String postId) {
		String graphPath = postId + "/comments";
		Bundle params = new Bundle();

		params.putString("message", commentTxt);

		try {
			String res = facebook.request(graphPath, params, "POST");
			System.out.println("Response " + res);
			isReply = true;
		} catch (FileNotFoundException e) {
			isReply = false;
			e.printStackTrace();
		} catch (MalformedURLException e) {
			isReply = false;
			e.printStackTrace();
		} catch (IOException e) {
			isReply = false;
			e.printStackTrace();
		}
		return isReply;
	}

	/*
	 * Facebook comment like
	 */
	public Boolean commentLike(String postId) {
		Boolean isLike = false;

		// A like is a POST with an empty bundle. Unlike commentReply, the result stays in a local
		// and is only returned.
		String graphPath = postId + "/likes";

		try {
			facebook.request(graphPath, new Bundle(), "POST");
			isLike = true;
		} catch (FileNotFoundException e) {
			isLike = false;
			e.printStackTrace();
		} catch (MalformedURLException e) {
			isLike = false;
			e.printStackTrace();
		} catch (IOException e) {
			isLike = false;
			e.printStackTrace();
		}
		return isLike;
	}

	/**
	 * Returns "" when the session is invalid or when the request or parsing fails. With reqType
	 * "nameId" it prefers a non-null "username" and otherwise falls back to "id"; any other
	 * reqType gives "id". reqType must not be null.
	 */
	public String getUserId(String reqType) {
		String userId = "";

		if (facebook.isSessionValid()) {

			try {
				JSONObject json = Util.parseJson(facebook.request("me"));
				if (reqType.equals("nameId")) {
					if (!json.isNull("username")) {
						userId = json.optString("username");
					}else{
						userId = json.getString("id");
					}
				} else {
					userId = json.getString("id");	
				}
				System.out.println("UserId"+userId);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (FacebookError e) {
				e.printStackTrace();
			}

		}

		return userId;
	}

	public void loginAndPostToWall(String string, byte[] data) {
		// This listener constructor leaves type at 0, so a completed login posts string and data
		// to the wall.
		facebook.authorize(context, PERMISSIONS,-1, new LoginDialogListener(string, data));
	}

	public boolean isLogin() {
		return facebook.isSessionValid();
	}

	public void showLogin(String status, String imgId, int type) {
		// A nonzero type makes onComplete send a comment reply, using imgId as the post id. With
		// type 0, nothing is posted, because this constructor leaves status null.
		facebook.authorize(context, PERMISSIONS,-1, new LoginDialogListener(status, imgId, type));
		}

	/**
	 * Calls "me" first, then POSTs the message and the picture bytes to "me/feed".
	 */
	public Boolean postToWall(String string, byte[] data) {
		Bundle parameters = new Bundle();
		parameters.putString("message", string);
		parameters.putByteArray("picture", data);

			try {
				try {
					facebook.request("me");
					String response = facebook.request("me/feed", parameters,
							"POST");
					isShared = true;
					Log.d("Tests", "got response: " + response);
				} catch (FileNotFoundException e) {
					isShared = false;
					e.printStackTrace();
				} catch (MalformedURLException e) {
					isShared = false;
					e.printStackTrace();
				} catch (IOException e) {
					isShared = false;
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return isShared;
	}

	HttpClient httpclient;
	HttpGet httpget;
	HttpResponse httpresponse;
	HttpEntity httpentity;
	String url;
	String response = null;
	byte[] data = null;

	/**
	 * The URL is built through InternetManager.serverUrl. The returned data field is not reset, so
	 * a failed request returns the previous download's bytes, or null if none has succeeded.
	 */
	public byte[] fileRequest(String url) {
		httpclient = new DefaultHttpClient();
		httpget = new HttpGet(com.fennonex.manager.InternetManager.serverUrl(url));
		try {
			httpresponse = httpclient.execute(httpget);
			httpentity = httpresponse.getEntity();
			data = EntityUtils.toByteArray(httpentity);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.v("", "File downloaded URL: " + url);

		return data;
	}

	private void showToast(String msg) {
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(context, msg, 0).show();
	}

	/**
	 * The constructor chosen sets the flow: the byte[] constructor leaves type 0 for a wall post,
	 * while the String, String, int constructor sets type so a nonzero value sends a comment
	 * reply.
	 */
	class LoginDialogListener implements Facebook.DialogListener {
		private String status;
		private byte[] imageData;
		private String imageurl;

		private String imgId;
		private String commentTxt;

		int type = 0;

		public LoginDialogListener(String comment, String imageUrl, int type) {
			this.type = type;
			this.imgId = imageUrl;
			this.commentTxt = comment;

		}

		public LoginDialogListener(String status, byte[] imageData) {
			this.status = status;
			this.imageData = imageData;
		}

		public void onComplete(Bundle values) {
			// The new token is saved before any request, so it survives even if the post or
			// comment fails.
			saveCredentials(facebook);

			if (type == 0) {

				PostData postData = new PostData(status, imageData);
				// From API 11 on, execute runs tasks one at a time, so executeOnExecutor with
				// THREAD_POOL_EXECUTOR lets this post run in parallel with other tasks.
				if (Build.VERSION.SDK_INT >= 11) {
					postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					postData.execute();
				}
			} else {
				// commentReply makes a network request, so it runs off the main thread and the
				// toast is shown back on it.
				new Thread(new Runnable() {
					public void run() {
						isReply = commentReply(commentTxt, imgId);
						context.runOnUiThread(new Runnable() {
							public void run() {
								if (isReply) {
									showToast(context.getResources().getString(
											R.string.commentSucc));
								} else {
									showToast(context.getResources().getString(
											R.string.commentFailed));
								}
							}
						});
					}
				}).start();
			}
		}

		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
		}

		public void onError(DialogError e) {
			showToast("Authentication with Facebook failed!");
		}

		public void onFacebookError(FacebookError e) {
			showToast("Authentith Facebook failed!");
		}

		/**
		 * Shows a progress dialog, posts in the background, then dismisses the dialog and toasts
		 * according to the shared isShared field.
		 */
		class PostData extends AsyncTask<Void, Integer, Void> {
			private CustomProgressDialog progressDialog;
			private String status;
			private byte[] imageData;

			public PostData(String status, byte[] imageData) {
				this.status = status;
				this.imageData = imageData;
			}

			@Override
			protected void onPreExecute() {
				progressDialog = CustomProgressDialog
						.show(context, true);
				progressDialog.show();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// A null status skips the post, and isShared keeps whatever value it already had.
				if (status != null) {
					postToWall(status, imageData);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				progressDialog.dismiss();
				if (isShared) {
					showToast(context.getResources().getString(R.string.shareSucc));
				} else {
					showToast(context.getResources().getString(R.string.shareFailed));
				}
				super.onPostExecute(result);
			}
		}
	}
}
