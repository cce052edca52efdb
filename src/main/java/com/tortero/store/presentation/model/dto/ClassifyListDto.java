/*
 * Extends the base list item with the price, flag and link fields of a category entry. None of the
 * added fields has @DatabaseField, so if this class were stored through ORMLite only the inherited
 * columns would be kept.
 */
package com.tortero.store.presentation.model.dto;

/**
 * One item of a category list.
 */
public class ClassifyListDto extends BaseDiscoverListDto {

	private static final long serialVersionUID = 1L;

	private String hasDiscount;
	/**
	 * hotFlag and zyFlag are ints while hasDiscount and newFlag are strings, so the two kinds of
	 * flag have to be tested differently.
	 */
	private int hotFlag;
	private String marketPrice;
	private String msg;
	private String newFlag;
	/**
	 * A long, unlike the inherited publishTime string, so the two times are not in the same form.
	 */
	private long onlineTime;
	/**
	 * Separate from the inherited imgUrl, and the class does not relate the two.
	 */
	private String picUrl;
	private String postFee;
	private String price;
	/**
	 * Separate from the inherited detailUrl, itemUrl and tbUrl.
	 */
	private String url;
	private int zyFlag;

	public String getHasDiscount() {
		return hasDiscount;
	}

	public void setHasDiscount(String hasDiscount) {
		this.hasDiscount = hasDiscount;
	}

	public int getHotFlag() {
		return hotFlag;
	}

	public void setHotFlag(int hotFlag) {
		this.hotFlag = hotFlag;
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

	public String getNewFlag() {
		return newFlag;
	}

	public void setNewFlag(String newFlag) {
		this.newFlag = newFlag;
	}

	public long getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(long onlineTime) {
		this.onlineTime = onlineTime;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPostFee() {
		return postFee;
	}

	public void setPostFee(String postFee) {
		this.postFee = postFee;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getZyFlag() {
		return zyFlag;
	}

	public void setZyFlag(int zyFlag) {
		this.zyFlag = zyFlag;
	}
}
