/*
 * Holds the trade id tid, a status string, sn_lblm and the list of offered pay ways, each stored
 * as given without checks.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Trade created for payment.
 */
public class PayDataDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The pay way list is kept by reference and is null until set.
	 */
	private List<PaywayDto> payWay;
	private String sn_lblm;
	private String status;
	private String tid;

	public List<PaywayDto> getPayWay() {
		return payWay;
	}

	public void setPayWay(List<PaywayDto> payWay) {
		this.payWay = payWay;
	}

	public String getSn_lblm() {
		return sn_lblm;
	}

	public void setSn_lblm(String sn_lblm) {
		this.sn_lblm = sn_lblm;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
}
