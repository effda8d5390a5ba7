/*
 * Contract between the query list fragment and its presenter: loadItems starts a page load, and
 * the presenter answers with onLoadItems or onLoadItemsFailed.
 */
package cn.zallafen.gov.putuonews.activity.sub.queryplatform.content;

import cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity.QueryItem;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface QueryListContentViewer extends ABActivityViewer{

	public void loadItems(Integer typeId, int curPage);

	void onLoadItems(List<QueryItem> list);

	void onLoadItemsFailed(String errorMsg);

}
