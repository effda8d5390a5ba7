/*
 * Runs the settings screen and the favourites list under Robolectric. It covers the logout
 * confirmation, the version check against the versions array in TestPortal's store, a failed
 * update download, and favourites saved through DBArticleInteractor. Tests that edit the store
 * undo the edit in finally blocks. restart() calls TestPortal.start() after every test, so a test
 * that stopped the portal does not leave it down for the next one. Dialogs are found as
 * ShadowAlertDialog's latest dialog and told apart by their message text.
 */
package cn.zallafen.gov.putuonews.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.favorite.FavoriteArticleListActivity;
import cn.zallafen.gov.putuonews.activity.setting.SettingActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;
import cn.zallafen.gov.putuonews.provider.bll.interactor.base.InteractorFactory;
import cn.zallafen.gov.putuonews.provider.bll.interactor.spec.DBArticleInteractor;
import cn.zallafen.gov.putuonews.support.TestPortal;
import cn.zallafen.gov.putuonews.util.TestNewWork;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen and the favourites list it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Activity setting;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void restart() throws Exception {
        // Runs after every test, including those that call TestPortal.stop().
        TestPortal.start();
    }

    /** Clicks the view and waits for the dialog with this message (the loading one comes first). */
    private AlertDialog dialogAfterClicking(int id, String message) throws Exception {
        // A loading dialog appears before the one with the expected message, so the latest dialog
        // is polled until its message matches.
        setting.findViewById(id).performClick();
        // getMessage returns a CharSequence; String.valueOf turns it into a String so equals
        // compares the text.
        TestPortal.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void logoutAfterConfirmClearsOnlyTheLoginFlag() throws Exception {
        // Both values are set first, so the test can show that logout changes one and keeps the
        // other.
        ABPrefsUtil.getInstance().putBoolean("login", true).putString("userid", "12").commit();
        dialogAfterClicking(R.id.setting_logout_btn, "要安全退出程序吗").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestPortal.waitUntil(setting::isFinishing);
        // The default is true, so the assertion passes only if login is explicitly false, not if
        // the key was removed.
        assertFalse(ABPrefsUtil.getInstance().getBoolean("login", true));
        assertEquals("12", ABPrefsUtil.getInstance().getString("userid"));
    }

    @Test
    public void versionCheckSaysTheAppIsUpToDate() throws Exception {
        // The seeded version entry matches the installed version, so the dialog reports the app as
        // current.
        dialogAfterClicking(R.id.setting_version_tv, "当前版本号1.0.0，已是最新版本");
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        JsonArray versions = TestPortal.start().store().array("versions");
        JsonObject newer = new JsonObject();
        newer.addProperty("versionInfo", "1.0.1");
        newer.addProperty("url", "http://news.example/ptappnew/shptapp.apk");
        // The first entry is replaced with a newer one; the finally block sets its versionInfo
        // back so later tests see the current version.
        versions.set(0, newer);
        try {
            dialogAfterClicking(R.id.setting_version_tv, "检查到最新版本，请更新");
        } finally {
            versions.get(0).getAsJsonObject().addProperty("versionInfo", "1.0.0");
        }
    }

    @Test
    public void versionsCompareNumberByNumber() throws Exception {
        // The installed version becomes 1.0.9 and the server's becomes 1.0.10. Compared as text,
        // "1.0.10" sorts before "1.0.9". Compared part by part, 10 is greater than 9. The update
        // offer therefore appears only when the parts are compared as numbers.
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionName = "1.0.9";
        JsonObject version = TestPortal.start().store().array("versions").get(0).getAsJsonObject();
        version.addProperty("versionInfo", "1.0.10");
        try {
            dialogAfterClicking(R.id.setting_version_tv, "检查到最新版本，请更新");
        } finally {
            version.addProperty("versionInfo", "1.0.0");
        }
    }

    @Test
    public void anEmptyVersionListToastsTheFailure() throws Exception {
        JsonArray versions = TestPortal.start().store().array("versions");
        // Removing the only entry leaves an empty list, which should give a failure toast rather
        // than a dialog; finally puts the entry back.
        JsonElement only = versions.remove(0);
        try {
            setting.findViewById(R.id.setting_version_tv).performClick();
            TestPortal.waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            versions.add(only);
        }
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialogAndToasts() throws Exception {
        // Marks external storage as mounted before the download is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestPortal.start().store().array("versions").get(0).getAsJsonObject().addProperty("versionInfo", "1.0.1");
        AlertDialog offer = dialogAfterClicking(R.id.setting_version_tv, "检查到最新版本，请更新");
        TestPortal.stop(); // restart() brings the stand-in back with its seed data
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The progress dialog is captured right after the click, so isShowing is checked on that
        // dialog and not on any dialog shown later.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        TestPortal.waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()) && !progress.isShowing());
    }

    /**
     * Saves a favourite through DBArticleInteractor and asserts the save succeeded. The content
     * wraps the title in a paragraph and the time string ends in the id. Callers pass single-digit
     * ids.
     */
    private static DBArticle favourite(int id, String title) throws Exception {
        DBArticle article = new DBArticle();
        article.setTypeId(130101);
        article.setId(id);
        article.setTitle(title);
        article.setContent("<p>" + title + "</p>");
        article.setSummary("");
        article.setAuthor("");
        article.setTime("2026-12-0" + id);
        assertTrue(InteractorFactory.get(DBArticleInteractor.class).favoriteArticle(article).isSuccess());
        Thread.sleep(5);
        return article;
    }

    private Activity openFavourites() throws Exception {
        setting.findViewById(R.id.setting_favorite_tv).performClick();
        // Robolectric only records the started intent, so the list activity is built from that
        // intent.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        return Robolectric.buildActivity(FavoriteArticleListActivity.class, intent).setup().get();
    }

    @Test
    public void favouritesListNewestFirstAndATapOpensTheStoredArticle() throws Exception {
        favourite(7, "较早收藏的文章");
        favourite(8, "最近收藏的文章");
        Activity list = openFavourites();
        ListView lv = list.findViewById(R.id.favorite_article_list_lv);
        // The list fills asynchronously, so the test waits for both saved articles.
        TestPortal.waitUntil(() -> lv.getAdapter().getCount() >= 2);
        // Row 0 holds the article saved second and item 1 the one saved first, so the list is
        // newest first.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("最近收藏的文章", ((TextView) row.findViewById(R.id.favorite_article_list_item_title_tv)).getText().toString());
        assertEquals("较早收藏的文章", ((DBArticle) lv.getAdapter().getItem(1)).getTitle());

        // newWork is a private field read by reflection. The tap is made only once its isnetwork
        // reports true, because with no network the tap shows a toast instead, as the next test
        // checks.
        TestNewWork probe = ReflectionHelpers.getField(list, "newWork");
        TestPortal.waitUntil(probe::isnetwork);
        shadowOf(lv).performItemClick(0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticlePreviewActivity.class.getName(),
                opened.getComponent().getClassName());
        // The started intent carries an ArticleBox built from the stored article, with the id and
        // content that favourite() gave it.
        ArticleBox box = (ArticleBox) opened.getSerializableExtra("REQUEST_ARTICLE_BOX");
        assertEquals(8, box.getId());
        assertEquals("<p>最近收藏的文章</p>", box.getContent());
    }

    @Test
    public void favouriteTapWithTheServersDownShowsTheNetworkToast() throws Exception {
        favourite(9, "离线时的收藏");
        // The portal is stopped before the list opens, so the screen's network probe reports
        // false; restart() starts it again afterwards.
        TestPortal.stop();
        Activity list = openFavourites();
        ListView lv = list.findViewById(R.id.favorite_article_list_lv);
        TestNewWork probe = ReflectionHelpers.getField(list, "newWork");
        TestPortal.waitUntil(() -> lv.getAdapter().getCount() > 0 && !probe.isnetwork());
        shadowOf(lv).performItemClick(0);
        // With no network, the tap starts nothing and only shows the network toast.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
