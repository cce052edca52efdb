package com.tortero.store.presentation.presenter.account;

import android.content.Context;

import com.tortero.store.module.database.LBLMDatabaseProvider;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.User;

import java.util.List;

/**
 * Keeps the users who signed in as rows of the app database (keyed by user id). The current user
 * is the one whose islast is 1; after logout there is none.
 */
public class AccountStoreManager {

	private static AccountStoreManager INSTANCE = null;

	private AccountStoreManager() {
	}

	public static synchronized AccountStoreManager getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new AccountStoreManager();
		}
		return INSTANCE;
	}

	private LBLMDatabaseProvider getDatabase() {
		return LblmApplication.getQikeDatabaseProvider();
	}

	/**
	 * Stores the user as the current one; every other stored user stops being current.
	 */
	public synchronized void saveUser(User user) {
		for (User other : queryUsers()) {
			if (other.getIslast() == 1 && !other.getId().equals(user.getId())) {
				other.setIslast(0);
				getDatabase().save(other);
			}
		}
		user.setIslast(1);
		getDatabase().save(user);
	}

	/**
	 * Overwrites the stored row of this user, islast included.
	 */
	public synchronized void updateUser(User user) {
		getDatabase().save(user);
	}

	public synchronized void deleteUser(User user) {
		getDatabase().delete(user);
	}

	/**
	 * The current user, or null when nobody is signed in.
	 */
	public synchronized User queryNewUser() {
		for (User user : queryUsers()) {
			if (user.getIslast() == 1) {
				return user;
			}
		}
		return null;
	}

	public synchronized List<User> queryUsers() {
		return getDatabase().queryAll(User.class);
	}
}
