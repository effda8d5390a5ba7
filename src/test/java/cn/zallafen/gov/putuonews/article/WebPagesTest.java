/*
 * Opens WebView_Activity and WebViewActivity directly, with intents carrying a title and a URL. It
 * checks through ShadowWebView what each web view loaded: the URL itself, an inline tip page, or
 * the bundled error asset. The cases covered are the search button, link routing in the
 * WebViewClient, a page the portal does not serve, no network, and the plain page screen.
 * TestPortal.start() runs before every test so page requests go to the portal.
 */
package cn.zallafen.gov.putuonews.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.WebView_Activity;
import cn.zallafen.gov.putuonews.activity.sub.webview.WebViewActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;
import cn.zallafen.gov.putuonews.util.UrlUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two web page screens against the stand-in's pages and its URL check.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
    }

    /**
     * The extra keys are passed in because the two screens read their title and URL under
     * different names.
     */
    private static <T extends Activity> T open(Class<T> type, String titleKey, String title, String urlKey, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(titleKey, title).putExtra(urlKey, url);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView web(Activity activity, int id) {
        return (WebView) activity.findViewById(id);
    }

    @Test
    public void checkedPageLoadsAndMatterListSearches() throws Exception {
        String url = UrlUtil.getMatterSelUrl(1, 0);
        WebView_Activity activity = open(WebView_Activity.class, "title", "个人办事", "url", url);
        WebView webView = web(activity, R.id.web_view);
        // The page is loaded only after its URL has been checked, which happens asynchronously, so
        // the test polls the last loaded URL.
        TestPortal.waitUntil(() -> url.equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals("个人办事", ((TextView) activity.findViewById(R.id.actionbar_common_title_tv)).getText().toString());

        View search = activity.findViewById(R.id.actionbar_common_search_ibtn);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The search button loads the matter selection page, with the same user 1 and mattertype 0
        // passed to getMatterSelUrl.
        search.performClick();
        assertEquals("http://matters.example/PuTuoAppMatter/matter_sel.html?user=1&mattertype=0",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksOfThePagesSiteStayAndOthersGoToTheBrowser() throws Exception {
        String url = UrlUtil.getMatterSelUrl(2, 0);
        WebView_Activity activity = open(WebView_Activity.class, "title", "法人办事", "url", url);
        WebView webView = web(activity, R.id.web_view);
        TestPortal.waitUntil(() -> url.equals(shadowOf(webView).getLastLoadedUrl()));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String inSite = "http://matters.example/PuTuoAppMatter/Matter_List.html?user=2&mattertype=1";
        // A link on the page's own site is handled in place: the method returns true and the view
        // loads the link.
        assertTrue(client.shouldOverrideUrlLoading(webView, inSite));
        assertEquals(inSite, shadowOf(webView).getLastLoadedUrl());

        // A link to another host leaves the view's URL unchanged and starts a chooser whose
        // wrapped intent carries the link as its data.
        client.shouldOverrideUrlLoading(webView, "http://elsewhere.example/news.html");
        assertEquals(inSite, shadowOf(webView).getLastLoadedUrl());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://elsewhere.example/news.html",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void pageTheStandInDoesNotServeShowsTheTip() throws Exception {
        WebView_Activity activity = open(WebView_Activity.class, "title", "事项", "url",
                "http://matters.example/PuTuoAppMatter/Missing.html?user=1");
        WebView webView = web(activity, R.id.web_view);
        // A page the portal does not serve is replaced by inline HTML, so the test polls for
        // loadDataWithBaseURL instead of a loaded URL.
        TestPortal.waitUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String tip = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(tip.contains("<p>" + activity.getString(R.string.date_error) + "</p>"));
        assertTrue(tip.contains("padding-top:30%;"));
        // The unserved URL itself is never passed to loadUrl.
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsTheErrorPage() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network simulates being offline, and the error asset is loaded during
        // setup, so no wait is needed.
        shadowOf(manager).setActiveNetworkInfo(null);
        WebView_Activity activity = open(WebView_Activity.class, "title", "写邮件", "url",
                "http://wszx.shpt.gov.cn/ptappnew/xxts.html");
        assertEquals("file:///android_asset/html/errors.html", shadowOf(web(activity, R.id.web_view)).getLastLoadedUrl());
        // Confirms the asset file exists and is not empty, so the loaded file URL points to real
        // content.
        assertTrue(activity.getAssets().open("html/errors.html").available() > 0);
    }

    @Test
    public void plainPageScreenLoadsItsPage() throws Exception {
        String url = "http://203.0.113.20/infoopen/open/open_login_search3.jsp";
        WebViewActivity activity = open(WebViewActivity.class, WebViewActivity.REQUEST_TITLE, "状态查询",
                WebViewActivity.REQUEST_URL, url);
        // This screen loads its URL directly during setup, with no check and no wait.
        assertEquals(url, shadowOf(web(activity, R.id.webview_activity_wv)).getLastLoadedUrl());
        assertEquals("状态查询", ((TextView) activity.findViewById(R.id.actionbar_common_title_tv)).getText().toString());
    }
}
