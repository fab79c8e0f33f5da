/*
 * Records a cached time range of recommendation results for one user, pet and species id, plus a
 * count. It is a persistence entity whose DAO session is attached through __setDaoSession, with
 * plain getters and setters for each column.
 */
package com.sytalio.forum.entity.homepage;

import com.sytalio.forum.db.dao.DaoSession;
import com.sytalio.forum.db.dao.RecommendTimeModelDao;

/**
 * 推荐列表已缓存的时间段（按用户、宠物、品种）
 */
public class RecommendTimeModel {

    public long id;
    public long startTime;
    public long endTime;
    public long uid;
    public long pid;
    public long spices_id;
    public long count;

    /**
     * Transient, so the session and the DAO are not part of the entity's own state.
     */
    private transient DaoSession daoSession;
    private transient RecommendTimeModelDao myDao;

    public RecommendTimeModel() {
    }

    /**
     * Takes the seven columns in declaration order; swapping uid, pid and spices_id still
     * compiles, because all three are long.
     */
    public RecommendTimeModel(long id, long startTime, long endTime, long uid, long pid, long spices_id, long count) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.uid = uid;
        this.pid = pid;
        this.spices_id = spices_id;
        this.count = count;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches the session's RecommendTimeModelDao, or sets it to null when the session is null.
        myDao = daoSession != null ? daoSession.getRecommendTimeModelDao() : null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getSpices_id() {
        return spices_id;
    }

    public void setSpices_id(long spices_id) {
        this.spices_id = spices_id;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
