/*
 * One gift of the user: an id, a title, a picture, an item link, an order id, a status, a validity
 * time and alert text. All are plain values with no logic.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One gift of the user.
 */
public class MyGiftDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String alertMsg;
	/**
	 * Primitive long, so an unset id reads as 0 rather than null; take care when telling a set id
	 * from an unset one.
	 */
	private long id;
	private String itemUrl;
	private String orderId;
	private String picPath;
	/**
	 * Status and validity time are free strings; nothing here checks or parses them.
	 */
	private String status;
	private String title;
	private String validTime;

	public String getAlertMsg() {
		return alertMsg;
	}

	public void setAlertMsg(String alertMsg) {
		this.alertMsg = alertMsg;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}
}
