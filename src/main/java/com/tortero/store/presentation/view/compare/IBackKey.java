/*
 * Key hook; BrandActivity calls super.onKeyDown only when it returns true.
 */
package com.tortero.store.presentation.view.compare;

import android.view.KeyEvent;

/***
 * 
 * 将按键事件传递给 Fragment 处理
 */
public interface IBackKey {
	boolean onKeyDown(int keyCode, KeyEvent event);
}
