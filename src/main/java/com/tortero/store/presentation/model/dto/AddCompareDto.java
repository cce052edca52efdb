/*
 * Plain holder whose six string properties are set one at a time and read back unchanged. Nothing
 * is validated, converted or defaulted, so a property never set stays null.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Request values for adding a series to the compare list.
 */
public class AddCompareDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The paging values are strings, not ints, so the caller passes them already formatted as
	 * text.
	 */
	private String pagecount;
	private String pagenum;
	private String stage;
	private String subid;
	private String type;
	private String weight;

	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}

	public String getPagenum() {
		return pagenum;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getSubid() {
		return subid;
	}

	public void setSubid(String subid) {
		this.subid = subid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
