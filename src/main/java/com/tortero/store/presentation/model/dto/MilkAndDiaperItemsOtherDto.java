/*
 * One other offer for an item: a buy link plus a title and a text for sharing it, all strings that
 * stay null until set.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Another platform that sells the item.
 */
public class MilkAndDiaperItemsOtherDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String buyUrl;
	/**
	 * Share text and title are independent, so either may be null while the other is set.
	 */
	private String shareContent;
	private String shareTitle;

	public String getBuyUrl() {
		return buyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
}
