/*
 * Handler that WriteHomeDB signals after each database write; with no switch cases, every message
 * is dropped.
 */
package com.tortero.store.library.util;

import android.os.Handler;
import android.os.Message;

class WriteHomeDBHandler extends Handler {

    final WriteHomeDB db;

    WriteHomeDBHandler(WriteHomeDB db) {
        this.db = db;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        }
    }
}
