/*
 * Stores posts waiting to be sent in a plain SQLite table through DBOpenHelper, outside greenDAO.
 * save flattens a SendPostNewReq into one row, turning its location, id lists and image models
 * into Gson JSON text. getScrollData reverses this, newest first and one page at a time, and
 * delete removes a row by id. Each call opens the database and closes it before returning, so no
 * connection is held between calls.
 */
package com.sytalio.forum.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.club.SendPostNewReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 正在发送的帖子（send_post 表），发送成功或失败后由列表删除
 */
public class SendPostDBDao {

    private DBOpenHelper mHelper;
    /**
     * One Gson instance serves for both writing and reading the JSON columns.
     */
    private Gson mGson = new Gson();

    public SendPostDBDao(Context context) {
        mHelper = new DBOpenHelper(context);
    }

    /** 保存一条发送中的帖子 */
    public void save(int uid, SendPostNewReq req) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("tid", req.tid);
        values.put("draft_id", req.draft_id);
        values.put("type", req.type);
        values.put("theme_id", req.theme_id);
        values.put("is_draft", req.is_draft);
        values.put("subject", req.subject);
        values.put("message", req.message);
        // Collections are stored as JSON text; a null collection is written as the JSON literal
        // null, which reads back as null.
        values.put("location", mGson.toJson(req.location));
        values.put("aids", mGson.toJson(req.aids));
        values.put("at_uids", mGson.toJson(req.atUids));
        values.put("tag_ids", mGson.toJson(req.tagids));
        values.put("thumbFile", req.thumbFile);
        values.put("image_models", mGson.toJson(req.mImageModels));
        values.put("video_id", req.video_id);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // No id is put in values; the row's id comes from the table itself.
        db.insert(DBOpenHelper.TABLE_NAME, null, values);
        db.close();
    }

    /** 当前用户最新一条的 id，没有时为 0 */
    public int getLastestId(int uid) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // An aggregate query yields exactly one row even when the user has none, so moveToFirst
        // succeeds and the result is whatever getInt reads from max(id).
        Cursor cursor = db.rawQuery("select max(id) from " + DBOpenHelper.TABLE_NAME + " where uid = ?",
                new String[]{String.valueOf(uid)});
        int id = 0;
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return id;
    }

    /** 分页读取当前用户的帖子，新的在前 */
    public ArrayList<SendPostNewReq> getScrollData(int uid, int offset, int maxResult) {
        ArrayList<SendPostNewReq> list = new ArrayList<SendPostNewReq>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // limit takes the offset first and then the count: offset 20 with maxResult 10 returns
        // this user's 21st to 30th newest rows.
        Cursor cursor = db.rawQuery("select * from " + DBOpenHelper.TABLE_NAME
                        + " where uid = ? order by id desc limit ?, ?",
                new String[]{String.valueOf(uid), String.valueOf(offset), String.valueOf(maxResult)});
        while (cursor.moveToNext()) {
            SendPostNewReq req = new SendPostNewReq();
            // Columns are looked up by name, so reading does not depend on the column order in the
            // table.
            req.id = cursor.getInt(cursor.getColumnIndex("id"));
            req.tid = cursor.getInt(cursor.getColumnIndex("tid"));
            req.draft_id = cursor.getInt(cursor.getColumnIndex("draft_id"));
            req.type = cursor.getInt(cursor.getColumnIndex("type"));
            req.theme_id = cursor.getString(cursor.getColumnIndex("theme_id"));
            req.is_draft = cursor.getInt(cursor.getColumnIndex("is_draft"));
            req.subject = cursor.getString(cursor.getColumnIndex("subject"));
            req.message = cursor.getString(cursor.getColumnIndex("message"));
            // location is not defaulted: a stored null comes back as a null map, unlike the lists
            // below.
            req.location = mGson.fromJson(cursor.getString(cursor.getColumnIndex("location")),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            req.aids = fromJsonList(cursor.getString(cursor.getColumnIndex("aids")));
            req.atUids = fromJsonList(cursor.getString(cursor.getColumnIndex("at_uids")));
            req.tagids = fromJsonList(cursor.getString(cursor.getColumnIndex("tag_ids")));
            req.thumbFile = cursor.getString(cursor.getColumnIndex("thumbFile"));
            List<ImageModel> images = mGson.fromJson(cursor.getString(cursor.getColumnIndex("image_models")),
                    new TypeToken<ArrayList<ImageModel>>() {
                    }.getType());
            // Missing image data becomes an empty list so callers can iterate without a null
            // check.
            req.mImageModels = images == null ? new ArrayList<ImageModel>() : images;
            req.video_id = cursor.getInt(cursor.getColumnIndex("video_id"));
            list.add(req);
        }
        cursor.close();
        db.close();
        return list;
    }

    /** 删除一条 */
    public void delete(int id) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete(DBOpenHelper.TABLE_NAME, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    private List<String> fromJsonList(String json) {
        List<String> list = mGson.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        // Turns a null value or the JSON literal null into an empty list.
        return list == null ? new ArrayList<String>() : list;
    }
}
