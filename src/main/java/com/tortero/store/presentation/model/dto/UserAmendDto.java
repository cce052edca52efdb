/*
 * Serializable carrier of the profile fields a user may change, each with a plain get/set pair. No
 * setter checks or converts its value; babyBirthdayStr in particular stays raw text, with no date
 * parsing here.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Profile values to change.
 */
public class UserAmendDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String babyBirthdayStr;
	private String babySex;
	/**
	 * The only primitive field, so an unset gender reads back as 0 and cannot be told apart from
	 * an explicit 0; the String fields read back as null instead.
	 */
	private int gender;
	private String invitation;
	private String nickname;
	private String picturecode;
	private String state;

	public String getBabyBirthdayStr() {
		return babyBirthdayStr;
	}

	public void setBabyBirthdayStr(String babyBirthdayStr) {
		this.babyBirthdayStr = babyBirthdayStr;
	}

	public String getBabySex() {
		return babySex;
	}

	public void setBabySex(String babySex) {
		this.babySex = babySex;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getInvitation() {
		return invitation;
	}

	public void setInvitation(String invitation) {
		this.invitation = invitation;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPicturecode() {
		return picturecode;
	}

	public void setPicturecode(String picturecode) {
		this.picturecode = picturecode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
