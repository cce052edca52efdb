/*
 * One line item of an order: a picture, a title, a unit price as text, a quantity and a property
 * name string.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One item of an order.
 */
public class OrdersDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int quantity, 0 when unset; nothing here stops zero or negative values.
	 */
	private int num;
	private String picPath;
	/**
	 * The price is text, so a line total must be computed by the caller; for example, price 12.50
	 * times num 2 gives 25.00.
	 */
	private String price;
	private String propertiesNamestr;
	private String title;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
