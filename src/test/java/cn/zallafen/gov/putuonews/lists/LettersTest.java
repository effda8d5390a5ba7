/*
 * Tests of the letters screens. The results list shows answered letters, and the history list
 * shows one user's letters of a given type. Both report when no more pages exist, and the history
 * list sends one request even if scrolled while a page is pending. The letter page shows the
 * served fields and reports server and read failures. history() stores the user id in preferences
 * before starting the screen.
 */
package cn.zallafen.gov.putuonews.lists;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.common.list.entity.ResultItem;
import cn.zallafen.gov.putuonews.activity.sub.historylist.HistoryListActivity;
import cn.zallafen.gov.putuonews.activity.sub.lettersinfo.LettersInfoActivity;
import cn.zallafen.gov.putuonews.activity.sub.resultlist.ResultListActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import portal.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.captivePortal;
import static cn.zallafen.gov.putuonews.lists.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LettersTest {

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
    }

    @Test
    public void resultsListTheAnsweredLetters() throws Exception {
        // The results screen is started with an empty intent.
        ResultListActivity results = start(ResultListActivity.class, new Intent());
        final ListView list = (ListView) results.findViewById(R.id.type_list_lv);
        TestPortal.waitUntil(() -> rows(list) == 2);
        assertEquals("关于小区停车难的建议", ((ResultItem) row(list, 0)).getTitle());
        assertEquals("路灯不亮", ((ResultItem) row(list, 1)).getTitle());
    }

    @Test
    public void theEndOfTheResultsSaysThereIsNoMore() throws Exception {
        // After the two answered letters, scrolling to the end shows the no-more-data toast.
        final ListView list = (ListView) start(ResultListActivity.class, new Intent()).findViewById(R.id.type_list_lv);
        TestPortal.waitUntil(() -> rows(list) == 2);
        scrollToBottom(list);
        TestPortal.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The history of user 34's 市民咨询 letters. */
    private static HistoryListActivity history() {
        // Saves user id 34 under "qzxxid" and commits before the screen starts, then asks for type
        // 6 letters under that title.
        ABPrefsUtil.getInstance().putString("qzxxid", "34").commit();
        return start(HistoryListActivity.class, new Intent()
                .putExtra(HistoryListActivity.REQUEST_TITLE, "市民咨询")
                .putExtra(HistoryListActivity.REQUEST_TYPEID, "6"));
    }

    @Test
    public void theEndOfTheHistorySaysThereIsNoMore() throws Exception {
        final ListView list = (ListView) history().findViewById(R.id.type_list_lv);
        TestPortal.waitUntil(() -> rows(list) == 2);
        scrollToBottom(list);
        TestPortal.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scrollingWhileThePageIsPendingAsksForItOnce() throws Exception {
        Store store = TestPortal.start().store();
        final ListView list;
        synchronized (store) { // the stand-in answers once the test lets go of its store
            // The screen starts and is scrolled to the end while its first page is still
            // unanswered.
            list = (ListView) history().findViewById(R.id.type_list_lv);
            scrollToBottom(list);
        }
        // After the lock is released, the test waits for the page, then sleeps and idles the main
        // looper so a second request would have time to land.
        TestPortal.waitUntil(() -> rows(list) == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Still two rows, so the scroll while pending did not fetch again.
        assertEquals(2, rows(list));
    }

    @Test
    public void historyListsTheUsersLettersAndOpensOneWithItsServedFields() throws Exception {
        HistoryListActivity history = history();
        final ListView list = (ListView) history.findViewById(R.id.type_list_lv);
        TestPortal.waitUntil(() -> rows(list) > 1);
        assertEquals("咨询社区养老服务", ((ResultItem) row(list, 0)).getTitle());
        assertEquals("咨询学区划分", ((ResultItem) row(list, 1)).getTitle());
        // Tapping the last position, past the letters, starts nothing.
        assertNull(tap(history, list, list.getCount() - 1));

        Intent open = tap(history, list, 0);
        // The tapped letter's id goes to the letter page as its request id.
        assertEquals("1003", open.getStringExtra(LettersInfoActivity.REQUEST_ID));
        final WebView page = (WebView) start(LettersInfoActivity.class, open).findViewById(R.id.webview_activity_wv);
        // The letter page loads HTML through loadDataWithBaseURL once the letter arrives.
        TestPortal.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The served department and reply appear as table cells, and the page sets a full-width
        // style.
        assertTrue(html.contains("<td>区民政局</td>"));
        assertTrue(html.contains("<td>可向所在街道社区事务受理中心申请。</td>"));
        assertTrue(html.contains("width: 100%;"));
    }

    @Test
    public void anUnknownLetterShowsTheServersMessage() throws Exception {
        // For id 999 the server answers with its own message, which is shown as a toast.
        start(LettersInfoActivity.class, new Intent().putExtra(LettersInfoActivity.REQUEST_ID, "999"));
        TestPortal.waitUntil(() -> "信件不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnreadableReplyShowsTheFailure() throws Exception {
        // While captivePortal() is open, replies come back unreadable and the failure toast is
        // shown; try-with-resources closes it afterwards.
        try (AutoCloseable wifi = captivePortal()) {
            start(LettersInfoActivity.class, new Intent().putExtra(LettersInfoActivity.REQUEST_ID, "1003"));
            TestPortal.waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aLettersPercentSignsShowAsWritten() throws Exception {
        JsonArray letters = TestPortal.start().store().array("letters");
        // A deep copy of the third letter, with a new id 1099 and content holding a doubled
        // percent sign.
        JsonObject letter = letters.get(2).getAsJsonObject().deepCopy();
        letter.addProperty("id", "1099");
        letter.addProperty("content", "物业费涨了20%%？");
        // Adding and removing happen while holding the array's lock, so they do not interleave
        // with other code that locks the same array.
        synchronized (letters) {
            letters.add(letter);
        }
        try {
            final WebView page = (WebView) start(LettersInfoActivity.class, new Intent()
                    .putExtra(LettersInfoActivity.REQUEST_ID, "1099")).findViewById(R.id.webview_activity_wv);
            TestPortal.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            // The content must appear exactly as stored, with both percent signs kept.
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<td>物业费涨了20%%？</td>"));
        } finally {
            synchronized (letters) {
                // Removes the added letter so other tests see the original three or more letters.
                letters.remove(letter);
            }
        }
    }
}
