/*
 * Robolectric tests that walk from the main screen's life tab into a guide screen and check how
 * the guide lays out its types. When a type has several items the guide shows a tab strip, when
 * every type has one item they merge into a single list, and tapping an item opens the article
 * preview. Each test first starts the portal, then reaches the guide through the launch, tab and
 * tap helpers of MainScreens. A test that edits the portal's stored JSON undoes the edit in a
 * finally block, so later tests see the original data.
 */
package cn.zallafen.gov.putuonews.life;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.main.MainScreens;
import cn.zallafen.gov.putuonews.provider.model.entity.LiveItem;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.zallafen.gov.putuonews.main.MainScreens.launch;
import static cn.zallafen.gov.putuonews.main.MainScreens.tab;
import static cn.zallafen.gov.putuonews.main.MainScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTypeListTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each screen fetches from the portal; tests that edit the
        // served data reach it later through start().store().
        TestPortal.start();
    }

    /** The life tab's guide with this name, opened from the tab. */
    private Activity open(String guide) throws Exception {
        // Launches the main screen, switches to tab index 4, taps the entry whose text is the
        // guide name, and hands the tap's result to MainScreens.open to get the started guide
        // activity.
        Activity main = launch();
        tab(main, 4);
        return MainScreens.open(tap(main, guide));
    }

    /**
     * Casts the adapter item to LiveItem; positions count adapter rows, so position 1 is the
     * second item.
     */
    private static String title(ListView list, int position) {
        return ((LiveItem) list.getAdapter().getItem(position)).getTitleOrigin();
    }

    @Test
    public void aTabPerTypeAndATapOpensTheDecodedArticle() throws Exception {
        final Activity activity = open("办事指南");
        // The list exists only once the guide has finished building its content, so the test waits
        // for it before casting.
        TestPortal.waitUntil(() -> activity.findViewById(R.id.live_type_list_content_lv) != null);
        final ListView list = (ListView) activity.findViewById(R.id.live_type_list_content_lv);
        // Subtracting the footer views counts only item rows, so the guide must hold exactly three
        // items.
        TestPortal.waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_type_list_main_vp_strip).getVisibility());
        assertEquals("身份证补办", title(list, 1));

        // Passing a null view with position 1 and id 1 still goes through the list's item-click
        // listener, as a real tap would.
        list.performItemClick(null, 1, 1);
        TestPortal.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticlePreviewActivity.class.getName(), article.getComponent().getClassName());
        ArticleBox box = (ArticleBox) article.getSerializableExtra("REQUEST_ARTICLE_BOX");
        // The box carries the type id 11 and article id 2 of the tapped item as the portal served
        // them.
        assertEquals(11, box.getTypeId());
        assertEquals(2, box.getId());
        assertEquals("身份证补办", box.getTitle());
        // The action bar shows the type's name rather than the article title.
        assertEquals("户籍办理", article.getStringExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE"));
        WebView page = (WebView) MainScreens.open(article).findViewById(R.id.article_preview_wv);
        // The preview loads its HTML through loadDataWithBaseURL, and that HTML must contain the
        // item's decoded body text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("身份证补办：请携带本人有效证件"));
    }

    @Test
    public void aTypeWhoseItemsCannotBeReadStillOpensTheGuide() throws Exception {
        // Appends an item under type 11 whose id is the non-numeric "x", so that type's items
        // cannot be parsed.
        JsonArray items = TestPortal.start().store().object("life_guide").getAsJsonArray("items");
        JsonObject bad = new JsonObject();
        bad.addProperty("TypeId", 11);
        bad.addProperty("id", "x");
        items.add(bad);
        try {
            final Activity activity = open("办事指南");
            TestPortal.waitUntil(() -> activity.findViewById(R.id.live_type_list_content_lv) != null);
            // A hidden loading text means the guide still finished loading despite the unreadable
            // item.
            assertEquals(View.GONE, activity.findViewById(R.id.live_type_list_load_tv).getVisibility());
        } finally {
            // Removing the same object restores the items array for later tests.
            items.remove(bad);
        }
    }

    @Test
    public void typesOfOneItemEachMergeIntoOneList() throws Exception {
        final Activity activity = open("便民热线");
        TestPortal.waitUntil(() -> activity.findViewById(R.id.live_type_list_content_lv) != null);
        ListView list = (ListView) activity.findViewById(R.id.live_type_list_content_lv);
        assertEquals("便民热线", ((TextView) activity.findViewById(R.id.actionbar_common_title_tv)).getText().toString());
        // No tab strip here, because each type holds one item and their items share one list.
        assertEquals(View.GONE, activity.findViewById(R.id.live_type_list_main_vp_strip).getVisibility());
        // The two one-item types give two rows besides the footer.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("交通热线", title(list, 1));
    }
}
