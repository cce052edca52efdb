/*
 * One sub menu entry pairing a display alias with pids, a single string that is stored as given,
 * with no splitting or checks.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One entry of the sub menu.
 */
public class MilkAndDiaperSubDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nameAlias;
	private String pids;

	public String getNameAlias() {
		return nameAlias;
	}

	public void setNameAlias(String nameAlias) {
		this.nameAlias = nameAlias;
	}

	public String getPids() {
		return pids;
	}

	public void setPids(String pids) {
		this.pids = pids;
	}
}
