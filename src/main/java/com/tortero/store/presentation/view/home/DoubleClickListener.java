/*
 * Callback run on a double click, given the int id of the target.
 */
package com.tortero.store.presentation.view.home;

public interface DoubleClickListener {
    void doubleClick(int id);
}
