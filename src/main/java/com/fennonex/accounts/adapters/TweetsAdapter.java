/*
 * Feeds a list of TweetsModel entries into a list view, one row per entry, showing the profile
 * picture, name, text and formatted date. The PhotosManager built in the constructor loads each
 * profile image into its row's ImageView, and rows handed back as convertView are reused instead
 * of inflated. The view and widget fields are overwritten on every getView call, so they only ever
 * refer to the row bound most recently.
 */
package com.fennonex.accounts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fennonex.R;
import com.fennonex.manager.PhotosManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.TweetsModel;

import java.util.ArrayList;

public class TweetsAdapter extends BaseAdapter{

	private View view;
	private LayoutInflater inflater;
	private Context context;
	private ImageView profileImg;
	ViewAnimator anim = null;
	RelativeLayout rel1, rel2;
	ProgressBar progressImg;
	private TextView profileName, newsDate;
	private TextView txtName;
	private ArrayList<TweetsModel> newsList;
	private PhotosManager photosManager;
	public TweetsAdapter(Context context,ArrayList<TweetsModel> newsList){
		this.context=context;
		this.newsList=newsList;
		// Built once per adapter, so every row goes through the same PhotosManager instance and
		// its "twitterr_cache" cache name; the width passed in comes from the device.
		photosManager = new PhotosManager(context, "twitterr_cache",
				Utils.getDeviceWidth(context), 150, 0);
	}
	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list has none to recycle; otherwise the recycled
		// row's children are looked up again and overwritten below.
		if(convertView==null){
			inflater=LayoutInflater.from(context);
			view=inflater.inflate(R.layout.custom_event_list,null);
		}else{
			view=convertView;
		}
		
		profileImg=(ImageView)view.findViewById(R.id.profileImg);
		profileName=(TextView)view.findViewById(R.id.profileName);
		txtName=(TextView)view.findViewById(R.id.newsBody);
		newsDate=(TextView)view.findViewById(R.id.newsDate);
		
		photosManager.DisplayImage(newsList.get(position).getProfile_image(), profileImg);
		profileName.setText(newsList.get(position).getProfile_name());
		txtName.setText(newsList.get(position).getText());
		// The raw created_at value is passed through Utils.convertDate before display.
		newsDate.setText(Utils.convertDate(newsList.get(position).getCreated_at()));
		return view;
	}

}
