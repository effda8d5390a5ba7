/*
 * Tests of the map place list: a paged list of places, a search panel with a top-type spinner and
 * a dependent sub-type spinner, an area grid filter, a phone dialog on each row, and the toasts
 * shown when loading fails or times out. setUp builds a screen over the portal. names() reads the
 * data rows, click() taps a view by id, and mapData() returns the portal's life_map JSON. Tests
 * that add places, types or areas call reopen() so that a new screen fetches the changed data, and
 * they undo their edits in finally.
 */
package cn.zallafen.gov.putuonews.life;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.maplist.MapListActivity;
import cn.zallafen.gov.putuonews.activity.sub.maplist.entity.MapItem;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wangjie.androidbucket.adapter.ABaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapListTest {
    /**
     * Replaced together with list by reopen, so the helpers always read the newest screen.
     */
    private MapListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        activity = Robolectric.buildActivity(MapListActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.type_list_lv);
    }

    /**
     * Reads the adapter again on each call, which lets waitUntil poll it until a page arrives;
     * footer rows are left out.
     */
    private List<String> names() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((MapItem) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private JsonObject mapData() throws Exception {
        return TestPortal.start().store().object("life_map");
    }

    /** A fresh screen over the portal's data as it is now. */
    private Spinner reopen() throws Exception {
        activity = Robolectric.buildActivity(MapListActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.type_list_lv);
        final Spinner types = (Spinner) activity.findViewById(R.id.map_list_search_spinner1);
        TestPortal.waitUntil(() -> types.getCount() > 1 && !ShadowDialog.getLatestDialog().isShowing());
        return types;
    }

    @Test
    public void showsPlacesAndTheTypeSearchAndAreaFilterRestartTheList() throws Exception {
        // The first page holds the three served places.
        TestPortal.waitUntil(() -> names().size() == 3);
        assertEquals("普陀区中心医院", names().get(0));
        final Spinner types = (Spinner) activity.findViewById(R.id.map_list_search_spinner1);
        // Three entries; index 0 is the one that submitting rejects as no type chosen.
        TestPortal.waitUntil(() -> types.getCount() == 3);

        click(R.id.map_list_button_search_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_list_search_body_ll).getVisibility());
        // Submitting with no type chosen shows the empty-category toast and keeps the panel open.
        click(R.id.map_list_search_submit_tv);
        assertEquals("类别不能为空", ShadowToast.getTextOfLatestToast());
        types.setSelection(1);
        // Idling the main looper runs the spinner's selection callback, which fills the sub-type
        // spinner.
        ShadowLooper.idleMainLooper();
        click(R.id.map_list_search_submit_tv);
        // A top type alone is not enough; the sub-type is still required.
        assertEquals("分类不能为空", ShadowToast.getTextOfLatestToast());
        Spinner subTypes = (Spinner) activity.findViewById(R.id.map_list_search_spinner2);
        subTypes.setSelection(2);
        ShadowLooper.idleMainLooper();
        click(R.id.map_list_search_submit_tv);
        // A complete search closes the panel and restarts the list with that filter, leaving one
        // matching place.
        assertEquals(View.GONE, activity.findViewById(R.id.map_list_search_body_ll).getVisibility());
        TestPortal.waitUntil(() -> names().equals(java.util.Arrays.asList("真如药房")));

        click(R.id.map_list_button_area_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_list_area_body_ll).getVisibility());
        GridView areas = (GridView) activity.findViewById(R.id.map_list_area_grid_gv);
        // Tapping area index 1 reloads the list for that area, which holds two places.
        areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
        TestPortal.waitUntil(() -> names().equals(java.util.Arrays.asList("普陀区人民医院", "真如药房")));
        // Closes the area panel, then the action bar's left button finishes the screen.
        click(R.id.map_list_area_bottom_tv);
        click(R.id.actionbar_common_left_ibtn);
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void rowPhoneAsksThenDialsTheFirstNumber() throws Exception {
        TestPortal.waitUntil(() -> names().size() == 3);
        // Builds row 0 straight from the adapter so its phone view can be clicked without laying
        // out the list.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.map_list_item_diphone_ll).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button dials: an ACTION_CALL intent with the place's first number as a tel
        // URI.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-62572723", call.getDataString());

        // The place in row 2 has no phone numbers, so a toast appears instead of a dialog.
        list.getAdapter().getView(2, null, list).findViewById(R.id.map_list_item_diphone_ll).performClick();
        assertEquals("没有电话号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTopTypeWithoutSubTypesLeavesNoStaleSubTypeToPickOrSend() throws Exception {
        JsonArray types = mapData().getAsJsonArray("types");
        // Adds a fourth top type whose sub list is empty.
        types.add(JsonParser.parseString("{\"name\":\"文化体育\",\"code\":\"3\",\"level\":\"1\",\"sub\":[]}"));
        try {
            Spinner top = reopen();
            Spinner sub = (Spinner) activity.findViewById(R.id.map_list_search_spinner2);
            click(R.id.map_list_button_search_tv);
            // Picks type 1 and its sub-type 2, then switches to the new type 3; the sub spinner
            // must shrink to one entry rather than keep type 1's sub-types.
            top.setSelection(1);
            ShadowLooper.idleMainLooper();
            sub.setSelection(2);
            ShadowLooper.idleMainLooper();
            top.setSelection(3);
            ShadowLooper.idleMainLooper();
            assertEquals(1, sub.getCount());
            click(R.id.map_list_search_submit_tv);
            // Submitting then still asks for a sub-type, so no sub-type left over from type 1 is
            // sent.
            assertEquals("分类不能为空", ShadowToast.getTextOfLatestToast());
        } finally {
            types.remove(types.size() - 1);
        }
    }

    @Test
    public void theNextPageAndAnEmptyNewSearchFollowTheChosenFilterOnly() throws Exception {
        JsonArray places = mapData().getAsJsonArray("places");
        JsonArray areas = mapData().getAsJsonArray("areas");
        // Ten copies of the first place make 13 in all, so the first page shows 10 and a second
        // page holds the remaining 3.
        for (int i = 0; i < 10; i++) {
            places.add(places.get(0));
        }
        // Adds an area; grid item 2, chosen later, is expected to match no places.
        areas.add(JsonParser.parseString("{\"name\":\"桃浦镇\",\"code\":\"5\"}"));
        try {
            reopen();
            TestPortal.waitUntil(() -> names().size() == 10);
            click(R.id.map_list_button_area_tv);
            // The area button is tapped twice and no area is chosen, so the next page must still
            // follow the unfiltered list.
            click(R.id.map_list_button_area_tv);
            // Selects the last row and lays the list out so its visible positions are real, then
            // calls the wrapped adapter's scroll callback with the idle state, which asks for the
            // next page.
            list.setSelection(list.getCount() - 1);
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            ((ABaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
                    .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // 10 + 3 = 13 rows once page two arrives.
            TestPortal.waitUntil(() -> names().size() == 13);

            click(R.id.map_list_button_area_tv);
            GridView grid = (GridView) activity.findViewById(R.id.map_list_area_grid_gv);
            // Choosing area 2 opens a loading dialog; once it closes the list must be empty, so
            // rows from the earlier pages were cleared and not kept.
            grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
            Dialog loading = ShadowDialog.getLatestDialog();
            TestPortal.waitUntil(() -> !loading.isShowing());
            assertTrue(names().isEmpty());
        } finally {
            // Removes the ten copies from the end and then the added area.
            for (int i = 0; i < 10; i++) {
                places.remove(places.size() - 1);
            }
            areas.remove(areas.size() - 1);
        }
    }

    @Test
    public void aFailedCatalogueClosesTheLoadingAndSaysSo() throws Exception {
        final Spinner types = (Spinner) activity.findViewById(R.id.map_list_search_spinner1);
        // Waits for the first screen's catalogue so its requests are done before the data changes.
        TestPortal.waitUntil(() -> types.getCount() == 3);
        // Without areas, the next screen's catalogue request fails.
        JsonElement areas = mapData().remove("areas");
        try {
            activity = Robolectric.buildActivity(MapListActivity.class).setup().get();
            Dialog loading = ShadowDialog.getLatestDialog();
            TestPortal.waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
            TestPortal.waitUntil(() -> !loading.isShowing());
        } finally {
            // Puts the areas back under the same key.
            mapData().add("areas", areas);
        }
    }

    @Test
    public void aTimedOutPageClosesTheLoadingAndSaysSo() throws Exception {
        final GridView areas = (GridView) activity.findViewById(R.id.map_list_area_grid_gv);
        // Both the list and the area grid must be ready before the proxy is switched.
        TestPortal.waitUntil(() -> names().size() == 3 && areas.getAdapter() != null);
        // Points the HTTP proxy at a local socket that accepts connections but never answers, so
        // the next request times out; the old port is kept to be restored.
        String port = System.getProperty("http.proxyPort");
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        try {
            click(R.id.map_list_button_area_tv);
            areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
            Dialog loading = ShadowDialog.getLatestDialog();
            TestPortal.waitUntil(() -> !loading.isShowing());
        } finally {
            System.setProperty("http.proxyPort", port);
            silent.close();
        }
        // Checked after the proxy is restored; the timeout toast follows the closed loading
        // dialog.
        assertEquals("请求超时", ShadowToast.getTextOfLatestToast());
    }
}
