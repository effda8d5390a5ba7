/*
 * Tests of the map screen that marks places: each place's address is geocoded into a marker, the
 * map centres on it, the mode button and marker taps respond, and a destroyed screen ignores late
 * results. mapOf builds the intent the list screen would send, a Setting whose markers list holds
 * the given entities. Private state (the marker map, the map object, the setting) and the map
 * object's own fields are read by reflection.
 */
package cn.zallafen.gov.putuonews.life;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.map.MapActivity;
import cn.zallafen.gov.putuonews.activity.sub.maplist.MapListActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the portal so geocoding and place data come from its store.
        TestPortal.start();
    }

    /** The map of these places, as the list screen opens it. */
    private static Intent mapOf(MapActivity.BaseEntity... places) {
        // The setting travels as the "setting" extra, with the given entities appended to its
        // markers in order.
        MapActivity.Setting setting = new MapActivity.Setting();
        setting.markers.addAll(java.util.Arrays.asList(places));
        return new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("setting", setting);
    }

    @Test
    public void placesAMarkerAtTheGeocodedPositionOfTheChosenPlace() throws Exception {
        // Opens the real list screen and taps the map action of row 0, so the intent is built by
        // the app itself.
        MapListActivity list = Robolectric.buildActivity(MapListActivity.class).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.type_list_lv);
        TestPortal.waitUntil(() -> lv.getAdapter().getCount() > 1);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.map_list_item_dimap_ll).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // The marker map is filled only after geocoding answers, so the test polls its size.
        final Map<Marker, MapActivity.BaseEntity> markers = ReflectionHelpers.getField(map, "mMarkerMap");
        TestPortal.waitUntil(() -> markers.size() == 1);
        Marker marker = markers.keySet().iterator().next();
        assertEquals("普陀区中心医院", markers.get(marker).name);
        // The marker sits at the geocoded position, within 1e-4 degrees.
        assertEquals(31.2402, marker.getPosition().latitude, 1e-4);
        assertEquals(121.4079, marker.getPosition().longitude, 1e-4);
        BaiduMap baiduMap = ReflectionHelpers.getField(map, "mBaiduMap");
        // centred on the place, not on the fixed start
        TestPortal.waitUntil(() -> ((LatLng) ReflectionHelpers.getField(baiduMap, "target")).latitude == marker.getPosition().latitude);
        // Location data is set on the map as well.
        assertNotNull(ReflectionHelpers.getField(baiduMap, "myLocationData"));

        Button mode = (Button) map.findViewById(R.id.btn_bmapView);
        // One tap switches the mode and the button label becomes the compass text.
        mode.performClick();
        assertEquals("罗盘", mode.getText().toString());
        BaiduMap.OnMarkerClickListener onMarker = ReflectionHelpers.getField(baiduMap, "onMarkerClickListener");
        // The click listener returns true for a known marker, and an info window is then set on
        // the map.
        assertEquals(true, onMarker.onMarkerClick(marker));
        assertNotNull(ReflectionHelpers.getField(baiduMap, "infoWindow"));
    }

    @Test
    public void marksOnlyThePlacesTheGeocoderFindsWhateverTheirAddress() throws Exception {
        JsonArray places = TestPortal.start().store().object("life_map").getAsJsonArray("places");
        // Adds a place whose address contains a space, so the geocoder can find it; the other
        // entity's address matches no place.
        places.add(JsonParser.parseString("{\"typeId\":\"99\",\"areaId\":\"9\",\"name\":\"长风公园\","
                + "\"address\":\"大渡河路 189号\",\"x\":\"121.3960\",\"y\":\"31.2260\",\"phones\":[]}"));
        try {
            MapActivity map = Robolectric.buildActivity(MapActivity.class, mapOf(
                    new MapActivity.BaseEntity("无名处", "无名路1号", ""),
                    new MapActivity.BaseEntity("长风公园", "大渡河路 189号", ""))).setup().get();
            final Map<Marker, MapActivity.BaseEntity> markers = ReflectionHelpers.getField(map, "mMarkerMap");
            TestPortal.waitUntil(() -> !markers.isEmpty());
            Marker marker = markers.keySet().iterator().next();
            assertEquals("长风公园", markers.get(marker).name);
            assertEquals(31.2260, marker.getPosition().latitude, 1e-4);
            // Exactly one marker: the place the geocoder could not find gets none.
            assertEquals(1, markers.size());
        } finally {
            places.remove(places.size() - 1);
        }
    }

    @Test
    public void aClosedMapTakesNoMoreFixesNorMarkers() throws Exception {
        // Only create runs, and the controller is kept so the screen can be destroyed before
        // geocoding returns.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class,
                mapOf(new MapActivity.BaseEntity("普陀区中心医院", "兰溪路164号", ""))).create();
        MapActivity map = controller.get();
        BaiduMap baiduMap = ReflectionHelpers.getField(map, "mBaiduMap");
        // The setting is kept so the test can see geocoding finish after destroy.
        final MapActivity.Setting setting = ReflectionHelpers.getField(map, "mSetting");
        controller.destroy();
        // Waits until geocoding has written a latitude into the entity, then sleeps and idles the
        // main looper so any work posted by that result gets to run.
        TestPortal.waitUntil(() -> setting.markers.get(0).lat != null);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // After destroy, neither a location fix nor a marker is applied.
        assertNull(ReflectionHelpers.getField(baiduMap, "myLocationData"));
        assertTrue(((Map<?, ?>) ReflectionHelpers.getField(map, "mMarkerMap")).isEmpty());
    }
}
