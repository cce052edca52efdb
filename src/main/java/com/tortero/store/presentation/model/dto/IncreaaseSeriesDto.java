/*
 * Holds one series offered for the compare list: the brand logo and name as strings and an int id.
 * The id reads 0 until set, so 0 cannot tell an unset id from a real one.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One series that can be added to the compare list.
 */
public class IncreaaseSeriesDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String brandLogo;
	private String brandName;
	private int id;

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
