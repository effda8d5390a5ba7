package cn.zallafen.gov.putuonews.life;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.maplist.MapListActivity;
import cn.zallafen.gov.putuonews.activity.sub.maplist.entity.MapItem;
import cn.zallafen.gov.putuonews.support.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapListTest {
    private MapListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        activity = Robolectric.buildActivity(MapListActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.type_list_lv);
    }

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

    @Test
    public void showsPlacesAndTheTypeSearchAndAreaFilterRestartTheList() throws Exception {
        TestPortal.waitUntil(() -> names().size() == 3);
        assertEquals("普陀区中心医院", names().get(0));
        final Spinner types = (Spinner) activity.findViewById(R.id.map_list_search_spinner1);
        TestPortal.waitUntil(() -> types.getCount() == 3);

        click(R.id.map_list_button_search_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_list_search_body_ll).getVisibility());
        click(R.id.map_list_search_submit_tv);
        assertEquals("类别不能为空", ShadowToast.getTextOfLatestToast());
        types.setSelection(1);
        ShadowLooper.idleMainLooper();
        click(R.id.map_list_search_submit_tv);
        assertEquals("分类不能为空", ShadowToast.getTextOfLatestToast());
        Spinner subTypes = (Spinner) activity.findViewById(R.id.map_list_search_spinner2);
        subTypes.setSelection(2);
        ShadowLooper.idleMainLooper();
        click(R.id.map_list_search_submit_tv);
        assertEquals(View.GONE, activity.findViewById(R.id.map_list_search_body_ll).getVisibility());
        TestPortal.waitUntil(() -> names().equals(java.util.Arrays.asList("真如药房")));

        click(R.id.map_list_button_area_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_list_area_body_ll).getVisibility());
        GridView areas = (GridView) activity.findViewById(R.id.map_list_area_grid_gv);
        areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
        TestPortal.waitUntil(() -> names().equals(java.util.Arrays.asList("普陀区人民医院", "真如药房")));
        click(R.id.map_list_area_bottom_tv);
        click(R.id.actionbar_common_left_ibtn);
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void rowPhoneAsksThenDialsTheFirstNumber() throws Exception {
        TestPortal.waitUntil(() -> names().size() == 3);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.map_list_item_diphone_ll).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-62572723", call.getDataString());

        list.getAdapter().getView(2, null, list).findViewById(R.id.map_list_item_diphone_ll).performClick();
        assertEquals("没有电话号码", ShadowToast.getTextOfLatestToast());
    }
}
