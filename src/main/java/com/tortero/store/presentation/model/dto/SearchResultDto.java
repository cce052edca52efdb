/*
 * One search hit built on the list-row base: a label, prices and a post fee as text, a picture, a
 * link, an online time, ptName and the isATB flag.
 */
package com.tortero.store.presentation.model.dto;

/**
 * One search result.
 */
public class SearchResultDto extends BaseDiscoverListDto {

	private static final long serialVersionUID = 1L;

	private String label;
	/**
	 * All money fields are strings; parse them before comparing price with marketPrice.
	 */
	private String marketPrice;
	private String onlineTime;
	private String picUrl;
	private String postFee;
	private String price;
	private String ptName;
	private String url;
	/**
	 * The getter isATB() and the setter setIsATB() imply different bean property names. Bean-based
	 * tools such as JSON mappers may therefore read the flag as ATB but write it as isATB. Keep
	 * both sides in step if either is renamed.
	 */
	private boolean isATB;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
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

	public String getPtName() {
		return ptName;
	}

	public void setPtName(String ptName) {
		this.ptName = ptName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isATB() {
		return isATB;
	}

	public void setIsATB(boolean isATB) {
		this.isATB = isATB;
	}
}
