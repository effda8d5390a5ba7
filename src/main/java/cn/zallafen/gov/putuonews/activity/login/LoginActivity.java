/*
 * Runs the login screen: it reads a username and password, rejects empty input, and hands the pair
 * to the injected presenter. On success it stores the returned user details in shared preferences
 * and closes. The title-bar right text and an inline link both open registration, and a second
 * link opens the forgot-password screen. The entered values pass through fields rather than
 * parameters, so the click handler must set them before validation runs.
 */
package cn.zallafen.gov.putuonews.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.forgotpassword.ForgotPwdActivity;
import cn.zallafen.gov.putuonews.activity.login.entity.LoginEntity;
import cn.zallafen.gov.putuonews.activity.register.RegisterActivity;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

/**
 * 登陆界面
 * <p/>
 * 通过右上角，进入注册界面
 * <p/>
 * 登陆成功后，保存用户信息到本地持久化
 */
@AILayout(R.layout.login)
public class LoginActivity extends BaseActivity implements LoginViewer {

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.actionbar_common_right_tv)
    private TextView rightTv;

    @AIView(R.id.login_input_user_et)
    private EditText userEt;
    @AIView(R.id.login_input_pwd_et)
    private EditText passwordEt;

    /**
     * Hold the last submitted values. validateForm reads these fields instead of taking arguments,
     * so they are assigned in the click handler just before it is called.
     */
    private String usernameStr;
    private String passwordStr;

    @AIPresenter
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        SharedPreferences sp = getSharedPreferences("my", Context.MODE_PRIVATE);
        sp.edit().putBoolean("haha", true).commit();
    }

    private void initActionBar() {
        titleTv.setText(getResources().getText(R.string.text_login));
        leftIbtn.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(ResourceUtil.getString(R.string.text_register));
    }

    @Override
    @AIClick({R.id.actionbar_common_left_ibtn, R.id.actionbar_common_right_tv, R.id.login_submit_btn, R.id.login_explain_register_tv, R.id.login_explain_forget_tv})
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                this.finish();
                break;
            case R.id.actionbar_common_right_tv:
            case R.id.login_explain_register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_submit_btn:
                // Must be assigned before validateForm runs, or it would check the previous
                // click's values.
                usernameStr = userEt.getText().toString();
                passwordStr = passwordEt.getText().toString();
                if (validateForm()) {
                    login(usernameStr, passwordStr);
                }
                break;
            case R.id.login_explain_forget_tv:
                startActivity(new Intent(this, ForgotPwdActivity.class));
                break;
        }
    }

    /**
     * The both-empty case is tested first so that it gets the combined message. If it came later,
     * the username-only branch would hide that the password is missing too. Empty means null or
     * zero length, so input made only of spaces is accepted.
     */
    @Override
    public boolean validateForm() {
        boolean validate = true;
        if (TextUtils.isEmpty(usernameStr) && TextUtils.isEmpty(passwordStr)) {
            validate = false;
            showToastMessage(getString(R.string.text_input_username_and_password));
        } else if (TextUtils.isEmpty(usernameStr)) {
            validate = false;
            showToastMessage(getString(R.string.text_input_username));
        } else if (TextUtils.isEmpty(passwordStr)) {
            validate = false;
            showToastMessage(getString(R.string.text_input_passwrod));
        }
        return validate;
    }

    @Override
    public void login(String username, String password) {
        presenter.login(username, password);
    }

    @Override
    public void onLogin(LoginEntity entity) {
        // Called by the presenter only for a response whose code is "200". The login flag and the
        // three content fields are written together and persisted with a single commit before the
        // toast and finish.
        ABPrefsUtil prefsUtil = ABPrefsUtil.getInstance();
        prefsUtil.putBoolean("login", true);
        prefsUtil.putString("qzxxid", entity.getContent().getQzxxid());
        prefsUtil.putString("userid", entity.getContent().getUserId());
        prefsUtil.putString("realName", entity.getContent().getRealName());
        prefsUtil.commit();
        showToastMessage("登录成功");
        this.finish();
    }

}
