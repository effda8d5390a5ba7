/*
 * Callbacks used by TypeListPresenter: loadItems asks for a page, onLoadItems delivers it, and
 * onLoadItemsFailed reports a failure with text or null.
 */
package cn.zallafen.gov.putuonews.activity.sub.typelist;

import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedItem;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface TypeListViewer extends ABActivityViewer {
    public void loadItems(Integer typeId,int loadPage);

    public void onLoadItems(List<StaticParsedItem> items);

    public void onLoadItemsFailed(String errorMessage);
}
