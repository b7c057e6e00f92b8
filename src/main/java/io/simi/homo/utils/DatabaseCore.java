/*
 * Opens homo.db through greenDAO's DevOpenHelper and keeps one static session for the DAOs.
 * initialize must run before getBookEntityDao, which reads the session field and would hit a null
 * session otherwise.
 */
package io.simi.homo.utils;

import android.content.Context;

import io.simi.homo.db.dao.BookEntityDao;
import io.simi.homo.db.dao.DaoMaster;
import io.simi.homo.db.dao.DaoSession;

/**
 * Holds the greenDAO session over the app's SQLite database; initialize runs once in Homo.onCreate.
 */
public class DatabaseCore {

    private static final String DATABASE_NAME = "homo.db";

    private static DaoSession daoSession;

    public static void initialize(Context context) {
        // The application context is used, so the helper holds no activity.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DATABASE_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static BookEntityDao getBookEntityDao() {
        return daoSession.getBookEntityDao();
    }
}
