/*
 * Holds one home-page activity reminder: ids, limits and type codes as ints, texts, price and
 * links as strings, and a flag for whether an address exists. Values are only stored and returned.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Activity reminder of the home page.
 */
public class HomeActivityDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * actType and type are two separate int codes, and the class keeps both without relating them.
	 */
	private int actType;
	private String brandLogo;
	/**
	 * Primitive boolean, so it reads false until set. Its getter uses the get-prefix rather than
	 * is.
	 */
	private boolean hasAddress;
	private int id;
	/**
	 * limitNum reads 0 until set, so 0 cannot tell "not sent" apart from a real zero.
	 */
	private int limitNum;
	private String pageTitle;
	private String picUrl;
	/**
	 * price is kept as text, so any arithmetic needs it parsed first.
	 */
	private String price;
	private String title;
	private int type;
	private String url;

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public boolean getHasAddress() {
		return hasAddress;
	}

	public void setHasAddress(boolean hasAddress) {
		this.hasAddress = hasAddress;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
