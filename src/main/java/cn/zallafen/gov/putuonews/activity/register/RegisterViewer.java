/*
 * Declares the callbacks RegisterActivity implements, so RegisterPresenter can drive form
 * validation, loading and submit results without depending on the activity class.
 */
package cn.zallafen.gov.putuonews.activity.register;

import cn.zallafen.gov.putuonews.activity.register.entity.RegisterEntity;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface RegisterViewer extends ABActivityViewer {

    /**
     * 点击注册时， 进行表单验证
     */
    boolean validateForm();

    void initData();

    void onInitData(RegisterEntity userInfo);

    void register(RegisterEntity registerEntity);

    void updateUserInfo(RegisterEntity registerEntity);

    void onUpdateUserInfo();

    void onRegister();
}
