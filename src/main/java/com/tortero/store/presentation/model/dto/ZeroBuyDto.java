/*
 * Serializable carrier for one zero-price activity: its title, link, picture, market price,
 * status, reminder flag and three Date values. It has plain get/set pairs only and no logic, so no
 * ordering between startTime and endTime is checked.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * One zero-price activity.
 */
public class ZeroBuyDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actStatus;
	/**
	 * The getter hands out this same Date object, so a caller that changes it also changes this
	 * DTO; the same holds for startTime and requestTime.
	 */
	private Date endTime;
	/**
	 * A primitive long, so an unset id reads back as 0.
	 */
	private long id;
	/**
	 * Held as text, so no numeric parsing or currency rounding happens here.
	 */
	private String marketPrice;
	private String picUrl;
	/**
	 * A boxed Integer, unlike id, so it can be null; unboxing a null remind into an int throws
	 * NullPointerException.
	 */
	private Integer remind;
	private Date requestTime;
	private Date startTime;
	private String title;
	private String url;

	public String getActStatus() {
		return actStatus;
	}

	public void setActStatus(String actStatus) {
		this.actStatus = actStatus;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public Integer getRemind() {
		return remind;
	}

	public void setRemind(Integer remind) {
		this.remind = remind;
	}

	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
