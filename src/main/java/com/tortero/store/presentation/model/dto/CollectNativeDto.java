/*
 * ORMLite maps this class to its own table with url as the primary key, so there is one row per
 * page and saving again for the same url reaches the same row.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Local collect mark of a page, keyed by its url: collect 1 = collected, 0 = cancelled.
 */
@DatabaseTable
public class CollectNativeDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private String url;
	/**
	 * userid is an ordinary column and not part of the key, so two users marking the same url
	 * share one row.
	 */
	@DatabaseField
	private String userid;
	@DatabaseField
	private int collect;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}
}
