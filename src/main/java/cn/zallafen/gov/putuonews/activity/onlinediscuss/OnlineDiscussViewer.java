/*
 * Declares the view contract for the online discussion screen, adding nothing to ABActivityViewer.
 */
package cn.zallafen.gov.putuonews.activity.onlinediscuss;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface OnlineDiscussViewer extends ABActivityViewer {
}
