/*
 * One user who praised a photo, given by nick and head image; PhotoDetailDto holds these in its
 * praise list.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One user who praised a photo.
 */
public class PraiseDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String headImg;
	private String nick;

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
