package cn.zallafen.gov.putuonews.article;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.WebView_Activity;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.common.article.ArticlePresenter;
import cn.zallafen.gov.putuonews.activity.common.article.ArticleViewer;
import cn.zallafen.gov.putuonews.activity.mp3reader.MP3ReaderActivity;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;
import cn.zallafen.gov.putuonews.provider.bll.interactor.base.InteractorFactory;
import cn.zallafen.gov.putuonews.provider.bll.interactor.spec.DBArticleInteractor;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article screen, opened as the tabs and lists open it: ArticlePresenter against the stand-in,
 * then ArticlePreviewActivity with the ArticleBox of the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePreviewTest {

    /** What a tab does: ask ArticlePresenter, then open the preview with the article. */
    public static class Host extends BaseActivity implements ArticleViewer {
        @AIPresenter
        ArticlePresenter presenter;

        @Override
        public void getArticleDetail(Integer typeid, Integer id) {
            presenter.getArticleDetail(typeid, id);
        }

        @Override
        public void onGetArticleDetail(Article article) {
            Intent intent = new Intent(context, ArticlePreviewActivity.class);
            intent.putExtra(ArticlePreviewActivity.REQUEST_ARTICLE_BOX, new ArticleBox(article));
            startActivity(intent);
        }
    }

    /** Records the scale the font buttons set (the framework's WebView keeps it inside). */
    @Implements(WebView.class)
    public static class ScaleShadowWebView extends ShadowWebView {
        int initialScale;

        @Implementation
        protected void setInitialScale(int scale) {
            initialScale = scale;
        }
    }

    private Host host;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        host = Robolectric.setupActivity(Host.class);
    }

    private ArticlePreviewActivity opened() throws Exception {
        TestPortal.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ArticlePreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static String page(ArticlePreviewActivity activity) {
        WebView webView = (WebView) activity.findViewById(R.id.article_preview_wv);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static String text(ArticlePreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void newsArticleOpensWithTitleSourceAndFittedImages() throws Exception {
        host.getArticleDetail(130101, 1);
        ArticlePreviewActivity activity = opened();
        assertEquals("普陀区召开2026年重点工作推进会", text(activity, R.id.article_preview_article_title_tv));
        assertEquals("2026-11-20", text(activity, R.id.article_preview_date_tv));
        assertEquals("来源：普陀报", text(activity, R.id.article_preview_author_tv));
        assertTrue(page(activity).contains("会议部署了全年重点工作"));
        assertTrue(page(activity).contains("<img style='width: "));
    }

    @Test
    public void columnArticleUsesTypeFormAndUnknownArticleToasts() throws Exception {
        host.presenter.getArticleDetailByAppDomain(130137, 409);
        ArticlePreviewActivity activity = opened();
        assertEquals("机构职能", text(activity, R.id.article_preview_article_title_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.article_preview_date_tv).getVisibility());

        host.presenter.getArticleDetailByAppDomain(130101, 999);
        TestPortal.waitUntil(() -> "文章不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void lifeArticleIsDecodedFromBase64() throws Exception {
        host.presenter.liveArticle(120101, 2);
        ArticlePreviewActivity activity = opened();
        assertEquals("医保卡补办", text(activity, R.id.article_preview_article_title_tv));
        assertTrue(page(activity).contains("可在街道社区事务受理服务中心补办"));
    }

    @Test
    public void mailArticleShowsLeaderPictureAndOpensTheMailPage() throws Exception {
        host.getArticleDetail(130120, 21);
        ArticlePreviewActivity activity = opened();
        assertEquals("区长 欢迎来信", text(activity, R.id.article_preview_article_title_tv));
        assertTrue(page(activity).contains("src=\"http://news.example/upload/leader.jpg\""));
        activity.findViewById(R.id.actionbar_common_email_ibtn).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Activity.class.getName(), mail.getComponent().getClassName());
        assertEquals("http://wszx.shpt.gov.cn/ptappnew/xxts.html", mail.getStringExtra("url"));
    }

    @Test
    public void favouriteStoresAndRemovesAndOpensFromTheStore() throws Exception {
        host.getArticleDetail(130101, 2);
        ArticlePreviewActivity activity = opened();
        ImageView favorite = (ImageView) activity.findViewById(R.id.article_preview_article_setting_favorite_iv);
        DBArticleInteractor store = InteractorFactory.get(DBArticleInteractor.class);

        favorite.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.selector_bg_unfavorite, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        List<DBArticle> rows = store.queryArticle().getList();
        assertEquals(1, rows.size());

        Intent fromStore = new Intent(RuntimeEnvironment.getApplication(), ArticlePreviewActivity.class)
                .putExtra(ArticlePreviewActivity.REQUEST_ARTICLE_BOX, new ArticleBox(rows.get(0)));
        ArticlePreviewActivity again = Robolectric.buildActivity(ArticlePreviewActivity.class, fromStore).setup().get();
        assertEquals("长风公园秋季花展开幕", text(again, R.id.article_preview_article_title_tv));
        assertTrue(page(again).contains("花展持续至月底"));
        ImageView againFavorite = (ImageView) again.findViewById(R.id.article_preview_article_setting_favorite_iv);
        assertEquals(R.drawable.selector_bg_unfavorite, shadowOf(againFavorite.getDrawable()).getCreatedFromResId());

        favorite.performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.selector_bg_favorite, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        assertEquals(0, store.queryArticle().getList().size());
    }

    @Test
    @Config(shadows = ScaleShadowWebView.class)
    public void readingSettingsChangeFontScaleAndTheme() throws Exception {
        host.getArticleDetail(130101, 1);
        ArticlePreviewActivity activity = opened();
        WebView webView = (WebView) activity.findViewById(R.id.article_preview_wv);
        ScaleShadowWebView shadow = Shadow.extract(webView);
        int start = (int) (webView.getScale() * 100);

        activity.findViewById(R.id.article_preview_setting_glass_iv).performClick();
        popup(R.id.article_setting_font_plus_ibtn).performClick();
        popup(R.id.article_setting_font_plus_ibtn).performClick();
        assertEquals(start + 10, shadow.initialScale);
        popup(R.id.article_setting_font_decrease_ibtn).performClick();
        assertEquals(start + 5, shadow.initialScale);

        popup(R.id.article_setting_page_theme_dark_tv).performClick();
        assertEquals(0xFF2B2B2B, shadow.getBackgroundColor());
        assertTrue(page(activity).startsWith("<font color = \"#D0D0D0\">"));
    }

    @Test
    public void shareHandsTheArticleToThePlatformAndReportsSuccess() throws Exception {
        host.getArticleDetail(130101, 1);
        ArticlePreviewActivity activity = opened();
        activity.findViewById(R.id.article_preview_article_setting_share_iv).performClick();
        GridView grid = (GridView) popup(R.id.article_share_gv);
        assertEquals(5, grid.getAdapter().getCount());

        grid.performItemClick(null, 3, 3);
        TestPortal.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("普陀区召开2026年重点工作推进会"));
    }

    @Test
    public void listenSendsTheTextAndOpensThePlayerWithTheServedAudio() throws Exception {
        host.getArticleDetail(130101, 1);
        ArticlePreviewActivity activity = opened();
        activity.findViewById(R.id.article_preview_setting_glass_iv).performClick();
        popup(R.id.article_setting_open_mp4).performClick();

        TestPortal.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MP3ReaderActivity.class.getName(), player.getComponent().getClassName());
        String url = player.getStringExtra(MP3ReaderActivity.MP3_URL);
        assertTrue(url, url.startsWith("http://voice.ewdcloud.com.cn/msc/voice/audio/"));
        assertTrue(cn.zallafen.gov.putuonews.util.WebUtil.readData2(url).startsWith("RIFF"));
    }
}
