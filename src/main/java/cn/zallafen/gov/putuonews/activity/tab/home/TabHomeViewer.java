/*
 * Callbacks that TabHomePresenter drives on the home tab: one reloads the lists, and the other two
 * receive parsed headlines and hot items to display and cache.
 */
package cn.zallafen.gov.putuonews.activity.tab.home;

import cn.zallafen.gov.putuonews.activity.tab.home.entity.HeadLine;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.Hot;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface TabHomeViewer extends ABActivityViewer {

    void loadHomeData();

    void onLoadHeadLine(List<HeadLine> headLines);

    void onLoadHots(List<Hot> hots);

}
