/*
 * Opens the greenDAO database and handles a schema version change by dropping every table and
 * creating it again, so an upgrade discards all stored rows.
 */
package com.sytalio.forum.db.update;

import android.content.Context;

import com.sytalio.forum.db.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级：表里只有缓存数据，升级时删表重建
 */
public class DBOpenHelper extends DaoMaster.OpenHelper {

    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The second argument lets the drop skip tables that are absent, so an upgrade from any
        // older schema gets through this step.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
