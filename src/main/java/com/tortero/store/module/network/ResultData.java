package com.tortero.store.module.network;

import java.util.List;

/**
 * A parsed reply {page, status, data}: data is a list or a single object, by the dao's mode.
 */
public class ResultData<T> {
	private Page page;
	private Status status;
	private List<T> dataList;
	private T data;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public List<T> getDataList() {
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
