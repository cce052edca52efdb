/*
 * Adds a description, an order id and a numeric store id to the picture code held by ImagePathDto.
 */
package com.tortero.store.presentation.model.dto;

public class BitmapUploadDto extends ImagePathDto{


	private String disc;
	
	private String orderid;
	
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int storeid;
	

	public String getDisc() {
		return disc;
	}

	public void setDisc(String disc) {
		this.disc = disc;
	}

	public int getStoreid() {
		return storeid;
	}

	public void setStoreid(int storeid) {
		this.storeid = storeid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	
}
