/*
 * Holds the greenDAO DAO for ArcSoftFaceBean. The constructor copies that DAO's shared config,
 * gives the copy an identity scope of the requested type, builds the DAO on it and registers it by
 * entity class. clear empties that scope.
 */
package com.dramevo.www.greendao;

import com.dramevo.www.arcsoftface.ArcSoftFaceBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <h2>DaoSession操作</h2>
 */

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig arcSoftFaceBeanDaoConfig;

    private final ArcSoftFaceBeanDao arcSoftFaceBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope belongs to it alone rather than being shared
        // through the map; a map with no ArcSoftFaceBeanDao entry throws here.
        arcSoftFaceBeanDaoConfig = daoConfigMap.get(ArcSoftFaceBeanDao.class).clone();
        arcSoftFaceBeanDaoConfig.initIdentityScope(type);

        arcSoftFaceBeanDao = new ArcSoftFaceBeanDao(arcSoftFaceBeanDaoConfig, this);

        registerDao(ArcSoftFaceBean.class, arcSoftFaceBeanDao);
    }

    public void clear() {
        arcSoftFaceBeanDaoConfig.clearIdentityScope();
    }

    public ArcSoftFaceBeanDao getArcSoftFaceBeanDao() {
        return arcSoftFaceBeanDao;
    }

}
