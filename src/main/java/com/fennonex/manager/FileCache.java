package com.fennonex.manager;

import android.content.Context;

import java.io.File;

/**
 * FileCache is a folder of the app's storage named by the caller (e.g.
 * "rbhhospV8.3/tips/dumpfile/"). Downloads are kept in it under a name made
 * from their url, other files under their own name.
 */
public class FileCache {
	private File cacheDir;

	/** A folder in the cache storage, which the system may clear. */
	public FileCache(Context context, String dir) {
		this(context, dir, false);
	}

	/**
	 * @param keep
	 *            true puts the folder in the files storage, whose files stay
	 *            until the app deletes them (e.g. photos taken to send)
	 */
	public FileCache(Context context, String dir, boolean keep) {
		File root = keep ? context.getExternalFilesDir(null) : context
				.getExternalCacheDir();
		if (root == null) {
			root = keep ? context.getFilesDir() : context.getCacheDir();
		}
		cacheDir = new File(root, dir);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/** getFile() gives the file that holds the download of url */
	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	/** getFileWithName() gives the file called name in the folder */
	public File getFileWithName(String name) {
		return new File(cacheDir, name);
	}

	/** clear() deletes every file of the folder */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			deleteRecursive(f);
		}
	}

	/** deleteRecursive() deletes a file, or a folder with all it holds */
	public void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
			}
		}
		fileOrDirectory.delete();
	}
}
