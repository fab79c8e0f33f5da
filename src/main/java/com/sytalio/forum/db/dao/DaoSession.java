/*
 * greenDAO session that owns one DAO for each of six entity types over a single database. The
 * constructor copies each table's DaoConfig from the map its caller supplies and gives each copy
 * an identity cache of the requested scope. It then builds the DAO on that copy and registers it
 * under its entity class, so that class-based session and AsyncSession calls can find it. The
 * configs are private copies, so clearing this session's caches leaves other sessions untouched.
 */
package com.sytalio.forum.db.dao;

import com.sytalio.forum.entity.club.PostDetailResp;
import com.sytalio.forum.entity.db.PetSpeciesInfoDb;
import com.sytalio.forum.entity.db.SimpleDB;
import com.sytalio.forum.entity.homepage.PetReadResp;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendTimeModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * There is one config per table; each holds that table's metadata and identity cache and is
     * shared with its DAO.
     */
    private final DaoConfig postDetailRespDaoConfig;
    private final DaoConfig simpleDBDaoConfig;
    private final DaoConfig petSpeciesInfoDbDaoConfig;
    private final DaoConfig petRecommendRespDaoConfig;
    private final DaoConfig petReadRespDaoConfig;
    private final DaoConfig recommendTimeModelDaoConfig;

    private final PostDetailRespDao postDetailRespDao;
    private final SimpleDBDao simpleDBDao;
    private final PetSpeciesInfoDbDao petSpeciesInfoDbDao;
    private final PetRecommendRespDao petRecommendRespDao;
    private final PetReadRespDao petReadRespDao;
    private final RecommendTimeModelDao recommendTimeModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the map's config free of this session's cache. If
        // the map has no entry for a DAO class, get returns null and the constructor fails with a
        // NullPointerException.
        postDetailRespDaoConfig = daoConfigMap.get(PostDetailRespDao.class).clone();
        postDetailRespDaoConfig.initIdentityScope(type);

        simpleDBDaoConfig = daoConfigMap.get(SimpleDBDao.class).clone();
        simpleDBDaoConfig.initIdentityScope(type);

        petSpeciesInfoDbDaoConfig = daoConfigMap.get(PetSpeciesInfoDbDao.class).clone();
        petSpeciesInfoDbDaoConfig.initIdentityScope(type);

        petRecommendRespDaoConfig = daoConfigMap.get(PetRecommendRespDao.class).clone();
        petRecommendRespDaoConfig.initIdentityScope(type);

        petReadRespDaoConfig = daoConfigMap.get(PetReadRespDao.class).clone();
        petReadRespDaoConfig.initIdentityScope(type);

        recommendTimeModelDaoConfig = daoConfigMap.get(RecommendTimeModelDao.class).clone();
        recommendTimeModelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs exist, since each DAO reads its table and
        // cache from its config.
        postDetailRespDao = new PostDetailRespDao(postDetailRespDaoConfig, this);
        simpleDBDao = new SimpleDBDao(simpleDBDaoConfig, this);
        petSpeciesInfoDbDao = new PetSpeciesInfoDbDao(petSpeciesInfoDbDaoConfig, this);
        petRecommendRespDao = new PetRecommendRespDao(petRecommendRespDaoConfig, this);
        petReadRespDao = new PetReadRespDao(petReadRespDaoConfig, this);
        recommendTimeModelDao = new RecommendTimeModelDao(recommendTimeModelDaoConfig, this);

        // registerDao keys lookups by entity class; for example, deleteAll(PostDetailResp.class)
        // in DaoSessionUtil reaches postDetailRespDao through this mapping.
        registerDao(PostDetailResp.class, postDetailRespDao);
        registerDao(SimpleDB.class, simpleDBDao);
        registerDao(PetSpeciesInfoDb.class, petSpeciesInfoDbDao);
        registerDao(PetRecommendResp.class, petRecommendRespDao);
        registerDao(PetReadResp.class, petReadRespDao);
        registerDao(RecommendTimeModel.class, recommendTimeModelDao);
    }
    
    public void clear() {
        // Empties every identity cache, so entities loaded afterwards are read fresh from the
        // database rather than reused.
        postDetailRespDaoConfig.clearIdentityScope();
        simpleDBDaoConfig.clearIdentityScope();
        petSpeciesInfoDbDaoConfig.clearIdentityScope();
        petRecommendRespDaoConfig.clearIdentityScope();
        petReadRespDaoConfig.clearIdentityScope();
        recommendTimeModelDaoConfig.clearIdentityScope();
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

    public PetRecommendRespDao getPetRecommendRespDao() {
        return petRecommendRespDao;
    }

    public PetReadRespDao getPetReadRespDao() {
        return petReadRespDao;
    }

    public RecommendTimeModelDao getRecommendTimeModelDao() {
        return recommendTimeModelDao;
    }

}
