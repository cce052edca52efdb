/*
 * Holds one contact entry: an icon path, a type string and four generic text slots, str1 to str4.
 * The class gives the slots no meaning, so their meaning lies only with the code that fills and
 * reads them.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One contact entry.
 */
public class ContactusDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icoPath;
	private String str1;
	private String str2;
	private String str3;
	private String str4;
	private String type;

	public String getIcoPath() {
		return icoPath;
	}

	public void setIcoPath(String icoPath) {
		this.icoPath = icoPath;
	}

	public String getStr1() {
		return str1;
	}

	public void setStr1(String str1) {
		this.str1 = str1;
	}

	public String getStr2() {
		return str2;
	}

	public void setStr2(String str2) {
		this.str2 = str2;
	}

	public String getStr3() {
		return str3;
	}

	public void setStr3(String str3) {
		this.str3 = str3;
	}

	public String getStr4() {
		return str4;
	}

	public void setStr4(String str4) {
		this.str4 = str4;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
