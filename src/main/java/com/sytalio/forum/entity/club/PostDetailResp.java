/*
 * Holds a thread page as returned by the v2 thread request. It is also a greenDAO entity: the id
 * field is the row key, and lastModify and uid are stored with the thread data. Generated DAO code
 * attaches it to a DaoSession through __setDaoSession. Only then can refresh, update and delete
 * reach the database. The remaining methods answer delete and digest permissions against the
 * current user and build the share payload from the first post's image.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.db.dao.DaoSession;
import com.sytalio.forum.db.dao.PostDetailRespDao;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;
import com.sytalio.forum.entity.share.BaseShareModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.greendao.DaoException;

public class PostDetailResp implements Serializable {

    /**
     * Fixed value, so Java-serialized copies stay readable while this number is unchanged.
     */
    public static final long serialVersionUID = 0x1L;

    public int fid;
    public String forum_name;
    public String subject;
    public int typeid;
    public String typename;
    public int views;
    public int replies;
    public String uavatar;
    public long tid;
    public int louzhuid;
    public int isLike;
    public int likeCount;

    public String louzhu;
    public String share;
    public int is_collect;

    /**
     * Floors of the current page, in the order the server sent them.
     */
    public ArrayList<PostFloorModel> posts;
    public int postcount;
    public ArrayList<RecommendTagsModel> tags;

    public int is_admin = 0;
    public int digest = 0;
    public long uid;

    public long lastModify;
    public long firstPid;

    /**
     * Used for active entity operations.
     */
    private transient DaoSession daoSession;

    /**
     * Used to resolve relations
     */
    private transient PostDetailRespDao myDao;

    /**
     * Checks the thread owner id louzhuid against the current user, not the uid field.
     */
    public boolean isCanDelete() {
        return this.is_admin != 0 || this.louzhuid == UserUtil.getUid();
    }

    public boolean isCanAddCream() {
        return this.is_admin != 0;
    }

    public PostDetailResp() {
    }

    public ShareParamModel getShareModel() {
        BaseShareModel shareModel = new BaseShareModel();
        shareModel.type = 1;
        shareModel.title = subject;

        try {
            if (CollectionUtil.isListMoreOne(posts)) {
                // Assumes the first image of the first post is a ClubDetailPostImageModel. A
                // failed cast, a null list or an empty list is caught below, and the share goes
                // out without an image.
                shareModel.imageUrl = ((ClubDetailPostImageModel) posts.get(0).getImage().get(0)).getThumbImgUrl();
            }
        } catch (Exception e) {
        }
        shareModel.shareUrl = share;
        return shareModel.getShare();
    }

    public String getShareUrl() {
        return share;
    }

    public String getStrFid() {
        return String.valueOf(fid);
    }

    public int getLouzhuid() {
        return louzhuid;
    }

    public ArrayList<PostFloorModel> getPosts() {
        return posts;
    }

    /**
     * Constructor for rows loaded from the database. Fields it does not take, such as views,
     * replies and typename, keep their defaults.
     */
    public PostDetailResp(Long id, long uid, long lastModify, int fid, String forum_name, String subject, long tid, int louzhuid, String share, int is_collect, ArrayList<PostFloorModel> posts, int postcount, ArrayList<RecommendTagsModel> tags, int is_admin, int digest) {
        this.id = id;
        this.uid = uid;
        this.lastModify = lastModify;
        this.fid = fid;
        this.forum_name = forum_name;
        this.subject = subject;
        this.tid = tid;
        this.louzhuid = louzhuid;
        this.share = share;
        this.is_collect = is_collect;
        this.posts = posts;
        this.postcount = postcount;
        this.tags = tags;
        this.is_admin = is_admin;
        this.digest = digest;
    }

    @Override
    public String toString() {
        return "PostDetailResp{" +
                "fid=" + fid +
                ", forum_name='" + forum_name + '\'' +
                ", subject='" + subject + '\'' +
                ", typeid=" + typeid +
                ", typename='" + typename + '\'' +
                ", views=" + views +
                ", replies=" + replies +
                ", uavatar='" + uavatar + '\'' +
                ", tid=" + tid +
                ", louzhuid=" + louzhuid +
                ", louzhu='" + louzhu + '\'' +
                ", share='" + share + '\'' +
                ", is_collect=" + is_collect +
                ", posts=" + posts +
                ", postcount=" + postcount +
                ", tags=" + tags +
                ", is_admin=" + is_admin +
                ", digest=" + digest +
                ", lastModify=" + lastModify +
                '}';
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // myDao is set only by __setDaoSession. An entity built with new, or one restored by Java
        // deserialization (which skips the transient fields), is detached here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Values for the digest field: 1 marks a digest thread and 0 a normal one.
     */
    public static final int DIGEST_TURE = 1;
    public static final int DIGEST_FALSE = 0;

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, and refresh, update and delete then throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getPostDetailRespDao() : null;
    }

    /**
     * Boxed, so null can mean a row not yet inserted.
     */
    public Long id;

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public ArrayList<RecommendTagsModel> getTags() {
        return tags;
    }

    public void setTags(ArrayList<RecommendTagsModel> tags) {
        this.tags = tags;
    }

    public int getPostcount() {
        return postcount;
    }

    public void setPostcount(int postcount) {
        this.postcount = postcount;
    }

    public void setPosts(ArrayList<PostFloorModel> posts) {
        this.posts = posts;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setLouzhuid(int louzhuid) {
        this.louzhuid = louzhuid;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFid() {
        return fid;
    }

    public String getShare() {
        return share;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }
}
