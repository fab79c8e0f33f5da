/*
 * Describes the greenDAO schema at version 1: six DAO classes that it registers for sessions and
 * whose tables it can create or drop together. The OpenHelper creates every table when the
 * database file is first made, and newSession builds sessions over the registered DAO
 * configurations. A new entity must be added in createAllTables, dropAllTables and the constructor
 * alike, or its table or DAO will be missing.
 */
package com.sytalio.forum.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; an installed database runs onCreate only once, so a schema change
     * reaches it only through an upgrade triggered by raising this number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PostDetailRespDao.createTable(db, ifNotExists);
        SimpleDBDao.createTable(db, ifNotExists);
        PetSpeciesInfoDbDao.createTable(db, ifNotExists);
        PetRecommendRespDao.createTable(db, ifNotExists);
        PetReadRespDao.createTable(db, ifNotExists);
        RecommendTimeModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PostDetailRespDao.dropTable(db, ifExists);
        SimpleDBDao.dropTable(db, ifExists);
        PetSpeciesInfoDbDao.dropTable(db, ifExists);
        PetRecommendRespDao.dropTable(db, ifExists);
        PetReadRespDao.dropTable(db, ifExists);
        RecommendTimeModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registration builds that DAO's configuration into daoConfigMap, which every session
        // created afterwards receives.
        super(db, SCHEMA_VERSION);
        registerDaoClass(PostDetailRespDao.class);
        registerDaoClass(SimpleDBDao.class);
        registerDaoClass(PetSpeciesInfoDbDao.class);
        registerDaoClass(PetRecommendRespDao.class);
        registerDaoClass(PetReadRespDao.class);
        registerDaoClass(RecommendTimeModelDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope makes one session return the same object for the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a new, empty database.
            createAllTables(db, false);
        }
    }
}
