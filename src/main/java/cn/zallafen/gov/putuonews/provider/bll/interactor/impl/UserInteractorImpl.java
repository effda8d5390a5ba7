/*
 * Deletes a User row through the greenDAO session from DatabaseFactory. deleteUser has no
 * @Transaction on the interface, so the proxy calls it directly with no transaction around it.
 */
package cn.zallafen.gov.putuonews.provider.bll.interactor.impl;

import cn.zallafen.gov.putuonews.generate.greendao.dao.DaoSession;
import cn.zallafen.gov.putuonews.generate.greendao.pojo.User;
import cn.zallafen.gov.putuonews.provider.bll.interactor.base.BaseInteractor;
import cn.zallafen.gov.putuonews.provider.bll.interactor.spec.UserInteractor;
import cn.zallafen.gov.putuonews.provider.dal.dao.util.DatabaseFactory;

public class UserInteractorImpl extends BaseInteractor implements UserInteractor {
    private static final String TAG = UserInteractorImpl.class.getSimpleName();


    @Override
    public void deleteUser(User user) {
        DaoSession daoSession = DatabaseFactory.getInstance().getDaoSession();
        // Exceptions from the delete are not caught and reach the caller.
        daoSession.getUserDao().delete(user);
    }

}
