package com.tortero.store.presentation.view.compare.increase;

import com.tortero.store.presentation.view.widgets.addressBook.GroupMemberBean;

/**
 * Receives either a chosen measure value together with its brand bean, or a chosen series number.
 */
public interface IScreenCallback {
    void measureCallback(int age, GroupMemberBean bean);
    
    void seriesCallback(int series);
}
