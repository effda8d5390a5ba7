/*
 * Shows the logged-in user's real name and user id, read from shared preferences under "realName"
 * and "userid". A missing value shows as blank. The back button closes the screen. The edit button
 * starts RegisterActivity with IS_EDIT set to "1" and then closes this screen.
 */
package cn.zallafen.gov.putuonews.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.register.RegisterActivity;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * 用户信息: shows who is logged in (the names LoginActivity stored) and opens RegisterActivity in
 * edit mode, which comes back here after saving.
 */
@AILayout(R.layout.user_info)
public class UserInfoActivity extends BaseActivity {

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.user_info_realname_tv)
    private TextView realNameTv;
    @AIView(R.id.user_info_userid_tv)
    private TextView userIdTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.text_user_info);
        // The back button is hidden by default in the shared action bar layout; its click is
        // handled in onClickCallbackSample.
        leftIbtn.setVisibility(View.VISIBLE);

        ABPrefsUtil prefsUtil = ABPrefsUtil.getInstance();
        // The "" defaults make a missing login show empty text instead of null.
        realNameTv.setText(prefsUtil.getString("realName", ""));
        userIdTv.setText(prefsUtil.getString("userid", ""));
    }

    @Override
    @AIClick({R.id.actionbar_common_left_ibtn, R.id.user_info_edit_btn})
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
            case R.id.user_info_edit_btn:
                Intent intent = new Intent(this, RegisterActivity.class);
                // The flag is the string "1", not a boolean, so RegisterActivity must read it as a
                // string extra.
                intent.putExtra(RegisterActivity.IS_EDIT, "1");
                startActivity(intent);
                // RegisterActivity opens a new UserInfoActivity after saving.
                finish();
                break;
        }
    }
}
