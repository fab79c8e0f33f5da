/*
 * greenDAO DAO that maps PetSpeciesInfoDb to the pet_species_info table, which holds a long key,
 * nullable text data and a long time. Writes go through bindValues, which fills the statement by
 * column position. Reads go through readEntity, which pulls the same columns from a cursor
 * starting at an offset. The Properties ordinals, the CREATE TABLE column order and both sets of
 * indices must stay aligned.
 */
package com.sytalio.forum.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytalio.forum.entity.db.PetSpeciesInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "pet_species_info".
*/
public class PetSpeciesInfoDbDao extends AbstractDao<PetSpeciesInfoDb, Long> {

    public static final String TABLENAME = "pet_species_info";

    /**
     * Properties of entity PetSpeciesInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key is the primary key and is stored in column _id; ordinals 0 to 2 match the cursor
         * offsets that readEntity uses.
         */
        public final static Property Key = new Property(0, long.class, "key", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "data");
        public final static Property Time = new Property(2, long.class, "time", false, "time");
    }


    public PetSpeciesInfoDbDao(DaoConfig config) {
        super(config);
    }
    
    public PetSpeciesInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing.
        db.execSQL("CREATE TABLE " + constraint + "\"pet_species_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: key
                "\"data\" TEXT," + // 1: data
                "\"time\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pet_species_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PetSpeciesInfoDb entity) {
        stmt.clearBindings();
        // SQL parameters are 1-based, so key, data and time take indices 1, 2 and 3, while cursor
        // columns are 0-based.
        stmt.bindLong(1, entity.getKey());
 
        String data = entity.getData();
        // A null data string is skipped, so after clearBindings that parameter stays NULL in the
        // row.
        if (data != null) {
            stmt.bindString(2, data);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PetSpeciesInfoDb entity) {
        // Binds the same way for Android's own SQLiteStatement; the two overloads must stay
        // identical.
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
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PetSpeciesInfoDb readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset so the entity can sit inside a joined row; for
        // example, offset 3 reads key, data and time from columns 3, 4 and 5.
        PetSpeciesInfoDb entity = new PetSpeciesInfoDb( //
            cursor.getLong(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // data
            cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PetSpeciesInfoDb entity, int offset) {
        entity.setKey(cursor.getLong(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PetSpeciesInfoDb entity, long rowId) {
        // Copies the SQLite row id into the key after an insert, so the in-memory entity matches
        // its row.
        entity.setKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PetSpeciesInfoDb entity) {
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
    public boolean hasKey(PetSpeciesInfoDb entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
