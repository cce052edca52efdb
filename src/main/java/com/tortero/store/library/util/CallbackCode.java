/*
 * Four int callback outcome codes, 0 to 3.
 */
package com.tortero.store.library.util;

/**
 * 接口回调code 
 */
public interface CallbackCode {
	int ERROR=0;
	int SUCCESS=1;
	int NULL=2;
	int PROCESSING=3;
}
