/*
 * One try-on activity: a title, a picture, a link, a market price, status text, counts of joined
 * and sent, and three java.util.Date times for start, end and request.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * One try-on activity.
 */
public class TryOnDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Activity status is free text and is never parsed here.
	 */
	private String actStatus;
	private String actUrl;
	/**
	 * Dates are mutable and held by reference, so changing a Date after setting it changes this
	 * DTO. Nothing checks that startTime comes before endTime.
	 */
	private Date endTime;
	/**
	 * Counts are primitive ints, 0 when unset; no rule ties sendNum to joinNum.
	 */
	private int joinNum;
	private String marketPrice;
	private String picUrl;
	private Date requestTime;
	private int sendNum;
	private Date startTime;
	private String title;

	public String getActStatus() {
		return actStatus;
	}

	public void setActStatus(String actStatus) {
		this.actStatus = actStatus;
	}

	public String getActUrl() {
		return actUrl;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public int getJoinNum() {
		return joinNum;
	}

	public void setJoinNum(int joinNum) {
		this.joinNum = joinNum;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}

	public int getSendNum() {
		return sendNum;
	}

	public void setSendNum(int sendNum) {
		this.sendNum = sendNum;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
