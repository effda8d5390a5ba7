/*
 * Loads saved favorite articles off the main thread and delivers them to the viewer. The query
 * runs through the database article interactor in runInBackground. onResult then passes either the
 * list to the viewer or the interactor's error message as a toast.
 */
package cn.zallafen.gov.putuonews.activity.favorite;

import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;
import cn.zallafen.gov.putuonews.provider.bll.interactor.base.InteractorFactory;
import cn.zallafen.gov.putuonews.provider.bll.interactor.result.InteractorResult;
import cn.zallafen.gov.putuonews.provider.bll.interactor.spec.DBArticleInteractor;

import com.wangjie.androidbucket.mvp.ABBasePresenter;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.thread.Runtask;

public class FavoriteArticleListPresenter extends ABBasePresenter<FavoriteArticleListViewer, ABNoneInteractorImpl> {

    /**
     * 已经收藏的新闻
     */
    void loadFavoriteArticles() {
        goRuntask(new Runtask<Object, InteractorResult<DBArticle>>() {
            @Override
            public InteractorResult<DBArticle> runInBackground() {
                return InteractorFactory.get(DBArticleInteractor.class).queryArticle();
            }

            @Override
            protected void onResult(InteractorResult<DBArticle> result) {
                super.onResult(result);
                // A failed query only shows a toast and never calls the viewer's load callback, so
                // the screen keeps whatever list it had.
                if (!result.isSuccess()) {
                    viewer.showToastMessage(result.getErrorMessage());
                } else {
                    viewer.onLoadFavoriteArticles(result.getList());
                }
            }
        });
    }
}
