/*
 * One task that earns points: an id, a name, an icon, a link, a score as text and whether the task
 * is done.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One task that earns points.
 */
public class SignUrlDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icon;
	private int id;
	private String name;
	/**
	 * score is a string, unlike ScoreDto's int amount; parse it before adding it to a total.
	 */
	private String score;
	private String url;
	/**
	 * Primitive boolean, so a task with no value set reads as not done.
	 */
	private boolean tasked;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isTasked() {
		return tasked;
	}

	public void setTasked(boolean tasked) {
		this.tasked = tasked;
	}
}
