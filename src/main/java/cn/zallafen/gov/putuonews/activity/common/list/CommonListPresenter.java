/*
 * Fetches one page of list items from the server with a GET request and hands the result to the
 * viewer. loadItems builds the query from the caller's type and type id, the page number, a fixed
 * page size of 20 and a value stored in preferences under "qzxxid". The reply or error arrives in
 * a Volley listener that clears the isLoading flag set at the start, so one call must finish
 * before the next is accepted. A "200" code leads to onLoadItems with the parsed content; anything
 * else leads to onLoadItemsFailed.
 */
package cn.zallafen.gov.putuonews.activity.common.list;

import android.util.Log;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpResultListResponse;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.util.Params;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonListPresenter extends BasePresenter<CommonListViewer, ABNoneInteractorImpl> {

    private static final String TAG = CommonListPresenter.class.getSimpleName();

    /**
     * Set when a request goes out and cleared by either listener, so overlapping page loads are
     * refused.
     */
    private boolean isLoading;


    public void loadItems(int pageIndex, String type, String typeId){
        // A page still pending turns the call away; its reply hides the footer.
        if (isLoading) {
            return;
        }
        isLoading = true;
        String lu = ABPrefsUtil.getInstance().getString("qzxxid");
        // A missing preference is sent as an empty lu parameter rather than left out.
        if (lu==null){
            lu = "";
        }
        Params params = new Params();
        params.put("type", type);
        params.put("typeid", typeId);
        params.put("lu", lu);
        // The page number is sent as text, for example page 3 becomes pageIndex=3 alongside
        // pageSize=20.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "20");

        String url = "http://api.example/ptappnew/sysdatahandler.ashx";

        goVolleyRequest(new StringRequestSupport(Request.Method.GET, url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.println(Log.ASSERT,"-->","onResponse:"+response);
                viewer.cancelLoadingDialog();

                try {
                    // Cleared first inside the try, so a malformed body that throws below still
                    // frees the presenter for the next page.
                    isLoading = false;
                    JSONObject resObj = new JSONObject(response);
                    String code = resObj.getString("code");

                    // getString also accepts a numeric code, so a reply holding 200 as a number
                    // still matches the string "200".
                    if (code.equals("200")) {
                        // The whole body is parsed a second time by Gson into the typed response,
                        // and only its content list is passed on.
                        HttpResultListResponse res = new Gson().fromJson(response,HttpResultListResponse.class);
                        if (res != null) {
                                viewer.onLoadItems(res.getContent());
                            } else {
                                viewer.onLoadItemsFailed(null);
                            }
                    }
                        else{
                            // For any other code the server's content field becomes the failure
                            // message; if that field is missing, getString throws and the catch
                            // reports null instead.
                            viewer.onLoadItemsFailed(resObj.getString("content"));
                        }


                    }catch(JSONException e){
                        e.printStackTrace();
                        // Parse failures report a null message, the same as a null Gson result.
                        viewer.onLoadItemsFailed(null);
                    }
                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.println(Log.ASSERT,TAG,""+error.getMessage());
                error.printStackTrace();
                isLoading = false;
                // Network failures show a fixed localized message instead of Volley's error text.
                viewer.onLoadItemsFailed(ResourceUtil.getString(R.string.text_loading_error));
            }
        }));
    }
}
