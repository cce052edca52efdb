/*
 * The download broadcast action suffix, its "operation" extra key, and the negative operation
 * codes sent under that key.
 */
package com.tortero.store.library.util;

public interface ActionConstants {
	
	String ACTION_SERVICE = ".download.action.broadcast";
	String OPERATION = "operation";
	
	/**
	 * 开始,启动所有任务
	 */
	int OPERATION_START = -2;
	/**
	 * 停止,从界面进入
	 */
	int OPERATION_STOP = -3;
	/**
	 * 停止所有任务
	 */
	int OPERATION_STOPALL = -1;
	
	
}
