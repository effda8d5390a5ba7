/*
 * Callbacks for a list screen: it requests a page by index and receives either the items or a
 * failure message, which can be null.
 */
package cn.zallafen.gov.putuonews.activity.common.list;

import cn.zallafen.gov.putuonews.activity.common.list.entity.ResultItem;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface CommonListViewer extends ABActivityViewer {

    void loadItems(int pageIndex);

    void onLoadItems(List<ResultItem> item_list);

    void onLoadItemsFailed(String msg);

}
