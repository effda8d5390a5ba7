/*
 * Callbacks the investment presenter drives on its screen. loadData starts a fetch,
 * onInvestmentData takes the parsed response, and the last three take its headline, news and
 * resource parts for display.
 */
package cn.zallafen.gov.putuonews.activity.tab.investment;

import cn.zallafen.gov.putuonews.provider.model.entity.InvestmentNews;
import cn.zallafen.gov.putuonews.provider.model.entity.InvestmentResource;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpInvestmentResponse;
import cn.zallafen.gov.putuonews.view.headlinepagerview.IHeadLinePager;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface TabInvestmentViewer extends ABActivityViewer {
    void loadData();
    void onInvestmentData(HttpInvestmentResponse resp);
    void onLoadHeadLinePager(List<IHeadLinePager> headLinePagers);
    void onInvestmentNews(List<InvestmentNews> list);
    void onInvestmentRes(List<InvestmentResource> list);
}
