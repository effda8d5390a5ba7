/*
 * Hosts the app's five main tabs, switched through a radio group, under a shared action bar whose
 * title follows the selected tab. onCreate fills the action bar, builds the tab fragments and
 * hands them to MainTabAdapter, which reports each tab change back through a listener. The right
 * action bar button goes to the user's profile or to login, depending on stored preferences, and
 * the set button opens settings.
 */
package cn.zallafen.gov.putuonews.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.login.LoginActivity;
import cn.zallafen.gov.putuonews.activity.main.adapter.MainTabAdapter;
import cn.zallafen.gov.putuonews.activity.setting.SettingActivity;
import cn.zallafen.gov.putuonews.activity.tab.government.TabGovernmentFragment;
import cn.zallafen.gov.putuonews.activity.tab.home.TabHomeFragment;
import cn.zallafen.gov.putuonews.activity.tab.investment.TabInvestmentFragment;
import cn.zallafen.gov.putuonews.activity.tab.live.TabLiveFragment;
import cn.zallafen.gov.putuonews.activity.tab.news.TabNewsFragment;
import cn.zallafen.gov.putuonews.activity.userinfo.UserInfoActivity;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.dal.dao.util.DatabaseFactory;

import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout, presenter, view fields and click routing come from these annotations. onCreate
 * relies on the view fields already being set once super.onCreate returns.
 */
@AILayout(R.layout.main)
public class MainActivity extends BaseActivity {

    @AIPresenter
    private MainPresenter presenter;
    @AIView(R.id.main_tabs_rg)
    private RadioGroup tabsRg;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.actionbar_common_right_ibtn)
    private ImageButton rightIbtn;
    @AIView(R.id.actionbar_common_set_ibtn)
    private ImageButton setIbtn;

    /**
     * Kept as a field because the tab listener reads it later by index, so list position must
     * match the tab index the adapter reports.
     */
    private List<BaseFragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionbar();
        initViews();

        // Runs on every onCreate, including when the activity is recreated, so the named database
        // is reset each time this screen is built.
        DatabaseFactory.getInstance().resetDatabase("putuo_user_db");
    }

    private void initActionbar() {
        // Starts on the home title to match the first entry in fragmentList, before any tab change
        // has been reported.
        titleTv.setText(getString(R.string.text_tab_title_home));
        rightIbtn.setVisibility(View.VISIBLE);
        setIbtn.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new TabHomeFragment());
        fragmentList.add(new TabNewsFragment());
        fragmentList.add(new TabGovernmentFragment());
        fragmentList.add(new TabInvestmentFragment());
        fragmentList.add(new TabLiveFragment());

        // The adapter gets the fragment manager, the ordered fragments, the container they are
        // shown in and the radio group whose checks select them.
        MainTabAdapter adapter = new MainTabAdapter(getSupportFragmentManager(), fragmentList, R.id.main_fragment_content_view, tabsRg);
        adapter.setOnRgsExtraCheckedChangedListener(new MainTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // The super call keeps the listener's base handling before the title changes;
                // index 2, for example, shows TabGovernmentFragment's title.
                super.OnRgsExtraCheckedChanged(radioGroup, checkedId, index);
                titleTv.setText(fragmentList.get(index).getFragmentTitle());
            }

        });
    }

    /**
     * Handles both action bar buttons; any other id falls through to the empty default.
     */
    @AIClick({R.id.actionbar_common_right_ibtn, R.id.actionbar_common_set_ibtn})
    @Override
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.actionbar_common_right_ibtn:
            {
                Intent intent = new Intent();
                ABPrefsUtil prefsUtil =  ABPrefsUtil.getInstance();
                // With no stored preferences, the defaults of false and empty send the user to
                // LoginActivity.
                boolean login = prefsUtil.getBoolean("login", false);
                String userid = prefsUtil.getString("userid", "");
                //判断是否有用户登陆了，没有的话就去登陆
                if (login && !TextUtils.isEmpty(userid)) {
                    intent.setClass(this, UserInfoActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }

                startActivity(intent);
                break;
            }
            case R.id.actionbar_common_set_ibtn://设置按钮，SettingActivity
            {
                startActivity(new Intent(this, SettingActivity.class));
                break;
            }
            default:

                break;
        }
    }

}
