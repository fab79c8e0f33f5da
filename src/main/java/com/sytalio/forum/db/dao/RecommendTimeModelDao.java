/*
 * Persists RecommendTimeModel rows in the pet_recommend_time table through greenDAO's AbstractDao.
 * All seven columns are NOT NULL integers held in primitive longs, so every field is bound and
 * read without null checks. The base class drives the work: bindValues fills insert and update
 * statements, readKey and readEntity read cursor rows, and attachEntity passes the session to each
 * entity. createTable, the bind positions, the cursor offsets and Properties share one column
 * order, and a change to one must be made in all of them.
 */
package com.sytalio.forum.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytalio.forum.entity.homepage.RecommendTimeModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecommendTimeModelDao extends AbstractDao<RecommendTimeModel, Long> {

    public static final String TABLENAME = "pet_recommend_time";

    /**
     * Null unless the two-argument constructor was used; attachEntity passes it to entities either
     * way.
     */
    private DaoSession daoSession;


    public RecommendTimeModelDao(DaoConfig config) {
        super(config);
    }

    public RecommendTimeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when asked, so creating the table again on an existing database does
        // not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"pet_recommend_time\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"startTime\" INTEGER NOT NULL ," + // 1: startTime
                "\"endTime\" INTEGER NOT NULL ," + // 2: endTime
                "\"uid\" INTEGER NOT NULL ," + // 3: uid
                "\"pid\" INTEGER NOT NULL ," + // 4: pid
                "\"spices_id\" INTEGER NOT NULL ," + // 5: spices_id
                "\"count\" INTEGER NOT NULL );"); // 6: count
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pet_recommend_time\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecommendTimeModel entity) {
        // Resets all parameters to NULL before binding. Here every position is bound on each call
        // anyway.
        stmt.clearBindings();

        // The id is a primitive and always goes into position 1. An insert therefore stores the
        // entity's own id, and AUTOINCREMENT only takes effect when no id value is supplied.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());
        stmt.bindLong(4, entity.getUid());
        stmt.bindLong(5, entity.getPid());
        stmt.bindLong(6, entity.getSpices_id());
        stmt.bindLong(7, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecommendTimeModel entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());
        stmt.bindLong(4, entity.getUid());
        stmt.bindLong(5, entity.getPid());
        stmt.bindLong(6, entity.getSpices_id());
        stmt.bindLong(7, entity.getCount());
    }

    @Override
    protected final void attachEntity(RecommendTimeModel entity) {
        // Runs the base-class attach first, then gives the entity the DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, at offset + 0.
        return cursor.getLong(offset + 0);
    }

    @Override
    public RecommendTimeModel readEntity(Cursor cursor, int offset) {
        // Reads the seven columns in createTable order starting at offset. None can be NULL, so
        // getLong is used directly.
        RecommendTimeModel entity = new RecommendTimeModel(
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // startTime
                cursor.getLong(offset + 2), // endTime
                cursor.getLong(offset + 3), // uid
                cursor.getLong(offset + 4), // pid
                cursor.getLong(offset + 5), // spices_id
                cursor.getLong(offset + 6) // count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecommendTimeModel entity, int offset) {
        // Overwrites an existing instance field by field from the same offsets.
        entity.setId(cursor.getLong(offset + 0));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setEndTime(cursor.getLong(offset + 2));
        entity.setUid(cursor.getLong(offset + 3));
        entity.setPid(cursor.getLong(offset + 4));
        entity.setSpices_id(cursor.getLong(offset + 5));
        entity.setCount(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecommendTimeModel entity, long rowId) {
        // Copies the row id returned by the insert into the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecommendTimeModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecommendTimeModel entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class modify entity instances in place after inserts and reads.
        return true;
    }

    /**
     * Properties of entity RecommendTimeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals line up with the cursor offsets and column names with createTable. The property
         * named spices_id maps to the spices_id column.
         */
        public final static Property idProperty = new Property(0, long.class, "id", true, "_id");
        public final static Property startTimeProperty = new Property(1, long.class, "startTime", false, "startTime");
        public final static Property endTimeProperty = new Property(2, long.class, "endTime", false, "endTime");
        public final static Property uidProperty = new Property(3, long.class, "uid", false, "uid");
        public final static Property pidProperty = new Property(4, long.class, "pid", false, "pid");
        public final static Property spicesIdProperty = new Property(5, long.class, "spices_id", false, "spices_id");
        public final static Property countProperty = new Property(6, long.class, "count", false, "count");
    }

}
