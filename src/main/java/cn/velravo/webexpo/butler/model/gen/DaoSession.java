/*
 * Builds the database session that owns the one QrOffLineDao. The constructor clones that DAO's
 * shared config, sets up its identity scope, creates the DAO and registers it for QrOffLine, so
 * clear() later empties only this session's cached entities.
 */
package cn.velravo.webexpo.butler.model.gen;

import cn.velravo.webexpo.butler.model.QrOffLine;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig qrOffLineDaoConfig;

    private final QrOffLineDao qrOffLineDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for QrOffLineDao.class; cloning keeps this session's identity
        // scope apart from the shared config.
        qrOffLineDaoConfig = daoConfigMap.get(QrOffLineDao.class).clone();
        qrOffLineDaoConfig.initIdentityScope(type);

        qrOffLineDao = new QrOffLineDao(qrOffLineDaoConfig, this);

        registerDao(QrOffLine.class, qrOffLineDao);
    }

    public void clear() {
        qrOffLineDaoConfig.clearIdentityScope();
    }

    public QrOffLineDao getQrOffLineDao() {
        return qrOffLineDao;
    }

}
