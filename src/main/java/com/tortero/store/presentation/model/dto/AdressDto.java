/*
 * Holds one delivery address exactly as the caller set it: the region parts as numeric ids, the
 * person and phone as text, and the street part as free text. The getters return the stored values
 * without any check.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Delivery address inside an order.
 */
public class AdressDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * city, district and province are longs while id is an int, so converting between the two
	 * kinds of id needs a cast.
	 */
	private long city;
	private String consignee;
	private long district;
	private int id;
	/**
	 * Boxed Boolean, so unlike the other fields it is null until set, and unboxing it into a
	 * boolean would then throw.
	 */
	private Boolean isDef;
	private String mobile;
	private long province;
	private String where;

	public long getCity() {
		return city;
	}

	public void setCity(long city) {
		this.city = city;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public long getDistrict() {
		return district;
	}

	public void setDistrict(long district) {
		this.district = district;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Boolean getIsDef() {
		return isDef;
	}

	public void setIsDef(Boolean isDef) {
		this.isDef = isDef;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public long getProvince() {
		return province;
	}

	public void setProvince(long province) {
		this.province = province;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}
}
