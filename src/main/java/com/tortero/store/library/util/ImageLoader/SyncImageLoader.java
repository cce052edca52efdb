package com.tortero.store.library.util.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

/**
 * Decodes a picture Uri off the main thread and hands the bitmap to the listener on the main
 * thread, with the id the caller gave.
 */
public class SyncImageLoader {

	/** Longest side of a loaded preview, in px. */
	private static final int MAX_SIDE = 1024;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void loadImage(final Context context, final int id, final Uri uri, final OnImageLoadListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(context, uri);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.OnImageLoad(id, bitmap);
					}
				});
			}
		}).start();
	}

	private static Bitmap decode(Context context, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public interface OnImageLoadListener {
		void OnImageLoad(Integer id, Bitmap bitmap);
	}
}
