package com.sytalio.forum.db.dao;

import com.sytalio.forum.entity.club.PostDetailResp;
import com.sytalio.forum.entity.db.PetSpeciesInfoDb;
import com.sytalio.forum.entity.db.SimpleDB;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig postDetailRespDaoConfig;
    private final DaoConfig simpleDBDaoConfig;
    private final DaoConfig petSpeciesInfoDbDaoConfig;

    private final PostDetailRespDao postDetailRespDao;
    private final SimpleDBDao simpleDBDao;
    private final PetSpeciesInfoDbDao petSpeciesInfoDbDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned so this session gets its own identity scope. A DAO class missing
        // from the map causes a NullPointerException here.
        postDetailRespDaoConfig = daoConfigMap.get(PostDetailRespDao.class).clone();
        // The scope type decides whether loaded entities are cached and reused by key.
        postDetailRespDaoConfig.initIdentityScope(type);

        simpleDBDaoConfig = daoConfigMap.get(SimpleDBDao.class).clone();
        simpleDBDaoConfig.initIdentityScope(type);

        petSpeciesInfoDbDaoConfig = daoConfigMap.get(PetSpeciesInfoDbDao.class).clone();
        petSpeciesInfoDbDaoConfig.initIdentityScope(type);

        postDetailRespDao = new PostDetailRespDao(postDetailRespDaoConfig, this);
        simpleDBDao = new SimpleDBDao(simpleDBDaoConfig, this);
        petSpeciesInfoDbDao = new PetSpeciesInfoDbDao(petSpeciesInfoDbDaoConfig, this);

        // Registering by entity class lets class-based calls such as loadAll(type) and
        // deleteAll(type) find the right DAO.
        registerDao(PostDetailResp.class, postDetailRespDao);
        registerDao(SimpleDB.class, simpleDBDao);
        registerDao(PetSpeciesInfoDb.class, petSpeciesInfoDbDao);
    }
    
    /**
     * Drops only cached entities. Rows in the database stay.
     */
    public void clear() {
        postDetailRespDaoConfig.clearIdentityScope();
        simpleDBDaoConfig.clearIdentityScope();
        petSpeciesInfoDbDaoConfig.clearIdentityScope();
    }

    public PostDetailRespDao getPostDetailRespDao() {
        return postDetailRespDao;
    }

    public SimpleDBDao getSimpleDBDao() {
        return simpleDBDao;
    }

    public PetSpeciesInfoDbDao getPetSpeciesInfoDbDao() {
        return petSpeciesInfoDbDao;
    }

}
