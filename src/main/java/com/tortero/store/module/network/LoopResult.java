/*
 * Plain bean that pairs an integer code with a LoopData value named rows, read and written through
 * its getters and setters.
 */
package com.tortero.store.module.network;

public class LoopResult {
    private int code;
    private LoopData rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LoopData getRows() {
        return rows;
    }

    public void setRows(LoopData rows) {
        this.rows = rows;
    }
}
