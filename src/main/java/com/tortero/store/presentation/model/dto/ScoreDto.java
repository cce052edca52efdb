/*
 * One points change: a description, a time string and the int amount, stored with no sign or range
 * check.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One change of the user's points.
 */
public class ScoreDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String changeDesc;
	/**
	 * Time is kept as received text, so sorting entries by it compares strings, not instants.
	 */
	private String changeTime;
	private int integral;

	public String getChangeDesc() {
		return changeDesc;
	}

	public void setChangeDesc(String changeDesc) {
		this.changeDesc = changeDesc;
	}

	public String getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}
}
