/*
 * Holds one ordered item. count is an int, while price and the ids are strings. A line total needs
 * price parsed first: count 2 with price "9.50" gives 19.00 only after converting.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One item of a seller in an order.
 */
public class ItemDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private int count;
	private String msg;
	/**
	 * numIid and skuId are both string ids, and the class keeps them apart.
	 */
	private String numIid;
	private String picUrl;
	private String price;
	/**
	 * Stored as one string; nothing here splits it into separate properties.
	 */
	private String propertiesNamestr;
	private String skuId;
	private String title;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getNumIid() {
		return numIid;
	}

	public void setNumIid(String numIid) {
		this.numIid = numIid;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPropertiesNamestr() {
		return propertiesNamestr;
	}

	public void setPropertiesNamestr(String propertiesNamestr) {
		this.propertiesNamestr = propertiesNamestr;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
