package com.tortero.storelibs.libs.base.net.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tortero.storelibs.libs.base.net.CacheLoader;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.core.config.StoreConfig;
import com.tortero.storelibs.libs.core.data.ResponseBody;
import com.tortero.storelibs.libs.core.http.response.HttpResponse;
import com.tortero.storelibs.libs.core.task.BaseTask;
import com.tortero.storelibs.libs.http.ApiRequest;
import com.tortero.storelibs.libs.http.ApiResponse;
import com.tortero.storelibs.libs.http.HttpUtils;
import com.tortero.storelibs.libs.http.RequestException;
import com.tortero.storelibs.libs.http2.ByteArrayHttpRequest;
import com.tortero.storelibs.libs.http2.HttpRequestExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the network APIs. Each asyncDoAPI() runs one request in the background: it is sent through
 * HttpRequestExecutor, POST with a form body unless the subclass chose GET, and the reply goes to
 * onDoInBackgroundProcess. Unless setNoCache() was called, good replies are stored, and when the
 * request can't be sent or gets no reply the stored one (within the cache timeout) stands in. The
 * registered listener hears onPrepare, onProgress and then onComplete, onError or onCancel on
 * the main thread, after onDoInBackgroundProcess has returned. Params are kept and sent again by
 * later calls.
 */
public abstract class BaseNetApi {
	/** No network connection; the request was not sent. */
	public static final int ERROR_NO_NETWORK = 100090;
	/** The reply body could not be decoded. */
	public static final int ERROR_DECODE = 100091;
	/** The reply could not be processed. */
	public static final int ERROR_PARSE = 100092;
	/** The request got no response (the executor's code, also used for I/O failures). */
	private static final int ERROR_NO_RESPONSE = -8003;

	protected static final int METHOD_GET = 1;
	protected static final int METHOD_POST = 2;

	/** Left out of cache keys: it changes with every request. */
	private static final String TIME_KEY = "time";

	/** The decoded reply text. */
	protected String content;
	/** Outcome of the current run; an error code set here makes it end with onError. */
	protected TaskResult mResult;
	protected CacheLoader mCacheLoader;

	private final String mUrl;
	private final Map<String, Object> mParams = new HashMap<String, Object>();
	private int mMethod = METHOD_POST;
	private boolean mUseCache = true;
	private BaseTaskListener mListener;
	private ApiTask mTask;

	public BaseNetApi(String url) {
		mUrl = url;
	}

	/**
	 * Called on the worker thread with the reply and its headers.
	 */
	public abstract void onDoInBackgroundProcess(HttpResponse response, HashMap headers);

	protected CacheLoader buildCacheLoader() {
		return null;
	}

	/**
	 * Requests are sent unsigned: no signing scheme is known for them.
	 */
	public void needVerifyKey(boolean verify) {
	}

	/**
	 * Replies are plain UTF-8 text, so there is nothing to decode either way.
	 */
	public void needDecodeResponse(boolean decode) {
	}

	/**
	 * True when the reply is unusable, after setting mResult's error; the replies carry no error
	 * marker in their headers, and HTTP failures have been reported before.
	 */
	protected boolean isServerDataError(HashMap headers) {
		return false;
	}

	/**
	 * The reply as UTF-8 text; bytes that are no valid UTF-8 throw (the reply could not be decoded).
	 */
	protected String decodeResponse(byte[] data) throws Exception {
		return data == null ? null : java.nio.charset.StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(data)).toString();
	}

	protected void setMethod(int method) {
		mMethod = method;
	}

	public void putParams(String key, String value) {
		mParams.put(key, value);
	}

	public void putParams(String key, Object value) {
		mParams.put(key, value);
	}

	public void putAllParams(Map params) {
		mParams.putAll(params);
	}

	/**
	 * A Map adds its entries, any other object its bean properties.
	 */
	public void putAllParams(Object params) {
		if (params instanceof Map) {
			putAllParams((Map) params);
		} else {
			putAllParams((Map) JSON.toJSON(params));
		}
	}

	public void setNoCache() {
		mUseCache = false;
	}

	public void registerListener(BaseTaskListener listener) {
		mListener = listener;
	}

	public void asyncDoAPI() {
		startRequest();
	}

	/**
	 * Cancels the running request; the listener then hears onCancel.
	 */
	public void taskCancel() {
		if (mTask != null) {
			mTask.cancelRequest();
		}
	}

	/**
	 * Starts a background run with the params as they are now; may be called from any thread.
	 */
	protected void startRequest() {
		final ApiTask task = new ApiTask(new HashMap<String, Object>(mParams), mUseCache);
		mTask = task;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.executeOnExecutor(BaseTask.THREAD_POOL_EXECUTOR);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					task.executeOnExecutor(BaseTask.THREAD_POOL_EXECUTOR);
				}
			});
		}
	}

	private String cacheKey(Map<String, Object> params) {
		TreeMap<String, Object> sorted = new TreeMap<String, Object>(params);
		sorted.remove(TIME_KEY);
		return mMethod + " " + mUrl + "?" + sorted;
	}

	private static boolean isConnected() {
		Context context = StoreConfig.getInstance().getContext();
		if (context == null) {
			return true;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private class ApiTask extends BaseTask<Void, Long, TaskResult> {
		private final Map<String, Object> params;
		private final boolean useCache;
		private volatile ApiRequest<byte[]> request;

		ApiTask(Map<String, Object> params, boolean useCache) {
			this.params = params;
			this.useCache = useCache;
		}

		void cancelRequest() {
			cancel(true);
			ApiRequest<byte[]> running = request;
			if (running != null) {
				running.cancel();
			}
		}

		@Override
		protected void onPreExecute() {
			if (mListener != null) {
				mListener.onPrepare();
			}
		}

		@Override
		protected TaskResult doInBackground(Void... none) {
			synchronized (BaseNetApi.this) {
				return runRequest();
			}
		}

		private TaskResult runRequest() {
			TaskResult result = new TaskResult();
			mResult = result;
			String key = useCache && mCacheLoader != null ? cacheKey(params) : null;
			if (!isConnected()) {
				result.setErrorCode(ERROR_NO_NETWORK);
				return fromCache(result, key);
			}
			ApiResponse<byte[]> response;
			try {
				ByteArrayHttpRequest httpRequest = new ByteArrayHttpRequest(mMethod, HttpUtils.resolveUrl(mUrl),
						params, null);
				httpRequest.setProgressListener(new ApiRequest.ProgressListener() {
					@Override
					public void onProgress(long done, long total) {
						publishProgress(done, total);
					}
				});
				request = httpRequest;
				response = HttpRequestExecutor.getInstance().execute(httpRequest);
			} catch (RequestException e) {
				result.setErrorCode(e.getCode());
				result.setErrorMessage(e.getMessage());
				return fromCache(result, key);
			} catch (Exception e) {
				result.setErrorCode(ERROR_NO_RESPONSE);
				result.setErrorMessage(e.toString());
				return fromCache(result, key);
			}
			HashMap<String, String> headers = new HashMap<String, String>(response.getHeaders());
			process(result, response.getData(), headers);
			if (key != null && result.getErrorCode() == 0 && response.getData() != null && !isCancelled()) {
				mCacheLoader.save(key, response.getData());
			}
			return result;
		}

		/** The last reply stored within the cache timeout, in place of a request that failed. */
		private TaskResult fromCache(TaskResult failed, String key) {
			byte[] cached = key != null ? mCacheLoader.load(key) : null;
			if (cached == null) {
				return failed;
			}
			TaskResult result = new TaskResult();
			mResult = result;
			process(result, cached, new HashMap<String, String>());
			return result;
		}

		private void process(TaskResult result, byte[] data, HashMap<String, String> headers) {
			try {
				onDoInBackgroundProcess(new HttpResponse(new ResponseBody(data)), headers);
			} catch (Exception e) {
				e.printStackTrace();
				if (result.getErrorCode() == 0) {
					result.setErrorCode(ERROR_PARSE);
					result.setErrorMessage(e.toString());
				}
			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			if (mListener != null) {
				mListener.onProgress(values[0], values[1]);
			}
		}

		@Override
		protected void onPostExecute(TaskResult result) {
			if (mListener == null) {
				return;
			}
			if (result.getErrorCode() != 0) {
				mListener.onError(new NetworkError(result.getErrorCode(), result.getErrorMessage()));
			} else {
				mListener.onComplete(result.getResponse());
			}
		}

		@Override
		protected void onCancelled(TaskResult result) {
			if (mListener != null) {
				mListener.onCancel();
			}
		}
	}
}
