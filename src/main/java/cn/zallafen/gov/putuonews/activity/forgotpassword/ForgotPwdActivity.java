/*
 * Runs the forgot-password screen: the user enters a username, an ID-card number and a new
 * password twice, and the form is checked locally before the injected presenter sends it. Input
 * flows from the click handler to validateForm, then to resetPassword, then to the presenter. The
 * presenter calls back into onResetPassword only when the server confirms the change, and that
 * call closes the screen. The layout, the views and the click binding come from the AndroidInject
 * annotations rather than from findViewById or listeners.
 */
package cn.zallafen.gov.putuonews.activity.forgotpassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.forgotpassword.entity.ResetPassword;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

/**
 * 忘记密码界面
 */
@AILayout(R.layout.forgot_password)
public class ForgotPwdActivity extends BaseActivity implements ForgotPwdViewer {

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;

    @AIView(R.id.forgot_pwd_username_et)
    private EditText usernameEt;
    @AIView(R.id.forgot_pwd_idcard_et)
    private EditText idCardEt;
    @AIView(R.id.forgot_pwd_new_pwd_et)
    private EditText newPasswordEt;
    @AIView(R.id.forgot_pwd_new_pwd_confirm_et)
    private EditText confirmPasswordEt;

    @AIPresenter
    private ForgotPwdPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate because initActionBar dereferences the injected title and
        // back-button fields.
        initActionBar();
    }

    private void initActionBar() {
        titleTv.setText(ResourceUtil.getString(R.string.text_forgot));
        leftIbtn.setVisibility(View.VISIBLE);
    }

    /**
     * The back button just finishes the screen. Submit reads all four fields fresh on each click
     * and wraps them in a ResetPassword. Nothing is sent unless validateForm returns true, so a
     * failed check leaves the screen as it is with one toast shown.
     */
    @Override
    @AIClick({R.id.actionbar_common_left_ibtn, R.id.forgot_pwd_submit_btn})
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                this.finish();
                break;
            case R.id.forgot_pwd_submit_btn:
                String usernameStr = usernameEt.getText().toString();
                String idCardStr = idCardEt.getText().toString();
                String newPwdStr = newPasswordEt.getText().toString();
                String confirmPwdStr = confirmPasswordEt.getText().toString();

                ResetPassword resetPassword = new ResetPassword(usernameStr, idCardStr, newPwdStr, confirmPwdStr);

                if (validateForm(resetPassword)) {
                    resetPassword(resetPassword);
                }
                break;
        }
    }

    @Override
    public boolean validateForm(ResetPassword resetPassword) {
        // Starts false and is set to true only in the innermost branch, so the method returns true
        // only when every check passes.
        boolean validate = false;
        // Checks run in a fixed order (username, ID card, new password, confirmation, match) and
        // stop at the first failure with a single toast. TextUtils.isEmpty is true only for null
        // or zero length, so a value of spaces passes.
        if (TextUtils.isEmpty(resetPassword.getUsername())) {
            showToastMessage(ResourceUtil.getString(R.string.text_hint_username));
        } else {
            String idCode = resetPassword.getIdCode();
            if (TextUtils.isEmpty(idCode)) {
                showToastMessage(ResourceUtil.getString(R.string.text_hint_id_card));
            } else if (idCode.length() != 18) {
                showToastMessage(getString(R.string.text_toast_idcard_error));
            } else {
                String password = resetPassword.getPassword();
                if (TextUtils.isEmpty(password)) {
                    showToastMessage(getString(R.string.text_hint_input_new_pwd));
                } else {
                    String confirmPwd = resetPassword.getConfirmPwd();
                    if (TextUtils.isEmpty(confirmPwd)) {
                        showToastMessage(ResourceUtil.getString(R.string.text_hint_password_confirm));
                    } else {
                        // String.equals is exact, so "abc" and "abc " count as different and give
                        // the mismatch toast.
                        if (!password.equals(confirmPwd)) {
                            showToastMessage(getString(R.string.text_toast_pwd_twice));
                        } else {
                            validate = true;
                        }
                    }
                }
            }
        }
        return validate;
    }

    @Override
    public void resetPassword(ResetPassword resetPassword) {
        presenter.resetPassword(resetPassword);
    }

    /**
     * Called by the presenter only after a successful reset, so the user is returned to the
     * previous screen.
     */
    @Override
    public void onResetPassword() {
        this.finish();
    }
}
