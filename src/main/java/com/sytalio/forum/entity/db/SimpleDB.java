/*
 * A greenDAO row type with a key, a data string and a save time in seconds. save writes rows
 * through DaoSessionUtil.insertOrReplace, replacing any row with the same key. query builds a
 * lookup on the key and passes it to DaoSessionUtil.loadAll, which reports the matches to the
 * listener.
 */
package com.sytalio.forum.entity.db;

import com.sytalio.forum.db.DaoSessionUtil;
import com.sytalio.forum.db.dao.SimpleDBDao;

import java.io.Serializable;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.query.Query;

/**
 * 客户端简单数据表：没有查找修改等操作，只用于存储数据
 */
public class SimpleDB implements Serializable {
    /**
     * Saving a second row with the same key replaces the first.
     */
    public long key; // 主键
    public String data = "";
    /**
     * Counted in seconds, not milliseconds. save does not set it, so the caller fills it in before
     * saving.
     */
    public long time = 0; // 更新时间戳，单位：秒

    public SimpleDB(){}

    public SimpleDB(long key, String data, long time) {
        this.key = key;
        this.data = data;
        this.time = time;
    }

    public static void save(SimpleDB... item) {
        // The empty listener ignores completion, so callers get no signal when the write finishes
        // or fails.
        DaoSessionUtil.insertOrReplace(SimpleDB.class, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
            }
        }, item);
    }

    /**
     * Private, so only this class can run the lookup. Matches are delivered to the listener rather
     * than returned.
     */
    private static void query(long key, AsyncOperationListener listener) {
        Query query = DaoSessionUtil.getInstance().getDaoSession().getSimpleDBDao().queryBuilder()
                .where(SimpleDBDao.Properties.Key.eq(key))
                .build();

        DaoSessionUtil.loadAll(query, listener);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }
}
