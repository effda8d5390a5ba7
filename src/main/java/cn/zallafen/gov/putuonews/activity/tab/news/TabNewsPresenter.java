/*
 * Fetches the news index with a GET request with type "3" and hands the result to TabNewsViewer. A
 * loading dialog appears only when the caller has no cached copy, and it is cancelled on every
 * reply. A reply whose "code" is "200" is parsed whole into HttpNewsItemResponse for onLoadData.
 * Any other code sends its "content" text to onErrorLoad, and transport errors become toast
 * messages.
 */
package cn.zallafen.gov.putuonews.activity.tab.news;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpNewsItemResponse;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import org.json.JSONException;
import org.json.JSONObject;

public class TabNewsPresenter extends
        BasePresenter<TabNewsViewer, ABNoneInteractorImpl> {

    private static final String TAG = TabNewsPresenter.class.getSimpleName();

    public void loadData(String headstr) {
        // headstr is the cached body; it is only checked for null or empty.
        if (headstr == null || "".equals(headstr))
            viewer.showLoadingDialog(ResourceUtil
                    .getString(R.string.text_loading));

        Params params = new Params();
        params.put("type", "3");
        goVolleyRequest(new StringRequestSupport(Request.Method.GET,
                "http://news.example/app/index.ashx", params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Cancelled before parsing, whatever the result, even when no dialog was shown.
                viewer.cancelLoadingDialog();
                Logger.d(TAG, "--News Response--" + response.toString());
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "code" throws JSONException and ends in the network_error toast.
                    // Android's getString also turns a numeric 200 into "200".
                    String reslutCode = jsonObject.getString("code");

                    if ("200".equals(reslutCode)) {// 获取成功
                        Gson gson = new Gson();
                        HttpNewsItemResponse resp = gson.fromJson(response,
                                HttpNewsItemResponse.class);
                        viewer.onLoadData(resp);
                    } else {
                        // A missing "content" also throws and lands in the catch below.
                        viewer.onErrorLoad(jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewer.showToastMessage(ResourceUtil
                            .getString(R.string.network_error));
                    Logger.e(TAG, "--error--" + e.getMessage());
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, "" + error.getMessage());
                viewer.cancelLoadingDialog();
                // The error is sorted by its message text: null gives showinfo_error, text
                // containing the JSONException class name gives network_error, and everything
                // else, including connection failures, gives request_error.
                String message = error.getMessage();
                if (message == null) {
                    viewer.showToastMessage(ResourceUtil
                            .getString(R.string.showinfo_error));
                } else if (message.contains("org.json.JSONException")) {
                    viewer.showToastMessage(ResourceUtil
                            .getString(R.string.network_error));
                } else if (message.contains("java.net.ConnectException")) {
                    viewer.showToastMessage(ResourceUtil
                            .getString(R.string.request_error));
                } else {
                    viewer.showToastMessage(ResourceUtil
                            .getString(R.string.request_error));
                }
            }
        }));

    }

}
