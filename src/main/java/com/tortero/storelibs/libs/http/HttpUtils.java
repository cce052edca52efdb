package com.tortero.storelibs.libs.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Helpers for building, sending and reading HTTP requests. Null param values are left out of
 * query strings and bodies.
 */
public class HttpUtils {
	private static final String CHARSET = "UTF-8";

	/**
	 * API hosts the app talks to; with the system property "store.server" set (e.g.
	 * "http://127.0.0.1:8080/"), requests to them go to that server instead.
	 */
	private static final String[] API_HOSTS = { "api.shop.example", "api.store.example",
			"api.store-backend.example" };

	private HttpUtils() {
	}

	/**
	 * Returns the URL to send to: unchanged unless "store.server" is set and the URL is on one of
	 * the API hosts, then the same path and query on that server.
	 */
	public static String resolveUrl(String url) {
		String server = System.getProperty("store.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		for (String scheme : new String[] { "http://", "https://" }) {
			for (String host : API_HOSTS) {
				String prefix = scheme + host;
				if (url.equals(prefix)) {
					return server;
				}
				if (url.startsWith(prefix + "/")) {
					String base = server.endsWith("/") ? server : server + "/";
					return base + url.substring(prefix.length() + 1);
				}
			}
		}
		return url;
	}

	public static boolean containsFile(Map<String, Object> params) {
		if (params == null) {
			return false;
		}
		for (Object value : params.values()) {
			if (value instanceof File) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Files become file parts, other values UTF-8 text parts; the listener, if any, hears how much
	 * of the body has been written.
	 */
	public static HttpEntity buildMultipartEntity(Map<String, Object> params,
			final ApiRequest.ProgressListener listener) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(Charset.forName(CHARSET));
		ContentType text = ContentType.create("text/plain", CHARSET);
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				Object value = entry.getValue();
				if (value instanceof File) {
					builder.addBinaryBody(entry.getKey(), (File) value);
				} else if (value != null) {
					builder.addTextBody(entry.getKey(), String.valueOf(value), text);
				}
			}
		}
		HttpEntity entity = builder.build();
		if (listener == null) {
			return entity;
		}
		return new HttpEntityWrapper(entity) {
			@Override
			public void writeTo(OutputStream out) throws IOException {
				final long total = getContentLength();
				super.writeTo(new FilterOutputStream(out) {
					private long done;

					@Override
					public void write(byte[] b, int off, int len) throws IOException {
						out.write(b, off, len);
						done += len;
						listener.onProgress(done, total);
					}

					@Override
					public void write(int b) throws IOException {
						out.write(b);
						done++;
						listener.onProgress(done, total);
					}
				});
			}
		};
	}

	/**
	 * An application/x-www-form-urlencoded UTF-8 body, or a multipart one when multipart is set.
	 */
	public static HttpEntity buildFormEntity(Map<String, Object> params, boolean multipart)
			throws IOException {
		if (multipart) {
			return buildMultipartEntity(params, null);
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
				}
			}
		}
		return new UrlEncodedFormEntity(pairs, CHARSET);
	}

	public static byte[] gzipBytes(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bytes);
		gzip.write(data);
		gzip.close();
		return bytes.toByteArray();
	}

	/**
	 * URL-encoded name=value pairs joined by '&'; empty for a null or empty map.
	 */
	public static String buildQueryString(Map<String, Object> params) throws IOException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), CHARSET));
			}
		}
		return query.toString();
	}

	/**
	 * A client that may be shared between threads, retrying a failed request up to retryCount
	 * times, with timeoutMs as connect and read timeout.
	 */
	public static DefaultHttpClient createHttpClient(int retryCount, int timeoutMs) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeoutMs);
		HttpConnectionParams.setSoTimeout(params, timeoutMs);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry),
				params);
		client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, false));
		return client;
	}

	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
