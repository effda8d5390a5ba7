/*
 * Sends the password-reset request as an HTTP GET through goVolleyRequest, with the form values as
 * query parameters. A loading dialog is shown until one of the two callbacks fires. The server's
 * "content" text is always shown as a toast, and success is recognised only by an exact match of
 * that text with a fixed message. On a match the viewer's onResetPassword closes the screen. Parse
 * failures and network errors each end in a toast.
 */
package cn.zallafen.gov.putuonews.activity.forgotpassword;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.forgotpassword.entity.ResetPassword;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPwdPresenter extends BasePresenter<ForgotPwdViewer, ABNoneInteractorImpl> {

    private static final String TAG = ForgotPwdPresenter.class.getSimpleName();

    public void resetPassword(ResetPassword resetPassword) {
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));

        // The keys lu, ppc and pw plus the type value are the names the handler reads. The
        // confirmation password is not sent; validateForm has already required it to equal the
        // password.
        Params params = new Params();
        params.put("lu", resetPassword.getUsername());
        params.put("ppc", resetPassword.getIdCode());
        params.put("pw", resetPassword.getPassword());
        params.put("type", "4");

        goVolleyRequest(new StringRequestSupport(Request.Method.GET, "http://api.example/app/userhandler.ashx", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing so that it also closes when the
                        // body turns out not to be valid JSON.
                        viewer.cancelLoadingDialog();
                        Logger.d(TAG, "--response--" + response);
                        try {
                            JSONObject resObj = new JSONObject(response);
                            // getString throws JSONException when the body is not JSON or lacks
                            // "content". That case is caught below and shows the generic
                            // request-error text instead.
                            String content = resObj.getString("content");
                            viewer.showToastMessage(content);

                            // Any other content, such as a server error message, is only shown as
                            // a toast, and the screen stays open for another attempt.
                            if(content.equals("修改密码成功")){
                                viewer.onResetPassword();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                        }
                    }
                },
                new Response.ErrorListener() { //错误监听器
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        viewer.cancelLoadingDialog();
                        String errorMsg = error.getMessage();
                        // Volley errors such as timeouts can carry no message. The fixed
                        // connection-timeout text is then shown so the user still sees feedback.
                        if (errorMsg == null) {
                            errorMsg = "连接超时，请重试";
                        }
                        viewer.showToastMessage(errorMsg);
                        // Appending "" turns a null message into the text "null" for the log line.
                        Logger.e(TAG, error.getMessage() + "");
                    }
                }
        ));
    }

}
