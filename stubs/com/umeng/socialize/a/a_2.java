package com.umeng.socialize.a;

/**
 * Stand-in for the Umeng social SDK's exception (short name as the app spells it), handed to
 * UMAuthListener.onError.
 */
public class a_2 extends Exception {

	public a_2(String message) {
		super(message);
	}
}
