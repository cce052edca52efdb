/*
 * One try-on request of the user, with its activity link, picture, title, market price as text,
 * message and creation time.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * One try-on request of the user.
 */
public class MyTryOnDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actUrl;
	/**
	 * A mutable java.util.Date held by reference: the setter keeps the caller's instance and the
	 * getter returns it. Later setTime calls on that instance therefore change this DTO too.
	 */
	private Date created;
	private String marketPrice;
	private String msg;
	private String picUrl;
	private String title;

	public String getActUrl() {
		return actUrl;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
