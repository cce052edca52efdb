/*
 * Numeric status codes in two groups; each constant's value equals the number in its name.
 */
package com.tortero.storelibs.libs.account.constants;

public class StatusCodes {
	public class FirstStatusGroup{
		public static final int CODE_104=104;
		public static final int CODE_105=105;
		public static final int CODE_106=106;
		public static final int CODE_107=107;
		public static final int CODE_108=108;
		public static final int CODE_109=109;
	}
	public class SecondStatusGroup{
		public static final int CODE_110=110;
		public static final int CODE_111=111;
		public static final int CODE_112=112;
		/**
		 * Repeats 107 and 108 from the first group, so a value alone does not show which group it
		 * came from.
		 */
		public static final int CODE_107=107;
		public static final int CODE_108=108;
		public static final int CODE_115=115;
	}
}
