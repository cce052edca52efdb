/*
 * Serializable holder for one user address, with plain get/set pairs and no checks or conversion
 * in any setter. Province, city and district each appear twice: as an int field and as a String
 * field with the "str" suffix. Nothing here keeps the two forms in step, so whoever fills the
 * object must set both.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One address of the user.
 */
public class UserAdressDto implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization treats older and newer shapes of this class as
	 * compatible; adding or removing fields changes what an older reader sees without raising an
	 * error.
	 */
	private static final long serialVersionUID = 1L;

	private String address;
	/**
	 * An int, so an address whose city was never set reads back as 0, not null; the same holds for
	 * province and district.
	 */
	private int city;
	private String citystr;
	private String consignee;
	private int district;
	private String districtstr;
	private String id;
	/**
	 * Kept as a String, not a boolean; no value is checked or normalised here, so comparisons must
	 * match whatever text the sender used.
	 */
	private String isdef;
	private String mobile;
	private int province;
	private String provincestr;
	/**
	 * The owning user's id, held as a String like id; this object never compares or validates it.
	 */
	private String userid;
	private String zipcode;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public String getCitystr() {
		return citystr;
	}

	public void setCitystr(String citystr) {
		this.citystr = citystr;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public int getDistrict() {
		return district;
	}

	public void setDistrict(int district) {
		this.district = district;
	}

	public String getDistrictstr() {
		return districtstr;
	}

	public void setDistrictstr(String districtstr) {
		this.districtstr = districtstr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsdef() {
		return isdef;
	}

	public void setIsdef(String isdef) {
		this.isdef = isdef;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public String getProvincestr() {
		return provincestr;
	}

	public void setProvincestr(String provincestr) {
		this.provincestr = provincestr;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
