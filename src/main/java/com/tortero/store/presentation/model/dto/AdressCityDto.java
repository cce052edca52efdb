package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One province, city or district of the address picker.
 */
public class AdressCityDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String area;
	private int id;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
