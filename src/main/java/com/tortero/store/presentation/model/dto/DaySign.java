/*
 * Holds one day of the calendar: the day number, the points awarded (integral) and a disable flag.
 * All three are primitives, so an unset object reads day 0, integral 0 and disable false.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One day of the sign-in calendar.
 */
public class DaySign implements Serializable {

	private static final long serialVersionUID = 1L;

	private int day;
	private int integral;
	private boolean disable;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public boolean isDisable() {
		return disable;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}
}
