package com.tortero.storelibs.libs.core.data;

/**
 * Raw bytes of a reply body.
 */
public class ResponseBody {
	public byte[] data;

	public ResponseBody(byte[] data) {
		this.data = data;
	}
}
