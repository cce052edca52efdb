/*
 * One result row of a milk powder or diaper search, built on the list-row base and adding a buy
 * link, a main link, prices kept as strings, a short title and a list of other offers.
 */
package com.tortero.store.presentation.model.dto;

import java.util.List;

/**
 * One item of a milk powder or diaper search.
 */
public class MilkAndDiaperItemsDto extends BaseDiscoverListDto {

	/**
	 * Fixed so serialized forms survive compatible field changes; changing it makes previously
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String buyUrl;
	private String mainUrl;
	private String marketPrice;
	/**
	 * Held by reference: setOtherPt stores the given list itself, and the field stays null until
	 * it is set.
	 */
	private List<MilkAndDiaperItemsOtherDto> otherPt;
	/**
	 * Prices are strings, so any text is accepted; parse them before comparing price with
	 * marketPrice.
	 */
	private String price;
	private String shortTitle;
	private String unitPricestr;

	public String getBuyUrl() {
		return buyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public List<MilkAndDiaperItemsOtherDto> getOtherPt() {
		return otherPt;
	}

	public void setOtherPt(List<MilkAndDiaperItemsOtherDto> otherPt) {
		this.otherPt = otherPt;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	public String getUnitPricestr() {
		return unitPricestr;
	}

	public void setUnitPricestr(String unitPricestr) {
		this.unitPricestr = unitPricestr;
	}
}
