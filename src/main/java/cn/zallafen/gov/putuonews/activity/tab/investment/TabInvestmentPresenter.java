/*
 * Fetches the investment data for TabInvestmentFragment over Volley and reports back through
 * TabInvestmentViewer. A loading dialog is raised only when the caller had no cache, and both the
 * success and error callbacks cancel it before doing anything else. A successful body is parsed
 * with GsonHelper's Gson and passed to onInvestmentData. A parse failure or a request error turns
 * into a toast instead.
 */
package cn.zallafen.gov.putuonews.activity.tab.investment;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpInvestmentResponse;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

public class TabInvestmentPresenter extends BasePresenter<TabInvestmentViewer, ABNoneInteractorImpl> {

    private static final String TAG = TabInvestmentPresenter.class.getSimpleName();

    /**
     * Package-private, called by the fragment's loadData with the raw cached text, which may be
     * null.
     */
    void loadData(String headstr) {
        // Only show the loading dialog when there is no cached data to display
        if(headstr==null || "".equals(headstr))
            viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
        // The fragment derives its cache file name from this same URL string in defineCachePath.
        // Change both together to keep the cached file matched to its source.
        StringRequestSupport rt = new StringRequestSupport(Request.Method.GET, "http://news.example/ptappnew/index.ashx?type=0", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                viewer.cancelLoadingDialog();
                try {
                    HttpInvestmentResponse resp = GsonHelper.getGsonForBase64().fromJson(
                            response,
                            HttpInvestmentResponse.class);
                    viewer.onInvestmentData(resp);
                }
                catch(Exception ex) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                    Logger.e(TAG, ex);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                // The toast is chosen by the error's message text. No message gives
                // showinfo_error, a JSON exception gives network_error, and a connection failure
                // or anything else gives request_error.
                String message = error.getMessage();
                if (message == null) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                } else if (message.contains("org.json.JSONException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                } else if (message.contains("java.net.ConnectException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                } else {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                }
            }
        });
        goVolleyRequest(rt);
    }
}
