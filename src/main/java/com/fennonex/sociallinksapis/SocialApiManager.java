/*
 * Fetches the social link list from the server and saves each known network's link in
 * AppPreferenceManager. The constructor starts the request at once, so creating the object is
 * enough to trigger it. The anonymous listener parses the JSON, builds one SocialLinksApiModel per
 * array entry through getSocialLinks, and then maps entries to preference setters by name. All
 * work after the download happens inside the listener, and nothing is returned to the caller.
 */
package com.fennonex.sociallinksapis;

import android.content.Context;

import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.ISocialMediaNames;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.model.SocialLinksApiModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SocialApiManager gets the social links from the server and stores them in
 * the shared preference manager
 *
 */
public class SocialApiManager implements IAPIConstants, IJSONTagConstants,
		ISocialMediaNames {

	private Context mContext;
	private CustomProgressDialog mProgressDialog;
	/**
	 * Created once in the constructor and never cleared, so a second call to
	 * getSocialLinksApiResponse appends its entries after the first call's, and the mapping loop
	 * walks both.
	 */
	private ArrayList<SocialLinksApiModel> mSocialLinksArrayList;

	private String baseUrl = "";

	public SocialApiManager(Context context) {
		mContext = context;
		mProgressDialog = new CustomProgressDialog(mContext);
		CustomProgressDialog.hideVisibility(mContext);
		mSocialLinksArrayList = new ArrayList<SocialLinksApiModel>();
		// Runs as the last constructor step, so mContext and the list are already set when the
		// listener fires.
		getSocialLinksApiResponse();
	}

	/**
	 * getSocialLinksApiResponse()
	 *  get response from the api using the api class; the data download
	 * listener parses the links and stores them in the preferences
	 */
	public void getSocialLinksApiResponse() {
		String[] namevalpair = { "" };
		String[] value = { "" };
		ApiClass api = new ApiClass(
				"http://203.0.113.10:8081/app/api/secondphase/getsociallinks", namevalpair, value,
				null, mContext);
		api.execute();
		api.setDataDownloadListener(new ApiClass.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String result) {
				System.out.println("social links response " + result);
				JSONArray jsonArray = null;
				try {

					// Constructing JSONObject
					JSONObject jsonObject = new JSONObject(result);
					// getJSONArray throws when "response" is missing or not an array, and the
					// catch below then skips both loops, so no preference is written. baseurl uses
					// optString, so a missing key there does not throw.
					jsonArray = jsonObject.getJSONArray("response");
					baseUrl = jsonObject
							.optString("baseurl");
					
					// If an entry fails partway through, entries already added stay in the list,
					// but the mapping loop below does not run for this response.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject Object = jsonArray.getJSONObject(i);
						mSocialLinksArrayList
								.add(getSocialLinks(Object));
					}
					
					// Names are compared case-insensitively in list order, so when two entries
					// share a name the later link overwrites the earlier one. Names that match no
					// branch are skipped.
					for (int i = 0; i < mSocialLinksArrayList.size(); i++) {
						if(mSocialLinksArrayList.get(i).getmSocialName().equalsIgnoreCase("facebook")){
							AppPreferenceManager.setFacebookUrl(mContext, mSocialLinksArrayList.get(i).getmProviderLink());
						}else if(mSocialLinksArrayList.get(i).getmSocialName().equalsIgnoreCase("twitter")){
							AppPreferenceManager.setTwitterUrl(mContext, mSocialLinksArrayList.get(i).getmProviderLink());
						}else if(mSocialLinksArrayList.get(i).getmSocialName().equalsIgnoreCase("youtube")){
							AppPreferenceManager.setYoutubeUrl(mContext, mSocialLinksArrayList.get(i).getmProviderLink());
						}else if(mSocialLinksArrayList.get(i).getmSocialName().equalsIgnoreCase("linkedin")){
							AppPreferenceManager.setLinkedInUrl(mContext, mSocialLinksArrayList.get(i).getmProviderLink());
						}else if(mSocialLinksArrayList.get(i).getmSocialName().equalsIgnoreCase("pinterest")){
							AppPreferenceManager.setPinterestUrl(mContext, mSocialLinksArrayList.get(i).getmProviderLink());
						}else if(mSocialLinksArrayList.get(i).getmSocialName().equalsIgnoreCase("Google Plus")){
							AppPreferenceManager.setLinkedInUrl(mContext, mSocialLinksArrayList.get(i).getmProviderLink());
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("Exception " + e.toString());
				}
			}
		});
	}
	
	/**
	 * getSocialLinks() set every response data to the model class
	 * 
	 * @param jObject
	 * @return SocialLinksApiModel model
	 */
	private SocialLinksApiModel getSocialLinks(JSONObject jObject) {
		// Every field uses optString, so a missing key never throws here and the whole list can
		// still be built.
		SocialLinksApiModel socialModel = new SocialLinksApiModel();
		socialModel.setmIconUrl(jObject
				.optString("icon_url"));
		socialModel.setmLanguageType(jObject
				.optString("language_type"));
		socialModel.setmProviderLink(jObject
				.optString("provider_link"));
		socialModel.setmSocialId(jObject
				.optString("id"));
		socialModel.setmSocialName(jObject
				.optString("socialname"));
		socialModel.setmSocialStatus(jObject
				.optString("status"));
		return socialModel;
	}
	
	
}
