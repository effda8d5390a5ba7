/*
 * Keeps favorited articles in the local DBArticle table through greenDAO and identifies an article
 * by the pair of its type id and id. isFavorited, favoriteArticle and unfavoriteArticle each run
 * the same existence query first; favoriteArticle then inserts, and unfavoriteArticle deletes.
 * queryArticle lists every stored row, newest updateTime first. favoriteArticle, unfavoriteArticle
 * and queryArticle log failures and return a failed InteractorResult instead of throwing.
 */
package cn.zallafen.gov.putuonews.provider.bll.interactor.impl;

import cn.zallafen.gov.putuonews.generate.greendao.dao.DBArticleDao;
import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;
import cn.zallafen.gov.putuonews.provider.bll.interactor.result.InteractorResult;
import cn.zallafen.gov.putuonews.provider.bll.interactor.spec.DBArticleInteractor;
import cn.zallafen.gov.putuonews.provider.dal.dao.util.DatabaseFactory;

import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABTextUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBArticleInteractorImpl implements DBArticleInteractor {

    private static final String TAG = DBArticleInteractorImpl.class.getSimpleName();

    /**
     * 判断当前是否已经收藏
     */
    @Override
    public boolean isFavorited(DBArticle dbArticle) {
        // Unlike the other methods, this one does not catch exceptions from the lookup, so they
        // reach the caller.
        DBArticleDao dbArticleDao = DatabaseFactory.getInstance().getDaoSession().getDBArticleDao();
        return isExist(dbArticle, dbArticleDao);
    }

    @Override
    public InteractorResult<DBArticle> favoriteArticle(DBArticle dbArticle) {
        try {
            DBArticleDao dbArticleDao = DatabaseFactory.getInstance().getDaoSession().getDBArticleDao();
            // Inserting only when no row matches keeps favorites unique per typeId and id. For
            // example, favoriting an article that is already stored skips the insert and falls
            // through to the failure result, the same result an insert error gives.
            if (!isExist(dbArticle, dbArticleDao)) {
                // updateTime records when the article was favorited and is the sort key for
                // queryArticle; setting it also changes the caller's object.
                dbArticle.setUpdateTime(System.currentTimeMillis());
                dbArticleDao.insert(dbArticle);
                return new InteractorResult<DBArticle>()
                    .setIsSuccess(true)
                    .setSuccessMessage("收藏成功");
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
        return new InteractorResult<DBArticle>()
                .setIsSuccess(false)
                .setErrorMessage("收藏失败");
    }

    @Override
    public InteractorResult<DBArticle> unfavoriteArticle(DBArticle dbArticle) {
        try {
            DBArticleDao dbArticleDao = DatabaseFactory.getInstance().getDaoSession().getDBArticleDao();
            if (isExist(dbArticle, dbArticleDao)) {
                // Fetches every row with the same typeId and id, so deleteInTx removes any
                // duplicates together in one transaction.
                List<DBArticle> list = dbArticleDao.queryBuilder()
                        .where(DBArticleDao.Properties.TypeId.eq(dbArticle.getTypeId()),
                                DBArticleDao.Properties.Id.eq(dbArticle.getId()))
                        .list();
                dbArticleDao.deleteInTx(list);
                return new InteractorResult<DBArticle>()
                        .setIsSuccess(true)
                        .setSuccessMessage("取消收藏成功");
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
        return new InteractorResult<DBArticle>()
                .setIsSuccess(false)
                .setErrorMessage("取消收藏失败");
    }


    @Override
    public InteractorResult<DBArticle> queryArticle() {
        InteractorResult<DBArticle> result;
        try {
            DBArticleDao dbArticleDao = DatabaseFactory.getInstance().getDaoSession().getDBArticleDao();
            // An empty table still gives a success result, holding an empty list.
            result = new InteractorResult<DBArticle>()
                    .setIsSuccess(true)
                    .setList(dbArticleDao.queryBuilder().orderDesc(DBArticleDao.Properties.UpdateTime).list());
        } catch (Exception ex) {
            Logger.e(TAG, ex);
            result = new InteractorResult<DBArticle>()
                    .setIsSuccess(false)
                    .setErrorMessage("获取收藏列表失败");
        }
        return result;
    }

    private boolean isExist(DBArticle dbArticle, DBArticleDao dbArticleDao) {
        QueryBuilder<DBArticle> queryBuilder = dbArticleDao.queryBuilder();
        List<DBArticle> dbArticles =  queryBuilder.where(
                DBArticleDao.Properties.TypeId.eq(dbArticle.getTypeId()),
                DBArticleDao.Properties.Id.eq(dbArticle.getId()))
                .list();
        // Any returned row means the article counts as favorited.
        return !ABTextUtil.isEmpty(dbArticles);
    }

}
