/*
 * Sends a feedback message to the server and reports the outcome to the viewer. feedback shows a
 * loading dialog, then issues a GET with the user id, the text and a fixed type of 6. Both Volley
 * listeners dismiss the dialog before doing anything else. Every parsed reply has its content
 * field shown as a toast, and only code "200" also calls onFeedback.
 */
package cn.zallafen.gov.putuonews.activity.feedback;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackPresenter extends BasePresenter<FeedbackViewer, ABNoneInteractorImpl> {

    private static final String TAG = FeedbackPresenter.class.getSimpleName();

    /**
     * 反馈意见
     */
    public void feedback(String uid, final String content) {
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
        Params params = new Params();
        // The feedback text travels as a query parameter of a GET request.
        params.put("lu", uid);
        params.put("fk", content);
        params.put("type","6");
        String url = "http://api.example/ptappnew/userhandler.ashx";
        goVolleyRequest(new StringRequestSupport(Request.Method.GET, url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                viewer.cancelLoadingDialog();
                Logger.d(TAG, response);
                try {
                    JSONObject resObj = new JSONObject(response);
                    String code = resObj.getString("code");
                    String message = resObj.getString("content");
                    // The server's message is shown for both success and failure codes, before the
                    // code is checked.
                    viewer.showToastMessage(message);
                    if (code.equals("200")){
                        viewer.onFeedback();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks "code" or "content", gets the same retry
                    // prompt as a network error.
                    e.printStackTrace();
                    viewer.showToastMessage("网络异常，请重试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                error.printStackTrace();
                String errorMsg = error.getMessage();
                Logger.e(TAG, "onErrorResponse:" + errorMsg);
                // Volley errors without a message fall back to the same retry prompt used for
                // replies that cannot be parsed.
                if (errorMsg == null) {
                    errorMsg = "网络异常，请重试";
                }

                viewer.showToastMessage(errorMsg);
            }
        }));
    }
}
