package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's share content for one platform.
 */
public class QQShareContent extends BaseShareContent {
}
