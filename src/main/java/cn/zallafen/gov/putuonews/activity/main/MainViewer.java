/*
 * Declares the main screen's view contract, with nothing beyond ABActivityViewer.
 */
package cn.zallafen.gov.putuonews.activity.main;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface MainViewer extends ABActivityViewer {

}
