/*
 * Holds a consultation flag and unread counts for system, comment and praise messages; each is an
 * OrmLite column, and the object is Serializable.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageDto implements Serializable{
	
	/**
	 * id = true makes this int the OrmLite primary key, so objects with the same id map to one
	 * row.
	 */
	@DatabaseField(id = true)
	private int id;
	
	/**
	 * A nullable Boolean column; the three counts are ints and default to 0.
	 */
	@DatabaseField
	//是否咨询				
	private Boolean isConsp;
	
	@DatabaseField
	//未读消息个数			
	private int sysMsgNum;
	
	@DatabaseField
	//	未读评论消息个数			
	private int commentMsgNum;
	
	@DatabaseField
	// 未读点赞消息个数			
	private int praiseMsgNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Boolean getIsConsp() {
		return isConsp;
	}

	public void setIsConsp(Boolean isConsp) {
		this.isConsp = isConsp;
	}

	public int getSysMsgNum() {
		return sysMsgNum;
	}

	public void setSysMsgNum(int sysMsgNum) {
		this.sysMsgNum = sysMsgNum;
	}

	public int getCommentMsgNum() {
		return commentMsgNum;
	}

	public void setCommentMsgNum(int commentMsgNum) {
		this.commentMsgNum = commentMsgNum;
	}

	public int getPraiseMsgNum() {
		return praiseMsgNum;
	}

	public void setPraiseMsgNum(int praiseMsgNum) {
		this.praiseMsgNum = praiseMsgNum;
	}
	
}
