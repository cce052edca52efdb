package com.alibaba.sdk.android.trade.model;

/**
 * Stand-in for the Alibaba SDK trade result (type only: the app reads nothing from it).
 */
public class TradeResult {
}
