/*
 * Holds one compare-list series together with its entries. getItems returns the same list
 * reference that setItems stored, so changes made through it show in this object. items is null
 * until it is set.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One series in the compare list.
 */
public class CompareMainListDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String brandName;
	private int id;
	private String imgUrl;
	/**
	 * A caller must check for null before iterating.
	 */
	private List<ComPareListItemDto> items;
	private String subBrandName;
	/**
	 * type is an int code here, unlike the string type of the list items.
	 */
	private int type;
	/**
	 * Primitive boolean, false until set.
	 */
	private boolean notify;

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public List<ComPareListItemDto> getItems() {
		return items;
	}

	public void setItems(List<ComPareListItemDto> items) {
		this.items = items;
	}

	public String getSubBrandName() {
		return subBrandName;
	}

	public void setSubBrandName(String subBrandName) {
		this.subBrandName = subBrandName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isNotify() {
		return notify;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}
}
