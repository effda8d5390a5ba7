/*
 * Loads list pages with Volley GET requests and reports the results to a
 * StaticParsedListContentViewer. An isLoading flag stops overlapping page requests. The flag is
 * set just before a request is sent and cleared on every exit from both callbacks, so a failed
 * request never leaves loading blocked. liveArticle requests a single live item and shows a
 * loading dialog that is dismissed on both success and error.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.content;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpLiveResponse;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpStaticParserdItemResponse;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import org.json.JSONObject;

public class JDNewsParsedListContentPresenter extends BasePresenter<StaticParsedListContentViewer, ABNoneInteractorImpl> {
    private static final String TAG = JDNewsParsedListContentPresenter.class.getSimpleName();
    /**
     * Volley delivers callbacks on the main thread, so this flag is read and written on one thread
     * without locking.
     */
    private boolean isLoading;

    /**
     * 加载本地解析新闻
     * @param typeId
     * @param loadPage
     */
    public void loadItems(Integer typeId, int loadPage){
        // A null type id or a request already in flight sends nothing and reports failure with a
        // null message, which the viewer treats as silent.
        if(typeId == null || isLoading){
            viewer.onLoadItemsFailed(null);
            return;
        }
        // Page size is fixed at 20 and type at "1". curPage is 1-based, because callers pass their
        // counter plus one.
        Params params = new Params().add("typeId", typeId)
                .add("curPage", loadPage)
                .add("page", 20)
                .add("type", "1");
        isLoading = true;

        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://news-service.example/app/datalist.ashx",
                params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.d(TAG, response);
                HttpStaticParserdItemResponse resp = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "code" key or a non-JSON body throws JSONException, which the
                    // catch below turns into a silent failure. Any code other than the string
                    // "200" also fails silently.
                    if (!jsonObject.getString("code").equals("200")) {
                        jsonObject.getString("content");
                        viewer.onLoadItemsFailed(null);
                        isLoading = false;
                        return;
                    }
                    // The whole body is parsed again into the typed response, using the Gson
                    // instance from GsonHelper.getGsonForBase64.
                    resp = GsonHelper.getGsonForBase64().fromJson(response, HttpStaticParserdItemResponse.class);
                } catch (Exception ex) {
                    Logger.w(TAG, ex);
                    viewer.onLoadItemsFailed(null);
                    isLoading = false;
                    return;
                }

                // Falls back to a failure callback if Gson produced no object.
                if (resp != null) {
                    viewer.onLoadItems(resp.getDataList());
                } else {
                    viewer.onLoadItemsFailed(null);
                }
                // Cleared only after the viewer has been notified, so a load started from inside
                // that callback would still be refused.
                isLoading = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, error);
                isLoading = false;
                // Only the transport-error path supplies a message, which gives the user a toast.
                viewer.onLoadItemsFailed(ResourceUtil.getString(R.string.text_loading_error));
            }
        }));
    }

    /**
     * 加载网络直播新闻条目
     * @param typeId
     * @param id
     */
    void liveArticle(Integer typeId, Integer id){

        // Package-private. The dialog is shown before the request and cancelled first in both
        // callbacks, so it closes even if parsing then throws.
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
        Params params = new Params().add("typeId", typeId).add("id", id);
        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://live-service.example/webservice/data.ashx",
                params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.d(TAG, "-- " + response);
                viewer.cancelLoadingDialog();
                HttpLiveResponse resp = null;
                try {
                    // Parse errors are only printed, and nothing is passed back to the viewer.
                    resp = GsonHelper.getGsonForBase64().fromJson(response, HttpLiveResponse.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                Logger.e(TAG, "--error " + error.toString());
            }
        }));
    }
}
