package com.tortero.storelibs.libs.core.log;

public interface RequestListener {

	/**
	 * 开始加载
	 */
	public void onStart(Object key);

	/**
	 * 数据解析完成
	 * 
	 * @param data
	 *            Object 数据
	 */
	public void onSuccess(Object data);

	/**
	 * 错误处理
	 */
	public void onError(Object key);

	/**
	 * 加载的进度更新
	 */
	public void onProgress(Object progress);

	/**
	 * Called when loading is cancelled, with a key like the one given to onStart.
	 */
	public void onCancel(Object key);
}
