/*
 * Stores pet breed and species lists in a greenDAO table, one row per key, each holding JSON text
 * and a save time in seconds. Breed lists go under key 0x7fffffff and species lists under the
 * species number, so the save overloads and query methods must agree on keys. Writes use
 * insertOrReplace, so saving again under a key overwrites that row. Reads build a query on the key
 * and hand it to DaoSessionUtil.loadAll, which reports the result to the listener.
 */
package com.sytalio.forum.entity.db;

import com.gm.lib.utils.JsonUtil;
import com.sytalio.forum.db.DaoSessionUtil;
import com.sytalio.forum.db.dao.PetSpeciesInfoDbDao;
import com.sytalio.forum.entity.pet.BreedResp;
import com.sytalio.forum.entity.pet.PetSpeciesResp;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.query.Query;

/**
 * 宠物种类数据表
 */
public class PetSpeciesInfoDb implements Serializable {
    /**
     * 0x7fffffff for the breed list, otherwise a species number.
     */
    public long key; // 主键
    public String data = "";
    /**
     * Set from System.currentTimeMillis() / 1000, so for example 12345 ms becomes 12.
     */
    public long time = 0; // 更新时间戳，单位：秒

    public PetSpeciesInfoDb(){}

    public PetSpeciesInfoDb(long key, String data, long time) {
        this.key = key;
        this.data = data;
        this.time = time;
    }

    public static void save(ArrayList<BreedResp> data) {
        PetSpeciesInfoDb item = new PetSpeciesInfoDb();
        item.data = JsonUtil.getInstance().models2JsonStr(data);
        // Same value as PetSpeciesInfoKey.BreadResp and the key queryBreedResp reads. A species
        // saved under this number would overwrite the breed list.
        item.key = 0x7fffffff;
        item.time = System.currentTimeMillis() / 1000;

        save(item);
    }

    public static void save(ArrayList<PetSpeciesResp> data, int species) {
        PetSpeciesInfoDb item = new PetSpeciesInfoDb();
        // The int species widens to the long key, so queryPetSpecies with the same number finds
        // this row.
        item.key = species;
        item.data = JsonUtil.getInstance().models2JsonStr(data);
        item.time = System.currentTimeMillis() / 1000;

        save(item);
    }

    /**
     * Both overloads pass a single row through these varargs. The empty listener means the caller
     * gets no signal when the write completes or fails.
     */
    public static void save(PetSpeciesInfoDb... item) {
        DaoSessionUtil.insertOrReplace(PetSpeciesInfoDb.class, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
            }
        }, item);
    }

    public static void queryBreedResp(AsyncOperationListener listener) {
        query(0x7fffffff, listener);
    }

    public static void queryPetSpecies(int species, AsyncOperationListener listener) {
        query(species, listener);
    }

    /**
     * Results reach the listener rather than being returned. The data of a matching row is the
     * JSON text written by models2JsonStr, and callers must parse it back.
     */
    private static void query(long key, AsyncOperationListener listener) {
        Query query = DaoSessionUtil.getInstance().getDaoSession().getPetSpeciesInfoDbDao().queryBuilder()
                .where(PetSpeciesInfoDbDao.Properties.Key.eq(key))
                .build();

        DaoSessionUtil.loadAll(query, listener);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }
}
