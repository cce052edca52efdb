/*
 * One step of a logistics trace, pairing a text context with its time; both are plain strings that
 * are never parsed.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One logistics step.
 */
public class LogisticsInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String context;
	private String time;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
