package com.tortero.store.module.network;

/**
 * Paging of a reply ("page"): the page returned (from 1), the number of pages and of items.
 */
public class Page {
	private int pagenum;
	private int pagecount;
	private int total;

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
