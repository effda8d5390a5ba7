/*
 * Callbacks ArticlePreviewActivity offers its presenter, including onLoadMP3Data for finished
 * audio requests.
 */
package cn.zallafen.gov.putuonews.activity.articleinfo;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface ArticlePreviewViewer extends ABActivityViewer {
    void sharePlatform();
    void loadMP3Data(String title, String data);
    void onLoadMP3Data(String path);
    void addFavorite();
    void unfavorite();
}
