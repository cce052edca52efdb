/*
 * Adds only a string price to the base item. price has no @DatabaseField, so it is not one of the
 * stored columns.
 */
package com.tortero.store.presentation.model.dto;

/**
 * One collected article or item.
 */
public class CollectDto extends BaseDiscoverListDto {

	private static final long serialVersionUID = 1L;

	private String price;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
