package com.tortero.store.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tortero.store.library.util.UiUtils;
import com.tortero.store.library.util.viewparse.ViewInjectable;

/**
 * 视图层Activity Base (screens without fragments). Subclasses set their own content, title bar and
 * exit animation; lifecycle overrides stay protected because subclasses override them protected.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, ViewInjectable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered like the sibling bases, so UiUtils.finishAllALiveAcitity also closes these
        // screens.
        UiUtils.createActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        UiUtils.destroyActivity(this);
        super.onDestroy();
    }

    /**
     * Subclasses that pass this activity as a click listener without handling every view call
     * super.onClick first; nothing is done here.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View findView(int viewId) {
        return findViewById(viewId);
    }
}
