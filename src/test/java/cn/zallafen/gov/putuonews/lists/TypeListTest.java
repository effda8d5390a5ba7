/*
 * Opens the type list screen for a type id and title, then checks paging, the letters type and a
 * failed load. Each test builds the item the screen reads from its extra. Rows and toasts arrive
 * after the portal replies, so the checks wait on the row count or on the latest toast.
 */
package cn.zallafen.gov.putuonews.lists;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.typelist.TypeListActivity;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedItem;
import cn.zallafen.gov.putuonews.support.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.zallafen.gov.putuonews.lists.ListScreens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TypeListTest {

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
    }

    /**
     * Only the type id and title are set on the item, and the other fields keep their defaults.
     */
    private TypeListActivity typeList(int typeId, String title) {
        StaticParsedItem item = new StaticParsedItem();
        item.setTypeId(typeId);
        item.setTitle(title);
        return start(TypeListActivity.class, new Intent().putExtra(TypeListActivity.REQUEST_ITEM, item));
    }

    @Test
    public void pagesItsTypeAndAnEmptyLaterPageKeepsTheList() throws Exception {
        TypeListActivity screen = typeList(130103, "最新公开");
        final ListView list = (ListView) screen.findViewById(R.id.type_list_lv);
        // The first page fills twenty rows.
        TestPortal.waitUntil(() -> rows(list) == 20);

        // Reaching the bottom asks for the next page, which here adds one row (20 + 1 = 21). The
        // first and last titles show it was appended after the first page rather than replacing
        // it.
        scrollToBottom(list);
        TestPortal.waitUntil(() -> rows(list) == 21);
        assertEquals("最新公开第1篇", ((StaticParsedItem) row(list, 0)).getTitle());
        assertEquals("最新公开第21篇", ((StaticParsedItem) row(list, 20)).getTitle());

        // The next page comes back empty and the footer is hidden. A further scroll must leave the
        // count at 21, neither clearing the list nor adding rows.
        scrollToBottom(list);
        TestPortal.waitUntil(() -> footer(list).getVisibility() == View.GONE);
        scrollToBottom(list);
        assertEquals(21, rows(list));
    }

    @Test
    public void lettersPageListsThePublishedLetters() throws Exception {
        TypeListActivity screen = typeList(130133, "来信选登");
        final ListView list = (ListView) screen.findViewById(R.id.type_list_lv);
        TestPortal.waitUntil(() -> rows(list) > 1);
        StaticParsedItem letter = (StaticParsedItem) row(list, 0);
        assertEquals("关于小区停车难的建议", letter.getTitle());
        // Tapping a letter starts a chooser intent, not a screen of the app.
        assertEquals(Intent.ACTION_CHOOSER, tap(screen, list, 0).getAction());
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        // With the portal stopped, opening the screen must end in the failure toast. The finally
        // block restarts the portal even if the wait fails.
        TestPortal.stop();
        try {
            typeList(130103, "最新公开");
            TestPortal.waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestPortal.start();
        }
    }
}
