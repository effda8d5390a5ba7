/*
 * Tests of the channel list screen, which loads items from the heads read out of an asset file. It
 * pages on scroll, opens fixed items by kind, and reloads from a filter spinner. channel() starts
 * the screen with the heads and title extras. The one test that edits portal data restores it in
 * finally.
 */
package cn.zallafen.gov.putuonews.lists;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.main.StaticParsedListMainActivity;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedItem;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.zallafen.gov.putuonews.lists.ListScreens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
    }

    /**
     * Reads the heads from the named asset and starts the screen with them and the given title.
     */
    private StaticParsedListMainActivity channel(String asset, String title) throws Exception {
        return start(StaticParsedListMainActivity.class, new Intent()
                .putExtra(StaticParsedListMainActivity.REQUEST_HEADS, heads(asset))
                .putExtra(StaticParsedListMainActivity.REQUEST_TITLE, title));
    }

    @Test
    public void showsTheServedFirstPageAndTheNextOnScrolling() throws Exception {
        StaticParsedListMainActivity screen = channel("zxgk.json", "最新公开");
        final ListView list = (ListView) screen.findViewById(R.id.live_type_list_content_lv);
        // The first page holds 20 items.
        TestPortal.waitUntil(() -> rows(list) == 20);
        assertEquals("最新公开第1篇", ((StaticParsedItem) row(list, 0)).getTitle());
        // No tab strip for this channel.
        assertEquals(View.GONE, screen.findViewById(R.id.live_type_list_main_vp_strip).getVisibility());

        // Scrolling to the end loads page two, which holds one more item, 21 in all.
        scrollToBottom(list);
        TestPortal.waitUntil(() -> rows(list) == 21);
        assertEquals("最新公开第21篇", ((StaticParsedItem) row(list, 20)).getTitle());
    }

    @Test
    public void fixedItemsOpenApplyForPublicTheBrowserOrTheirTypeList() throws Exception {
        StaticParsedListMainActivity screen = channel("gkml.json", "公开目录");
        ListView list = (ListView) screen.findViewById(R.id.live_type_list_content_lv);
        // These fixed items are counted right after start, with no wait.
        assertEquals(4, rows(list));

        // Row 0 opens the apply-for-public screen, row 1 opens a type list carrying the item with
        // type id 130111, and row 2 opens the browser with ACTION_VIEW.
        assertEquals("cn.zallafen.gov.putuonews.activity.applyforpublic.ApplyForPublicActivity",
                tap(screen, list, 0).getComponent().getClassName());
        StaticParsedItem item = (StaticParsedItem) tap(screen, list, 1).getSerializableExtra("REQUEST_TYPELIST_ITEM");
        assertEquals(130111, (int) item.getTypeId());
        Intent browser = tap(screen, list, 2);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.tax.sh.gov.cn/pttax/", browser.getDataString());
    }

    @Test
    public void theFilterReloadsTheListForTheChosenNode() throws Exception {
        StaticParsedListMainActivity screen = channel("zfwj.json", "政府文件");
        final ListView list = (ListView) screen.findViewById(R.id.live_type_list_content_lv);
        final Spinner nodes = (Spinner) screen.findViewById(R.id.gbqs_list_search_spinner1);
        // This channel shows the filter button in the action bar.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.actionbar_common_select_ibtn).getVisibility());
        // The node spinner fills with three nodes while the list loads its two rows.
        TestPortal.waitUntil(() -> nodes.getCount() == 3 && rows(list) == 2);
        assertEquals("政府文件第1篇", ((StaticParsedItem) row(list, 0)).getTitle());

        // The row count stays at 2 after the reload, so the wait checks the first row's type id to
        // know the new node's items have arrived.
        nodes.setSelection(2);
        TestPortal.waitUntil(() -> rows(list) == 2 && ((StaticParsedItem) row(list, 0)).getTypeId() == 140111);
        assertEquals("区府办文件第1篇", ((StaticParsedItem) row(list, 0)).getTitle());
    }

    @Test
    public void aFilterThatCannotBeReadSaysSo() throws Exception {
        // Removes nodeId from the third channel node, so the filter data cannot be read.
        JsonObject node = TestPortal.start().store().array("channelnodes").get(2).getAsJsonObject();
        JsonElement nodeId = node.remove("nodeId");
        try {
            final ListView list = (ListView) channel("zfwj.json", "政府文件").findViewById(R.id.live_type_list_content_lv);
            // The failure toast appears, yet the list still shows its two rows.
            TestPortal.waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 2);
        } finally {
            // Puts nodeId back on the same node object.
            node.add("nodeId", nodeId);
        }
    }
}
