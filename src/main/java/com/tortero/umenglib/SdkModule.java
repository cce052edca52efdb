package com.tortero.umenglib;

/**
 * A user signed in through a third-party platform SDK. The two numberings are kept as the callers
 * use them: getPlatform() 0 = QQ, 1 = WeChat (account upload); getLoginType() 0 = WeChat, 1 = QQ
 * (login screen).
 */
public abstract class SdkModule {

	public abstract int getPlatform();

	public abstract int getLoginType();
}
