/*
 * Stores PetRecommendResp objects in the pet_recommend_data table through greenDAO's AbstractDao.
 * Scalar fields map straight to INTEGER or TEXT columns. Each nested model and each list (post,
 * video, ask, ad, users, discount, club, goods) is turned into a TEXT column by its own converter
 * instance. On save, bindValues runs the converters on the way in. On load, readEntity runs them
 * in reverse for each non-NULL column. The id is a nullable Long, so a row can be inserted without
 * an id, and updateKeyAfterInsert then writes the key SQLite assigned back into the entity.
 * createTable, the bind positions, the cursor offsets and Properties all share one column order.
 */
package com.sytalio.forum.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytalio.forum.db.converter.list.UsersListConverter;
import com.sytalio.forum.db.converter.list.ClubsListConverter;
import com.sytalio.forum.db.converter.list.GoodsListConverter;
import com.sytalio.forum.db.convert.model.RecommendAD2StrConverter;
import com.sytalio.forum.db.convert.model.RecommendPost2StrConverter;
import com.sytalio.forum.db.converter.model.PriceDecModelConverter;
import com.sytalio.forum.db.convert.model.RecommendAsk2StrConverter;
import com.sytalio.forum.db.convert.model.RecommendVideo2StrConverter;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendAdModel;
import com.sytalio.forum.entity.homepage.RecommendClubsModel;
import com.sytalio.forum.entity.homepage.RecommendGoodsModel;
import com.sytalio.forum.entity.homepage.RecommendPostModel;
import com.sytalio.forum.entity.homepage.RecommendPriceDecModel;
import com.sytalio.forum.entity.homepage.RecommendQstModel;
import com.sytalio.forum.entity.homepage.RecommendUsersModel;
import com.sytalio.forum.entity.homepage.RecommendVideoModel;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PetRecommendRespDao extends AbstractDao<PetRecommendResp, Long> {

    public static final String TABLENAME = "pet_recommend_data";

    /**
     * Assigned only by the two-argument constructor; otherwise attachEntity hands null to each
     * entity.
     */
    private DaoSession daoSession;

    /**
     * One converter instance per TEXT-backed field is created with the DAO and reused for every
     * bind and read. Each converter is used both ways: convertToDatabaseValue when binding,
     * convertToEntityProperty when reading.
     */
    private final RecommendPost2StrConverter postConverter = new RecommendPost2StrConverter();

    private final RecommendVideo2StrConverter videoConverter = new RecommendVideo2StrConverter();

    private final RecommendAsk2StrConverter askConverter = new RecommendAsk2StrConverter();

    private final RecommendAD2StrConverter adConverter = new RecommendAD2StrConverter();

    private final UsersListConverter usersConverter = new UsersListConverter();

    private final PriceDecModelConverter discountConverter = new PriceDecModelConverter();

    private final ClubsListConverter clubConverter = new ClubsListConverter();

    private final GoodsListConverter goodsConverter = new GoodsListConverter();

    public PetRecommendRespDao(DaoConfig config) {
        super(config);
    }

    public PetRecommendRespDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested, so creating the table on a database that
        // already has it does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"pet_recommend_data\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"key\" TEXT," + // 1: key
                "\"type\" INTEGER NOT NULL ," + // 2: type
                "\"source\" INTEGER NOT NULL ," + // 3: source
                "\"uid\" INTEGER NOT NULL ," + // 4: uid
                "\"pet_id\" INTEGER NOT NULL ," + // 5: pet_id
                "\"dog_species\" INTEGER NOT NULL ," + // 6: dog_species
                "\"is_read\" INTEGER NOT NULL ," + // 7: is_read
                "\"showtime\" INTEGER NOT NULL ," + // 8: showtime
                "\"post\" TEXT," + // 9: post
                "\"video\" TEXT," + // 10: video
                "\"ask\" TEXT," + // 11: ask
                "\"ad\" TEXT," + // 12: ad
                "\"users\" TEXT," + // 13: users
                "\"discount\" TEXT," + // 14: discount
                "\"club\" TEXT," + // 15: club
                "\"goods\" TEXT);"); // 16: goods
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pet_recommend_data\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PetRecommendResp entity) {
        // Clears every parameter to NULL, so each nullable field skipped below is stored as NULL
        // instead of keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL. Since _id is an INTEGER PRIMARY KEY, SQLite then
        // picks the row id itself, and updateKeyAfterInsert copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Parameters are 1-based while the column comments in createTable count from 0, so column
        // 1 (key) binds at position 2.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        // These primitive fields are always bound, matching their NOT NULL columns. is_read is
        // stored as the raw int the entity holds, not as a boolean.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getSource());
        stmt.bindLong(5, entity.getUid());
        stmt.bindLong(6, entity.getPet_id());
        stmt.bindLong(7, entity.getDog_species());
        stmt.bindLong(8, entity.getIs_read());
        stmt.bindLong(9, entity.getShowtime());

        // A null model is left unbound and becomes NULL, so the converter never receives null. A
        // non-null model is stored as whatever string the converter returns.
        RecommendPostModel post = entity.getPost();
        if (post != null) {
            stmt.bindString(10, postConverter.convertToDatabaseValue(post));
        }

        RecommendVideoModel video = entity.getVideo();
        if (video != null) {
            stmt.bindString(11, videoConverter.convertToDatabaseValue(video));
        }

        RecommendQstModel ask = entity.getAsk();
        if (ask != null) {
            stmt.bindString(12, askConverter.convertToDatabaseValue(ask));
        }

        RecommendAdModel ad = entity.getAd();
        if (ad != null) {
            stmt.bindString(13, adConverter.convertToDatabaseValue(ad));
        }

        // The list fields follow the same rule. A null list becomes NULL, and a non-null list,
        // even an empty one, goes through the converter.
        ArrayList<RecommendUsersModel> users = entity.getUsers();
        if (users != null) {
            stmt.bindString(14, usersConverter.convertToDatabaseValue(users));
        }

        RecommendPriceDecModel discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(15, discountConverter.convertToDatabaseValue(discount));
        }

        ArrayList<RecommendClubsModel> club = entity.getClub();
        if (club != null) {
            stmt.bindString(16, clubConverter.convertToDatabaseValue(club));
        }

        ArrayList<RecommendGoodsModel> goods = entity.getGoods();
        if (goods != null) {
            stmt.bindString(17, goodsConverter.convertToDatabaseValue(goods));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PetRecommendResp entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getSource());
        stmt.bindLong(5, entity.getUid());
        stmt.bindLong(6, entity.getPet_id());
        stmt.bindLong(7, entity.getDog_species());
        stmt.bindLong(8, entity.getIs_read());
        stmt.bindLong(9, entity.getShowtime());

        RecommendPostModel post = entity.getPost();
        if (post != null) {
            stmt.bindString(10, postConverter.convertToDatabaseValue(post));
        }

        RecommendVideoModel video = entity.getVideo();
        if (video != null) {
            stmt.bindString(11, videoConverter.convertToDatabaseValue(video));
        }

        RecommendQstModel ask = entity.getAsk();
        if (ask != null) {
            stmt.bindString(12, askConverter.convertToDatabaseValue(ask));
        }

        RecommendAdModel ad = entity.getAd();
        if (ad != null) {
            stmt.bindString(13, adConverter.convertToDatabaseValue(ad));
        }

        ArrayList<RecommendUsersModel> users = entity.getUsers();
        if (users != null) {
            stmt.bindString(14, usersConverter.convertToDatabaseValue(users));
        }

        RecommendPriceDecModel discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(15, discountConverter.convertToDatabaseValue(discount));
        }

        ArrayList<RecommendClubsModel> club = entity.getClub();
        if (club != null) {
            stmt.bindString(16, clubConverter.convertToDatabaseValue(club));
        }

        ArrayList<RecommendGoodsModel> goods = entity.getGoods();
        if (goods != null) {
            stmt.bindString(17, goodsConverter.convertToDatabaseValue(goods));
        }
    }

    @Override
    protected final void attachEntity(PetRecommendResp entity) {
        super.attachEntity(entity);
        // Stores the DAO's session on each entity the base class attaches, after the base class
        // has done its own attaching.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at offset is NULL, which fits the nullable Long key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PetRecommendResp readEntity(Cursor cursor, int offset) {
        // Rebuilds the entity from cursor columns starting at offset. The nullable columns (id,
        // key and the eight converted ones) are checked with isNull first, so a NULL column gives
        // a null field and the converter is skipped. For example, a NULL post column at offset + 9
        // leaves post null.
        PetRecommendResp entity = new PetRecommendResp(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.getInt(offset + 2), // type
                cursor.getInt(offset + 3), // source
                cursor.getLong(offset + 4), // uid
                cursor.getLong(offset + 5), // pet_id
                cursor.getLong(offset + 6), // dog_species
                cursor.getInt(offset + 7), // is_read
                cursor.getLong(offset + 8), // showtime
                cursor.isNull(offset + 9) ? null : postConverter.convertToEntityProperty(cursor.getString(offset + 9)), // post
                cursor.isNull(offset + 10) ? null : videoConverter.convertToEntityProperty(cursor.getString(offset + 10)), // video
                cursor.isNull(offset + 11) ? null : askConverter.convertToEntityProperty(cursor.getString(offset + 11)), // ask
                cursor.isNull(offset + 12) ? null : adConverter.convertToEntityProperty(cursor.getString(offset + 12)), // ad
                cursor.isNull(offset + 13) ? null : usersConverter.convertToEntityProperty(cursor.getString(offset + 13)), // users
                cursor.isNull(offset + 14) ? null : discountConverter.convertToEntityProperty(cursor.getString(offset + 14)), // discount
                cursor.isNull(offset + 15) ? null : clubConverter.convertToEntityProperty(cursor.getString(offset + 15)), // club
                cursor.isNull(offset + 16) ? null : goodsConverter.convertToEntityProperty(cursor.getString(offset + 16)) // goods
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PetRecommendResp entity, int offset) {
        // Refreshes an existing instance in place, with the same column offsets and null rules as
        // the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setSource(cursor.getInt(offset + 3));
        entity.setUid(cursor.getLong(offset + 4));
        entity.setPet_id(cursor.getLong(offset + 5));
        entity.setDog_species(cursor.getLong(offset + 6));
        entity.setIs_read(cursor.getInt(offset + 7));
        entity.setShowtime(cursor.getLong(offset + 8));
        // Each converted field is decoded again from its stored string, so the entity gets a fresh
        // model or list object instead of keeping the one it had.
        entity.setPost(cursor.isNull(offset + 9) ? null : postConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setVideo(cursor.isNull(offset + 10) ? null : videoConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setAsk(cursor.isNull(offset + 11) ? null : askConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setAd(cursor.isNull(offset + 12) ? null : adConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setUsers(cursor.isNull(offset + 13) ? null : usersConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setDiscount(cursor.isNull(offset + 14) ? null : discountConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setClub(cursor.isNull(offset + 15) ? null : clubConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setGoods(cursor.isNull(offset + 16) ? null : goodsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
    }

    @Override
    protected final Long updateKeyAfterInsert(PetRecommendResp entity, long rowId) {
        // Writes the row id from the insert into the entity. When the id was null before the
        // insert, this is how the entity learns its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PetRecommendResp entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PetRecommendResp entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert filled
        // it in after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update existing instances, which updateKeyAfterInsert and the
        // in-place readEntity rely on.
        return true;
    }

    /**
     * Properties of entity PetRecommendResp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals must equal the cursor offsets in readEntity, and the column names must
         * match createTable.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property keyProperty = new Property(1, String.class, "key", false, "key");
        public final static Property typeProperty = new Property(2, int.class, "type", false, "type");
        public final static Property sourceProperty = new Property(3, int.class, "source", false, "source");
        public final static Property uidProperty = new Property(4, long.class, "uid", false, "uid");
        public final static Property petIdProperty = new Property(5, long.class, "pet_id", false, "pet_id");
        public final static Property dogSpeciesProperty = new Property(6, long.class, "dog_species", false, "dog_species");
        public final static Property isReadProperty = new Property(7, int.class, "is_read", false, "is_read");
        public final static Property showtimeProperty = new Property(8, long.class, "showtime", false, "showtime");
        /**
         * The converted fields are declared as String because the column holds the converter's
         * text. A query condition on them compares against that stored text, not the model.
         */
        public final static Property postProperty = new Property(9, String.class, "post", false, "post");
        public final static Property videoProperty = new Property(10, String.class, "video", false, "video");
        public final static Property askProperty = new Property(11, String.class, "ask", false, "ask");
        public final static Property adProperty = new Property(12, String.class, "ad", false, "ad");
        public final static Property usersProperty = new Property(13, String.class, "users", false, "users");
        public final static Property discountProperty = new Property(14, String.class, "discount", false, "discount");
        public final static Property clubProperty = new Property(15, String.class, "club", false, "club");
        public final static Property goodsProperty = new Property(16, String.class, "goods", false, "goods");
    }

}
