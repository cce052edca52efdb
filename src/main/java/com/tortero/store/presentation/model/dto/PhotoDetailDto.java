/*
 * Full detail of one photo post. It holds the image and its size, the poster's nick and head
 * image, a digest, the publish time, a share link and points. It also holds a linked item with its
 * current and old price, and lists of comments and praises. Everything is stored as given, and no
 * field is derived from another.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a photo.
 */
public class PhotoDetailDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The comment and praise lists are held by reference and start as null, so a post with no
	 * comments or praises may carry null rather than an empty list.
	 */
	private List<CommentDto> commentlist;
	private String digest;
	private String headImg;
	private String imgUrl;
	/**
	 * Size is held as ints, 0 when unset. An aspect ratio such as 800/600 needs a floating-point
	 * cast, because int division gives 1.
	 */
	private int imgheight;
	private int imgwidth;
	/**
	 * Primitive int points value, 0 when absent.
	 */
	private int integral;
	private String itemId;
	/**
	 * Prices are text, so showing a discount such as old 99.00 against 59.00 means parsing both
	 * first.
	 */
	private String itemOldPrice;
	private String itemPrice;
	private String itemTitle;
	private String itemUrl;
	private List<PraiseDto> praiselist;
	/**
	 * Publish time is a plain string that is never parsed here.
	 */
	private String publishTime;
	private String shareUrl;
	private String userNick;

	public List<CommentDto> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<CommentDto> commentlist) {
		this.commentlist = commentlist;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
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

	public int getImgheight() {
		return imgheight;
	}

	public void setImgheight(int imgheight) {
		this.imgheight = imgheight;
	}

	public int getImgwidth() {
		return imgwidth;
	}

	public void setImgwidth(int imgwidth) {
		this.imgwidth = imgwidth;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemOldPrice() {
		return itemOldPrice;
	}

	public void setItemOldPrice(String itemOldPrice) {
		this.itemOldPrice = itemOldPrice;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public List<PraiseDto> getPraiselist() {
		return praiselist;
	}

	public void setPraiselist(List<PraiseDto> praiselist) {
		this.praiselist = praiselist;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
}
