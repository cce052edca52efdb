/*
 * Wraps a single WXPayDto under payInfo; the reference is kept as given, so later changes to that
 * WXPayDto show through this wrapper.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * WeChat payment.
 */
public class WXPayInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private WXPayDto payInfo;

	public WXPayDto getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(WXPayDto payInfo) {
		this.payInfo = payInfo;
	}
}
