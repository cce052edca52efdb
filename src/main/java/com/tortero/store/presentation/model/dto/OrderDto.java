/*
 * Pairs the available payment methods with an order's trade entries, as PaywayDto and TradesDto
 * lists that stay null until set.
 */
package com.tortero.store.presentation.model.dto;

import java.util.List;

public class OrderDto {
	//支付方式
	private List<PaywayDto> payWay;
	//订单内容
	private List<TradesDto> trades;
	public List<PaywayDto> getPayWay() {
		return payWay;
	}
	public void setPayWay(List<PaywayDto> payWay) {
		this.payWay = payWay;
	}
	public List<TradesDto> getTrades() {
		return trades;
	}
	public void setTrades(List<TradesDto> trades) {
		this.trades = trades;
	}
}
