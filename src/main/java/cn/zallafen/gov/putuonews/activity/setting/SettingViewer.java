/*
 * Lets SettingPresenter report version-check results back to the settings screen through onCheck.
 */
package cn.zallafen.gov.putuonews.activity.setting;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface SettingViewer extends ABActivityViewer {
    void  check(String VersionName);
    void onCheck(boolean result,final String url);
}
