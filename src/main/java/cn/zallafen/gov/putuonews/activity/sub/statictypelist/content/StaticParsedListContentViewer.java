/*
 * Callbacks the presenter uses to request and deliver pages of StaticParsedItem. A null message in
 * onLoadItemsFailed means there is no text to show.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.content;

import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedItem;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface StaticParsedListContentViewer extends ABActivityViewer {

    void loadItems(final Integer typeId, final int curPage);

    void onLoadItems(List<StaticParsedItem> list);

    void onLoadItemsFailed(String errorMessage);
}
