/*
 * Holds one gift of the points store: id as an int, prices and points cost as strings, and an over
 * flag. Because score is a string, comparing it with a user's points needs parsing first. over is
 * false until set.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One gift of the points store.
 */
public class IntegralDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String marketPrice;
	private String picUrl;
	private String score;
	private String title;
	private String url;
	private boolean over;

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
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

	public boolean isOver() {
		return over;
	}

	public void setOver(boolean over) {
		this.over = over;
	}
}
