package com.tortero.store.library.util.viewparse;

/**
 * Steps a fragment runs to build its screen.
 */
public interface IViewOperater {

	int getLayoutId();

	void initView();

	void initData();

	void setListener();

	void loadData();
}
