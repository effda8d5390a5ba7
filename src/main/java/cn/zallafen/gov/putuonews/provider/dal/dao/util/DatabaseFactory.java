package cn.zallafen.gov.putuonews.provider.dal.dao.util;

import android.database.sqlite.SQLiteDatabase;

import cn.zallafen.gov.putuonews.generate.greendao.dao.DaoMaster;
import cn.zallafen.gov.putuonews.generate.greendao.dao.DaoSession;

import com.wangjie.androidbucket.application.ABApplication;

/**
 * The one local store of the app. Used from the UI thread and from the task pool, so every member
 * is synchronized.
 */
public class DatabaseFactory {
    private static final String DEFAULT_DB_NAME = "putuo_user_db";
    private static DatabaseFactory instance;

    private DaoMaster.DevOpenHelper helper;
    private SQLiteDatabase db;
    private DaoSession daoSession;

    private DatabaseFactory() {
    }

    public synchronized static DatabaseFactory getInstance() {
        if (instance == null) {
            instance = new DatabaseFactory();
        }
        return instance;
    }

    /**
     * Opens (and creates when missing) the named database; its stored rows are kept.
     */
    public synchronized void resetDatabase(String dbName) {
        if (helper != null) {
            helper.close();
        }
        helper = new DaoMaster.DevOpenHelper(ABApplication.getInstance(), dbName, null);
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public synchronized SQLiteDatabase getDb() {
        if (db == null) {
            resetDatabase(DEFAULT_DB_NAME);
        }
        return db;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            resetDatabase(DEFAULT_DB_NAME);
        }
        return daoSession;
    }
}
