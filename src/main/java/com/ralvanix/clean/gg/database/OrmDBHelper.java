package com.ralvanix.clean.gg.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralvanix.clean.main.CleanApplication;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {
	private static final String TAG = "loaddb";

	private OrmDBHelper(Context context) {
		super(context, DATABASE_NAME, null,
				DATABASE_VERSION, 2131034112);
	}

	private static final String DATABASE_NAME = "deep_clean.db";
	private static final String AUTHORITY = "com.ralvanix.clean";
	private static final int DATABASE_VERSION = 3;

	private static OrmDBHelper helper = null;
	private static final AtomicInteger usageCounter = new AtomicInteger(0);

	/**
	 * Get a helper for this action.
	 */
	public static OrmDBHelper getHelper() {
		// Relies on the application context already being set; it is read here without a check.
		return getHelper(CleanApplication.appContext);
	}

	/**
	 * Get a helper for this action.
	 */
	public static synchronized OrmDBHelper getHelper(Context context) {
		if (helper == null) {
			helper = new OrmDBHelper(context);
		}
		// Counted even when the instance already exists; the count equals outstanding users.
		usageCounter.incrementAndGet();

		return helper;
	}

	/**
	 * Close the helper once; the last close drops the shared instance.
	 */
	public static synchronized void release() {
		// Calls close() once; if other users still hold the helper the count stays above zero and
		// the database stays open and the shared instance stays for them.
		if (helper != null) {
			helper.close();
		}
	}

	/**
	 * Force the helper to clean itself up.
	 */
	public static synchronized void forceRelease() {
		if (helper != null) {
			// Forcing the count to 1 makes the following close() reach zero and really close.
			usageCounter.set(1);
			helper.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, TabGgcl.class);
		} catch (SQLException e) {
			Log.e(TAG, "create table", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The table is dropped ignoring errors and recreated, so stored rows are lost on any
			// version change.
			TableUtils.dropTable(this.connectionSource, TabGgcl.class, true);
			onCreate(db, connectionSource);
		} catch (Exception e) {
			Log.e(TAG, "create table", e);
		}
	}

	// 使用计数减到0时才真正关闭数据库
	@Override
	public void close() {
		// Only the last user closes; the cached dao and shared instance are cleared so the next
		// getHelper() builds a new one.
		if (usageCounter.decrementAndGet() == 0) {
			super.close();
			daoGgcl = null;
			helper = null;
		}
	}

	private DaoGgcl daoGgcl;

	public DaoGgcl getGgclDao() {
		// Lazily created and cached; stays null if creation throws, so callers must handle null.
		if (daoGgcl == null) {
			try {
				daoGgcl = getDao(TabGgcl.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return daoGgcl;
	}

}
