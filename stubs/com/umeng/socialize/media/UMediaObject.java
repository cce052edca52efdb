package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's shareable media type.
 */
public interface UMediaObject {
}
