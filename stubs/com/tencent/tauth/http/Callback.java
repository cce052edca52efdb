package com.tencent.tauth.http;

/**
 * Stand-in for the QQ Connect request callback, with the short names the app implements:
 * a(int) = cancelled, a(int, String) = failed with a reason, a(Object) = the answer.
 */
public interface Callback {

	void a(int statusCode);

	void a(int status, String reason);

	void a(Object result);
}
