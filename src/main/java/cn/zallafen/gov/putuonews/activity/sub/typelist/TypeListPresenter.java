/*
 * Loads paged item lists and article data over Volley on behalf of a TypeListViewer. loadItems
 * sends a GET with typeId, curPage, a fixed page value of 20 and type "1". An isLoading flag
 * refuses overlapping calls, and the result goes back through onLoadItems or onLoadItemsFailed.
 * liveArticle shows a loading dialog, requests by typeId and id, and closes the dialog on either
 * reply or error.
 */
package cn.zallafen.gov.putuonews.activity.sub.typelist;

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

public class TypeListPresenter extends BasePresenter<TypeListViewer, ABNoneInteractorImpl> {

    private static final String TAG = TypeListPresenter.class.getSimpleName();
    /**
     * Set just before the request is queued and cleared in both the success and error listeners.
     * While it is set, every new loadItems call is refused.
     */
    private boolean isLoading;

     void loadItems(Integer typeId,int loadPage) {
        // A null type or a request still in flight is reported as a failure with a null message,
        // so no error text is shown for it.
        if (typeId==null || isLoading){
            viewer.onLoadItemsFailed(null);
            return;
        }
        // loadPage is sent as curPage unchanged, and the page and type values are the same on
        // every request.
        Params params = new Params()
                .add("typeId",typeId )
                .add("curPage", loadPage)
                .add("page", 20)
                .add("type", "1");
        isLoading = true;
        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://portal.example/ptappnew/datalist.ashx",
                params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HttpStaticParserdItemResponse resp = null;
                        try {
                            // Any parse exception is logged and leaves resp null, which is then
                            // reported as a failure with no message.
                            resp = GsonHelper.getGsonForBase64().fromJson(response, HttpStaticParserdItemResponse.class);
                        }catch (Exception ex){
                            Logger.w(TAG, ex);
                        }
                        if ( resp!=null ){
                            // The data list is passed on as parsed, and the viewer decides what an
                            // empty list means.
                            viewer.onLoadItems(resp.getDataList());
                        }else {
                            viewer.onLoadItemsFailed(null);
                        }
                        // The flag is cleared only after the viewer callback returns, so a
                        // loadItems call made from inside that callback is still refused.
                        isLoading = false;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, error);
                // On a network error the flag is cleared before the viewer is told, and the viewer
                // receives the loading-error text.
                isLoading = false;
                viewer.onLoadItemsFailed(ResourceUtil.getString(R.string.text_loading_error));
            }
        }));

    }

     void liveArticle(Integer typeId,Integer id){
        // The dialog is shown before the request and cancelled in both listeners.
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
        Params params=new Params().add("typeId",typeId).add("id",id);
        goVolleyRequest(new StringRequestSupport( Request.Method.GET , "http://data.example/webservice/data.ashx", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.d(TAG, "-- "+ response );
                // The dialog is cancelled before parsing, so it closes whether or not the reply
                // parses.
                viewer.cancelLoadingDialog();
                HttpLiveResponse resp=null;
                try{
                    resp =GsonHelper.getGsonForBase64().fromJson(response, HttpLiveResponse.class);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                Logger.e(TAG, "--error "+error.toString());
            }
        }));
    }
}
