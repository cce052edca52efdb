package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's entity handed to share/logout listeners (type only: the app
 * reads nothing from it).
 */
public class SocializeEntity {
}
