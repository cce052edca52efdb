/*
 * One praise entry on the user's content. It records who praised (nick, head image), what was
 * praised (content, image, document id, detail link), when, and of which type.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One praise of the user's content.
 */
public class MyPraiseDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	/**
	 * Creation time is kept as the received string and is never parsed here.
	 */
	private String created;
	private String detailUrl;
	/**
	 * Primitive int, so a missing document id reads as 0.
	 */
	private int docId;
	private String headImg;
	private String imgUrl;
	private String nick;
	/**
	 * type is an unchecked string; no set of allowed values is enforced.
	 */
	private String type;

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

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public int getDocId() {
		return docId;
	}

	public void setDocId(int docId) {
		this.docId = docId;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
