/*
 * ORMLite row for a saved search keyword together with a long timeid.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索记录
 */
@DatabaseTable
public class SearchKeywordDto {

    /**
     * keyword is the primary key, so each distinct keyword has at most one row and must be
     * non-null when stored.
     */
    @DatabaseField(id = true)
    private String keyword;
    @DatabaseField
    private long timeid;


    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTimeid() {
        return timeid;
    }

    public void setTimeid(long timeid) {
        this.timeid = timeid;
    }

}
