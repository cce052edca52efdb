package com.tortero.store.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's local tables in one SQLite file, through ORMLite. Each entity class gets its table on
 * first use. Rows are saved by id (a row with the same id is replaced). All calls are
 * synchronized, so the provider may be used from any thread.
 */
public class LBLMDatabaseProvider {

	private static final String TAG = LBLMDatabaseProvider.class.getSimpleName();

	private final ConnectionSource mConnectionSource;
	private final Set<Class<?>> mCreatedTables = new HashSet<Class<?>>();

	/**
	 * Opens (or creates) dirPath + fileName. When that directory cannot be made, the file goes to
	 * the app's own database directory instead.
	 */
	public LBLMDatabaseProvider(Context context, String dirPath, String fileName) {
		File dir = new File(dirPath);
		File file = (dir.isDirectory() || dir.mkdirs()) ? new File(dir, fileName) : context.getDatabasePath(fileName);
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		mConnectionSource = new AndroidConnectionSource(db);
	}

	@SuppressWarnings("unchecked")
	private synchronized <T> Dao<T, Object> getDao(Class<T> clazz) throws SQLException {
		Dao<T, Object> dao = (Dao<T, Object>) DaoManager.createDao(mConnectionSource, clazz);
		if (mCreatedTables.add(clazz)) {
			TableUtils.createTableIfNotExists(mConnectionSource, clazz);
		}
		return dao;
	}

	/**
	 * Inserts the row, or updates the stored row with the same id.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void save(Object row) {
		try {
			getDao((Class<Object>) row.getClass()).createOrUpdate(row);
		} catch (SQLException e) {
			Log.e(TAG, "save " + row.getClass().getSimpleName(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized void update(Object row) {
		try {
			getDao((Class<Object>) row.getClass()).update(row);
		} catch (SQLException e) {
			Log.e(TAG, "update " + row.getClass().getSimpleName(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized void delete(Object row) {
		try {
			getDao((Class<Object>) row.getClass()).delete(row);
		} catch (SQLException e) {
			Log.e(TAG, "delete " + row.getClass().getSimpleName(), e);
		}
	}

	/**
	 * The row with this id, or null. The id may be given as any type whose text is the id (a
	 * String for a numeric id, for example).
	 */
	public synchronized <T> T query(Class<T> clazz, Object id) {
		if (id == null) {
			return null;
		}
		try {
			Dao<T, Object> dao = getDao(clazz);
			FieldType idField = ((com.j256.ormlite.dao.BaseDaoImpl<T, Object>) dao).getTableInfo().getIdField();
			return dao.queryForId(toIdType(idField.getType(), id));
		} catch (SQLException e) {
			Log.e(TAG, "query " + clazz.getSimpleName(), e);
		} catch (NumberFormatException e) {
			// An id text that is no number matches no numeric id.
		}
		return null;
	}

	private static Object toIdType(Class<?> type, Object id) {
		String text = String.valueOf(id);
		if (type == long.class || type == Long.class) {
			return Long.valueOf(text);
		}
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(text);
		}
		if (type == String.class) {
			return text;
		}
		return id;
	}

	/**
	 * All rows, oldest first; empty (never null) when there are none.
	 */
	public synchronized <T> List<T> queryAll(Class<T> clazz) {
		try {
			return getDao(clazz).queryBuilder().orderByRaw("rowid").query();
		} catch (SQLException e) {
			Log.e(TAG, "queryAll " + clazz.getSimpleName(), e);
		}
		return new ArrayList<T>();
	}
}
