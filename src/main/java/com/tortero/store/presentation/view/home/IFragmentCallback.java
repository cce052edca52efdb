/*
 * Declares two callbacks, each receiving a from and a to int.
 */
package com.tortero.store.presentation.view.home;

public interface IFragmentCallback {
    public void onSkip(int from, int to);

    public void onGoto(int from, int to);
}
