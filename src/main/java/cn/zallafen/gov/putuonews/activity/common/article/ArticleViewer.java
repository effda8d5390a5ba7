/*
 * Screen contract driven by ArticlePresenter, which calls onGetArticleDetail with the parsed
 * article plus inherited loading-dialog and toast methods.
 */
package cn.zallafen.gov.putuonews.activity.common.article;

import cn.zallafen.gov.putuonews.provider.model.entity.Article;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface ArticleViewer extends ABActivityViewer {


    /**
     * 获取文章详情
     *
     * @param typeid
     * @param id
     */
    void getArticleDetail(Integer typeid, Integer id);

    /**
     * 获取文章详情回调方法
     *
     * @param article
     */
    void onGetArticleDetail(Article article);


}
