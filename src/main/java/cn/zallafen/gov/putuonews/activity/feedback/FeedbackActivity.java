/*
 * Lets the user type feedback and submit it, closing the screen once the server accepts it. The
 * submit click trims the text, rejects empty input with a toast and reads the stored user id. It
 * then routes through feedback to the presenter, which calls onFeedback only on success.
 */
package cn.zallafen.gov.putuonews.activity.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

@AILayout(R.layout.feedback)
public class FeedbackActivity extends BaseActivity implements FeedbackViewer {

    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;

    @AIView(R.id.feedback_content_et)
    private EditText contentEt;

    @AIPresenter
    private FeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
    }

    private void initActionBar() {
        titleTv.setText("意见反馈");
        leftIbtn.setVisibility(View.VISIBLE);
    }

    @AIClick({
            R.id.actionbar_common_left_ibtn,
            R.id.feedback_submit_btn})
    @Override
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;

            case R.id.feedback_submit_btn:
                // Trimming means input made only of spaces counts as empty and is not sent.
                final String content = contentEt.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {

                    // The user id comes from preferences under "userid" and is passed on without
                    // any check.
                    String uid = ABPrefsUtil.getInstance().getString("userid");

                    feedback(uid, content);
                } else {
                    showToastMessage("请输入内容");
                }
                break;
        }
    }

    @Override
    public void feedback(final String uid, final String content) {
        presenter.feedback(uid, content);
    }

    @Override
    public void onFeedback() {
        // Reached only after a 200 reply, so on any error the screen stays open and the typed text
        // is kept for a retry.
        finish();
    }
}
