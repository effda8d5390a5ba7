/*
 * Supplies the government tab's content. Its four fixed groups of channel entries each pair a
 * Base64String-wrapped name with a JSON file name, and a ninth list holds interaction channels
 * with names only. loadNewPublication sends a Volley GET, parses the reply with the Base64-aware
 * Gson from GsonHelper, and passes the result to the viewer's onLoadNewPublication. Every outcome,
 * whether success, parse failure or network error, first cancels the loading dialog and then
 * either delivers data or shows a toast.
 */
package cn.zallafen.gov.putuonews.activity.tab.government;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.entity.Base64String;
import cn.zallafen.gov.putuonews.provider.model.entity.LatestNews;
import cn.zallafen.gov.putuonews.provider.model.entity.PoliticalInteraction;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpNewPublicationResponse;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import java.util.ArrayList;
import java.util.List;

public class TabGovernmentPresenter extends BasePresenter<TabGovernmentViewer, ABNoneInteractorImpl> {
    private static final String TAG = TabGovernmentPresenter.class.getSimpleName();

	/**
	 * Builds a fresh six-entry list on each call, so a caller may reorder or trim it without
	 * affecting later calls. Each entry carries its display name and the file name of the JSON it
	 * is bound to, and list order is the order in which the entries were added.
	 */
	List<LatestNews> loadLatestNews() {
		List<LatestNews> latestNewses = new ArrayList<>();

		latestNewses.add(new LatestNews().setChannelName(new Base64String("公开指南")).setFile("gkzn.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("公开目录")).setFile("gkml.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("公开年报")).setFile("gknb.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("公开依据")).setFile("gkzd.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("政府文件")).setFile("zfwj.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("政府机构")).setFile("zfjg.json"));

		return latestNewses;
	}
	
	/**
	 * Second group: six entries built the same way as loadLatestNews, also as a new list per call.
	 */
	List<LatestNews> loadLatestNews2() {
		List<LatestNews> latestNewses = new ArrayList<>();

		latestNewses.add(new LatestNews().setChannelName(new Base64String("政府采购")).setFile("zfcg.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("财政资金")).setFile("czzj.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("政府工作报告")).setFile("zfgzbg.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("人民政府公报")).setFile("rmzfgb.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("规范性文件")).setFile("gfxwj.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("政府会议")).setFile("zfhy.json"));

		return latestNewses;
	}
	
	/**
	 * Third group: six more name and file pairs, with the same per-call construction.
	 */
	List<LatestNews> loadLatestNews3() {
		List<LatestNews> latestNewses = new ArrayList<>();

		latestNewses.add(new LatestNews().setChannelName(new Base64String("依法行政")).setFile("yfxz.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("实事项目")).setFile("ssxm.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("普陀统计")).setFile("pttj.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("审计公开")).setFile("sjgk.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("人事任免")).setFile("rsrm.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("专项资金")).setFile("zxzj.json"));

		return latestNewses;
	}
	
	/**
	 * Fourth group: six name and file pairs, built like the other groups.
	 */
	List<LatestNews> loadLatestNews4() {
		List<LatestNews> latestNewses = new ArrayList<>();

		latestNewses.add(new LatestNews().setChannelName(new Base64String("规划计划")).setFile("ghjh.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("廉租房")).setFile("lzf.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("土地管理")).setFile("tdgl.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("旧区改造")).setFile("jqgz.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("国有资产")).setFile("gyzc.json"));
		latestNewses.add(new LatestNews().setChannelName(new Base64String("经济适用房")).setFile("jjsyf.json"));

		return latestNewses;
	}
	
	/**
	 * Nine interaction channels in fixed order; unlike the LatestNews groups, no file name is set
	 * on these entries.
	 */
	List<PoliticalInteraction> loadPoliticalInteraction() {
		List<PoliticalInteraction> politicalInteractions = new ArrayList<>();

		politicalInteractions.add(new PoliticalInteraction().setChannelName(new Base64String("领导之窗")));
		politicalInteractions.add(new PoliticalInteraction().setChannelName(new Base64String("市民咨询")));
		politicalInteractions.add(new PoliticalInteraction().setChannelName(new Base64String("结果反馈")));
		politicalInteractions.add(new PoliticalInteraction().setChannelName(new Base64String("街镇信箱")));
		politicalInteractions.add(new PoliticalInteraction().setChannelName(new Base64String("行政复议")));
		politicalInteractions.add(new PoliticalInteraction().setChannelName(new Base64String("网上评议")));
		politicalInteractions.add(new PoliticalInteraction().setChannelName(new Base64String("举报信箱")));
		politicalInteractions.add(new PoliticalInteraction().setChannelName(new Base64String("来信选登")));
		politicalInteractions.add(new PoliticalInteraction().setChannelName(new Base64String("民意征集")));

		return politicalInteractions;
	}
	/**
	 * 从服务器获取最新发行
	 */

	public void loadNewPublication(String headstr) {
		// Only a null or empty headstr shows the blocking dialog, so a call with any non-empty
		// value fetches without it; the dialog is still cancelled in both callbacks either way.
		if (headstr == null || "".equals(headstr)) {
			viewer.showLoadingDialog(ResourceUtil
					.getString(R.string.text_loading));
		}
		// No parameters are added; the request type is carried in the URL's query string.
		Params params = new Params();
		goVolleyRequest(new StringRequestSupport(Method.GET,
				"http://portal.example/app/index.ashx?type=1", params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Cancels before parsing so the dialog is dismissed even if the code below
						// throws.
						viewer.cancelLoadingDialog();
						// Any exception, from Gson parsing or from the viewer's handling of the
						// response, is caught here and reported as a network error toast, so a
						// malformed reply never crashes the callback.
						try {
							HttpNewPublicationResponse resp = GsonHelper
									.getGsonForBase64().fromJson(response,
											HttpNewPublicationResponse.class);
							viewer.onLoadNewPublication(resp);
						} catch (Exception e) {
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.network_error));
							Logger.e(TAG, e);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						viewer.cancelLoadingDialog();
						String message = error.getMessage();
						// Chooses the toast from the error message. A null message gives the
						// timeout text, a message containing a JSONException gives the network
						// error text, and a ConnectException or any other message gives the
						// request error text.
						if (message == null) {
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.timeout_error));
						} else if (message.contains("org.json.JSONException")) {
							viewer.showToastMessage(ResourceUtil
									.getString(R.string.network_error));
						} else if (message
								.contains("java.net.ConnectException")) {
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
