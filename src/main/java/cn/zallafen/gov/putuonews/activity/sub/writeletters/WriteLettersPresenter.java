/*
 * Talks to the mailbox web service for the letter screen. sendMsg submits one letter as GET
 * parameters and reports the outcome through the viewer's onSend or onError. getPTData fetches a
 * numbered recipient list, while initJdData and initSLBM build fixed lists; all three hand their
 * entries to onGetPtData. Each network reply is parsed as a JSON object whose code field decides
 * success ("200") and whose content field carries either a message or the list. getEncoding is a
 * standalone helper that no other method here calls.
 */
package cn.zallafen.gov.putuonews.activity.sub.writeletters;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.writeletters.entity.MailboxEntity;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoData;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteLettersPresenter extends BasePresenter<WriteLettersViewer, ABNoneInteractorImpl> {

    private final String TAG = WriteLettersPresenter.class.getSimpleName();

    public void sendMsg(MailboxEntity entity) {

        // The response listener closes this dialog before parsing, so the dialog goes away on any
        // reply, valid or not.
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));

        Params params = new Params();
        //操作类型(1-日报,2-意见,3-选题,4-信箱,5-邮件)
        params.put("type", "4");
        //信箱类别 (入参)
        params.put("lu", entity.getId());
        //部门 (入参)
        params.put("org", entity.getOrg());
        //类型ID(邮件类型) (1-建议,2-投诉信箱,3-区委领导信箱,4-区长信箱,5-街道镇信箱,6-市民咨询信箱,7-纪委举报信箱)
        params.put("typeid", entity.getTypeId());
        //标题 (入参)
        params.put("title", entity.getTitle());
        //内容 (入参)
        params.put("content", entity.getContent());
        //是否公开(1-是,0-否) (入参)
        params.put("publishing", entity.getPublishing());
        //区委去向 (入参)
        params.put("towhere", entity.getTowhere());
        //电话 (入参)
        params.put("tel", entity.getTel());
        // Volley runs the request asynchronously, so sendMsg returns before either listener runs.
        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://mailbox-service.example/ptappnew/sysdatahandler.ashx", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.d(TAG, "--" + response);
                        viewer.cancelLoadingDialog();

                        try {
                            JSONObject resObj = new JSONObject(response);
                            // getString throws JSONException when code or content is missing; that
                            // lands in the catch below and counts as a failure.
                            String code = resObj.getString("code");
                            String content = resObj.getString("content");

                            // The server's content message is shown for both outcomes.
                            viewer.showToastMessage(content);

                            // Only the exact string "200" counts as success; a code such as "500"
                            // calls onError, which refreshes the verification image.
                            if (code.equals("200")) {
                                viewer.onSend();
                            } else {
                                viewer.onError();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            viewer.onError();
                            viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP failure the dialog closes and onError runs, just as
                        // for a rejected letter, with the error text added to the toast.
                        viewer.cancelLoadingDialog();
                        error.printStackTrace();
                        viewer.onError();
                        viewer.showToastMessage("出错了" + error.getMessage());
                        Logger.e(TAG, "onErrorResponse:" + error.getMessage());
                    }
                }));
    }


    public void initJdData() {
        // Built locally with no request and delivered at once, so listValue is already set when
        // initSpinner returns.
        List<PutuoData> list = new ArrayList<>();
        list.add(new PutuoData("csjd", "长寿路街道"));
        list.add(new PutuoData("cyjd", "曹杨新村街道"));
        list.add(new PutuoData("cfjd", "长风新村街道"));
        list.add(new PutuoData("ycjd", "宜川路街道"));
        list.add(new PutuoData("gqjd", "甘泉路街道"));
        list.add(new PutuoData("sqjd", "石泉路街道"));
        list.add(new PutuoData("zrz", "真如镇"));
        list.add(new PutuoData("czz", "长征镇 "));
        list.add(new PutuoData("tpz", "桃浦镇"));
        viewer.onGetPtData(list);
    }

    public void initSLBM() {
        // Same pattern as initJdData with a longer fixed list; some labels carry trailing or inner
        // spaces, and the menu shows them as they are.
        List<PutuoData> list = new ArrayList<>();

        list.add(new PutuoData("cl", "残联"));
        list.add(new PutuoData("jcw", "纪委监察局"));
        list.add(new PutuoData("fgw", "发改委"));
        list.add(new PutuoData("jw", "商务委"));
        list.add(new PutuoData("jshjtw", "建交委"));
        list.add(new PutuoData("kw", "科委"));
        list.add(new PutuoData("rkjsw", "人口计生委"));
        list.add(new PutuoData("gzw", "国资委 "));

        list.add(new PutuoData("gafj", "公安分局"));
        list.add(new PutuoData("sfj", "司法局"));
        list.add(new PutuoData("rsj", "人社局"));
        list.add(new PutuoData("mzj", "民政局"));
        list.add(new PutuoData("czj", "财政局 "));
        list.add(new PutuoData("sjj", "审计局"));
        list.add(new PutuoData("jyj", "教育局 "));
        list.add(new PutuoData("wsj", "卫生局"));
        list.add(new PutuoData("whj", "文化局"));
        list.add(new PutuoData("tyj", "体育局"));
        list.add(new PutuoData("ajj", "安监局 "));
        list.add(new PutuoData("srj", "绿容局"));
        list.add(new PutuoData("hbj", "环保局"));
        list.add(new PutuoData("csghj", "规土局"));
        list.add(new PutuoData("fdj", "房管局"));
        list.add(new PutuoData("mfb", "民防办"));
        list.add(new PutuoData("hzjlb", "投资办"));
        list.add(new PutuoData("daj", "档案局 "));
        list.add(new PutuoData("csjd", "长寿街道"));
        list.add(new PutuoData("cyjd", "曹杨街道"));
        list.add(new PutuoData("cfjd", "长风街道 "));
        list.add(new PutuoData("gqjd", "甘泉街道"));
        list.add(new PutuoData("sqjd", "石泉街道 "));
        list.add(new PutuoData("zrz", "真 如 镇"));
        list.add(new PutuoData("czz", "长 征 镇"));
        list.add(new PutuoData("tpz", "桃 浦 镇 "));
        list.add(new PutuoData("swj", "税务局"));
        list.add(new PutuoData("gsfj", "工商分局"));
        list.add(new PutuoData("zjj", "质监局"));
        list.add(new PutuoData("syjfj", "食药监分局"));
        list.add(new PutuoData("cgdd", "城管大队 "));

        viewer.onGetPtData(list);
    }


    public void getPTData(int Leader_type) {
        // Loads recipient list number Leader_type, passed as a query parameter; the screen uses 3
        // and 4, and no loading dialog is shown for this request.
        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://mailbox-service.example/ptappnew/datalist.ashx?type=" + Leader_type, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject resObj = new JSONObject(response);
                            String code = resObj.getString("code");

                            if (code.equals("200")) {
                                // content holds an array of objects; each key/value pair of each
                                // object becomes one entry, so an object with two pairs yields two
                                // entries.
                                JSONArray contentArray = resObj.getJSONArray("content");

                                List<PutuoData> listData = new ArrayList<PutuoData>();

                                for (int i = 0; i < contentArray.length(); i++) {
                                    JSONObject obj = contentArray.getJSONObject(i);

                                    Iterator<String> keys = obj.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        String value = obj.getString(key);
                                        // The value goes in the first constructor argument and the
                                        // key in the second, the same code-then-label order used
                                        // in initJdData. The screen later shows getValue and
                                        // submits getName.
                                        listData.add(new PutuoData(value, key));
                                    }
                                }

                                viewer.onGetPtData(listData);
                            } else {
                                // For a non-200 code the current list stays as it is and content
                                // is shown as the error message.
                                viewer.showToastMessage(resObj.getString("content"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Closes any loading dialog still open, then reports a generic request
                        // error.
                        viewer.cancelLoadingDialog();
                        error.printStackTrace();
                        viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                        Logger.e(TAG, "" + error.getMessage());
                    }
                }));

    }


    /**
     * 获取字符串编码
     */
    public static String getEncoding(String text) {
        // Returns the first of GB2312, ISO-8859-1, UTF-8 and GBK in which text survives an
        // encode/decode round trip unchanged, or an empty string if none does. Plain ASCII such as
        // "abc" already passes the first test, so it yields GB2312. A null text throws inside each
        // try; every exception is swallowed, so the result is empty.
        String encode = "GB2312";
        try {
            if (text.equals(new String(text.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception ignored) {
        }
        encode = "ISO-8859-1";
        try {
            if (text.equals(new String(text.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception ignored) {
        }
        encode = "UTF-8";
        try {
            if (text.equals(new String(text.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception ignored) {
        }
        // UTF-8 can encode any string that has no unpaired surrogates, so this GBK check is
        // reached only for such strings.
        encode = "GBK";
        try {
            if (text.equals(new String(text.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception ignored) {

        }
        return "";
    }
}
