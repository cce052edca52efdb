package com.tortero.store.library.util.ImageLoader;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image display options of the app and bitmap helpers for picking, uploading and sharing pictures.
 */
public class BitmapUtil {

	/** Longest side of a bitmap read for upload, in px. */
	private static final int UPLOAD_MAX_SIDE = 1024;

	public static DisplayImageOptions normalOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/** Head images: drawn as circles. */
	public static DisplayImageOptions roundOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.displayer(new CircleBitmapDisplayer()).build();

	/** System notice pictures: rounded corners. */
	public static DisplayImageOptions sysnotifyOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(10)).build();

	/**
	 * Turns an album-pick result into a file Uri, so that getPath() gives a readable file. A
	 * picture without a file path is copied into the cache directory first.
	 */
	public static Uri UriDispose(Intent data, Activity activity) {
		Uri uri = data.getData();
		if (uri == null || "file".equals(uri.getScheme())) {
			return uri;
		}
		String path = getAbsoluteImagePath(uri, activity);
		if (path != null && new File(path).canRead()) {
			return Uri.fromFile(new File(path));
		}
		File copy = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			try {
				copyStream(in, new FileOutputStream(copy));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return uri;
		}
		return Uri.fromFile(copy);
	}

	/**
	 * File path of a picture Uri: the path of a file Uri, the MediaStore DATA column of a content
	 * Uri; null when there is none.
	 */
	@SuppressWarnings("deprecation")
	public static String getAbsoluteImagePath(Uri uri, Activity activity) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				return index < 0 ? null : cursor.getString(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Decodes the picture file, scaled down by a power of two so that its longest side is at most
	 * UPLOAD_MAX_SIDE.
	 */
	public static Bitmap readBitMap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > UPLOAD_MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Base64 text of the bitmap compressed as JPEG.
	 */
	public static String imageBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Downloads the picture to <external storage>/lanbalanma/<fileName> on its own thread, as
	 * network access is not allowed on the main thread, and runs onSaved on the main thread once
	 * the file is written. A failed download runs nothing.
	 */
	public static void saveImg(final String imageUrl, final String fileName, final Runnable onSaved) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanbalanma/");
					dir.mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
					InputStream in = conn.getInputStream();
					try {
						copyStream(in, new FileOutputStream(new File(dir, fileName)));
					} finally {
						in.close();
						conn.disconnect();
					}
					new Handler(Looper.getMainLooper()).post(onSaved);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	private static void copyStream(InputStream in, OutputStream out) throws java.io.IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			out.close();
		}
	}
}
