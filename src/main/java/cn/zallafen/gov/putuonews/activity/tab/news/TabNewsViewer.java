/*
 * Contract between the news tab view and its presenter: start a load, then receive parsed data or
 * a server error message.
 */
package cn.zallafen.gov.putuonews.activity.tab.news;

import cn.zallafen.gov.putuonews.provider.model.net.response.HttpNewsItemResponse;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface TabNewsViewer extends ABActivityViewer{

    public void onLoadData(HttpNewsItemResponse res);

    public void onErrorLoad(String errorMsg);
    
    public void loadData();
}
