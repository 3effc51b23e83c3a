package com.fennonex.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * PhotoManager loads images by url into ImageViews in the background. A
 * loaded image is kept in memory and its download in the FileCache folder
 * dir, so it is fetched once. Images are decoded no larger than needed for
 * width x height.
 */
public class PhotoManager {
	private MemoryCache memoryCache = new MemoryCache();
	private FileCache fileCache;
	/** the url each view is to show last, so a reused list row gets its own image */
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private int width, height;
	private int stubId;

	/**
	 * @param stubId
	 *            drawable shown while loading and when loading fails, 0 for
	 *            none
	 */
	public PhotoManager(Context context, String dir, int width, int height,
			int stubId) {
		fileCache = new FileCache(context, dir);
		this.width = width;
		this.height = height;
		this.stubId = stubId;
	}

	public void DisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView, null);
	}

	/**
	 * DisplayImage() shows the image of url in imageView; progress, if given,
	 * shows while it loads
	 */
	public void DisplayImage(String url, ImageView imageView,
			ProgressBar progress) {
		imageViews.put(imageView, url);
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			if (progress != null)
				progress.setVisibility(View.GONE);
			return;
		}
		if (stubId != 0)
			imageView.setImageResource(stubId);
		if (url == null || url.equals("")) {
			if (progress != null)
				progress.setVisibility(View.GONE);
			return;
		}
		if (progress != null)
			progress.setVisibility(View.VISIBLE);
		new PhotoLoader(url, imageView, progress)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** getBitmap() decodes the cached download of url, downloading it first if needed */
	private Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		Bitmap bitmap = decodeFile(f);
		if (bitmap != null)
			return bitmap;
		File tmp = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			conn = (HttpURLConnection) new URL(
					InternetManager.serverUrl(url)).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			is = conn.getInputStream();
			tmp = File.createTempFile("photo", null, f.getParentFile());
			os = new FileOutputStream(tmp);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
			os.close();
			tmp.renameTo(f);
			return decodeFile(f);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(os);
			close(is);
			if (conn != null)
				conn.disconnect();
			if (tmp != null)
				tmp.delete();
		}
	}

	private static void close(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception e) {
		}
	}

	/** decodeFile() decodes f with the largest power of two scale still covering width x height */
	private Bitmap decodeFile(File f) {
		if (!f.exists())
			return null;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), bounds);
		int scale = 1;
		while (width > 0 && height > 0 && bounds.outWidth / scale / 2 >= width
				&& bounds.outHeight / scale / 2 >= height) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), options);
	}

	private class PhotoLoader extends AsyncTask<Void, Void, Bitmap> {
		private String url;
		private ImageView imageView;
		private ProgressBar progress;

		PhotoLoader(String url, ImageView imageView, ProgressBar progress) {
			this.url = url;
			this.imageView = imageView;
			this.progress = progress;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = getBitmap(url);
			if (bitmap != null)
				memoryCache.put(url, bitmap);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// the view was given another url meanwhile
			if (!url.equals(imageViews.get(imageView)))
				return;
			if (progress != null)
				progress.setVisibility(View.GONE);
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
		}
	}
}
