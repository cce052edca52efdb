/*
 * Timer task that clears its owner bar's waitDouble after the double-click window, so the next tap
 * counts as a first tap.
 */
package com.tortero.store.presentation.view.widgets;

import java.util.TimerTask;

class WaitResetTask extends TimerTask {
    final BottomTitleViewPager owner;

    WaitResetTask(BottomTitleViewPager owner) {
        this.owner = owner;
    }

    @Override
    // 通过定时器实现单击时间延时，从而判断是双击还是单击事件
    public void run() {
        owner.waitDouble = false;
    }
};
