/*
 * Sign-in state: whether the user has signed in, and the list of DaySign entries, held by
 * reference and null until set.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-in calendar of the user.
 */
public class SignDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<DaySign> list;
	private boolean signIn;

	public List<DaySign> getList() {
		return list;
	}

	public void setList(List<DaySign> list) {
		this.list = list;
	}

	public boolean isSignIn() {
		return signIn;
	}

	public void setSignIn(boolean signIn) {
		this.signIn = signIn;
	}
}
