/*
 * Must-read item for pet owners shown on the home page, stored locally through the greenDAO
 * session from DbManager so that the read state is kept. The type and content fields drive
 * navigation through BaseTypeModel, and isRead exists only locally.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.db.dao.DaoSession;
import com.sytalio.forum.db.dao.PetReadRespDao;

import java.io.Serializable;

import org.greenrobot.greendao.query.Query;

/**
 * 养宠必读（首页），本地保存已读状态
 */
public class PetReadResp implements Serializable {

    public long id;
    /** 跳转类型，同 BaseTypeModel */
    public int type;
    /** 跳转参数 */
    public String content;
    public String title;
    public String image;
    public String descrip;
    /** 是否已读（本地） */
    public boolean isRead;

    /**
     * Marked transient, so Java serialization of the item skips the database session and the DAO.
     */
    private transient DaoSession daoSession;
    private transient PetReadRespDao myDao;

    public PetReadResp() {
    }

    /**
     * Fills every field in order, including the local read flag.
     */
    public PetReadResp(long id, int type, String content, String title, String image, String descrip, boolean isRead) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.title = title;
        this.image = image;
        this.descrip = descrip;
        this.isRead = isRead;
    }

    /** 读取本地保存的全部条目 */
    public static Query<PetReadResp> buildQuery() {
        // Builds a new, unfiltered query over all stored rows on every call, through the DbManager
        // singleton.
        return DbManager.getInstance().getDaoSession().getPetReadRespDao().queryBuilder().build();
    }

    public boolean isVideo() {
        // isVideo and isTopic only compare type with BaseTypeModel constants; a type matching
        // neither makes both return false.
        return type == BaseTypeModel.TYPE_VIDEO;
    }

    public boolean isTopic() {
        return type == BaseTypeModel.TYPE_HOT_TOPIC;
    }

    public void launch(Context context) {
        // Delegates opening the item to BaseTypeModel.launch, passing type, content and title in
        // that order.
        BaseTypeModel.launch(type, context, content, title);
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches the session's PetReadRespDao, or sets it to null when the session is null.
        myDao = daoSession != null ? daoSession.getPetReadRespDao() : null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
