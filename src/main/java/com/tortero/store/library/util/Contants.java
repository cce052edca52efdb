package com.tortero.store.library.util;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;

/**
 * Process-wide flags shared between screens. The Boolean flags are null while not set.
 */
public class Contants {

	private static Contants sInstance;

	private Boolean shareSuccess;
	private Boolean tayOnBackHome;

	public static synchronized Contants getInstance() {
		if (sInstance == null) {
			sInstance = new Contants();
		}
		return sInstance;
	}

	public Boolean getShareSuccess() {
		return shareSuccess;
	}

	public void setShareSuccess(Boolean shareSuccess) {
		this.shareSuccess = shareSuccess;
	}

	public Boolean getTayOnBackHome() {
		return tayOnBackHome;
	}

	public void setTayOnBackHome(Boolean tayOnBackHome) {
		this.tayOnBackHome = tayOnBackHome;
	}

	/**
	 * Category id of a search keyword that is one of the category titles (R.array.classify_titles:
	 * title 0 has id 100, title i has id i - 1, as the classify tabs number them); -1 for any other
	 * keyword.
	 */
	public int getClassifyId(String keyword) {
		String[] titles = LblmApplication.getApplication().getResources().getStringArray(R.array.classify_titles);
		for (int i = 0; i < titles.length; i++) {
			if (titles[i].equals(keyword)) {
				return i == 0 ? 100 : i - 1;
			}
		}
		return -1;
	}
}
