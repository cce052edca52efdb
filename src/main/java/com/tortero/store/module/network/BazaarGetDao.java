package com.tortero.store.module.network;

import java.util.HashMap;

/**
 * GET counterpart of BazaarPostDao: the params, with the common params, go into the query string,
 * and the reply is parsed the same way. Replies are cached unless setNoCache() is called.
 * startTask() asks for the first page ("pagenum" 1), nextTask() for the page after the last one
 * received.
 * 
 * @param <T>
 *            The entity class returned through the network result
 */
public class BazaarGetDao<T> extends BazaarPostDao<T> {

	private static final String PAGENUM_KEY = "pagenum";

	private static CommonalityParams mCommonality = new CommonalityParams();

	private String mUrl;

	public BazaarGetDao(String url, Class<T> clz, int type) {
		super(url, clz, type);
		mUrl = url;
		setMethod(METHOD_GET);
	}

	/**
	 * Merges the common params as BazaarPostDao does, but leaves the cache setting as it is.
	 */
	@Override
	public void asyncDoAPI() {
		putAllParams(mCommonality.initGeneralParams(mUrl, new HashMap<String, Object>()));
		startRequest();
	}

	public void startTask() {
		putParams(PAGENUM_KEY, 1);
		asyncDoAPI();
	}

	public void nextTask() {
		Page page = getPage();
		putParams(PAGENUM_KEY, page == null ? 1 : page.getPagenum() + 1);
		asyncDoAPI();
	}
}
