/*
 * Loads one article for an ArticleViewer over Volley: each call shows a loading dialog, sends a
 * GET carrying the type id and id, parses the JSON reply, hands an Article to onGetArticleDetail,
 * then closes the dialog. Failures become toast messages instead. liveArticle reads a reply of
 * Flag and Data with Base64 title and body. getDetail reads a code and content reply through Gson,
 * and it stores the article body in the MyApplication singleton rather than in the Article it
 * passes on.
 */
package cn.zallafen.gov.putuonews.activity.common.article;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.application.MyApplication;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.dal.net.api.HttpWebApi;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.provider.support.volley.JsonObjectRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;
import cn.zallafen.gov.putuonews.util.SecurityUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePresenter extends BasePresenter<ArticleViewer, ABNoneInteractorImpl> {


    private static final String TAG = ArticlePresenter.class.getSimpleName();

    /**
     * 视频直播
     *
     * @param typeid 类型id
     * @param id     id
     */
    public void liveArticle(final Integer typeid, final Integer id) {
        // Both the success and error listeners cancel this dialog, so it closes on every reply.
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
        // Values are concatenated as-is; a null typeid or id becomes the text "null" in the query.
        String url = "http://live.news.example/webservice/data.ashx?&typeid=" + typeid + "&id=" + id + "&type=1";

        goVolleyRequest(new JsonObjectRequestSupport(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Success is only the string "1"; optString yields "" for a missing Flag,
                        // which falls to the error branch.
                        if (response.optString("Flag").equals("1")) {
                            Article article = new Article();

                            JSONObject object = response.optJSONObject("Data");
                            String content = object.optString("Content");
                            String title = object.optString("Title");

                            // Title and body arrive Base64 encoded and are decoded before reaching
                            // the viewer.
                            article.setTitle(SecurityUtil.decodeBase64(title));
                            article.setContent(SecurityUtil.decodeBase64(content));
                            // Ids come from the call arguments, not the reply.
                            article.setTypeId(typeid);
                            article.setId(id);

                            viewer.onGetArticleDetail(article);
                        } else {

                            // The failure text is read from "content"; if that key is absent the
                            // generic network error is shown instead.
                            try {
                                viewer.showToastMessage(response.getString("content"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                                Logger.e(TAG, "--onResponse--" + e.getMessage());
                            }
                        }
                        viewer.cancelLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, error);
                viewer.cancelLoadingDialog();
                // Only a message containing a JSONException maps to network_error; a null message,
                // a ConnectException or anything else shows showinfo_error.
                String errorStr = error.getMessage();
                if (errorStr == null) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                } else if (errorStr.contains("org.json.JSONException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                } else if (errorStr.contains("java.net.ConnectException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                } else {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                }
            }
        }));
    }

    /**
     * Both entry points share getDetail and differ only in the base URL.
     */
    public void getArticleDetail(Integer typeid, Integer id) {
        getDetail(typeid, id, HttpWebApi.Service.HEAD_ARTICLE_CONTENT);
    }

    public void getArticleDetailByAppDomain(Integer typeid, Integer id) {
        getDetail(typeid, id, "http://app.news.example/appnew/data.ashx");
    }

    public void getDetail(final Integer typeId, final Integer id, String urlHttp) {
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));

        // Example: typeId 100, id 5 gives base?typeid=100&id=5&type=1.
        String url = urlHttp + "?typeid=" + typeId + "&id=" + id + "&type=1";
        // 这两个栏目按类型请求，不带id
        if (typeId == 130134 || typeId == 130137) {
            url = urlHttp + "?typeid=" + typeId + "&type=2";

        }


        goVolleyRequest(new JsonObjectRequestSupport(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Success is the string "200"; any other code shows the reply's "content"
                        // as the message.
                        if (response.optString("code").equals("200")) {
                            try {
                                JSONObject articleObj = response.optJSONObject("content");
                                String articleStr = articleObj.toString();
                                // The "content" object is mapped onto Article fields by Gson, with
                                // JSON keys matched to field names.
                                Article article = new Gson().fromJson(articleStr, new TypeToken<Article>() {
                                }.getType());

                                // The body must be stored before it is cleared below; the viewer
                                // has to read it from MyApplication, since the Article it receives
                                // has empty content.
                                MyApplication.getInstance().setContent(article.getContent());

                                article.setContent("");
                                // Ids in the reply are overwritten with the requested ones.
                                article.setId(id);
                                article.setTypeId(typeId);

                                viewer.onGetArticleDetail(article);
                            } catch (Exception e) {
                                viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                            }
                        } else {

                            try {
                                viewer.showToastMessage(response.getString("content"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unlike liveArticle, a missing message key here shows
                                // showinfo_error rather than network_error.
                                viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                                Logger.e(TAG, "--onResponse--" + e.getMessage());
                            }
                        }
                        viewer.cancelLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, error);
                viewer.cancelLoadingDialog();
                String errorStr = error.getMessage();
                if (errorStr == null) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                } else if (errorStr.contains("org.json.JSONException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                } else if (errorStr.contains("java.net.ConnectException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                } else {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                }
            }
        }));

    }
}
