package com.alibaba.sdk.android.trade.model;

/**
 * Stand-in for the Alibaba SDK's Taoke (affiliate) parameters.
 */
public class TaokeParams {

	public String pid;

	public String unionId;
}
