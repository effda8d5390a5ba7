/*
 * Fetches one page of video items with a Volley GET and reports the outcome to the viewer. The
 * loading dialog is shown before the request and closed in both the success and error callbacks. A
 * body whose "code" is "200" is parsed with Gson, and its list goes to onLoadVideoList. Any other
 * code shows the body's "content" as a toast.
 */
package cn.zallafen.gov.putuonews.activity.sub.videolist.content;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpVideoListResponse;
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

public class VideoListContentFragmentPresenter extends BasePresenter<VideoListContentFragmentViewer, ABNoneInteractorImpl> {
    private static final String TAG = VideoListContentFragmentPresenter.class.getSimpleName();
    public void loadVideoList(Integer typeId, int curPage) {

        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
        Params params = new Params();
        // All values are sent as strings: the page size is fixed at 20 and "type" is always 1.
        params.put("curPage", "" + curPage);
        params.put("page", "" + 20);
        params.put("type", "" + 1);
        // String concatenation turns a null typeId into the text "null", so no exception is thrown
        // here.
        params.put("typeid", "" + typeId);

        StringRequestSupport request = new StringRequestSupport(Request.Method.GET, "http://newsapp.example/app/datalist.ashx", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        viewer.cancelLoadingDialog();
                        Logger.d(TAG, "---video-- " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A body that is not JSON, or lacks "code" (or "content" on a failure),
                            // throws JSONException and is shown as a failed load.
                            String resultCode = jsonObject.getString("code");
                            // Android's JSONObject.getString coerces a number to text, so both 200
                            // and "200" match.
                            if("200".equals(resultCode)) {
                                // The whole body is parsed a second time, this time with Gson, to
                                // get the typed list.
                                HttpVideoListResponse resp = new Gson().fromJson(response, HttpVideoListResponse.class);
                                viewer.onLoadVideoList(resp.getList());
                            }else {
                                // A non-200 reply still counts as handled: onLoadVideoList is not
                                // called, so the fragment's page count stays unchanged.
                                viewer.showToastMessage(jsonObject.getString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            viewer.showToastMessage(ResourceUtil.getString(R.string.text_loading_error));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                // An error with no message closes the dialog but shows nothing.
                if(error.getMessage() != null) {
                    viewer.showToastMessage(error.getMessage());
                }
            }
        });
        goVolleyRequest(request);
    }
}
