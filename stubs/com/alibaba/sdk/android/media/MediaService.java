package com.alibaba.sdk.android.media;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the Alibaba media (file storage) service. upload stores the file on the server
 * stand-in (POST &lt;store.server&gt;sdk/upload?name=&lt;file name&gt;, the file bytes as body)
 * and answers the URL the server gives for it. It runs on a worker thread; the listener is called
 * on the main thread. Without the store.server setting, or when the server fails, the upload
 * fails.
 */
public class MediaService {

	private static final String TAG = "MediaService";

	public void upload(final File file, final String namespace, final UploadOptions options,
			final UploadListener listener) {
		final UploadTask task = new UploadTask();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.onUploading(task);
					}
				});
				try {
					task.getResult().url = store(file, options.getAliases() != null ? options.getAliases() : file.getName());
					Log.i(TAG, namespace + "/" + options.getDir() + ": stored " + file + " as " + task.getResult().url);
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onUploadComplete(task);
						}
					});
				} catch (final Exception e) {
					Log.w(TAG, "upload of " + file + " failed", e);
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onUploadFailed(task, new FailReason(String.valueOf(e.getMessage())));
						}
					});
				}
			}
		}, TAG).start();
	}

	private static String store(File file, String name) throws Exception {
		String base = System.getProperty("store.server");
		if (base == null) {
			throw new IllegalStateException("no store.server setting");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "sdk/upload?name="
				+ URLEncoder.encode(name, "UTF-8")).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		byte[] buf = new byte[8192];
		InputStream in = new FileInputStream(file);
		OutputStream out = conn.getOutputStream();
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
		}
		in.close();
		out.close();
		InputStream answer = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int n; (n = answer.read(buf)) != -1; ) {
			body.write(buf, 0, n);
		}
		answer.close();
		conn.disconnect();
		return new JSONObject(body.toString("UTF-8")).getString("url");
	}
}
