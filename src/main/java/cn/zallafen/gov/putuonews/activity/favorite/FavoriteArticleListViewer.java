/*
 * Callback through which the favorites presenter hands the loaded database articles to the screen.
 */
package cn.zallafen.gov.putuonews.activity.favorite;

import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface FavoriteArticleListViewer extends ABActivityViewer {

    void onLoadFavoriteArticles(List<DBArticle> articles);

}
