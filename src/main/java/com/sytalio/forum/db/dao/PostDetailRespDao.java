/*
 * Maps cached post details between PostDetailResp objects and the post_detail table for greenDAO.
 * Every column has a fixed position: the Property ordinal, the bind index minus one and the cursor
 * offset all use the same number, so bindValues, both readEntity methods and createTable must
 * change together. The floor and tag lists are stored as single text columns through the two
 * converters. The row id is written back into the entity after insert so later updates and deletes
 * find the row.
 */
package com.sytalio.forum.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytalio.forum.db.convert.list.PostFloorModels2StrConverter;
import com.sytalio.forum.db.convert.list.Tags2StrConverter;
import com.sytalio.forum.entity.club.PostDetailResp;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "post_detail"（帖子详情缓存）.
 */
public class PostDetailRespDao extends AbstractDao<PostDetailResp, Long> {

    /**
     * The same name is spelled out literally in createTable and dropTable, so a rename must touch
     * all three places.
     */
    public static final String TABLENAME = "post_detail";

    /**
     * Properties of entity PostDetailResp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key column _id backed by a nullable Long, so a new entity without an id gets a
         * row id from SQLite.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "uid");
        public final static Property LastModify = new Property(2, long.class, "lastModify", false, "last_modify");
        public final static Property Fid = new Property(3, int.class, "fid", false, "fid");
        public final static Property Forum_name = new Property(4, String.class, "forum_name", false, "forum_name");
        public final static Property Subject = new Property(5, String.class, "subject", false, "subject");
        public final static Property Tid = new Property(6, long.class, "tid", false, "tid");
        public final static Property Louzhuid = new Property(7, int.class, "louzhuid", false, "louzhuid");
        public final static Property Share = new Property(8, String.class, "share", false, "share");
        public final static Property Is_collect = new Property(9, int.class, "is_collect", false, "is_collect");
        /**
         * Posts and Tags are declared as String because the converters turn the lists into text;
         * queries on them compare the stored text, not the list contents.
         */
        public final static Property Posts = new Property(10, String.class, "posts", false, "posts");
        public final static Property Postcount = new Property(11, int.class, "postcount", false, "postcount");
        public final static Property Tags = new Property(12, String.class, "tags", false, "tags");
        public final static Property Is_admin = new Property(13, int.class, "is_admin", false, "is_admin");
        public final static Property Digest = new Property(14, int.class, "digest", false, "digest");
    }

    /**
     * Kept only to hand to entities in attachEntity; it stays null when the single-argument
     * constructor is used.
     */
    private DaoSession daoSession;

    /**
     * One converter instance per DAO is reused for every bind and read.
     */
    private final PostFloorModels2StrConverter postsConverter = new PostFloorModels2StrConverter();
    private final Tags2StrConverter tagsConverter = new Tags2StrConverter();

    public PostDetailRespDao(DaoConfig config) {
        super(config);
    }

    public PostDetailRespDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement leaves an existing table untouched instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to NOT NULL integer columns, while strings and converted lists may
        // be NULL; _id declared INTEGER PRIMARY KEY is the SQLite row id.
        db.execSQL("CREATE TABLE " + constraint + "\"post_detail\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"uid\" INTEGER NOT NULL ," + // 1: uid
                "\"last_modify\" INTEGER NOT NULL ," + // 2: lastModify
                "\"fid\" INTEGER NOT NULL ," + // 3: fid
                "\"forum_name\" TEXT," + // 4: forum_name
                "\"subject\" TEXT," + // 5: subject
                "\"tid\" INTEGER NOT NULL ," + // 6: tid
                "\"louzhuid\" INTEGER NOT NULL ," + // 7: louzhuid
                "\"share\" TEXT," + // 8: share
                "\"is_collect\" INTEGER NOT NULL ," + // 9: is_collect
                "\"posts\" TEXT," + // 10: posts
                "\"postcount\" INTEGER NOT NULL ," + // 11: postcount
                "\"tags\" TEXT," + // 12: tags
                "\"is_admin\" INTEGER NOT NULL ," + // 13: is_admin
                "\"digest\" INTEGER NOT NULL );"); // 14: digest
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"post_detail\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PostDetailResp entity) {
        // Statements are reused, so old bindings are cleared first; a slot left unbound is then
        // NULL, which is how null fields are written.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, letting SQLite pick the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the ordinal plus one, e.g. uid with ordinal 1 goes to slot 2.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getLastModify());
        stmt.bindLong(4, entity.getFid());
        String forum_name = entity.getForum_name();
        if (forum_name != null) {
            stmt.bindString(5, forum_name);
        }
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(6, subject);
        }
        stmt.bindLong(7, entity.getTid());
        stmt.bindLong(8, entity.getLouzhuid());
        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(9, share);
        }
        stmt.bindLong(10, entity.getIs_collect());
        ArrayList<PostFloorModel> posts = entity.getPosts();
        if (posts != null) {
            // The list is turned into one string; an empty list is still converted and stored,
            // while a null list leaves the column NULL.
            stmt.bindString(11, postsConverter.convertToDatabaseValue(posts));
        }
        stmt.bindLong(12, entity.getPostcount());
        ArrayList<RecommendTagsModel> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(13, tagsConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(14, entity.getIs_admin());
        stmt.bindLong(15, entity.getDigest());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for a plain SQLiteStatement; both
     * overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PostDetailResp entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getLastModify());
        stmt.bindLong(4, entity.getFid());
        String forum_name = entity.getForum_name();
        if (forum_name != null) {
            stmt.bindString(5, forum_name);
        }
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(6, subject);
        }
        stmt.bindLong(7, entity.getTid());
        stmt.bindLong(8, entity.getLouzhuid());
        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(9, share);
        }
        stmt.bindLong(10, entity.getIs_collect());
        ArrayList<PostFloorModel> posts = entity.getPosts();
        if (posts != null) {
            stmt.bindString(11, postsConverter.convertToDatabaseValue(posts));
        }
        stmt.bindLong(12, entity.getPostcount());
        ArrayList<RecommendTagsModel> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(13, tagsConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(14, entity.getIs_admin());
        stmt.bindLong(15, entity.getDigest());
    }

    @Override
    protected final void attachEntity(PostDetailResp entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key sits at offset + 0; a
        // NULL key column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PostDetailResp readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 14 and must match the order of PostDetailResp's
        // constructor parameters; NULL text or list columns become null, never empty values.
        PostDetailResp entity = new PostDetailResp( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // uid
                cursor.getLong(offset + 2), // lastModify
                cursor.getInt(offset + 3), // fid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // forum_name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subject
                cursor.getLong(offset + 6), // tid
                cursor.getInt(offset + 7), // louzhuid
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // share
                cursor.getInt(offset + 9), // is_collect
                cursor.isNull(offset + 10) ? null : postsConverter.convertToEntityProperty(cursor.getString(offset + 10)), // posts
                cursor.getInt(offset + 11), // postcount
                cursor.isNull(offset + 12) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 12)), // tags
                cursor.getInt(offset + 13), // is_admin
                cursor.getInt(offset + 14) // digest
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PostDetailResp entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setLastModify(cursor.getLong(offset + 2));
        entity.setFid(cursor.getInt(offset + 3));
        entity.setForum_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubject(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTid(cursor.getLong(offset + 6));
        entity.setLouzhuid(cursor.getInt(offset + 7));
        entity.setShare(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_collect(cursor.getInt(offset + 9));
        // A NULL posts column gives a null list, so readers must handle null rather than expect an
        // empty list.
        entity.setPosts(cursor.isNull(offset + 10) ? null : postsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setPostcount(cursor.getInt(offset + 11));
        entity.setTags(cursor.isNull(offset + 12) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setIs_admin(cursor.getInt(offset + 13));
        entity.setDigest(cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(PostDetailResp entity, long rowId) {
        // The SQLite row id becomes the entity id, so an entity inserted with a null id can be
        // updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PostDetailResp entity) {
        // Returns null for a null entity, whereas hasKey reads from its argument directly.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PostDetailResp entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls, which match rows by the id key.
        return true;
    }
}
