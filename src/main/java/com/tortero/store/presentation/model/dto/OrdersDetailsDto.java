/*
 * Full details of one order in a single flat bean. It holds the order id, a status code and its
 * text, fee values, an invoice number, a carrier and the receiver's data. It also nests a ShopDto
 * and lists of OrdersDto items, PaywayDto pay ways, FeeDto rows and ActionDto actions. Nothing is
 * derived or checked, so each getter returns exactly what its setter stored.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Details of an order.
 */
public class OrdersDetailsDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every list field is held by reference and starts as null; callers reading a list before its
	 * setter has run must handle null.
	 */
	private List<ActionDto> action;
	/**
	 * Primitive int, so an unset point fee reads as 0.
	 */
	private int buyerObtainPointFee;
	/**
	 * Money is kept as text; parse it before any arithmetic.
	 */
	private String divideOrderFee;
	/**
	 * events and feelist share the FeeDto row type but are separate lists; setting one never
	 * touches the other.
	 */
	private List<FeeDto> events;
	private List<FeeDto> feelist;
	private String id;
	private String invoiceNo;
	private String logisticsCompany;
	private List<OrdersDto> orders;
	private List<PaywayDto> payWay;
	/**
	 * Receiver data spans six independent strings. A full postal line has to be built by the
	 * caller from state, city, district and address.
	 */
	private String receiverAddress;
	private String receiverCity;
	private String receiverDistrict;
	private String receiverMobile;
	private String receiverName;
	private String receiverState;
	private ShopDto shopInfo;
	/**
	 * status holds a raw code and statusStr its display text. They are set separately, so nothing
	 * keeps them in step.
	 */
	private String status;
	private String statusStr;

	public List<ActionDto> getAction() {
		return action;
	}

	public void setAction(List<ActionDto> action) {
		this.action = action;
	}

	public int getBuyerObtainPointFee() {
		return buyerObtainPointFee;
	}

	public void setBuyerObtainPointFee(int buyerObtainPointFee) {
		this.buyerObtainPointFee = buyerObtainPointFee;
	}

	public String getDivideOrderFee() {
		return divideOrderFee;
	}

	public void setDivideOrderFee(String divideOrderFee) {
		this.divideOrderFee = divideOrderFee;
	}

	public List<FeeDto> getEvents() {
		return events;
	}

	public void setEvents(List<FeeDto> events) {
		this.events = events;
	}

	public List<FeeDto> getFeelist() {
		return feelist;
	}

	public void setFeelist(List<FeeDto> feelist) {
		this.feelist = feelist;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getLogisticsCompany() {
		return logisticsCompany;
	}

	public void setLogisticsCompany(String logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}

	public List<OrdersDto> getOrders() {
		return orders;
	}

	public void setOrders(List<OrdersDto> orders) {
		this.orders = orders;
	}

	public List<PaywayDto> getPayWay() {
		return payWay;
	}

	public void setPayWay(List<PaywayDto> payWay) {
		this.payWay = payWay;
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

	public ShopDto getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopDto shopInfo) {
		this.shopInfo = shopInfo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
}
