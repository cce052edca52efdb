/*
 * Holds one comment exactly as set: its text, author details, creation time, and links to the
 * commented document. Times are strings, and the ids mix int and long.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One comment.
 */
public class CommentDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	/**
	 * Text as set, so ordering comments by it compares strings.
	 */
	private String created;
	private int cuid;
	private String detailUrl;
	private int docId;
	private String headImg;
	/**
	 * id is a long while docId, pid and cuid are ints, so comparing one of those with an id widens
	 * the int.
	 */
	private long id;
	private String imgUrl;
	private String nick;
	private int pid;
	/**
	 * replyer is a string, unlike the numeric cuid.
	 */
	private String replyer;
	/**
	 * type is text; the class gives it no fixed set of values.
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

	public int getCuid() {
		return cuid;
	}

	public void setCuid(int cuid) {
		this.cuid = cuid;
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

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getReplyer() {
		return replyer;
	}

	public void setReplyer(String replyer) {
		this.replyer = replyer;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
