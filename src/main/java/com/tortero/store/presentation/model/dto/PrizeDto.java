/*
 * A user's prize entry: an activity link, a picture, a title, a market price and two int flags,
 * status and successed.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One prize activity of the user.
 */
public class PrizeDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actUrl;
	/**
	 * Boxed Integer, unlike the int fields, so it may be null; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer marketPrice;
	private String picUrl;
	/**
	 * status and successed default to 0; their meaning is not fixed here.
	 */
	private int status;
	private int successed;
	private String title;

	public String getActUrl() {
		return actUrl;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public Integer getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(Integer marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSuccessed() {
		return successed;
	}

	public void setSuccessed(int successed) {
		this.successed = successed;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
