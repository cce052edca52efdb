/*
 * Carries only the int probationid returned for a try-on request, which reads 0 if the reply
 * lacked it.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Reply to a try-on request.
 */
public class ProbationDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private int probationid;

	public int getProbationid() {
		return probationid;
	}

	public void setProbationid(int probationid) {
		this.probationid = probationid;
	}
}
