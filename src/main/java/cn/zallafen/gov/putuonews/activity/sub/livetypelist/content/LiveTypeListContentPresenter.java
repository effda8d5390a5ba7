/*
 * Sends the two network requests behind the live-type list screen: one page of items for a type,
 * and the full content of one item. Replies are parsed with the Gson from
 * GsonHelper.getGsonForBase64 and passed to the LiveTypeListContentViewer. The isLoading flag
 * allows only one list request at a time. The article request has no such guard and instead shows
 * a loading dialog until its reply or error arrives.
 */
package cn.zallafen.gov.putuonews.activity.sub.livetypelist.content;

import android.util.Log;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpLiveItemResponse;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpLiveResponse;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

public class LiveTypeListContentPresenter extends BasePresenter<LiveTypeListContentViewer, ABNoneInteractorImpl> {
    private static final String TAG = LiveTypeListContentPresenter.class.getSimpleName();

    /**
     * True from the moment a list request is queued until its reply or error has been handled.
     * Both listeners reset it.
     */
    private boolean isLoading;

    /**
     * loadPage is the page number the fragment computes as curPage + 1, so the first network page
     * is 1. Every request also sends a fixed page value of 20.
     */
    void loadItems(Integer typeId, int loadPage) {

        // Rejects with a null message, which the fragment treats as a silent skip: it hides the
        // footer and shows no toast.
        if (typeId == null || isLoading) {
            viewer.onLoadItemsFailed(null);
            return;
        }

        Params params = new Params()
                .add("typeId", typeId)
                .add("curPage", loadPage)
                .add("page", 20);
        // Set right before the request is queued, so a second bottom scroll before the reply comes
        // back is rejected above.
        isLoading = true;

        goVolleyRequest(
                new StringRequestSupport(
                        Request.Method.GET,
                        "http://guide.example/webservice/datalist.ashx",
                        params,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                HttpLiveItemResponse resp = null;

                                try {
                                    // Any parse exception is only logged, and the reply is then
                                    // handled as a failure below.
                                    resp = GsonHelper.getGsonForBase64().fromJson(response, HttpLiveItemResponse.class);
                                } catch (Exception ex) {
                                    Logger.w(TAG, ex);
                                }

                                // A reply without its data object is a failure too.
                                if (resp != null && resp.getData() != null) {
                                    viewer.onLoadItems(resp.getData().getList());
                                } else {
                                    viewer.onLoadItemsFailed(null);
                                }

                                isLoading = false;
                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Logger.e(TAG, error);

                                isLoading = false;
                                // Unlike the rejections above, a network error gives the viewer a
                                // message to show.
                                viewer.onLoadItemsFailed(ResourceUtil.getString(R.string.text_loading_error));
                            }
                        }
                )
        );
    }

    /**
     * Has no isLoading guard, so each tap sends its own request. Both listeners close the loading
     * dialog.
     */
    void liveArticle(Integer typeId, Integer id) {
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));

        Params params = new Params()
                .add("typeId", typeId)
                .add("id", id);
        // Logs the request URL rebuilt by hand from the same values the Params carry.
        Log.println(Log.ASSERT, "liveArticle-->Url", "http://guide.example/webservice/data.ashx?typeId=" + typeId + "&id=" + id);

        goVolleyRequest(
                new StringRequestSupport(
                        Request.Method.GET,
                        "http://guide.example/webservice/data.ashx",
                        params,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.println(Log.ASSERT, "liveArticle-->", response);

                                viewer.cancelLoadingDialog();

                                HttpLiveResponse resp = null;

                                try {
                                    resp = GsonHelper.getGsonForBase64().fromJson(response, HttpLiveResponse.class);
                                } catch (Exception e) {
                                    Log.println(Log.ASSERT, "liveArticle-->Exception", e.getMessage());
                                    e.printStackTrace();
                                }

                                // resp is null when parsing failed. onLiveArticle is then not
                                // called, and the user sees only the dialog close.
                                if (resp != null) {
                                    viewer.onLiveArticle(resp.getLive());
                                }


                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // An error only closes the dialog and logs; the viewer gets no
                                // message.
                                viewer.cancelLoadingDialog();
                                Logger.e(TAG, "--error " + error.toString());
                            }
                        }
                )
        );
    }

}
