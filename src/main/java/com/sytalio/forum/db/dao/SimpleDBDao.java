/*
 * Maps SimpleDB entities, each a caller-chosen long key with optional text and a time, to the
 * simple_db table for greenDAO. The key is the SQLite row id and is always bound, so each row is
 * written under the key the caller set. Column positions are shared by the Property ordinals, the
 * bind slots (ordinal plus one) and the cursor offsets.
 */
package com.sytalio.forum.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytalio.forum.entity.db.SimpleDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "simple_db".
*/
public class SimpleDBDao extends AbstractDao<SimpleDB, Long> {

    public static final String TABLENAME = "simple_db";

    /**
     * Properties of entity SimpleDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primitive long key stored in _id; it can never be null, so there is no unsaved-key
         * state.
         */
        public final static Property Key = new Property(0, long.class, "key", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "data");
        public final static Property Time = new Property(2, long.class, "time", false, "time");
    }


    public SimpleDBDao(DaoConfig config) {
        super(config);
    }
    
    public SimpleDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is NOT NULL, and data is the only column that may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"simple_db\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: key
                "\"data\" TEXT," + // 1: data
                "\"time\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"simple_db\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SimpleDB entity) {
        stmt.clearBindings();
        // The key is always bound, even when it is 0, so an insert never lets SQLite choose the
        // id.
        stmt.bindLong(1, entity.getKey());
 
        String data = entity.getData();
        // A null data value stays unbound and is written as NULL after clearBindings.
        if (data != null) {
            stmt.bindString(2, data);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SimpleDB entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getKey());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without a NULL check, since the column cannot be NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public SimpleDB readEntity(Cursor cursor, int offset) {
        SimpleDB entity = new SimpleDB( //
            cursor.getLong(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // data
            cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SimpleDB entity, int offset) {
        entity.setKey(cursor.getLong(offset + 0));
        // NULL data comes back as null, not as an empty string.
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SimpleDB entity, long rowId) {
        // For an INTEGER PRIMARY KEY the returned row id equals the key that was bound, so this
        // leaves the key unchanged.
        entity.setKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SimpleDB entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(SimpleDB entity) {
        // A primitive key has no null state to test, so asking whether an entity has a key is
        // rejected.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
