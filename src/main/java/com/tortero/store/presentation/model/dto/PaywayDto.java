/*
 * Wraps only a payname string, which is stored and returned unchanged and is null until set.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One way to pay.
 */
public class PaywayDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payname;

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}
}
