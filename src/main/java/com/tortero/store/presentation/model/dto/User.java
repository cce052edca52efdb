/*
 * Stored account of a signed-in user, mapped by ORMLite to a local table keyed by id. It holds a
 * token, profile data, points and baby data. Several accounts may be stored at once, and islast
 * picks the current one. Nothing here stops two rows from both holding islast 1; keeping exactly
 * one marked is left to callers.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * The signed-in user. islast 1 marks the current user among the stored ones.
 */
@DatabaseTable
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key, so ids are unique in the table, with one row per id.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String accessToken;
	@DatabaseField
	private String openid;
	@DatabaseField
	private String obscureId;
	@DatabaseField
	private String headImg;
	@DatabaseField
	private String nick;
	@DatabaseField
	private String mobile;
	/**
	 * The boxed Integer and Boolean fields may be null, unlike the primitive boolean and int
	 * fields, which default to false and 0. Unboxing a null throws NullPointerException.
	 */
	@DatabaseField
	private Integer integral;
	@DatabaseField
	private String gender;
	@DatabaseField
	private String state;
	@DatabaseField
	private String babySex;
	/**
	 * A java.util.Date held by reference, so changing it after the setter call changes this
	 * object.
	 */
	@DatabaseField
	private Date babyBirthday;
	@DatabaseField
	private Boolean newMembers;
	/**
	 * Primitive boolean read through getNeadSupplement rather than an is-prefixed getter. The
	 * column is named after the field as spelled, so renaming the field changes the stored column.
	 */
	@DatabaseField
	private boolean neadSupplement;
	/**
	 * 0 when unset, so a freshly built User is not the current one until islast is set.
	 */
	@DatabaseField
	private int islast;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getObscureId() {
		return obscureId;
	}

	public void setObscureId(String obscureId) {
		this.obscureId = obscureId;
	}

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getIntegral() {
		return integral;
	}

	public void setIntegral(Integer integral) {
		this.integral = integral;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBabySex() {
		return babySex;
	}

	public void setBabySex(String babySex) {
		this.babySex = babySex;
	}

	public Date getBabyBirthday() {
		return babyBirthday;
	}

	public void setBabyBirthday(Date babyBirthday) {
		this.babyBirthday = babyBirthday;
	}

	public Boolean getNewMembers() {
		return newMembers;
	}

	public void setNewMembers(Boolean newMembers) {
		this.newMembers = newMembers;
	}

	public boolean getNeadSupplement() {
		return neadSupplement;
	}

	public void setNeadSupplement(boolean neadSupplement) {
		this.neadSupplement = neadSupplement;
	}

	public int getIslast() {
		return islast;
	}

	public void setIslast(int islast) {
		this.islast = islast;
	}
}
