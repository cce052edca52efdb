package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base: the answer WeChat hands back to the app's
 * wxapi entry activity. errCode 0 is success, -2 cancelled by the user.
 */
public class BaseResp {

	public int errCode;
}
