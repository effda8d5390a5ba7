/*
 * Fetches one letter's details by ID with a Volley GET request and passes them to the
 * LetterInfoViewer. loadData shows a loading dialog first. Every reply path, success, server error
 * code or network failure, closes that dialog before it shows the details or a toast. A successful
 * body is read twice: once as a JSONObject to check the code, then with Gson into
 * HttpLetterDetailsResponse for the details.
 */
package cn.zallafen.gov.putuonews.activity.sub.lettersinfo;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpLetterDetailsResponse;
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

/**
 * Uses no interactor. All work happens in the callbacks of the request that loadData queues, and
 * they reach the screen through the inherited viewer field.
 */
public class LetterInfoPresenter extends BasePresenter<LetterInfoViewer, ABNoneInteractorImpl> {
    private static final String TAG = LetterInfoPresenter.class.getSimpleName();

    /**
     * Package-private and called by LettersInfoActivity.loadData with the ID taken from the
     * intent. There is no in-flight check, so each call queues a new request and shows the dialog
     * again.
     */
    void loadData(String id) {
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));

        Params params = new Params();
        //参数ID
        params.put("id", id);
        //表示信件详情类型
        params.put("type", "6");

        // goVolleyRequest is inherited from BasePresenter. The two listeners below run later, once
        // Volley delivers a reply or an error.
        goVolleyRequest(
                new StringRequestSupport(
                        Request.Method.GET,
                        "http://letters.example/ptappnew/sysdatahandler.ashx",
                        params,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                Logger.d(TAG, response);

                                // The dialog is closed before parsing, so a reply that fails to
                                // parse still leaves the screen usable, with only a toast.
                                viewer.cancelLoadingDialog();
                                try {
                                    JSONObject resObj = new JSONObject(response);
                                    // Only code "200" is mapped to details. Any other code shows
                                    // the server's "content" text. A body that is not JSON, or
                                    // lacks "code" or "content", gets the same toast as a network
                                    // error.
                                    if (resObj.getString("code").equals("200")) {
                                        Gson gson = new Gson();
                                        // Gson parses the whole body again. The JSONObject above
                                        // is used only to read "code" and "content".
                                        HttpLetterDetailsResponse resp = gson.fromJson(response, HttpLetterDetailsResponse.class);
                                        viewer.onLoadData(resp.getLetterDetails());

                                    } else {
                                        viewer.showToastMessage(resObj.getString("content"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    viewer.showToastMessage("请求失败");
                                }
                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();

                                // Failed requests arrive here instead of onResponse, so the dialog
                                // must be closed on this path as well.
                                viewer.cancelLoadingDialog();
                                viewer.showToastMessage("请求失败");
                            }
                        }
                )
        );
    }

}
