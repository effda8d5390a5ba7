/*
 * Starts the channel list screen with heads read from a bundled asset, waits for the portal's
 * reply to fill the list, taps a row and checks the article screen it starts. The heads, the title
 * and the "IsNews" flag go in as intent extras. The asserts check that a head's title and the news
 * flag both travel on into the started article's extras.
 */
package cn.zallafen.gov.putuonews.lists;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.main.JDNewsParsedListMainActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.zallafen.gov.putuonews.lists.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @Before
    public void setUp() throws Exception {
        // The screen's requests need the portal running, and every wait below depends on its
        // replies.
        TestPortal.start();
    }

    @Test
    public void aTappedNewsItemOpensItsArticleWithTheHeadsTitle() throws Exception {
        final JDNewsParsedListMainActivity screen = start(JDNewsParsedListMainActivity.class, new Intent()
                .putExtra(JDNewsParsedListMainActivity.REQUEST_HEADS, heads("jdxw.json"))
                .putExtra(JDNewsParsedListMainActivity.REQUEST_TITLE, "街镇新闻")
                .putExtra("IsNews", "true"));
        // The strip of heads must be visible for this intent before the list is read.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_type_list_main_vp_strip).getVisibility());
        final ListView list = (ListView) screen.findViewById(R.id.live_type_list_content_lv);
        // Rows fill only after the reply is handled, so the test waits for two rows in the wrapped
        // adapter, footer excluded, instead of counting at once.
        TestPortal.waitUntil(() -> rows(list) == 2);

        // Position 1 is the second row, and the article title asserted below belongs to it.
        shadowOf(list).performItemClick(1);
        // The article may start only after further handling, so the test peeks without consuming
        // until an intent appears, then takes it.
        TestPortal.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity", open.getComponent().getClassName());
        assertEquals("长寿路街道", open.getStringExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE"));
        ArticleBox box = (ArticleBox) open.getSerializableExtra("REQUEST_ARTICLE_BOX");
        assertEquals("长寿路街道第2篇", box.getTitle());
        assertEquals("true", box.getIsnews());
    }
}
