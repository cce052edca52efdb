/*
 * Carries only the url to open after an exchange. It is null until set, so callers must check it
 * before opening.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Result of a gift exchange.
 */
public class ExchangeDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String jumpUrl;

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
}
