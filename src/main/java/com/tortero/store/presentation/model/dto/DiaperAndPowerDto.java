/*
 * Holds one brand entry: an int id plus a name, logo, subtitle and remark, all strings;
 * InitializeBrandBto keeps lists of these.
 */
package com.tortero.store.presentation.model.dto;

public class DiaperAndPowerDto {
	
	/**
	 * Primitive int, so an unset id reads as 0, not null.
	 */
	private int id;
	
	//"名字"
	private String mktName;
	
	///LOGO
	private String mktLogo;
	
	//品牌ID
	private String subTitle;
	
	private String remark;

	public void setId(int id) {
		this.id = id;
	}

	public void setMktName(String mktName) {
		this.mktName = mktName;
	}

	public void setMktLogo(String mktLogo) {
		this.mktLogo = mktLogo;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getId() {
		return id;
	}

	public String getMktName() {
		return mktName;
	}

	public String getMktLogo() {
		return mktLogo;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getRemark() {
		return remark;
	}
	
}
