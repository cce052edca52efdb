/*
 * Event payload with a page count, a comment count, a type code and two change flags; it has
 * getters and setters only.
 */
package com.tortero.store.presentation.model.dto;

/**
 * 评论价格 事件
 */
public class HomeNumEventDto
{
	private int pageCount;

	private int commentNum;

	// 1 评论进行刷新 2 点赞价格刷新
	private int type;
	
	//评论数量是否变化
	private Boolean isCommentNumAdd;
	
	//比价数量是否变化
	private Boolean isPriceNumAdd;

	public void setPageCount(int pageCount)
	{
		this.pageCount = pageCount;
	}

	public int getPageCount()
	{
		return pageCount;
	}

	public int getCommentNum()
	{
		return commentNum;
	}

	public void setCommentNum(int commentNum)
	{
		this.commentNum = commentNum;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * Both change flags are Boolean and stay null until set, so unboxing them in a condition
	 * without a check throws NullPointerException.
	 */
	public Boolean getIsCommentNumAdd() {
		return isCommentNumAdd;
	}

	public void setIsCommentNumAdd(Boolean isCommentNumAdd) {
		this.isCommentNumAdd = isCommentNumAdd;
	}

	public Boolean getIsPriceNumAdd() {
		return isPriceNumAdd;
	}

	public void setIsPriceNumAdd(Boolean isPriceNumAdd) {
		this.isPriceNumAdd = isPriceNumAdd;
	}
	
	
}
