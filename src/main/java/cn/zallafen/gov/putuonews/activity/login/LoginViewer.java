/*
 * The contract for the login screen: validateForm checks the activity's stored input, login
 * forwards the credentials to the presenter, and onLogin receives the parsed server result after a
 * successful login.
 */
package cn.zallafen.gov.putuonews.activity.login;

import cn.zallafen.gov.putuonews.activity.login.entity.LoginEntity;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface LoginViewer extends ABActivityViewer {
    boolean validateForm();

    void login(String username, String password);

    void onLogin(LoginEntity loginEntity);
}
