/*
 * Callbacks through which the presenter shows parsed publications and asks for another load.
 */
package cn.zallafen.gov.putuonews.activity.tab.government;

import cn.zallafen.gov.putuonews.provider.model.net.response.HttpNewPublicationResponse;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface TabGovernmentViewer extends ABActivityViewer {
	public void onLoadNewPublication(HttpNewPublicationResponse response);
	public void loadNewPublication();
}
