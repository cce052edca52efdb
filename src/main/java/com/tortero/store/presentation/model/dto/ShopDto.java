/*
 * Identifies a seller's shop by sellerId alone, a string stored as given and null until set.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Shop of a seller.
 */
public class ShopDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sellerId;

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
}
