/*
 * Requests the life category list and the headline list over Volley GET, decodes their Base64 text
 * and reports the results to TabLiveViewer. Category JSON is mapped by the Base64-aware Gson from
 * GsonHelper into HttpGuideResponse. Each type entry is a single-key map whose key holds the
 * encoded name. Headline JSON is walked by hand with org.json. Both requests close the loading
 * dialog on success and on error, and they turn Volley error messages into toasts.
 */
package cn.zallafen.gov.putuonews.activity.tab.live;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.HeadLine;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuide;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpGuideResponse;
import cn.zallafen.gov.putuonews.provider.support.volley.JsonObjectRequestSupport;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.ResourceUtil;
import cn.zallafen.gov.putuonews.util.SecurityUtil;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabLivePresenter
		extends BasePresenter<TabLiveViewer, ABNoneInteractorImpl> {

	private static final String TAG = TabLivePresenter.class.getSimpleName();

	/**
	 * 请求生活：类型入口列表
	 */
	void loadPutuoGuides(String headstr) {

		// The dialog appears only when nothing was cached; with a cache, the refresh runs
		// silently, yet both callbacks still call cancelLoadingDialog.
		if (headstr == null || "".equals(headstr)) {
			viewer.showLoadingDialog(ResourceUtil
					.getString(R.string.text_loading));
		}
		goVolleyRequest(new JsonObjectRequestSupport(
				Method.GET,
				"http://ptsh.shpt.gov.cn/webservice/typelist.ashx",
				null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						viewer.cancelLoadingDialog();
						Logger.d(TAG, "response: " + response);
						// parserTypes never returns null; after a parse failure it returns the
						// entries collected so far, possibly none.
						viewer.onLoadPutuoGuides(parserTypes(response));
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						viewer.cancelLoadingDialog();
						Logger.e(TAG, error);
						// The message is checked in order: null shows showinfo_error, text
						// containing JSONException shows network_error, and everything else shows
						// request_error.
						String msg = error.getMessage();
						if (msg == null) {
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.showinfo_error));
						} else if (msg.contains("org.json.JSONException")) { // 伪数据
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.network_error));
						} else if (msg.contains("java.net.ConnectException")) { // 链接异常
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.request_error));
						} else {
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.request_error));
						}
					}
				}));

	}

	/**
	 * 解析生活类型列表json数据，类型名为base64编码的键
	 */
	private List<PutuoGuide> parserTypes(JSONObject response) {
		// Created outside the try, so the entries gathered before an exception are still returned.
		List<PutuoGuide> putuoGuideList = new ArrayList<>();
		try {
			// base64
			Gson gson = GsonHelper.getGsonForBase64();
			String json = response.toString();
			HttpGuideResponse resp = gson.fromJson(json, HttpGuideResponse.class);
			// Only the first key of each map is read. For example, an entry of one encoded key
			// mapped to an object gives one PutuoGuide named by the decoded key, and extra keys in
			// the same map are ignored.
			for (LinkedTreeMap<String,PutuoGuide> map: resp.getData().getTypes()){
				String key = map.keySet().iterator().next();
				if(key != null){
					PutuoGuide putuoGuide = map.get(key);
					if(putuoGuide != null){
						// The name decoded from the key replaces any name Gson set on the object.
						putuoGuide.setName(SecurityUtil.decodeBase64(key));
						putuoGuideList.add(putuoGuide);
					}
				}
			}
		} catch (Exception ex) {
			// Any exception, such as one from a null data section, is only logged.
			Logger.e(TAG, ex);
		}
		return putuoGuideList;
	}

	/**
	 * 请求生活：首页新闻标题
	 */
	public void loadImage() {
		// Unlike loadPutuoGuides, this request always shows the dialog.
		viewer.showLoadingDialog(ResourceUtil
				.getString(R.string.text_loading));
		Params params = new Params();
		params.put("curpage", "1");
		params.put("page", "3");
		goVolleyRequest(new StringRequestSupport(
				Method.GET,
				"http://ptsh.shpt.gov.cn/webservice/piclist.ashx",
				params,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// The dialog is closed before parsing, so it goes away even when
							// parsing throws.
							viewer.cancelLoadingDialog();

							JSONObject resJSON = new JSONObject(response);
							// A missing Flag throws JSONException and leads to the network_error
							// toast; any value other than "1" leads to request_error.
							String flag = resJSON.getString("Flag");
							if("1".equals(flag)){
								JSONObject dataJSONObject = resJSON.optJSONObject("Data");
								JSONArray headlineArray = dataJSONObject.optJSONArray("List");
								List<HeadLine> newHeadLine = new ArrayList<HeadLine>();
								for (int i = 0; i < headlineArray.length(); i++) {
									JSONObject headlineObject = (JSONObject) headlineArray.get(i);
									HeadLine line = new HeadLine();
									String image = headlineObject.optString("Image");
									String title = headlineObject.optString("Title");
									// optInt gives 0 when id or TypeId is absent.
									int id = headlineObject.optInt("id");
									int typeId = headlineObject.optInt("TypeId");

									// Image URL and title arrive Base64-encoded and are stored
									// decoded.
									image = SecurityUtil.decodeBase64(image);
									title = SecurityUtil.decodeBase64(title);

									line.setImageUrl(image);
									line.setTitle(title);
									line.setId(id);
									line.setTypeId(typeId);
									newHeadLine.add(line);
								}
								// The list is delivered only once, after every entry is parsed; a
								// JSONException part-way delivers nothing.
								viewer.onLoadHeadLine(newHeadLine);
							}else{
								viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
							}
						} catch (JSONException e) {
							viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Error messages map to toasts the same way as in loadPutuoGuides.
						Logger.e(TAG, "error: " + error);
						viewer.cancelLoadingDialog();
						String msg = error.getMessage();
						if (msg == null) {
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.showinfo_error));
						} else if (msg.contains("org.json.JSONException")) { // 伪数据
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.network_error));
						} else if (msg.contains("java.net.ConnectException")) { // 链接异常
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.request_error));
						} else {
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.request_error));
						}
					}
				}));
	}
}
