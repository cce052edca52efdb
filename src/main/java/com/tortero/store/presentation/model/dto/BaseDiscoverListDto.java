/*
 * Shared base for list items. Each field carries ORMLite's @DatabaseField, so a subclass mapped as
 * a table inherits these columns. The class has no @DatabaseTable of its own, and subclass fields
 * without the annotation are not stored. Getters and setters only copy values in and out.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Common part of the home-list items and the other lists that open the details page. The
 * fields are the table columns of the subclasses that are stored (keyed by id).
 */
public class BaseDiscoverListDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes this the primary key, so two objects with the same id map to one row, and an
	 * unset id of 0 is a valid key as well.
	 */
	@DatabaseField(id = true)
	private long id;
	@DatabaseField
	private String title;
	@DatabaseField
	private String childTitle;
	@DatabaseField
	private String platform;
	/**
	 * Stored as text, so ordering by this column in the database compares strings, not times.
	 */
	@DatabaseField
	private String publishTime;
	/**
	 * Both counts are ints that read 0 until they are set.
	 */
	@DatabaseField
	private int commentNum;
	@DatabaseField
	private int praiseNum;
	@DatabaseField
	private String imgUrl;
	/**
	 * detailUrl, itemUrl and tbUrl are separate columns, and this class never picks one of them
	 * over another.
	 */
	@DatabaseField
	private String detailUrl;
	@DatabaseField
	private String itemUrl;
	@DatabaseField
	private String tbUrl;
	@DatabaseField
	private String shareTitle;
	@DatabaseField
	private String type;
	/**
	 * status is an int code here, while subclasses and other types keep their own status fields in
	 * different forms.
	 */
	@DatabaseField
	private int status;
	/**
	 * Primitive booleans, so hot and over read false until set. Their getters use the is-prefix.
	 */
	@DatabaseField
	private boolean hot;
	@DatabaseField
	private boolean over;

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

	public String getChildTitle() {
		return childTitle;
	}

	public void setChildTitle(String childTitle) {
		this.childTitle = childTitle;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public String getTbUrl() {
		return tbUrl;
	}

	public void setTbUrl(String tbUrl) {
		this.tbUrl = tbUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public boolean isOver() {
		return over;
	}

	public void setOver(boolean over) {
		this.over = over;
	}
}
