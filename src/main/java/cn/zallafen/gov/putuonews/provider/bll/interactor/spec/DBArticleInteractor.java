/*
 * Favorites contract that InteractorFactory maps through @Interactor to DBArticleInteractorImpl
 * and serves through a proxy. None of its methods carry @Transaction, so every call reaches the
 * implementation directly, without a database transaction around it.
 */
package cn.zallafen.gov.putuonews.provider.bll.interactor.spec;

import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;
import cn.zallafen.gov.putuonews.provider.bll.interactor.annotations.Interactor;
import cn.zallafen.gov.putuonews.provider.bll.interactor.impl.DBArticleInteractorImpl;
import cn.zallafen.gov.putuonews.provider.bll.interactor.result.InteractorResult;

import com.wangjie.androidbucket.mvp.ABInteractor;

@Interactor(DBArticleInteractorImpl.class)
public interface DBArticleInteractor extends ABInteractor {

    /**
     * 判断当前是否已经收藏
     */
    boolean isFavorited(DBArticle dbArticle);

    /**
     * 收藏
     */
    InteractorResult<DBArticle> favoriteArticle(DBArticle dbArticle);

    /**
     * 取消收藏
     */
    InteractorResult<DBArticle> unfavoriteArticle(DBArticle dbArticle);

    /**
     * 获取所有的收藏,按收藏时间降序
     */
    InteractorResult<DBArticle> queryArticle();

}
