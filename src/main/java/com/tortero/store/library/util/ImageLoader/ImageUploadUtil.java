package com.tortero.store.library.util.ImageLoader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the camera (request code 1) or the album (request code 2) for a picture.
 */
public class ImageUploadUtil {

	/**
	 * Starts the camera writing to a new MediaStore picture, whose Uri is returned (the result
	 * intent may come back without it). Null when no picture entry could be made.
	 */
	public static Uri camera(Activity activity) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (uri == null) {
			return null;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		try {
			activity.startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			return null;
		}
		return uri;
	}

	/**
	 * Starts the album pick; false when no app can pick a picture.
	 */
	public static boolean photoAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		try {
			activity.startActivityForResult(intent, 2);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
