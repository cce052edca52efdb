/*
 * Holds one message of a feedback thread. Content, time and avatar are strings as set. admin is a
 * primitive boolean, so a message where it was never set reads as not coming from the service.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One feedback message; admin marks a reply of the service.
 */
public class FeedbackDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String created;
	private String headImg;
	private boolean admin;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}
}
