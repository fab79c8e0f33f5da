/*
 * Routes greenDAO background work through the DaoSession that DaoSessionUtil owns, so these calls
 * share one database with it. Every operation opens a fresh AsyncSession and puts the caller's
 * listener on it, so a listener only hears about the single operation it was passed with. Several
 * method names are aliases that forward to the same query, save or update code.
 */
package com.sytalio.forum.db;

import com.sytalio.forum.db.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

/**
 * 数据库操作（与 DaoSessionUtil 共用同一个数据库）
 */
public class DbManager {

    /**
     * Created eagerly; the instance holds no state and only gives access to the shared DaoSession.
     */
    private static DbManager ourInstance = new DbManager();

    public static DbManager getInstance() {
        return ourInstance;
    }

    private DbManager() {
    }

    public DaoSession getDaoSession() {
        return DaoSessionUtil.getInstance().getDaoSession();
    }

    public static AsyncSession getAsyncSession() {
        return getInstance().getDaoSession().startAsyncSession();
    }

    private static AsyncSession getAsyncSession(AsyncOperationListener l) {
        AsyncSession session = getAsyncSession();
        session.setListener(l);
        return session;
    }

    /** 异步查询列表 */
    public static void queryAsync(Query query, AsyncOperationListener l) {
        getAsyncSession(l).queryList(query);
    }

    public static void asyncQuery(Query query, AsyncOperationListener l) {
        queryAsync(query, l);
    }

    public static void query(Query query, AsyncOperationListener l) {
        queryAsync(query, l);
    }

    /** 插入或替换 */
    public static <T> void saveAsync(Class<T> type, AsyncOperationListener l, T... entities) {
        // insertOrReplaceInTx writes all entities in one transaction, replacing rows that share a
        // key.
        getAsyncSession(l).insertOrReplaceInTx(type, entities);
    }

    public static <T> void saveAsync(Class<T> type, AsyncOperationListener l, List<T> entities) {
        getAsyncSession(l).insertOrReplaceInTx(type, entities);
    }

    public static <T> void saveAll(Class<T> type, AsyncOperationListener l, T... entities) {
        saveAsync(type, l, entities);
    }

    public static <T> void updateAsync(Class<T> type, AsyncOperationListener l, T... entities) {
        getAsyncSession(l).updateInTx(type, entities);
    }

    public static <T> void asyncUpdate(Class<T> type, AsyncOperationListener l, T... entities) {
        updateAsync(type, l, entities);
    }

    public static <T> void deleteAllAsync(Class<T> type, AsyncOperationListener l) {
        // Removes every row of the entity's table in the background.
        getAsyncSession(l).deleteAll(type);
    }
}
