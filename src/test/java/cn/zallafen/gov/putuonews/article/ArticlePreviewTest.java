/*
 * Reaches the article screen the way a user does, through the MainScreens helpers: launch, tap a
 * row by its text, open the activity the tap started, or switch tabs. It then checks the title,
 * date and source views, and the HTML handed to the WebView through loadDataWithBaseURL. It also
 * checks the favourite button with its store, the reading-settings popup, sharing and listening.
 * TestPortal.start() runs before launch so that lists and articles come from the portal's store.
 * The test that removes an article puts it back in a finally block.
 */
package cn.zallafen.gov.putuonews.article;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.WebView_Activity;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.mp3reader.MP3ReaderActivity;
import cn.zallafen.gov.putuonews.provider.bll.interactor.base.InteractorFactory;
import cn.zallafen.gov.putuonews.provider.bll.interactor.spec.DBArticleInteractor;
import cn.zallafen.gov.putuonews.support.TestPortal;
import cn.zallafen.gov.putuonews.util.TestNewWork;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static cn.zallafen.gov.putuonews.main.MainScreens.launch;
import static cn.zallafen.gov.putuonews.main.MainScreens.open;
import static cn.zallafen.gov.putuonews.main.MainScreens.shown;
import static cn.zallafen.gov.putuonews.main.MainScreens.started;
import static cn.zallafen.gov.putuonews.main.MainScreens.tab;
import static cn.zallafen.gov.putuonews.main.MainScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article screen, opened from the rows and buttons of the main screen and of the lists it
 * opens, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePreviewTest {

    /** Records the scale the font buttons set (the framework's WebView keeps it inside). */
    @Implements(WebView.class)
    public static class ScaleShadowWebView extends ShadowWebView {
        /**
         * Holds the last value passed to setInitialScale; this shadow is active only in the test
         * whose Config lists it.
         */
        int initialScale;

        @Implementation
        protected void setInitialScale(int scale) {
            initialScale = scale;
        }
    }

    private Activity main;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        main = launch();
    }

    /** The home tab's 领导之窗 list. */
    private Activity leaders() throws Exception {
        return open(tap(main, "领导之窗"));
    }

    /** The article of the row with these words in the 领导之窗 list. */
    private ArticlePreviewActivity leadersArticle(String row) throws Exception {
        // tap clicks the row with these words, and open builds the activity that the click
        // started.
        return (ArticlePreviewActivity) open(tap(leaders(), row));
    }

    private static String page(ArticlePreviewActivity activity) {
        WebView webView = (WebView) activity.findViewById(R.id.article_preview_wv);
        // The page is the data of the last loadDataWithBaseURL call, the HTML the screen built for
        // the article.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static String text(ArticlePreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View popup(int id) {
        // Asserting the popup is showing makes a closed popup fail the test, instead of letting it
        // look up views of a stale one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void newsArticleOpensWithTitleSourceAndFittedImages() throws Exception {
        ArticlePreviewActivity activity = leadersArticle("普陀区召开2026年重点工作推进会");
        assertEquals("普陀区召开2026年重点工作推进会", text(activity, R.id.article_preview_article_title_tv));
        assertEquals("2026-11-20", text(activity, R.id.article_preview_date_tv));
        assertEquals("来源：普陀报", text(activity, R.id.article_preview_author_tv));
        assertTrue(page(activity).contains("会议部署了全年重点工作"));
        // Images in the article HTML get an inline width style so they fit the screen.
        assertTrue(page(activity).contains("<img style='width: "));
    }

    @Test
    public void columnArticleUsesTypeFormAndADeletedArticleToasts() throws Exception {
        Activity list = leaders();
        // The row is confirmed on screen before the article is removed, so row 1 can still be
        // clicked while its article is gone from the store.
        shown(list, "长风公园秋季花展开幕");
        JsonArray articles = TestPortal.start().store().folder("articles");
        JsonElement deleted = articles.remove(1);
        try {
            shadowOf((ListView) list.findViewById(R.id.live_type_list_content_lv)).performItemClick(1);
            TestPortal.waitUntil(() -> "文章不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
            // A deleted article must only toast; no activity is started.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            articles.add(deleted);
        }

        // The fourth tab's row opens a column article: its title comes from the column type and
        // its date view is hidden.
        tab(main, 3);
        ArticlePreviewActivity activity = (ArticlePreviewActivity) open(tap(main, "内资项目申办"));
        assertEquals("机构职能", text(activity, R.id.article_preview_article_title_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.article_preview_date_tv).getVisibility());
    }

    @Test
    public void mailArticleShowsLeaderPictureAndOpensTheMailPage() throws Exception {
        tab(main, 2);
        ((ViewPager) main.findViewById(R.id.news_report_line_pager_view_pv)).setCurrentItem(1);
        // Two levels deep: the meeting row opens a list, and that list's row opens the mail
        // article.
        ArticlePreviewActivity activity = (ArticlePreviewActivity) open(tap(open(tap(main, "政府会议")), "欢迎来信"));
        assertEquals("区长 欢迎来信", text(activity, R.id.article_preview_article_title_tv));
        assertTrue(page(activity).contains("src=\"http://news.example/upload/leader.jpg\""));
        // The mail button starts WebView_Activity, passing the mail page in its url extra.
        activity.findViewById(R.id.actionbar_common_email_ibtn).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Activity.class.getName(), mail.getComponent().getClassName());
        assertEquals("http://wszx.shpt.gov.cn/ptappnew/xxts.html", mail.getStringExtra("url"));
    }

    @Test
    public void favouriteStoresAndRemovesAndOpensFromTheStore() throws Exception {
        ArticlePreviewActivity activity = leadersArticle("长风公园秋季花展开幕");
        ImageView favorite = (ImageView) activity.findViewById(R.id.article_preview_article_setting_favorite_iv);
        DBArticleInteractor store = InteractorFactory.get(DBArticleInteractor.class);

        // The first click stores the article. The icon switches to the unfavourite selector,
        // showing that the next click removes it, and the store holds exactly one article.
        favorite.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.selector_bg_unfavorite, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        assertEquals(1, store.queryArticle().getList().size());

        // The same stored article is then opened a second way, through settings and the favourites
        // list. That new screen also shows the unfavourite icon, because the article is already
        // stored.
        main.findViewById(R.id.actionbar_common_set_ibtn).performClick();
        Activity setting = open(started());
        setting.findViewById(R.id.setting_favorite_tv).performClick();
        Activity favourites = open(started());
        TestNewWork probe = ReflectionHelpers.getField(favourites, "newWork");
        TestPortal.waitUntil(probe::isnetwork);
        // As in SettingTest, the tap is made only after the list's network probe is up.
        ArticlePreviewActivity again = (ArticlePreviewActivity) open(tap(favourites, "长风公园秋季花展开幕"));
        assertEquals("长风公园秋季花展开幕", text(again, R.id.article_preview_article_title_tv));
        assertTrue(page(again).contains("花展持续至月底"));
        ImageView againFavorite = (ImageView) again.findViewById(R.id.article_preview_article_setting_favorite_iv);
        assertEquals(R.drawable.selector_bg_unfavorite, shadowOf(againFavorite.getDrawable()).getCreatedFromResId());

        // Clicking the first screen's button again removes the article: the icon goes back to the
        // favourite selector and the store is empty.
        favorite.performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.selector_bg_favorite, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        assertEquals(0, store.queryArticle().getList().size());
    }

    @Test
    @Config(shadows = ScaleShadowWebView.class)
    public void readingSettingsChangeFontScaleAndTheme() throws Exception {
        ArticlePreviewActivity activity = leadersArticle("普陀区召开2026年重点工作推进会");
        WebView webView = (WebView) activity.findViewById(R.id.article_preview_wv);
        ScaleShadowWebView shadow = Shadow.extract(webView);
        // Starting scale as a percentage. Each plus step adds 5 and each decrease step subtracts
        // 5: for a start of 100, two pluses give 110 and one decrease then gives 105.
        int start = (int) (webView.getScale() * 100);

        activity.findViewById(R.id.article_preview_setting_glass_iv).performClick();
        popup(R.id.article_setting_font_plus_ibtn).performClick();
        popup(R.id.article_setting_font_plus_ibtn).performClick();
        assertEquals(start + 10, shadow.initialScale);
        popup(R.id.article_setting_font_decrease_ibtn).performClick();
        assertEquals(start + 5, shadow.initialScale);

        popup(R.id.article_setting_page_theme_dark_tv).performClick();
        // The dark theme sets this background on the WebView and reloads the page wrapped in a
        // light font colour.
        assertEquals(0xFF2B2B2B, shadow.getBackgroundColor());
        assertTrue(page(activity).startsWith("<font color = \"#D0D0D0\">"));
    }

    @Test
    public void shareHandsTheArticleToThePlatformAndReportsSuccess() throws Exception {
        ArticlePreviewActivity activity = leadersArticle("普陀区召开2026年重点工作推进会");
        activity.findViewById(R.id.article_preview_article_setting_share_iv).performClick();
        GridView grid = (GridView) popup(R.id.article_share_gv);
        // The share grid offers five targets; position 3 hands the text to the platform's chooser.
        assertEquals(5, grid.getAdapter().getCount());

        // The view argument is null, and the position and id are both 3.
        grid.performItemClick(null, 3, 3);
        TestPortal.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("普陀区召开2026年重点工作推进会"));
    }

    @Test
    public void listenSendsTheTextAndOpensThePlayerWithTheServedAudio() throws Exception {
        ArticlePreviewActivity activity = leadersArticle("普陀区召开2026年重点工作推进会");
        activity.findViewById(R.id.article_preview_setting_glass_iv).performClick();
        popup(R.id.article_setting_open_mp4).performClick();

        // The player starts only after the text has been sent and the audio comes back, so the
        // test waits for the started intent.
        TestPortal.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MP3ReaderActivity.class.getName(), player.getComponent().getClassName());
        String url = player.getStringExtra(MP3ReaderActivity.MP3_URL);
        assertTrue(url, url.startsWith("http://voice.ewdcloud.com.cn/msc/voice/audio/"));
        // The URL given to the player is fetched again, and it serves WAV data, which begins with
        // a RIFF header.
        assertTrue(cn.zallafen.gov.putuonews.util.WebUtil.readDataOrThrow(url).startsWith("RIFF"));
    }
}
