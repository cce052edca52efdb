/*
 * Declares two stateless, one-method callback interfaces: one lets another fragment ask the home
 * screen to refresh, the other signals that the refresh has finished.
 */
package com.tortero.store.presentation.view.home.fragment;

public class CallbackVessel {
	/**
	 * 其他Fragment的请求刷新的接口
	 * **/
	public static interface IHomeRefreshCallback {
		/**
		 * 刷新Hoom Fragment界面
		 * 
		 * **/
		public void refresh();
	}
	/***
	 * HomeFragment刷新完毕后，通知其他Fragment得接口
	 */
	public static interface IHomeRefreshEndCallback {
		public void refreshEnd();
	}
}
