/*
 * Fetches the home tab's two lists with two GET requests queued one after the other: ptappnew with
 * type=1 for hot items and ptxwapp with type=2 for headlines. Each success handler parses a reply
 * holding a code and a content field. When code is "200" and content is an array, the handler
 * gives the Gson-built list to the viewer, which draws and caches it. The loading dialog is shown
 * only when there is no cached headline text, and whichever reply or error comes back first
 * cancels it, since the two replies may arrive in either order. Failures end in a toast chosen
 * from the reply or from the error text.
 */
package cn.zallafen.gov.putuonews.activity.tab.home;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.HeadLine;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.Hot;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabHomePresenter extends BasePresenter<TabHomeViewer, ABNoneInteractorImpl> {

    public static final String TAG = TabHomePresenter.class.getSimpleName();

    /**
     * headstr is only tested for emptiness and is never parsed here.
     */
    public void loadData(String headstr) {
        if (headstr == null || "".equals(headstr)) {
            viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
        }
        // The same Params object is cleared and refilled for the second request after the first
        // has been queued.
        Params params = new Params();
        params.put("type", "1");
        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://wszx.shpt.gov.cn/ptappnew/index.ashx"
                , params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Cancelled before parsing, so a reply with a bad code or bad JSON still
                    // clears the dialog.
                    viewer.cancelLoadingDialog();
                    JSONObject resJSON = new JSONObject(response);
                    // A reply with no code field throws JSONException and ends in the
                    // network_error toast; the code is compared as the text "200".
                    String code = resJSON.getString("code");

                    Logger.d(TAG, "--- " + response);

                    if ("200".equals(code)) {
                        // getString throws when content is absent, which leads to the
                        // network_error toast.
                        String content = resJSON.getString("content");
                        JSONArray hotArray = resJSON.optJSONArray("content");
                        // A JSON null content reads back as the string "null", and a content that
                        // is not an array (such as "") gives no hotArray. Both are skipped without
                        // calling onLoadHots, so the cached hots stay on screen.
                        if (content != null && !content.equals("null") && hotArray != null) {
                            Gson gson = new Gson();
                            List<Hot> hots = gson.fromJson(
                                    hotArray.toString(), new TypeToken<List<Hot>>() {
                                    }.getType());
                            viewer.onLoadHots(hots);
                        }
                    } else {
                        // Any other code, such as "500", gives the request_error toast and no
                        // viewer update.
                        viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                    }
                } catch (JSONException e) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, "error: " + error);
                viewer.cancelLoadingDialog();
                // A null message maps to timeout_error, a message containing
                // org.json.JSONException maps to network_error, and any other message,
                // ConnectException included, maps to request_error.
                String message = error.getMessage();
                if (message == null) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.timeout_error));
                } else if (message.contains("org.json.JSONException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                } else if (message.contains("java.net.ConnectException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                } else {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                }
            }
        }));

        params.clear();
        // Second request, which fetches the headlines.
        params.put("type", "2");
        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://wszx.shpt.gov.cn/ptxwapp/index.ashx"
                , params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    viewer.cancelLoadingDialog();
                    JSONObject resJSON = new JSONObject(response);
                    String code = resJSON.getString("code");
                    if ("200".equals(code)) {
                        // Unlike the hot branch, a missing content field is not an error here:
                        // optJSONArray returns null and nothing happens.
                        JSONArray headlineArray = resJSON.optJSONArray("content");
                        // content 为 null 或非数组时不处理
                        if (headlineArray != null) {
                            Gson gson = new Gson();
                            List<HeadLine> headLines = gson.fromJson(
                                    headlineArray.toString(), new TypeToken<List<HeadLine>>() {
                                    }.getType());
                            viewer.onLoadHeadLine(headLines);
                        }
                    } else {
                        viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                    }
                } catch (JSONException e) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, "error: " + error);
                viewer.cancelLoadingDialog();
                // Maps the error text to a toast the same way as the hot request does.
                String message = error.getMessage();
                if (message == null) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.timeout_error));
                } else if (message.contains("org.json.JSONException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                } else if (message.contains("java.net.ConnectException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                } else {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                }
            }
        }));
    }
}
