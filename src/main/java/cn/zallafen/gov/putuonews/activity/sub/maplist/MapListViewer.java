/*
 * Callbacks through which the presenter hands page results and raw filter data back to the
 * activity, plus loadItems for requesting the next page.
 */
package cn.zallafen.gov.putuonews.activity.sub.maplist;

import cn.zallafen.gov.putuonews.activity.sub.maplist.entity.MapItem;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface MapListViewer extends ABActivityViewer {
    void onLoadItems(List<MapItem> itemList);
    void onLoadItemsFailed(String errorMessage);
    void loadItems(int index);
    void onLoadSearchData(String response);
}
