/*
 * Wraps a single payInfo string, which its getter and setter pass through unchanged; it is null
 * until set.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Payment text for a pay SDK.
 */
public class PayInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payInfo;

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}
}
