/*
 * Sends one POST (method 2) of the params to the resolved account URL off the main thread. The
 * reply text or a NetworkError comes back as a plain Object, which onPostExecute sorts by type to
 * call the listener.
 */
package com.tortero.storelibs.libs.base.http;

import com.tortero.storelibs.libs.account.constants.ApiUrls;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.core.task.BaseTask;
import com.tortero.storelibs.libs.http.ApiResponse;
import com.tortero.storelibs.libs.http.HttpUtils;
import com.tortero.storelibs.libs.http.RequestException;
import com.tortero.storelibs.libs.http2.ByteArrayHttpRequest;
import com.tortero.storelibs.libs.http2.HttpRequestExecutor;

import java.util.Map;

/**
 * Posts the params to the account server in the background and hands the UTF-8 reply, or the
 * error, to the listener.
 */
public class HttpTask extends BaseTask<Void, Void, Object> {
	private final ResponseListener listener;
	private final Map<String, Object> params;

	public HttpTask(ResponseListener listener, Map<String, Object> params) {
		this.listener = listener;
		this.params = params;
	}

	@Override
	protected Object doInBackground(Void... none) {
		try {
			ApiResponse<byte[]> response = HttpRequestExecutor.getInstance().execute(
					new ByteArrayHttpRequest(2, HttpUtils.resolveUrl(ApiUrls.ACCOUNT_URL), params, null));
			// A reply with no body becomes an empty string, so onResponse never gets null.
			return response.getData() == null ? "" : new String(response.getData(), "UTF-8");
		} catch (RequestException e) {
			return new NetworkError(e.getCode(), e.getMessage());
		} catch (Exception e) {
			// Any other failure uses -8003, the same no-response code that BaseNetApi uses.
			return new NetworkError(-8003, e.toString());
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof NetworkError) {
			listener.onError((NetworkError) result);
		} else {
			listener.onResponse((String) result);
		}
	}
}
