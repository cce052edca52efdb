/*
 * Holds one exchanged gift. Every property, including id, cost and creation time, is kept as the
 * string that was set. No number or date is parsed here, so callers that compute with costScore or
 * sort by created must convert these values first.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One gift exchanged for points.
 */
public class ChangeScoreDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String costScore;
	private String created;
	private String icon;
	private String id;
	private String ititle;
	private String status;
	private String url;

	public String getCostScore() {
		return costScore;
	}

	public void setCostScore(String costScore) {
		this.costScore = costScore;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItitle() {
		return ititle;
	}

	public void setItitle(String ititle) {
		this.ititle = ititle;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
