/*
 * Saves or updates discover-list and message records through the application's database provider,
 * starting a new background thread for each call. After each write it sends an empty message with
 * what 0 to handler. The singleton is created lazily.
 */
package com.tortero.store.library.util;

import android.os.Handler;

import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.BaseDiscoverListDto;
import com.tortero.store.presentation.model.dto.MessageDto;

public class WriteHomeDB {

    private static WriteHomeDB INSTANCE;

    /**
     * The handler is created together with the singleton, so it is bound to the looper of the
     * thread that first calls getInstance.
     */
    Handler handler = new WriteHomeDBHandler(this);

    public static WriteHomeDB getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WriteHomeDB();
        }
        return INSTANCE;
    }

    /**
     * Each call starts its own thread, so two writes can reach the provider in either order.
     */
    public void write(final BaseDiscoverListDto dto) {
        new Thread() {
            public void run() {
                LblmApplication.getQikeDatabaseProvider().save(dto);
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    public void writeMessageDb(final MessageDto dto) {
        new Thread() {
            public void run() {
                LblmApplication.getQikeDatabaseProvider().save(dto);
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    public void updateMessageDb(final MessageDto dto) {
        new Thread() {
            public void run() {
                LblmApplication.getQikeDatabaseProvider().update(dto);
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

}
