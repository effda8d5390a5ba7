/*
 * Shows the online discussion screen, for now only setting its action bar title and showing the
 * back button. The layout, presenter and view fields are supplied by annotations and are in place
 * once super.onCreate returns.
 */
package cn.zallafen.gov.putuonews.activity.onlinediscuss;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

@AILayout(R.layout.online_discuss)
public class OnlineDiscussActivity extends BaseActivity {

    @AIPresenter
    private OnlineDiscussPresenter presenter;
    private static final String TAG = OnlineDiscussActivity.class.getSimpleName();
    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();

    }

    /**
     * Reads the title as text from resources and shows the left button, which stays hidden until
     * made visible here.
     */
    private void initActionBar() {
        titleTv.setText(getResources().getText(R.string.text_online_discuss));
        leftIbtn.setVisibility(View.VISIBLE);
    }

}
