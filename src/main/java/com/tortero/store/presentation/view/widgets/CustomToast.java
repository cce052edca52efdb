/*
 * Static helpers that show a short toast centred on screen, from either literal text or a string
 * resource id.
 */
package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 自定义的Toast提示
 */

public class CustomToast {
    /** 显示自定义提示的方法 */
    public final static void MyToast(final Context cx, final String text) {
        Toast toast = Toast.makeText(cx, text, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero x and y offsets puts the toast in the middle of the screen
        // rather than at its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public final static void MyToast(final Context cx, final int resId) {
        Toast toast = Toast.makeText(cx, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
