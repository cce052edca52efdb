package com.tortero.store.presentation.view.widgets.swipeback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tortero.store.presentation.view.widgets.SwipeBackLayout;

/**
 * 可右滑关闭的Activity: attaches a SwipeBackLayout to the window; subclasses set their own content
 * view and exit animation.
 */
public class SwipeBackActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SwipeBackLayout(this).attachToActivity(this);
    }
}
