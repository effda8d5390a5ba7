package cn.zallafen.gov.putuonews.activity.register;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.register.entity.RegisterEntity;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.util.Params;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter<RegisterViewer, ABNoneInteractorImpl> {

    private static final String TAG = RegisterPresenter.class.getSimpleName();

    public void register(RegisterEntity entity) {
        viewer.showLoadingDialog("正在注册...");
        Params params = new Params();
        params.put("type", "2");
        params.put("lu", entity.getName());
        params.put("pw", entity.getPassword());
        params.put("rn", entity.getRealName());
        params.put("sex", "" + entity.getSex());
        params.put("ppc", entity.getPpc());
        params.put("job", entity.getJob());
        params.put("polity", entity.getPolity());
        params.put("phone", entity.getPhone());
        params.put("mphone", entity.getmPhone());
        params.put("address", entity.getAddress());
        params.put("postcode", entity.getPostcode());
        params.put("email", entity.getEmail());
        params.put("question", entity.getQuestion());
        params.put("answer", entity.getAnswer());

        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://service.example/ptappnew/userhandler.ashx", params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // 取消
                        viewer.cancelLoadingDialog();

                        Logger.d(TAG, "register response:" + response);

                        try {
                            JSONObject respObj = new JSONObject(response);
                            if (respObj.getString("code").equals("200")) {
                                JSONObject contentObj = respObj.getJSONObject("content");

                                String userId = contentObj.getString("userid");
                                String realname = contentObj.getString("realname");
                                String qzxxid = contentObj.getString("qzxxid");

                                viewer.onRegister();
                            } else {
                                String desc = respObj.getString("desc");
                                viewer.showToastMessage(desc);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                        }

                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewer.cancelLoadingDialog();
                    }
                }));
    }

    public void updateUserInfo(RegisterEntity entity) {
        viewer.showLoadingDialog("正在更新...");
        Params params = new Params();
        params.put("type", "3");
        params.put("id", entity.getId());
        params.put("qzlu", entity.getQzxxid());
        params.put("pw", entity.getPassword());
        params.put("rn", entity.getRealName());
        params.put("sex", "" + entity.getSex());
        params.put("ppc", entity.getPpc());
        params.put("job", entity.getJob());
        params.put("polity", entity.getPolity());
        params.put("phone", entity.getPhone());
        params.put("mphone", entity.getmPhone());
        params.put("address", entity.getAddress());
        params.put("postcode", entity.getPostcode());
        params.put("email", entity.getEmail());
        params.put("question", entity.getQuestion());
        params.put("answer", entity.getAnswer());

        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://service.example/ptappnew/userhandler.ashx", params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // 取消
                        viewer.cancelLoadingDialog();
                        Logger.d(TAG, "register response:" + response);

                        try {
                            JSONObject respObj = new JSONObject(response);
                            if (respObj.getString("code").equals("200")) {
                                String content = respObj.getString("content");

                                viewer.showToastMessage(content);
                                viewer.after();
                            } else {
                                String desc = respObj.getString("desc");
                                viewer.showToastMessage(desc);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewer.cancelLoadingDialog();
                    }
                }));
    }

    public void loadData() {
        Params params = new Params();
        String userID = ABPrefsUtil.getInstance().getString("userid");

        params.put("type", "5");
        params.put("lu", userID);

        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://service.example/ptappnew/userhandler.ashx", params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        viewer.cancelLoadingDialog();
                        RegisterEntity rn = new RegisterEntity();
                        try {
                            JSONObject respObj = new JSONObject(response);
                            if (respObj.getString("code").equals("200")) {
                                JSONObject contentObj = respObj.getJSONObject("content");
                                rn.setAddress(contentObj.getString("address"));
                                rn.setEmail(contentObj.getString("email"));
                                rn.setmPhone(contentObj.getString("telephone"));
                                rn.setName(contentObj.getString("username"));
                                rn.setPassword(contentObj.getString("password"));
                                rn.setPpc(contentObj.getString("peoplecode"));
                                rn.setPhone(contentObj.getString("phone"));
                                rn.setRealName(contentObj.getString("realname"));
                                rn.setQuestion(contentObj.getString("question"));
                                rn.setAnswer(contentObj.getString("answer"));
                                rn.setJob(contentObj.getString("job"));
                                rn.setPolity(contentObj.getString("polity"));
                                rn.setSex(contentObj.getInt("sex"));
                                rn.setPostcode(contentObj.getString("postcode"));
                                rn.setId(contentObj.getString("userid"));
                                rn.setQzxxid(contentObj.getString("qzxxid"));
                                viewer.onInitData(rn);
                            } else {
                                String desc = respObj.getString("desc");
                                viewer.showToastMessage(desc);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            viewer.showToastMessage(ResourceUtil.getString(R.string.text_loading_error));
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewer.cancelLoadingDialog();
                    }
                }));
    }
}
