/*
 * Local ORMLite table recording a praise mark per page url, together with a user id and an int
 * flag.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Local praise mark of a page, keyed by its url: praise 1 = praised.
 */
@DatabaseTable
public class PraiseNativeDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * url is the primary key, so the table holds at most one row per url regardless of userid.
	 */
	@DatabaseField(id = true)
	private String url;
	@DatabaseField
	private String userid;
	/**
	 * Defaults to 0 when never set.
	 */
	@DatabaseField
	private int praise;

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

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}
}
