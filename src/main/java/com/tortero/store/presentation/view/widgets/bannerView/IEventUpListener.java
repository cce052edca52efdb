/*
 * Callback interface declaring one method, onUp, with no arguments or result.
 */
package com.tortero.store.presentation.view.widgets.bannerView;

public interface IEventUpListener {
    void onUp();
}
