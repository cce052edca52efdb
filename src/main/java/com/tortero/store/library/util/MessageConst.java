package com.tortero.store.library.util;

/**
 * what values of the messages sent through LblmApplication.getMessageSender().
 */
public class MessageConst {

	public static final int ADRESS_SUCCESS = 1;
}
