/*
 * Holds a single search keyword string. It is null until set, and nothing here trims or checks it.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Hot search keyword.
 */
public class HotSearchDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
