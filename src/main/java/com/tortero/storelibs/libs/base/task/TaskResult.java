package com.tortero.storelibs.libs.base.task;

/**
 * Outcome of one request run: error code 0 means success.
 */
public class TaskResult {
	private int errorCode;
	private String errorMessage;
	private final Response response = new Response();

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Response getResponse() {
		return response;
	}

	/**
	 * Handed to onComplete; the parsed data is read from the request object itself.
	 */
	public static class Response {
	}
}
