/*
 * Shows a web page in a WebView, taking the address and the action-bar title from the launching
 * intent's "url" and "title" extras. For remote addresses, CheckUrl first runs a validity check on
 * a background thread. It posts the result to the main thread through handler. That result either
 * loads the address with BindWebView or fills an asset HTML template with a message through
 * SebWebViewContent. BindWebView sets up the view and installs a client that keeps same-host links
 * inside it and hands other links to an external browser chooser.
 */
package cn.zallafen.gov.putuonews.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.util.BrowserUtil;
import cn.zallafen.gov.putuonews.util.FileUtil;
import cn.zallafen.gov.putuonews.util.UrlUtil;
import cn.zallafen.gov.putuonews.util.WebUtil;
import cn.zallafen.gov.putuonews.widget.JsCallAndroidInterface;

import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

@AILayout(R.layout.activity_web_view)
public class WebView_Activity extends BaseActivity {
    @AIView(R.id.web_view) private WebView wapweb;
    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;
    @AIView(R.id.actionbar_common_title_tv )
    private TextView titleTv;
    @AIView(R.id.actionbar_common_search_ibtn )
    private ImageButton searchbtn;
    /**
     * Address from the "url" extra; it is the base for every load, for the host comparison of
     * clicked links and for the search-page rewrite.
     */
    private String Url;
    /**
     * Created in onCreate on the main thread, so runnables posted from the check thread run where
     * the WebView may be touched.
     */
    private Handler handler = null;
    /**
     * Written by the check thread and read inside the runnable it posts, after the write.
     */
    private String urlContent= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // Must be read before initActionBar and CheckUrl, which both dereference Url.
        Url = getIntent().getStringExtra("url");
        initActionBar();
        CheckUrl();
    }

    private void initActionBar()
    {
        leftIbtn.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        // The search button appears only when the lowercased address contains matter_list.html
        // after its first character.
        if (Url.toLowerCase().indexOf("matter_list.html") > 0)
        {
            searchbtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @AIClick({R.id.actionbar_common_left_ibtn,R.id.actionbar_common_search_ibtn})
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.actionbar_common_left_ibtn:
                this.finish();
                break;
            case R.id.actionbar_common_search_ibtn:
                // Swaps the page name case-insensitively, e.g. ".../Matter_List.html?t=1" becomes
                // ".../matter_sel.html?t=1", and reloads through BindWebView, which sets the view
                // up again.
                BindWebView(Url.replaceAll("(?i)matter_list\\.html", "matter_sel.html"));
                break;
            default:
                break;
        }
    }

    private void BindWebView(String webUrl) {
        if (wapweb != null) {
            wapweb.loadUrl(webUrl);
            WebSettings webSettings = wapweb.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            //设置可以支持缩放
            webSettings.setBuiltInZoomControls(true);
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // Page script can reach a JsCallAndroidInterface bound to this activity under the name
            // wditObj.
            wapweb.addJavascriptInterface(new JsCallAndroidInterface(this),"wditObj");

            wapweb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any link containing the fixed portal prefix opens only that prefix in an
                    // external browser, and this screen closes.
                    if (url.toLowerCase().indexOf("http://portal.example/district/") >= 0) {
                        BrowserUtil.choiceBrowserToVisitUrl(WebView_Activity.this, "http://portal.example/district/");
                        WebView_Activity.this.finish();
                        return false;
                    } else if (Uri.parse(url).getHost() != null
                            && Uri.parse(url).getHost().equalsIgnoreCase(Uri.parse(Url).getHost())) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        // Pages of other sites leave this view, so that only the site it was
                        // opened on gets wditObj.
                        BrowserUtil.choiceBrowserToVisitUrl(WebView_Activity.this, url);
                        return true;
                    }
                }
            });
        }
    }

    private void SebWebViewContent(String Content)
    {
        if (wapweb != null) {
            // The asset template's format specifier receives Content, so the message is shown
            // inside the bundled page layout.
            String html = FileUtil.getStringFromAssetFile("html/webtip.html", this);
            String webContent = String.format(html,Content);
            wapweb.loadDataWithBaseURL(null, webContent, "text/html",  "utf-8",  null);
        }
    }

    public void CheckUrl()
    {
        //检查是否是离线包
        if (Url.indexOf("file:///") == 0) {
            BindWebView(Url);
        }
        else
        {
            //检测网络
            if (!WebUtil.isNetworkAvailable())
            {
                // Without a network, a bundled error page is shown instead of attempting the
                // remote load.
                BindWebView("file:///android_asset/html/errors.html");
            }
            else {
                //根据url来检查数是否合法
                new Thread() {
                    @Override
                    public void run() {
                        String urlString = UrlUtil.getCheckUrl(Url);
                        try {
                            urlContent = WebUtil.readData(urlString);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the exact reply "true" loads the page; any other text
                                    // shows the date_error string in the template.
                                    if (urlContent.equals("true")) {
                                        BindWebView(Url);
                                    } else {
                                        SebWebViewContent(getResources().getString(R.string.date_error));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any exception from building the check address or reading it shows
                            // the generic load-error message instead.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SebWebViewContent("加载出错！");
                                }
                            });
                        }
                    }
                }.start();
            }
        }
    }
}
