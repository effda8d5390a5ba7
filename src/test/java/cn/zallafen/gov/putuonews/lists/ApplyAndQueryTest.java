/*
 * Tests of two list screens. The apply-for-public grid opens a department's application page, and
 * its action-bar button opens the status search. The query platform lists the served items for
 * given heads and opens each item's link. Screens are started and rows read and tapped through the
 * ListScreens helpers.
 */
package cn.zallafen.gov.putuonews.lists;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.applyforpublic.ApplyForPublicActivity;
import cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity.QueryHead;
import cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity.QueryItem;
import cn.zallafen.gov.putuonews.activity.sub.queryplatform.main.QueryListMainActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static cn.zallafen.gov.putuonews.lists.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyAndQueryTest {

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
    }

    @Test
    public void aDepartmentOpensItsApplicationPageAndStatusQueryTheSearch() {
        // The screen is started with an empty intent.
        ApplyForPublicActivity screen = start(ApplyForPublicActivity.class, new Intent());
        GridView grid = (GridView) screen.findViewById(R.id.apply_for_public_gv);
        // The grid shows four departments.
        assertEquals(4, grid.getCount());

        // Item 1 opens the web view screen with the department name as title and a URL carrying
        // its organisation id.
        shadowOf(grid).performItemClick(1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.zallafen.gov.putuonews.activity.sub.webview.WebViewActivity", open.getComponent().getClassName());
        assertEquals("区发展改革委", open.getStringExtra("WebView_title"));
        assertEquals("http://203.0.113.20/infoopen/open/open_login_add3.jsp?stOrgInfoId=1002", open.getStringExtra("WebView_url"));

        // The right action-bar text opens the status search page in the same web view screen.
        screen.findViewById(R.id.actionbar_common_right_tv).performClick();
        assertEquals("http://203.0.113.20/infoopen/open/open_login_search3.jsp",
                shadowOf(screen).getNextStartedActivity().getStringExtra("WebView_url"));
    }

    @Test
    public void theQueryPlatformListsItsServedItemsAndOpensTheirLinks() throws Exception {
        // Two heads built from JSON, each a typeId and a title, are passed to the screen as its
        // query list.
        ArrayList<QueryHead> heads = new Gson().fromJson("[{\"typeId\":\"170101\",\"title\":\"办事\"},{\"typeId\":\"170102\",\"title\":\"民生\"}]",
                new TypeToken<ArrayList<QueryHead>>() {
                }.getType());
        QueryListMainActivity screen = start(QueryListMainActivity.class, new Intent().putExtra(QueryListMainActivity.REQUEST_QUERYS, heads));
        final ListView list = (ListView) screen.findViewById(R.id.live_type_list_content_lv);
        // Waits for two rows.
        TestPortal.waitUntil(() -> rows(list) == 2);
        assertEquals("证照查询", ((QueryItem) row(list, 1)).getTitleOrigin());

        // tap returns the intent the tap started; the item's title and link become the web view
        // extras.
        Intent open = tap(screen, list, 1);
        assertEquals("证照查询", open.getStringExtra("WebView_title"));
        assertEquals("http://portal.example/query/licence.html", open.getStringExtra("WebView_url"));
        // Position 2 is past the two rows, and tapping it starts nothing.
        assertNull(tap(screen, list, 2));
    }
}
