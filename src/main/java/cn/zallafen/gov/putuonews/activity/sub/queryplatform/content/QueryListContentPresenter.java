/*
 * Fetches one page of query items with a Volley GET and passes the parsed list, or a failure, to
 * its viewer. isLoading allows one request at a time: it is set before the request starts and
 * cleared in both the success and the error callback.
 */
package cn.zallafen.gov.putuonews.activity.sub.queryplatform.content;

import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpQueryItemResponse;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.GsonHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

public class QueryListContentPresenter extends BasePresenter<QueryListContentViewer, ABNoneInteractorImpl> {
	
	private static final String TAG = QueryListContentPresenter.class.getSimpleName();

	private boolean isLoading;
	
	void loadItem(Integer typeId, int curPage) {
		// A missing category or a request still in flight is reported as a failure with no
		// message. The fragment then only hides its footer and shows no toast.
		if (typeId == null || isLoading) {
			viewer.onLoadItemsFailed(null);
			return;
		}

		// All parameters are sent as strings. curpage is the one-based page number that the
		// fragment computes.
		Params params = new Params();
		params.put("typeid", "" + typeId);
		params.put("curpage", "" + curPage);
		params.put("typelevel", "2");
		params.put("page", "20");

		
		isLoading = true;
		
		goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://news.example/webservice/searchdatalist.ashx", params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				viewer.cancelLoadingDialog();
				Logger.d(TAG, "--" + response);

				HttpQueryItemResponse res = null;
				try {
					res = GsonHelper.getGsonForBase64().fromJson(response, HttpQueryItemResponse.class);
				} catch (Exception e) {
					Logger.w(TAG, e);
				}

				// A parse failure leaves res null and is reported as a failure with no message, as is
				// a reply without its Data part.
				if (res != null && res.getData() != null) {
					viewer.onLoadItems(res.getData().getList());
				} else {
					viewer.onLoadItemsFailed(null);
				}
			
				isLoading = false;
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				viewer.cancelLoadingDialog();
				error.printStackTrace();
				// Network and server errors reach the viewer with this fixed message, which the
				// fragment shows as a toast.
				viewer.onLoadItemsFailed("服务器出错");
				isLoading = false;
			}
		}));
		
	}

}
