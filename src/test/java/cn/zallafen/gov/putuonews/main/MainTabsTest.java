/*
 * Launches the app through its splash before each test and drives the main screen's tabs by
 * tapping words on screen, checking which screen each tap starts and the extras it carries.
 * article() confirms an article preview was started and returns its action-bar title. offline()
 * relaunches with the portal stopped and waits for cached content. showTabs() visits the tabs in
 * order, waiting for one known text on each. The cache test halves every cached file, relaunches
 * and expects the same texts again.
 */
package cn.zallafen.gov.putuonews.main;

import android.content.Intent;
import android.view.ViewGroup;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.main.MainActivity;
import cn.zallafen.gov.putuonews.application.Constants;
import cn.zallafen.gov.putuonews.application.MyApplication;
import cn.zallafen.gov.putuonews.provider.bll.interactor.base.InteractorFactory;
import cn.zallafen.gov.putuonews.provider.bll.interactor.spec.DBArticleInteractor;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static cn.zallafen.gov.putuonews.main.MainScreens.launch;
import static cn.zallafen.gov.putuonews.main.MainScreens.screen;
import static cn.zallafen.gov.putuonews.main.MainScreens.shown;
import static cn.zallafen.gov.putuonews.main.MainScreens.started;
import static cn.zallafen.gov.putuonews.main.MainScreens.tab;
import static cn.zallafen.gov.putuonews.main.MainScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's tabs, each with what the stand-in serves, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        main = launch();
    }

    private static String article(Intent intent) {
        // Asserts the target screen first, so callers compare only the returned title.
        assertEquals("ArticlePreviewActivity", screen(intent));
        return intent.getStringExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE");
    }

    /** Stops the stand-in, starts the app again and shows the tab from its cache. */
    private MainActivity offline(int index, String cached) throws Exception {
        TestPortal.stop();
        try {
            MainActivity again = launch();
            tab(again, index);
            shown(again, cached);
            return again;
        } finally {
            // Restarted in finally so a failed wait does not leave the portal down for later
            // tests.
            TestPortal.start();
        }
    }

    @Test
    public void tabsSetTheTitleTheButtonsOpenLoginAndSettingsAndTheStoreKeepsItsRows() throws Exception {
        String[] titles = {"新闻", "政务", "投资", "生活", "上海普陀"};
        for (int i = 0; i < titles.length; i++) {
            // Indexes are shifted by one: i = 0 clicks tab 1, and i = 4 wraps to (4 + 1) % 5 = 0,
            // so the home tab is clicked last and its title checked.
            assertEquals(titles[i], tab(main, (i + 1) % titles.length));
        }
        main.findViewById(R.id.actionbar_common_right_ibtn).performClick();
        assertEquals("LoginActivity", screen(started()));
        main.findViewById(R.id.actionbar_common_set_ibtn).performClick();
        assertEquals("SettingActivity", screen(started()));
        // A favorite saved before a second launch() must still be found afterwards, so launching
        // again keeps the article store's rows.
        DBArticleInteractor store = InteractorFactory.get(DBArticleInteractor.class);
        Article kept = new Article();
        kept.setTypeId(9101);
        kept.setId(1);
        kept.setTitle("kept");
        assertTrue(store.favoriteArticle(kept).isSuccess());
        launch();
        assertTrue(store.isFavorited(kept));
    }

    @Test
    public void homeOpensItsItemsAndGridsAndShowsTheCacheWithServersDown() throws Exception {
        assertEquals("热点关注", article(tap(main, "普陀区推进老旧小区加装电梯")));
        shown(main, "长风生态商务区新项目签约");
        ((ViewGroup) main.findViewById(R.id.head_line_pager_view_pv)).getChildAt(0).performClick();
        // Clicking the pager's first child starts a headline article.
        assertEquals("新闻头条", article(started()));
        Intent matters = tap(main, "个人办事");
        // The matters link carries the user and matter type as query parameters.
        assertEquals("http://matters.example/PuTuoAppMatter/Matter_List.html?user=1&mattertype=0", matters.getStringExtra("url"));
        assertEquals("财政资金", tap(main, "财政资金").getStringExtra("REQUEST_TITLE"));
        assertEquals("最新公开", tap(main, "最新公开").getStringExtra("REQUEST_TITLE"));
        // Tab 0 is home, and with the portal stopped its first item must still show from the
        // cache.
        offline(0, "普陀区推进老旧小区加装电梯");
    }

    @Test
    public void newsOpensArticlesChannelListsAndVideos() throws Exception {
        tab(main, 1);
        assertEquals("街镇新闻", article(tap(main, "曹杨新村街道新建邻里中心")));
        Intent channel = tap(main, "媒体聚焦");
        assertEquals("JDNewsParsedListMainActivity", screen(channel));
        assertEquals("true", channel.getStringExtra("IsNews"));
        assertEquals("VideoPlayActivity", screen(tap(main, "普陀有线：社区新闻")));
        assertEquals("VideoListMainActivity", screen(tap(main, "视频")));
    }

    @Test
    public void cachesCutShortGiveWayToTheServers() throws Exception {
        // Home is shown and every tab is visited before the files are cut, so each tab has loaded
        // once.
        shown(main, "普陀区推进老旧小区加装电梯");
        showTabs(main);
        // Each cached file is cut to half its bytes; a 10-byte file keeps 5. After relaunch every
        // tab must still show its text.
        for (File file : new File(MyApplication.getInstance().getJsonFileCacheRootDir()).listFiles()) {
            byte[] data = Files.readAllBytes(file.toPath());
            Files.write(file.toPath(), Arrays.copyOf(data, data.length / 2));
        }
        showTabs(launch());
    }

    private static void showTabs(MainActivity screen) throws Exception {
        String[] texts = {"长风生态商务区新项目签约", "曹杨新村街道新建邻里中心", "普陀区2026年财政预算执行情况",
                "上半年普陀新增注册企业三千户", "便民热线"};
        for (int i = 0; i < texts.length; i++) {
            // Tab i must show texts[i], with index 0 being home.
            tab(screen, i);
            shown(screen, texts[i]);
        }
    }

    @Test
    public void governmentOpensItsListsGatesTheMailboxesAndShowsTheCache() throws Exception {
        tab(main, 2);
        assertEquals("最新公开", article(tap(main, "普陀区2026年财政预算执行情况")));
        // The new-publications list must hold exactly three children.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.tab_government_fragment_new_publication_slv)).getChildCount());
        assertEquals("StaticParsedListMainActivity", screen(tap(main, "政府采购")));
        assertEquals("ApplyForPublicActivity", screen(tap(main, "依申请公开")));
        // While signed out, the mailbox opens the login screen.
        assertEquals("LoginActivity", screen(tap(main, "举报信箱")));
        // Once login state is written, the same kind of tap opens the letter screen with the
        // mailbox's type id.
        ABPrefsUtil.getInstance().putBoolean("login", true).putString("userid", "12").commit();
        Intent letter = tap(main, "街镇信箱");
        assertEquals("WriteLettersActivity", screen(letter));
        assertEquals(Constants.TYPEID_MAILBOX_JDZ, letter.getStringExtra("Letter_typeid"));
        assertEquals("WriteLetterXZFYActivity", screen(tap(main, "行政复议")));
        // Tab 2 must show one of its items from the cache while offline.
        offline(2, "关于公布区级行政审批事项目录的通知");
    }

    @Test
    public void investmentOpensArticlesAndTypeLists() throws Exception {
        tab(main, 3);
        assertEquals("投资动态", article(tap(main, "上半年普陀新增注册企业三千户")));
        assertEquals("重点区域", article(tap(main, "桃浦智创城")));
        assertEquals("一门式受理项目目录", article(tap(main, "一门式受理项目目录")));
        // Type lists are checked by the title extra they are opened with.
        assertEquals("外资项目申办", tap(main, "外资项目申办").getStringExtra("REQUEST_TITLE"));
    }

    @Test
    public void lifeOpensAGuidesTypesAndTheMap() throws Exception {
        tab(main, 4);
        assertEquals("LiveTypeListMainActivity", screen(tap(main, "便民热线")));
        assertEquals("MapListActivity", screen(tap(main, "便民地图")));
    }
}
