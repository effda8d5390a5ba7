/*
 * The contract between the forgot-password activity and its presenter: the activity validates and
 * submits the form, and the presenter calls onResetPassword once the server confirms the change.
 */
package cn.zallafen.gov.putuonews.activity.forgotpassword;

import cn.zallafen.gov.putuonews.activity.forgotpassword.entity.ResetPassword;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface ForgotPwdViewer extends ABActivityViewer {

    boolean validateForm(ResetPassword resetPassword);

    void resetPassword(ResetPassword resetPassword);

    void onResetPassword();
}
