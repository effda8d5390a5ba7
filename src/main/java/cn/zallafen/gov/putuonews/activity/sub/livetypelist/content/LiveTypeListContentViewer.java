/*
 * Contract between the live-type list fragment and its presenter: the fragment starts list and
 * article loads, and the results come back through these methods.
 */
package cn.zallafen.gov.putuonews.activity.sub.livetypelist.content;

import cn.zallafen.gov.putuonews.provider.model.entity.Live;
import cn.zallafen.gov.putuonews.provider.model.entity.LiveItem;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface LiveTypeListContentViewer extends ABActivityViewer {
    void loadItems(Integer typeId, int loadPage);

    void onLoadItems(List<LiveItem> loadItemList);

    /**
     * A null errorMessage means there is no message to show.
     */
    void onLoadItemsFailed(String errorMessage);

    void liveArticle(Integer typeId, Integer id);

    void onLiveArticle(Live live);
}
