package com.tortero.store.presentation.view.widgets.addressBook;

import com.j256.ormlite.field.DatabaseField;

/**
 * A brand in the letter-indexed brand lists, stored by ORMLite in the table of each subclass.
 * sortLetters is its index key ("@" first, "#" last, see PinyinComparator).
 */
public class GroupMemberBean {

	@DatabaseField(id = true)
	private int id;

	@DatabaseField
	private String mktName;

	@DatabaseField
	private String mktLogo;

	@DatabaseField
	private String subTitle;

	@DatabaseField
	private String remark;

	@DatabaseField
	private String sortLetters;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMktName() {
		return mktName;
	}

	public void setMktName(String mktName) {
		this.mktName = mktName;
	}

	public String getMktLogo() {
		return mktLogo;
	}

	public void setMktLogo(String mktLogo) {
		this.mktLogo = mktLogo;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
