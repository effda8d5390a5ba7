/*
 * Pairs each load call with its result callback for the life tab; TabLivePresenter also calls the
 * inherited dialog and toast methods.
 */
package cn.zallafen.gov.putuonews.activity.tab.live;

import cn.zallafen.gov.putuonews.activity.tab.home.entity.HeadLine;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuide;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface TabLiveViewer extends ABActivityViewer {

	void loadHeadLine();					// 加载头条新闻

	void onLoadHeadLine(List<HeadLine> headLines);

	void loadPutuoGuides();					// 加载生活类型列表
	void onLoadPutuoGuides(List<PutuoGuide> putuoGuideList);
}
