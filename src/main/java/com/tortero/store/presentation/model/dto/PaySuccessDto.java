/*
 * Result shown after an order is paid: the paid amount as text, plus the receiver's name, mobile
 * and an address split into state, city, district and address parts.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Result of a paid order.
 */
public class PaySuccessDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * payment is text, so whatever format the sender uses is kept; parse it before comparing or
	 * summing.
	 */
	private String payment;
	/**
	 * These receiver fields match those of OrdersDetailsDto by name and type, so values copy
	 * across with a one-to-one setter mapping.
	 */
	private String receiverAddress;
	private String receiverCity;
	private String receiverDistrict;
	private String receiverMobile;
	private String receiverName;
	private String receiverState;

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverCity() {
		return receiverCity;
	}

	public void setReceiverCity(String receiverCity) {
		this.receiverCity = receiverCity;
	}

	public String getReceiverDistrict() {
		return receiverDistrict;
	}

	public void setReceiverDistrict(String receiverDistrict) {
		this.receiverDistrict = receiverDistrict;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverState() {
		return receiverState;
	}

	public void setReceiverState(String receiverState) {
		this.receiverState = receiverState;
	}
}
