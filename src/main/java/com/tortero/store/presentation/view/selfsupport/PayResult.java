/*
 * Reads only the resultStatus value from a raw payment result string; other parts are ignored. A
 * null string leaves the status null.
 */
package com.tortero.store.presentation.view.selfsupport;

/**
 * The result string of an Alipay payment, in the form
 * resultStatus={9000};result={...};memo={...}.
 */
public class PayResult {

	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For example, "resultStatus={9000}" has a 14-character prefix and its last "}" at 18, so
		// the value is "9000".
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return content.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
