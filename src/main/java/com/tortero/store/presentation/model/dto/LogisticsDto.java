/*
 * Carries an order's logistics: a carrier name, an icon path, the string nu and the ordered list
 * of LogisticsInfoDto steps, each stored by its setter and returned unchanged by its getter.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Logistics of an order.
 */
public class LogisticsDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String company;
	/**
	 * Held by reference: setData keeps the caller's list and getData returns that same list, so
	 * edits on either side show in both.
	 */
	private List<LogisticsInfoDto> data;
	private String icoPath;
	private String nu;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public List<LogisticsInfoDto> getData() {
		return data;
	}

	public void setData(List<LogisticsInfoDto> data) {
		this.data = data;
	}

	public String getIcoPath() {
		return icoPath;
	}

	public void setIcoPath(String icoPath) {
		this.icoPath = icoPath;
	}

	public String getNu() {
		return nu;
	}

	public void setNu(String nu) {
		this.nu = nu;
	}
}
