package com.alibaba.sdk.android.trade.model;

/**
 * Stand-in for the Alibaba SDK order item (type only: the app's lists of it stay empty).
 */
public class OrderItem {
}
