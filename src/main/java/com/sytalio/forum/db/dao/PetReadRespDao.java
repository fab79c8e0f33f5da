/*
 * Maps PetReadResp objects to rows of the must_read SQLite table and back through the greenDAO
 * AbstractDao base class. The base class calls bindValues to fill the insert and update
 * statements, and calls readKey and readEntity to turn cursor rows into objects. The table layout
 * is written three times: in createTable, in the bind positions and cursor offsets, and in
 * Properties. A change to any one of them must be made in all three. When the DAO has a session,
 * attachEntity hands it to every entity it loads or inserts.
 */
package com.sytalio.forum.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytalio.forum.entity.homepage.PetReadResp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PetReadRespDao extends AbstractDao<PetReadResp, Long> {

    /**
     * Must match the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "must_read";

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes that null to entities.
     */
    private DaoSession daoSession;


    public PetReadRespDao(DaoConfig config) {
        super(config);
    }
    
    public PetReadRespDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has must_read does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"must_read\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"content\" TEXT," + // 2: content
                "\"title\" TEXT," + // 3: title
                "\"image\" TEXT," + // 4: image
                "\"descrip\" TEXT," + // 5: descrip
                "\"isRead\" INTEGER NOT NULL );"); // 6: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"must_read\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PetReadResp entity) {
        // Every parameter is reset to NULL first, so a null string field skipped below is stored
        // as NULL rather than a value left bound from an earlier entity on the same statement.
        stmt.clearBindings();
 
        // Statement parameters are 1-based and follow the column order of createTable, so the id
        // goes in position 1 and isRead in position 7. The id is a primitive and is always bound,
        // so an insert uses the entity's own id as the row key.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String descrip = entity.getDescrip();
        if (descrip != null) {
            stmt.bindString(6, descrip);
        }
        // The boolean is stored as 1 or 0 in an INTEGER column; readEntity reads any non-zero
        // value back as true.
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PetReadResp entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String descrip = entity.getDescrip();
        if (descrip != null) {
            stmt.bindString(6, descrip);
        }
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(PetReadResp entity) {
        // After the base class attaches the entity, the session is stored on the entity too, so
        // the entity can reach other DAOs through it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Cursor columns for this entity start at offset, so the key is read at offset + 0, which
        // is the _id column.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PetReadResp readEntity(Cursor cursor, int offset) {
        // Reads the columns in createTable order, counting from offset. Text columns become null
        // when the cursor holds NULL; the NOT NULL integer columns are read without a check.
        PetReadResp entity = new PetReadResp(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // descrip
            cursor.getShort(offset + 6) != 0 // isRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PetReadResp entity, int offset) {
        // Overwrites every field of an existing instance from the cursor row, using the same
        // offsets and null handling as the constructing overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescrip(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PetReadResp entity, long rowId) {
        // Copies the SQLite row id into the entity. Because _id is the INTEGER PRIMARY KEY, the
        // row id equals the id that bindValues bound.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PetReadResp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PetReadResp entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into existing entity instances, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
    /** Properties of entity PetReadResp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinals must equal the cursor offsets used in readEntity.
         */
        public final static Property idProperty = new Property(0, long.class, "id", true, "_id");
        public final static Property typeProperty = new Property(1, int.class, "type", false, "type");
        public final static Property contentProperty = new Property(2, String.class, "content", false, "content");
        public final static Property titleProperty = new Property(3, String.class, "title", false, "title");
        public final static Property imageProperty = new Property(4, String.class, "image", false, "image");
        public final static Property descripProperty = new Property(5, String.class, "descrip", false, "descrip");
        public final static Property isReadProperty = new Property(6, boolean.class, "isRead", false, "isRead");
    };

}
