/*
 * Shows one letter in a WebView. onCreate reads the title and letter ID from the launching intent
 * and asks LetterInfoPresenter to fetch the details. The presenter calls back onLoadData, which
 * HTML-escapes the text fields, fills them into an HTML template read from the assets folder, and
 * loads the result. The action-bar back button finishes the activity.
 */
package cn.zallafen.gov.putuonews.activity.sub.lettersinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.lettersinfo.entity.LetterDetails;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.IOException;

@AILayout(R.layout.webview_activity)
public class LettersInfoActivity extends BaseActivity implements LetterInfoViewer {
    /**
     * Intent extra keys. Callers put the action-bar title and the letter ID under these before
     * they start the activity.
     */
    public static final String REQUEST_TITLE = "letter_info_title";
    public static final String REQUEST_ID = "letter_info_data_id";

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView barTitleTv;
    @AIView(R.id.webview_activity_wv)
    private WebView contentWv;

    /**
     * Set by initActionBar from the REQUEST_ID extra. It is null if the launching intent lacks
     * that extra.
     */
    private String dataId;

    @AIPresenter
    private LetterInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before loadData, because initActionBar is what reads dataId from the intent.
        // Swapping the two calls would send a null ID.
        initActionBar();
        loadData(dataId);
    }

    private void initActionBar() {
        leftIbtn.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        String titleStr = intent.getStringExtra(REQUEST_TITLE);
        dataId = intent.getStringExtra(REQUEST_ID);

        barTitleTv.setText(titleStr);
    }

    @Override
    public void loadData(String id) {
        presenter.loadData(id);
    }

    @Override
    public void onLoadData(LetterDetails letterDetails) {
        try {
            // The template is read from assets on every call. An IOException is only printed, and
            // the WebView then stays blank.
            String html = ABTextUtil.inputStream2String(getResources().getAssets().open("html/ptLetterModule.html"));

            // Arguments fill the template's format specifiers by position, so this order must
            // follow the order of those specifiers in the template.
            String content = String.format(html,
                    escapeHtml(letterDetails.getId()),
                    escapeHtml(letterDetails.getCurrentUserOrg()),
                    escapeHtml(letterDetails.getStatus()),
                    escapeHtml(letterDetails.getPhone()),
                    escapeHtml(letterDetails.getEmail()),
                    escapeHtml(letterDetails.getAddress()),
                    escapeHtml(letterDetails.getPostcode()),
                    escapeHtml(letterDetails.getTrueName()),
                    escapeHtml(letterDetails.getTitle()),
                    escapeHtml(letterDetails.getContent()),
                    escapeHtml(letterDetails.getResult())
            );
            // The base URL is the asset html folder, so relative references in the template
            // resolve there. String.format has already made the template's "%%" a "%", so field text
            // goes out as written.
            contentWv.loadDataWithBaseURL("file:///android_asset/html/", content, "text/html", "UTF-8", null);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Text values go through TextUtils.htmlEncode, so markup characters in a letter show as text;
     * for example "a<b" becomes "a&lt;b". Non-text values and null are returned unchanged.
     */
    private static Object escapeHtml(Object value) {
        return value instanceof CharSequence ? TextUtils.htmlEncode(value.toString()) : value;
    }

    @Override
    @AIClick({R.id.actionbar_common_left_ibtn})
    public void onClickCallbackSample(View view) {
        // Only the back button is registered in @AIClick, so any other ID falls through to
        // default.
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
            default:
                break;
        }
    }
}
