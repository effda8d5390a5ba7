/*
 * Sends the login request as an HTTP GET with the username, password and a type value, and shows a
 * loading dialog until a callback fires. Success is decided by the response's "code" field. Any
 * value other than "200" shows the server's "content" text, while "200" parses the whole body with
 * Gson into a LoginEntity and passes it to viewer.onLogin. Malformed JSON and network errors end
 * with a toast or a log line.
 */
package cn.zallafen.gov.putuonews.activity.login;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.login.entity.LoginEntity;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginViewer, ABNoneInteractorImpl> {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    /**
     * Protected access is enough because LoginActivity, which calls it, is in the same package.
     */
    protected void login(String mUsername, String mPassword) {
        viewer.showLoadingDialog("正在登录...");

        Params params = new Params();
        params.put("un", mUsername);
        params.put("pw", mPassword);
        params.put("type", "1");

        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://api.example/app/userhandler.ashx", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        viewer.cancelLoadingDialog();
                        Logger.d(TAG, "login onResponse:" + response);

                        try {
                            JSONObject resObject = new JSONObject(response);
                            // org.json's getString also converts a numeric code, so both 200 and
                            // "200" compare equal to "200" here.
                            String code = resObject.getString("code");
                            if (!code.equals("200")) {
                                String msg = resObject.getString("content");
                                viewer.showToastMessage(msg);
                            } else {
                                Gson gson = new Gson();
                                // Gson parses the raw response string again rather than using
                                // resObject. The field mapping therefore depends entirely on
                                // LoginEntity's declared fields.
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                viewer.onLogin(loginEntity);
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
                        viewer.cancelLoadingDialog();
                        Logger.e(TAG, error.toString());
                        // A Volley error with no message only dismisses the dialog and logs,
                        // showing no toast, unlike the forgot-password presenter's fallback text.
                        if (error.getMessage() != null) {
                            viewer.showToastMessage(error.getMessage());
                        }
                    }
                }));
    }

}
