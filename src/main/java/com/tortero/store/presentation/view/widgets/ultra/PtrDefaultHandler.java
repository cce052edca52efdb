package com.tortero.store.presentation.view.widgets.ultra;

import android.view.View;

/**
 * The usual PtrHandler check: a pull may start when the content cannot scroll up any further.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
