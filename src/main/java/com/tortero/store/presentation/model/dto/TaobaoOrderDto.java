/*
 * Minimal view of one user order: a long id, a title and a picture path, passed through unchanged.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One order of the user.
 */
public class TaobaoOrderDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an unset id reads as 0.
	 */
	private long id;

	private String title;

	private String picPath;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
