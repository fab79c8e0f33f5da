/*
 * Holds one process-wide greenDAO session over the "ld.db" database and wraps its asynchronous
 * operations. Each static helper takes a fresh AsyncSession from getSession, attaches the caller's
 * listener, and queues one load, query, insert, update or delete. The call returns at once, and
 * the result arrives later through AsyncOperationListener. The database opens when the class is
 * first used, so GlobalContext must already hold a context by then.
 */
package com.sytalio.forum.db;

import android.database.sqlite.SQLiteDatabase;

import com.gm.common.context.GlobalContext;
import com.sytalio.forum.db.dao.DaoMaster;
import com.sytalio.forum.db.dao.DaoSession;
import com.sytalio.forum.db.update.DBOpenHelper;
import com.sytalio.forum.entity.club.PostDetailResp;

import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

public class DaoSessionUtil {

    public static final String DB_NAME = "ld.db";

    /**
     * Created eagerly during class initialisation, so the first reference to DaoSessionUtil opens
     * the database on the calling thread.
     */
    private static DaoSessionUtil ourInstance = new DaoSessionUtil();

    public static DaoSessionUtil getInstance() {
        return ourInstance;
    }

    /**
     * The session used by every helper below; it is assigned once, in the constructor.
     */
    public DaoSession daoSession;

    private DaoSessionUtil() {
        DBOpenHelper mHelper = new DBOpenHelper(GlobalContext.getContext(), DB_NAME);
        // getWritableDatabase creates or upgrades the file through the helper before greenDAO sees
        // it; if opening fails, the exception escapes class initialisation.
        SQLiteDatabase database = mHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


    /**
     * 异步查询
     */

    public static AsyncSession getSession() {
        // Each call makes a new AsyncSession, which keeps each helper's listener separate, so a
        // listener never receives another helper's results.
        return getInstance().getDaoSession().startAsyncSession();
    }


    /**
     * 查询数据库表的所有行
     */
    public static <T> void loadAll(Class<T> type, AsyncOperationListener l) {
        AsyncSession session = DaoSessionUtil.getSession();
        // The listener is set before the operation is queued, so the completion cannot race past
        // it.
        session.setListener(l);
        // loadAll uses the DAO registered for type in DaoSession; the listener reads the row list
        // from operation.getResult().
        session.loadAll(type);
    }


    /**
     * 查询数据库
     */
    public static void loadAll(Query query, AsyncOperationListener l) {
        AsyncSession session = DaoSessionUtil.getSession();
        session.setListener(l);
        // The query's result list is delivered through the listener rather than returned.
        session.queryList(query);
    }


    /**
     * 添加集合数据
     */
    public static <T> void insertAll(Class<T> type, AsyncOperationListener l, List<T> entities) {
        AsyncSession session = DaoSessionUtil.getSession();
        session.setListener(l);
        // All entities are inserted in one transaction, so a failure leaves none of them written.
        session.insertInTx(type, entities);
    }


    /**
     * 添加集合数据
     */
    public static <T> void insertAll(Class<T> type, AsyncOperationListener l, T... entities) {
        // This is the array form of the list insert above; a List argument picks the List
        // overload, not this one.
        AsyncSession session = DaoSessionUtil.getSession();
        session.setListener(l);
        session.insertInTx(type, entities);
    }


    /**
     * 插入或替代已存在的 type类型的数据
     */
    public static <T> void insertOrReplace(Class<T> type, AsyncOperationListener l, List<T> entities) {
        AsyncSession session = DaoSessionUtil.getSession();
        session.setListener(l);
        // Rows whose primary key already exists are replaced and the others are inserted, all in
        // one transaction.
        session.insertOrReplaceInTx(type, entities);
    }


    /**
     * 插入或替代已存在的 type类型的数据
     */
    public static <T> void insertOrReplace(Class<T> type, AsyncOperationListener l, T... entity) {
        AsyncSession session = DaoSessionUtil.getSession();
        session.setListener(l);
        session.insertOrReplaceInTx(type, entity);
    }


    /**
     * 更新多个数据
     */
    public static <T> void update(Class<T> type, AsyncOperationListener l, T... entity) {
        AsyncSession session = DaoSessionUtil.getSession();
        session.setListener(l);
        // Rows are matched by primary key and updated inside one transaction.
        session.updateInTx(type, entity);
    }


    /**
     * 删除type类型的表的所有数据
     */
    public static <T> void deleteAll(Class<T> type, AsyncOperationListener l) {
        AsyncSession session = DaoSessionUtil.getSession();
        session.setListener(l);
        // Removes every row of the table registered for type.
        session.deleteAll(type);
    }


    /**
     * 异步查询
     */

    public static void queryUnique(Query query, AsyncOperationListener l) {
        AsyncSession session = DaoSessionUtil.getSession();
        session.setListener(l);
        // Delivers one entity as the operation's result, or null when no row matches.
        session.queryUnique(query);
    }


    /**
     * 清除缓存
     */
    public static void clearCache() {
        // The listener ignores completion, so clearCache returns before the PostDetailResp rows
        // are actually gone.
        deleteAll(PostDetailResp.class, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

            }
        });
    }


}
