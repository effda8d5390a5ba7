/*
 * Loads one page of StaticParsedItem entries over Volley and reports the result to the viewer. The
 * endpoint is chosen by the sign of typeId: a positive id uses the data list, a negative id the
 * node list, and 0 a mailbox list. isLoading lets only one page request run at a time; it is set
 * before sending and cleared on each result path. liveArticle requests a live article and keeps a
 * loading dialog up until the reply or error arrives.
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

public class StaticParsedListContentPresenter extends BasePresenter<StaticParsedListContentViewer, ABNoneInteractorImpl> {

    private static final String TAG = StaticParsedListContentPresenter.class.getSimpleName();

    /**
     * True from sending a page request until its response or error is handled. Calls made in that
     * window get onLoadItemsFailed(null).
     */
    private boolean isLoading;

    public void loadItems(final Integer typeId, final int loadPage) {
        // A null typeId or a running load is not shown to the user. onLoadItemsFailed(null) only
        // hides the fragment's footer.
        if (typeId != null && !isLoading) {
            String Url = "http://portal.citynews.example/ptappnew/datalist.ashx";
            // Pages hold 20 items, and loadPage arrives 1-based from the fragment.
            Params params = new Params().add("typeId", typeId)
                    .add("curPage", loadPage)
                    .add("page", 20)
                    .add("type", "1");


            // A negative typeId marks a node: -7 keeps typeId=-7 and adds nodeid=7.
            if (typeId < 0) {
                params.add("nodeid", 0 - typeId);
                Url = "http://portal.citynews.example/ptappnew/nodedatalist.ashx";
            } else if (typeId == 0) {
                Url = "http://portal.citynews.example/lxxd/getMailBox.ashx";
                params = new Params().add("id", 310107).add("size", 20);
            }

            isLoading = true;
            goVolleyRequest(new StringRequestSupport(Request.Method.GET,
                    Url,
                    params,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            HttpStaticParserdItemResponse resp = null;
                            Logger.d(TAG, response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Any code other than the string "200" counts as a failure. A
                                // missing code field makes getString throw, and the catch below
                                // handles it.
                                if(!jsonObject.getString("code").equals("200")){
                                    jsonObject.getString("content");
                                    viewer.onLoadItemsFailed(null);
                                    isLoading = false;
                                    return;
                                }
                                // Only after the code check is the whole body mapped to the
                                // response type.
                                resp = GsonHelper.getGsonForBase64().fromJson(response, HttpStaticParserdItemResponse.class);
                            } catch (Exception ex) {
                                Logger.w(TAG, ex);
                                viewer.onLoadItemsFailed(null);
                                isLoading = false;
                                return;
                            }
                            // fromJson can return null, for example for an empty body, and that is
                            // reported as a failure too.
                            if (resp != null) {
                                viewer.onLoadItems(resp.getDataList());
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
                            // Only network errors bring a message to the user.
                            viewer.onLoadItemsFailed(ResourceUtil.getString(R.string.text_loading_error));
                        }
                    }));
        } else {
            viewer.onLoadItemsFailed(null);
        }
    }
    void liveArticle(Integer typeId, Integer id){
        // The dialog is closed in both the response listener and the error listener.
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));

        final Params params = new Params().add("typeId",typeId)
                .add("id",id);
        goVolleyRequest(new StringRequestSupport(Request.Method.GET,
                "http://live.citynews.example/webservice/data.ashx",
                params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.d(TAG, "-- "+response);
                        viewer.cancelLoadingDialog();
                        HttpLiveResponse resp = null;
                        try{
                            resp = GsonHelper.getGsonForBase64().fromJson(response,HttpLiveResponse.class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewer.cancelLoadingDialog();
                        Logger.e(TAG, "--error "+error.toString());

                    }
                }));
    }
}
