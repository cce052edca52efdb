/*
 * One trade in an order list: an id, display status text, fee text, an int count, and lists of
 * line items and actions.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One trade of an order.
 */
public class TradesDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Lists are kept by reference and are null until set.
	 */
	private List<ActionDto> action;
	private String divideOrderFee;
	private String id;
	/**
	 * num is stored on its own; nothing keeps it equal to the size of orders.
	 */
	private int num;
	private List<OrdersDto> orders;
	private String statusStr;

	public List<ActionDto> getAction() {
		return action;
	}

	public void setAction(List<ActionDto> action) {
		this.action = action;
	}

	public String getDivideOrderFee() {
		return divideOrderFee;
	}

	public void setDivideOrderFee(String divideOrderFee) {
		this.divideOrderFee = divideOrderFee;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<OrdersDto> getOrders() {
		return orders;
	}

	public void setOrders(List<OrdersDto> orders) {
		this.orders = orders;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
}
