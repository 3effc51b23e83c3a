package com.fennonex.ui.photo_gallerry;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.AbsListView;

import com.fennonex.manager.InternetManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the image grid screens: holds the universal-image-loader and the
 * grid or list (listView, set by the subclass) whose images it loads.
 */
public abstract class AbsListViewBaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	protected AbsListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the loader is set up once for the whole app; its downloads go through
		// the host of the app's server, as InternetManager's do
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.imageDownloader(new ServerImageDownloader(getApplicationContext()))
					.build();
			imageLoader.init(config);
		}
	}

	private static class ServerImageDownloader extends BaseImageDownloader {

		ServerImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
			return super.getStreamFromNetwork(InternetManager.serverUrl(imageUri), extra);
		}
	}
}
