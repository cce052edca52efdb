package com.umeng.message.a;

/**
 * Stand-in for the Umeng push message, under the short name the app uses. Written from the app's
 * reads: r = custom message content, x = notification style id (builder id), k = notification
 * title, l = notification text. A test or launcher fills the fields and hands the message to
 * PushAgent's deliver methods.
 */
public class a_2 {

	public String r;

	public int x;

	public String k;

	public String l;
}
