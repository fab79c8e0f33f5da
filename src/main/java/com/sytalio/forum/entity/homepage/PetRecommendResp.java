/*
 * Models one home-page recommendation item that greenDAO stores through PetRecommendRespDao. The
 * type code selects which payload field (post, video, ask, ad, discount, users, club or goods)
 * carries the content, and each isX check needs both the matching type code and a present payload.
 * getSrc and isSupport build on those checks to label and filter items. The static onEvent
 * handlers search stored rows with LIKE patterns over the text kept in one payload column. They
 * patch counts or follow flags on the loaded objects and write them back in one asynchronous
 * insertOrReplace transaction. delete, refresh and update work only after __setDaoSession has
 * attached a session.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.IdUtils;
import com.gm.lib.utils.DateUtils;
import com.gm.lib.utils.TextUtils;
import com.gm.lib.utils.UserHelper;
import com.sytalio.forum.event.DynamicRefreshEvent;
import com.sytalio.forum.event.DynamicActionEvents;
import com.sytalio.forum.event.AccountEvents;
import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.db.dao.PetRecommendRespDao;
import com.sytalio.forum.db.dao.DaoSession;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PetRecommendResp implements Serializable {
    /**
     * 数据类型
     */
    public static final int DATA_CLUB = 10;
    /**
     * Type codes for list and card items: isClubs, isUsers and isGoods also need a non-empty list,
     * while isAd and isDiscount need a non-null object.
     */
    public static final int DATA_USERS = 11;
    public static final int DATA_GOODS = 12;
    public static final int DATA_AD = 13;
    public static final int DATA_DISCOUNT = 14;

    /**
     * Content type codes: isPost, isVideo and isQst compare type against these, and each check
     * also needs the matching payload to be non-null.
     */
    public static final int DATA_POST = 1;
    public static final int DATA_VIDEO = 6;
    public static final int DATA_QST = 8;

    /**
     * 来源
     */
    public static final int SRC_EDITOR_RECOMMEND = 1; // 小编推荐
    /**
     * getSrc switches on these values. SRC_EDITOR_RECOMMEND and SRC_SYSTEM_RECOMMEND yield the
     * same label, and SRC_MAILL yields a label only for goods items.
     */
    public static final int SRC_CLUB = 2; // 小组
    public static final int SRC_USERS = 3;// 大牛
    public static final int SRC_ASK = 4;  // 问答
    public static final int SRC_DISCOUNT = 5; // 降价
    public static final int SRC_MAILL = 6;
    public static final int SRC_AD = 7; //广告
    public static final int SRC_SYSTEM_RECOMMEND = 8;  //系统推荐

    /**
     * Transient, so Java serialization skips both. __setDaoSession fills them, and delete, refresh
     * and update rely on myDao.
     */
    private transient DaoSession daoSession;
    private transient PetRecommendRespDao myDao;

    //本地数据
    public boolean isRefreshTitle;//是否刷新时间线
    public Long id;
    /**
     * Empty until generateKey builds it from showtime, the current clock and an index.
     */
    public String key = "";//唯一性别名 time-time-jj

    /**
     * Seconds, not milliseconds: getTimelLine multiplies it by 1000 before formatting.
     */
    public long showtime;//推荐的时间
    /**
     * 1 means read. isRead() tests for exactly 1 and isRead(boolean) writes 1 or 0, so any other
     * value counts as unread.
     */
    public int is_read;//是否已读
    public int source;//推荐系统分结
    public int type;//类型
    /**
     * The lists start empty, but the full constructor and the setters replace them with whatever
     * list is passed.
     */
    public ArrayList<RecommendGoodsModel> goods = new ArrayList<>();
    public ArrayList<RecommendClubsModel> club = new ArrayList<>();//小组
    public RecommendAdModel ad;//广告数据
    public RecommendPriceDecModel discount;//降价推荐
    public ArrayList<RecommendUsersModel> users = new ArrayList<>();

    public long dog_species;//狗种id
    public long pet_id;//宠物id
    /**
     * The follow-state handler only updates rows whose uid equals the current user's id.
     */
    public long uid;//用户的id
    public RecommendQstModel ask;//提问
    public RecommendVideoModel video;//视频
    public RecommendPostModel post;//文章

    public PetRecommendResp() {
    }

    /**
     * Sets every stored field except isRefreshTitle, which keeps its default false. The argument
     * order differs from the field declaration order, so match arguments by name when calling it.
     */
    public PetRecommendResp(Long id, String key, int type, int source, long uid, long pet_id,
                            long dog_species, int is_read, long showtime, RecommendPostModel post,
                            RecommendVideoModel video, RecommendQstModel ask, RecommendAdModel ad,
                            ArrayList<RecommendUsersModel> users, RecommendPriceDecModel discount,
                            ArrayList<RecommendClubsModel> club, ArrayList<RecommendGoodsModel> goods) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.source = source;
        this.uid = uid;
        this.pet_id = pet_id;
        this.dog_species = dog_species;
        this.is_read = is_read;
        this.showtime = showtime;
        this.post = post;
        this.video = video;
        this.ask = ask;
        this.ad = ad;
        this.users = users;
        this.discount = discount;
        this.club = club;
        this.goods = goods;
    }

    /**
     * 是否已读
     */
    public boolean isRead() {
        return is_read == 1;
    }

    /**
     * 生成key  jj:自身索引
     */
    public void generateKey(int jj) {
        // Joins showtime, the current time in milliseconds and jj with dashes: showtime 100, clock
        // 2000 and jj 3 give "100-2000-3". The clock part makes keys differ between calls made at
        // different milliseconds, even for the same showtime and index.
        this.key = showtime + "-" + System.currentTimeMillis() + "-" + jj;
    }

    public void isRead(boolean read) {
        this.is_read = read ? 1 : 0;
    }

    /**
     * 是否支持显示
     */
    public boolean isSupport() {
        // Accepts an item only when one of the typed checks passes, so a type code without its
        // payload, or an unknown code, is rejected. A question passes through either the free or
        // the charged check.
        return isPost() || isVideo() || isFressQst() || isChargeQst() || isClubs() || isUsers() || isGoods() || isDiscount() || isAd();
    }

    /**
     * 获取时间轴线
     */
    public String getTimelLine() {
        // showtime * 1000 is long arithmetic, so large second counts do not overflow before
        // formatting.
        return DateUtils.formatTimeLine(showtime * 1000);
    }

    /**
     * 是否是文章
     */
    public boolean isPost() {
        return type == DATA_POST && post != null;
    }

    /**
     * 是否是视频
     */
    public boolean isVideo() {
        return type == DATA_VIDEO && video != null;
    }

    /**
     * 是否是提问
     */
    public boolean isQst() {
        return type == DATA_QST && ask != null;
    }

    /**
     * 是否是免费提问
     */
    public boolean isFressQst() {
        // isQst runs first, so ask.isFree() is reached only when ask is non-null; the charged
        // check below relies on the same order.
        return isQst() && ask.isFree();
    }

    /**
     * 是否是悬赏提问
     */
    public boolean isChargeQst() {
        return isQst() && !ask.isFree();
    }

    /**
     * 是否是小组
     */
    public boolean isClubs() {
        // A club list with no entries fails the check even when type is DATA_CLUB.
        return type == DATA_CLUB && CollectionUtils.isNotEmpty(club);
    }

    /**
     * 是否是用户列表
     */
    public boolean isUsers() {
        return type == DATA_USERS && CollectionUtils.isNotEmpty(users);
    }

    /**
     * 是否是商品
     */
    public boolean isGoods() {
        return type == DATA_GOODS && CollectionUtils.isNotEmpty(goods);
    }

    /**
     * 是否是降价推荐
     */
    public boolean isDiscount() {
        return type == DATA_DISCOUNT && discount != null;
    }

    /**
     * 来源描述
     */
    public String getSrc() {
        // Each case re-checks the payload, so a source code paired with the wrong type yields an
        // empty label instead of reading a null payload. Unknown sources also give an empty
        // string.
        switch (source) {
            case SRC_CLUB:
                // A club source shows the post's club name only when both fid and fname are
                // non-empty.
                return isPost() && TextUtils.isNotEmpty(post.fid) && TextUtils.isNotEmpty(post.fname) ? post.fname : "";
            case SRC_USERS:
                // Uses the post's nickname first, then the video's; other types give an empty
                // string.
                return isPost() ? post.nickname : isVideo() ? video.nickname : "";
            case SRC_ASK:
                // Both question branches return ask.getSrcDes(), so any question item gets its
                // description and other types get an empty string.
                return isChargeQst() ? ask.getSrcDes() : isFressQst() ? ask.getSrcDes() : "";
            case SRC_MAILL:
                return isGoods() ? "商城" : "";
            case SRC_DISCOUNT:
                return isDiscount() ? "降价提醒" : "";
            case SRC_EDITOR_RECOMMEND:
                // Returned without any type check, unlike most other cases.
                return "小编推荐";
            case SRC_AD:
                return isAd() ? "广告" : "";
            case SRC_SYSTEM_RECOMMEND:
                return "小编推荐";
            default:
                return "";
        }
    }

    /**
     * 小编推荐
     */
    public boolean isEditorRecommend() {
        // Only posts, videos and free questions qualify; charged questions and the list or card
        // types do not.
        return isPost() || isVideo() || isFressQst();
    }

    /**
     * 是否是广告
     */
    public boolean isAd() {
        return type == DATA_AD && ad != null;
    }

    /**
     * 事件
     */
    public static void onEvent(final DynamicActionEvents.PetSwitchEvent event) {

        // Builds %"tid":"<tid>"%. For tid 5 that is %"tid":"5"%, and the closing quote keeps it
        // from matching tid 55.
        StringBuilder likeSQL = new StringBuilder();
        likeSQL.append("%")
                .append("\"tid\"")
                .append(":")
                .append("\"" + event.tid + "\"")
                .append("%");
        String sql = likeSQL.toString();
        QueryBuilder<PetRecommendResp> queryBuilder = DbManager.getInstance().getDaoSession().getPetRecommendRespDao().queryBuilder();
        queryBuilder.where(PetRecommendRespDao.Properties.postProperty.like(sql));
        Query<PetRecommendResp> query = queryBuilder.build();
        // The query runs asynchronously, so the stored rows change only after onEvent has
        // returned; the callback is where the patch happens.
        DbManager.queryAsync(query, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                ArrayList<PetRecommendResp> objects = (ArrayList<PetRecommendResp>) operation.getResult();
                if (CollectionUtils.isNotEmpty(objects)) {
                    for (PetRecommendResp item : objects) {
                        // Every matching row gets the new like count, but the like flag is set
                        // only when the post's uid string equals the current user's id turned into
                        // a string.
                        item.post.likecount = event.likeCount;
                        if (item.post.uid.equals(UserHelper.getUid() + "")) {
                            item.post.islike = event.isLike;
                        }
                    }
                    // The loop changes only the loaded objects; this transaction writes the whole
                    // batch back, replacing the stored rows.
                    DbManager.getAsyncSession().insertOrReplaceInTx(PetRecommendResp.class, objects);
                }
            }
        });
    }

    /**
     * 事件
     */
    public static void onEvent(final DynamicActionEvents.DynamicDeleteEvent event) {

        // Patterns for the video column. For vid 7 they are %"vid":7,% and %"vid":7}%.
        StringBuilder likeSQL = new StringBuilder();
        likeSQL.append("%")
                .append("\"vid\"")
                .append(":")
                .append(event.vid);
        String sql = likeSQL.toString();
        QueryBuilder<PetRecommendResp> queryBuilder = DbManager.getInstance().getDaoSession().getPetRecommendRespDao().queryBuilder();
        // Requiring a comma or closing brace right after the number stops vid 7 from matching vid
        // 70 or 712.
        queryBuilder.whereOr(PetRecommendRespDao.Properties.videoProperty.like(sql + ",%"), PetRecommendRespDao.Properties.videoProperty.like(sql + "}%"));
        Query<PetRecommendResp> query = queryBuilder.build();
        DbManager.queryAsync(query, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                ArrayList<PetRecommendResp> objects = (ArrayList<PetRecommendResp>) operation.getResult();
                if (CollectionUtils.isNotEmpty(objects)) {
                    for (PetRecommendResp item : objects) {
                        // Same rule as the post handler: every match gets the like count, and the
                        // like flag changes only when the video's uid equals the current user's
                        // id.
                        item.video.likecount = event.likeCount;
                        if (item.video.uid.equals(UserHelper.getUid() + "")) {
                            item.video.islike = event.isLike;
                        }
                    }
                    DbManager.getAsyncSession().insertOrReplaceInTx(PetRecommendResp.class, objects);
                }
            }
        });
    }


    /**
     * 事件
     */
    public static void onEvent(final AccountEvents.LoginEvent event) {

        // Same quoted tid pattern as the pet-switch handler, so tid 5 matches only the exact
        // string "5".
        StringBuilder likeSQL = new StringBuilder();
        likeSQL.append("%")
                .append("\"tid\"")
                .append(":")
                .append("\"" + event.tid + "\"")
                .append("%");
        String sql = likeSQL.toString();
        QueryBuilder<PetRecommendResp> queryBuilder = DbManager.getInstance().getDaoSession().getPetRecommendRespDao().queryBuilder();
        queryBuilder.where(PetRecommendRespDao.Properties.postProperty.like(sql));
        Query<PetRecommendResp> query = queryBuilder.build();
        DbManager.queryAsync(query, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                ArrayList<PetRecommendResp> objects = (ArrayList<PetRecommendResp>) operation.getResult();
                if (CollectionUtils.isNotEmpty(objects)) {
                    for (PetRecommendResp item : objects) {
                        // Only the post reply count is copied; the like count and like flag stay
                        // as stored.
                        item.post.replies = event.replies;
                    }
                    DbManager.getAsyncSession().insertOrReplaceInTx(PetRecommendResp.class, objects);
                }
            }
        });
    }

    /**
     * 事件
     */
    public static void onEvent(final AccountEvents.LogoutEvent event) {

        // Same video-column patterns as the delete handler; only replies is copied.
        StringBuilder likeSQL = new StringBuilder();
        likeSQL.append("%")
                .append("\"vid\"")
                .append(":")
                .append(event.vid);
        String sql = likeSQL.toString();
        QueryBuilder<PetRecommendResp> queryBuilder = DbManager.getInstance().getDaoSession().getPetRecommendRespDao().queryBuilder();
        queryBuilder.whereOr(PetRecommendRespDao.Properties.videoProperty.like(sql + ",%"), PetRecommendRespDao.Properties.videoProperty.like(sql + "}%"));
        Query<PetRecommendResp> query = queryBuilder.build();
        DbManager.queryAsync(query, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                ArrayList<PetRecommendResp> objects = (ArrayList<PetRecommendResp>) operation.getResult();
                if (CollectionUtils.isNotEmpty(objects)) {
                    for (PetRecommendResp item : objects) {
                        item.video.replies = event.replies;
                    }
                    DbManager.getAsyncSession().insertOrReplaceInTx(PetRecommendResp.class, objects);
                }
            }
        });
    }

    /**
     * 事件
     */
    public static void onEvent(final AccountEvents.ProfileUpdateEvent event) {

        // Patterns for the ask column. For qid 9 they are %"qid":9,% and %"qid":9}%.
        StringBuilder likeSQL = new StringBuilder();
        likeSQL.append("%")
                .append("\"qid\"")
                .append(":")
                .append(event.qid);
        String sql = likeSQL.toString();
        QueryBuilder<PetRecommendResp> queryBuilder = DbManager.getInstance().getDaoSession().getPetRecommendRespDao().queryBuilder();
        queryBuilder.whereOr(PetRecommendRespDao.Properties.askProperty.like(sql + ",%"), PetRecommendRespDao.Properties.askProperty.like(sql + "}%"));
        Query<PetRecommendResp> query = queryBuilder.build();
        DbManager.queryAsync(query, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                ArrayList<PetRecommendResp> objects = (ArrayList<PetRecommendResp>) operation.getResult();
                if (CollectionUtils.isNotEmpty(objects)) {
                    for (PetRecommendResp item : objects) {
                        // Overwrites only the question's reply count in each matched row.
                        item.ask.replies = event.replies;
                    }
                    DbManager.getAsyncSession().insertOrReplaceInTx(PetRecommendResp.class, objects);
                }
            }
        });
    }

    /**
     * 事件
     *
     * 按uid模糊匹配当前用户的推荐用户列表，并更新关注状态
     */
    public static void onEvent(final DynamicRefreshEvent followEvent) {

        StringBuilder likeSQL = new StringBuilder();
        // The prefix has no terminator after the number, and each condition below wraps it as
        // %"uid":<id>%. So uid 12 also matches a stored uid 123, and the contains check in the
        // callback decides which users actually change.
        likeSQL.append("\"uid\"")
                .append(":");
        // Raw list whose entries are read as Strings. An empty list makes the method do nothing,
        // and no query is run.
        final ArrayList uids = followEvent.uids;
        int listSize = uids.size();
        if (listSize > 0) {
            QueryBuilder<PetRecommendResp> queryBuilder = DbManager.getInstance().getDaoSession().getPetRecommendRespDao().queryBuilder();
            if (listSize == 1) {
                // IdUtils.parseLong turns the string id into the number written after "uid":.
                queryBuilder.where(PetRecommendRespDao.Properties.usersProperty.like("%" + likeSQL + IdUtils.parseLong((String) uids.get(0)) + "%"));
            } else if (listSize > 1) {
                WhereCondition whereConditions[] = new WhereCondition[uids.size()];
                for (int i = 0; i < listSize; i++) {
                    whereConditions[i] = PetRecommendRespDao.Properties.usersProperty.like("%" + likeSQL + IdUtils.parseLong((String) uids.get(i)) + "%");
                }
                // whereOr needs at least two conditions, so a two-id list passes them directly.
                // For three or more ids, the first two are passed again inside the full array,
                // which repeats them in the OR without changing the result: for ids 5, 8 and 9 the
                // OR is 5, 8, 5, 8, 9.
                if (whereConditions.length == 2) {
                    queryBuilder.whereOr(whereConditions[0], whereConditions[1]);
                } else {
                    queryBuilder.whereOr(whereConditions[0], whereConditions[1], whereConditions);
                }
            }
            // Added with where, so it is ANDed with the uid OR above: only rows stored for the
            // current user are touched.
            queryBuilder.where(PetRecommendRespDao.Properties.uidProperty.eq(UserHelper.getUid()));
            Query<PetRecommendResp> query = queryBuilder.build();
            DbManager.queryAsync(query, new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {
                    ArrayList<PetRecommendResp> objects = (ArrayList<PetRecommendResp>) operation.getResult();
                    if (CollectionUtils.isNotEmpty(objects)) {
                        for (PetRecommendResp item : objects) {
                            for (RecommendUsersModel model : item.users) {
                                // Compares the user's uid as a decimal string with the event's
                                // entries, so only users listed in the event get the new follow
                                // state.
                                if (uids.contains(model.uid + "")) {
                                    model.is_follow = followEvent.followState;
                                }
                            }
                        }
                        DbManager.getAsyncSession().insertOrReplaceInTx(PetRecommendResp.class, objects);
                    }
                }
            });
        }
    }


    /**
     * Called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getPetRecommendRespDao() : null;
    }

    public boolean getIsRefreshTitle() {
        return this.isRefreshTitle;
    }

    public void setIsRefreshTitle(boolean isRefreshTitle) {
        this.isRefreshTitle = isRefreshTitle;
    }

    public long getShowtime() {
        return this.showtime;
    }

    public void setShowtime(long showtime) {
        this.showtime = showtime;
    }

    public int getIs_read() {
        return this.is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<RecommendGoodsModel> getGoods() {
        return this.goods;
    }

    public void setGoods(ArrayList<RecommendGoodsModel> goods) {
        this.goods = goods;
    }

    public ArrayList<RecommendClubsModel> getClub() {
        return this.club;
    }

    public void setClub(ArrayList<RecommendClubsModel> club) {
        this.club = club;
    }

    public RecommendAdModel getAd() {
        return this.ad;
    }

    public void setAd(RecommendAdModel ad) {
        this.ad = ad;
    }

    public RecommendPriceDecModel getDiscount() {
        return this.discount;
    }

    public void setDiscount(RecommendPriceDecModel discount) {
        this.discount = discount;
    }

    public ArrayList<RecommendUsersModel> getUsers() {
        return this.users;
    }

    public void setUsers(ArrayList<RecommendUsersModel> users) {
        this.users = users;
    }

    public RecommendQstModel getAsk() {
        return this.ask;
    }

    public void setAsk(RecommendQstModel ask) {
        this.ask = ask;
    }

    public RecommendVideoModel getVideo() {
        return this.video;
    }

    public void setVideo(RecommendVideoModel video) {
        this.video = video;
    }

    public RecommendPostModel getPost() {
        return this.post;
    }

    public void setPost(RecommendPostModel post) {
        this.post = post;
    }

    public long getDog_species() {
        return this.dog_species;
    }

    public void setDog_species(long dog_species) {
        this.dog_species = dog_species;
    }

    public long getPet_id() {
        return this.pet_id;
    }

    public void setPet_id(long pet_id) {
        this.pet_id = pet_id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        // Guard shared by delete, refresh and update. An entity never attached through
        // __setDaoSession, or detached with null, fails here with DaoException rather than a
        // NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
