package com.tortero.store.module.database;

import android.os.Environment;

/**
 * Where the app keeps its files on external storage.
 */
public class DatabasePath {

	/**
	 * The external storage root, ending in "/".
	 */
	public static String getDownloadSavePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
