/*
 * One tile of the photo wall, persisted locally by ORMLite: the class maps to a table and each
 * annotated field to a column. It adds digest, poster and image size columns to what the list-row
 * base class carries.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One photo of the photo wall.
 */
@DatabaseTable
public class PhotoWallDto extends BaseDiscoverListDto {

	private static final long serialVersionUID = 1L;

	/**
	 * With no columnName given, ORMLite names each column after its field, so renaming a field
	 * changes the stored column.
	 */
	@DatabaseField
	private String digest;
	@DatabaseField
	private String headImg;
	/**
	 * Stored sizes default to 0 when unset, so a tile with no size reads as zero height unless
	 * callers treat 0 as unknown.
	 */
	@DatabaseField
	private int imgheight;
	@DatabaseField
	private int imgwidth;
	@DatabaseField
	private String userNick;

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

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
}
