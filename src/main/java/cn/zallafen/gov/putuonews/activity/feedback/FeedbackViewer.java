/*
 * Screen contract: feedback submits text for a user, and onFeedback follows the server's
 * acceptance.
 */
package cn.zallafen.gov.putuonews.activity.feedback;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface FeedbackViewer extends ABActivityViewer {

    void feedback(String uid, String content);

    void onFeedback();

}
