/*
 * SQLiteOpenHelper for a version 1 database file named gm.db. On first open it creates a single
 * send_post table holding post ids, text, location and attachment lists stored as text.
 */
package com.sytalio.forum.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gm.common.utils.LogUtil;

public class DBOpenHelper extends SQLiteOpenHelper {

    public static String TABLE_NAME = "send_post";

    /**
     * Concatenated when the class loads, so assigning TABLE_NAME later does not change this
     * statement.
     */
    public static final String CREATE_POST = "CREATE TABLE " + TABLE_NAME + " ("
            + "id integer PRIMARY KEY Autoincrement,"
            + "uid integer ,"
            + "tid integer ,"
            + "draft_id integer ,"
            + "type integer ,"
            + "theme_id integer ,"
            + "is_draft integer ,"
            + "subject text ,"
            + "message text ,"
            + "location text,"
            + "aids text,"
            + "at_uids text,"
            + "tag_ids text,"
            + "thumbFile text,"
            + "image_models text,"
            + "video_id integer "
            + ")";


    public DBOpenHelper(Context context) {
        super(context, "gm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when gm.db does not exist yet.
        sqLiteDatabase.execSQL(CREATE_POST);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Logs the old and new version numbers and issues no SQL.
        LogUtil.d("[dev]--sql--version--" + i + "---" + i1);
    }
}
