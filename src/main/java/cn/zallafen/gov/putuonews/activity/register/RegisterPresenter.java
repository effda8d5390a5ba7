/*
 * Sends the register screen's three server calls and hands the results back to the viewer. Every
 * call is a GET to the same user handler, with a "type" parameter picking the action: "2"
 * registers, "3" updates and "5" loads the stored user. Each response is parsed as JSON whose
 * "code" must be "200" for the viewer to be told of success; otherwise its "desc" text is toasted,
 * and unparsable JSON shows a generic error string. Network failures only close the loading
 * dialog.
 */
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

    /**
     * Copies the entity into request parameters under short keys (lu for the user name, pw the
     * password, rn the real name, ppc the ID number, mphone the mobile phone) and shows a loading
     * dialog that either callback closes.
     */
    public void register(RegisterEntity entity) {
        viewer.showLoadingDialog("正在注册...");
        Params params = new Params();
        params.put("type", "2");
        params.put("lu", entity.getName());
        params.put("pw", entity.getPassword());
        params.put("rn", entity.getRealName());
        // Concatenation turns the int sex into its text, so 1 is sent as "1".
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
                            // getString throws JSONException when "code" is absent, which lands in
                            // the catch and shows request_error.
                            if (respObj.getString("code").equals("200")) {
                                JSONObject contentObj = respObj.getJSONObject("content");

                                // These three keys must be present in "content", or getString
                                // throws and the catch shows request_error instead of reporting
                                // success.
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
                    // No message is shown for a network failure; the dialog is only closed.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewer.cancelLoadingDialog();
                    }
                }));
    }

    /**
     * Identifies the account by the server id and qzxxid, sent as id and qzlu, instead of the user
     * name, which is not sent; the other fields use the same keys as register.
     */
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

                                // On success the "content" string itself is the toast text, shown
                                // before the viewer moves to the user-info screen.
                                viewer.showToastMessage(content);
                                viewer.onUpdateUserInfo();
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

    /**
     * Requests the profile of the user id stored in preferences under "userid".
     */
    public void loadData() {
        Params params = new Params();
        String userID = ABPrefsUtil.getInstance().getString("userid");

        params.put("type", "5");
        params.put("lu", userID);

        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://service.example/ptappnew/userhandler.ashx", params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        viewer.cancelLoadingDialog();
                        RegisterEntity userInfo = new RegisterEntity();
                        try {
                            JSONObject respObj = new JSONObject(response);
                            if (respObj.getString("code").equals("200")) {
                                JSONObject contentObj = respObj.getJSONObject("content");
                                // Server keys differ from the entity's names: telephone fills
                                // mPhone, phone fills phone and peoplecode fills ppc. Any missing
                                // key, or a sex that is not a number, throws and shows
                                // text_loading_error instead of filling the form.
                                userInfo.setAddress(contentObj.getString("address"));
                                userInfo.setEmail(contentObj.getString("email"));
                                userInfo.setmPhone(contentObj.getString("telephone"));
                                userInfo.setName(contentObj.getString("username"));
                                userInfo.setPassword(contentObj.getString("password"));
                                userInfo.setPpc(contentObj.getString("peoplecode"));
                                userInfo.setPhone(contentObj.getString("phone"));
                                userInfo.setRealName(contentObj.getString("realname"));
                                userInfo.setQuestion(contentObj.getString("question"));
                                userInfo.setAnswer(contentObj.getString("answer"));
                                userInfo.setJob(contentObj.getString("job"));
                                userInfo.setPolity(contentObj.getString("polity"));
                                userInfo.setSex(contentObj.getInt("sex"));
                                userInfo.setPostcode(contentObj.getString("postcode"));
                                userInfo.setId(contentObj.getString("userid"));
                                userInfo.setQzxxid(contentObj.getString("qzxxid"));
                                // onInitData runs only after every field has been read, so one
                                // response never leaves the form half filled.
                                viewer.onInitData(userInfo);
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
