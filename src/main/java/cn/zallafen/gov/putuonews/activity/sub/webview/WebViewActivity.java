/*
 * Shows one web page in a WebView, with the title and URL read from the launching intent under
 * REQUEST_TITLE and REQUEST_URL. onCreate first reads the extras, then configures the WebView,
 * then loads the URL. This order matters because the settings depend on the title and the load
 * needs the URL. Link clicks keep loading inside the same WebView. A load error shows its
 * description as a toast, and any SSL error cancels the load.
 */
package cn.zallafen.gov.putuonews.activity.sub.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

@AILayout(R.layout.webview_activity)
public class WebViewActivity extends BaseActivity {
    @AIView(R.id.webview_activity_wv)
    private WebView contentWv;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView barTitleTv;
    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;

    private String titleStr;
    private String url;
    public static final String REQUEST_TITLE = "WebView_title";
    public static final String REQUEST_URL = "WebView_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActionBar must run first: it sets titleStr, which initWebView reads, and url, which
        // loadUrl uses.
        initActionBar();
        initWebView();
        contentWv.loadUrl(url);
    }

    private void initActionBar() {
        leftIbtn.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // If the extra is absent, getStringExtra returns null, and that null then takes the
        // non-matching branch in initWebView.
        titleStr = intent.getStringExtra(REQUEST_TITLE);
        barTitleTv.setText(titleStr);
        url = intent.getStringExtra(REQUEST_URL);
    }

    /**
     * TargetApi tells lint to check this method's calls against the ICE_CREAM_SANDWICH API level.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void initWebView() {
        WebSettings webSettings = contentWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // For this one title the WebView keeps its default text encoding; every other title forces
        // UTF-8.
        if(!"公安分局".equals(titleStr)) {
            webSettings.setDefaultTextEncodingName("UTF-8");
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        contentWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error text is shown as-is, and the WebView keeps whatever it had displayed.
                showToastMessage(description);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate problem, and no message is shown.
                handler.cancel();
            }
        });
    }

    @Override
    @AIClick(R.id.actionbar_common_left_ibtn)
    public void onClickCallbackSample(View view) {
        // The only click handled is the back button, which closes the page.
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
            default:
                break;
        }
    }
}
