package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base (type of IWXAPI.sendReq's argument).
 */
public abstract class BaseReq {
}
