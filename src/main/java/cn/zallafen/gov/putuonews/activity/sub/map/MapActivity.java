/*
 * Shows a Baidu map that tracks the device location and marks a list of entities passed in a
 * Setting extra. initActionBar sets the zoom and a fixed start center, starts the location client,
 * and places a marker for each entity that already has coordinates. Entities with only an address
 * are geocoded one by one on a background thread, and each result is posted back through mHandler
 * to build its marker and, at most once, to recenter the map. Tapping a marker opens an info
 * window with name, address and phone. onDestroy nulls mMapView, which the location listener and
 * the posted tasks check before touching the map.
 */
package cn.zallafen.gov.putuonews.activity.sub.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.util.UrlUtil;
import cn.zallafen.gov.putuonews.util.WebUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@AILayout(R.layout.activity_map)
public class MapActivity extends BaseActivity {
    // 定位相关
    LocationClient mLocClient;
    // 自定义图标
    BitmapDescriptor mCurrentMarker;
    @AIView(R.id.bmapView)        private MapView mMapView;
    @AIView(R.id.actionbar_common_left_ibtn)        private ImageButton leftIbtn;
    @AIView(R.id.actionbar_common_title_tv)        private TextView barTitleTv;
    /**
     * Taken from mMapView in initActionBar; overlays, info windows and location data all go
     * through it.
     */
    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    /**
     * Current location display mode; starts as FOLLOWING and is advanced by btnClickListener.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;

    // UI相关
    @AIView(R.id.btn_bmapView)    private Button requestLocButton;
    /**
     * Marker icons loaded from mMarkerBitmapIds, indexed by constants such as MARKER_TOILET;
     * recycled in onDestroy.
     */
    private BitmapDescriptor[] mMarkerBitmaps;
    /**
     * Set only when no setting extra is given, so that the first location fix centers the map on
     * the device; cleared after that fix.
     */
    boolean isFirstLoc = false;// 是否首次定位

    private static final int MARKER_TOILET = 0;
    private static final int[] mMarkerBitmapIds = new int[] { R.mipmap.mark_map_icon };
    /**
     * Lets the marker click handler find the entity behind a tapped marker; filled only by
     * buildMarker.
     */
    private HashMap<Marker, BaseEntity> mMarkerMap = new HashMap<Marker, BaseEntity>();
    private Handler mHandler = new Handler();
    /**
     * Either the caller's Setting or a default one; geocoding may write the center fields into it.
     */
    private Setting mSetting = null;

    /**
     * Each press moves the mode through the cycle FOLLOWING, COMPASS, NORMAL and back to
     * FOLLOWING, sets the button text for the new mode, and reapplies the configuration so the map
     * shows it.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (mCurrentMode) {
                case NORMAL:
                    requestLocButton.setText("跟随");
                    mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                    mBaiduMap
                            .setMyLocationConfigeration(new MyLocationConfiguration(
                                    mCurrentMode, true, mCurrentMarker));
                    break;
                case COMPASS:
                    requestLocButton.setText("普通");
                    mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                    mBaiduMap
                            .setMyLocationConfigeration(new MyLocationConfiguration(
                                    mCurrentMode, true, mCurrentMarker));
                    break;
                case FOLLOWING:
                    requestLocButton.setText("罗盘");
                    mCurrentMode = MyLocationConfiguration.LocationMode.COMPASS;
                    mBaiduMap
                            .setMyLocationConfigeration(new MyLocationConfiguration(
                                    mCurrentMode, true, mCurrentMarker));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra the defaults apply, including an empty marker list, and the map
        // follows the first location fix instead.
        if (getIntent().hasExtra("setting")) {
            mSetting = (Setting) getIntent().getExtras().get("setting");
        } else {
            mSetting = new Setting();
            isFirstLoc = true;
        }
        initActionBar();
    }

    private void initActionBar(){
        leftIbtn.setVisibility(View.VISIBLE);
        barTitleTv.setText(mSetting.title);

        // 地图初始化
        initMarkerBitmap();
        mBaiduMap = mMapView.getMap();
        // The zoom comes from the setting but the start center is fixed; fMapLng and fMapLat are
        // not read here, and only the first location fix or a geocoded center moves the map later.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mSetting.fMapZoom));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.237183,121.477982)));
        requestLocButton = (Button) findViewById(R.id.btn_bmapView);
        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        requestLocButton.setText("跟随");
        requestLocButton.setVisibility(View.VISIBLE);

        requestLocButton.setOnClickListener(btnClickListener);
        mBaiduMap.setMyLocationEnabled(true);
        // Fixes arrive at MyLocationListenner; bd09ll asks for Baidu's own lat/lng system, and a
        // scan span of 1000 requests a fix about every second rather than a single one.
        mLocClient = new LocationClient(this); // 定位初始化
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // Runs after mMarkerBitmaps and mBaiduMap are set, since buildMarker uses both.
        initOverlay();
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returns true only for markers found in mMarkerMap, reporting the tap as handled;
                // taps on other markers return false.
                boolean ret = false;
                BaseEntity item = mMarkerMap.get(marker);
                if (item != null) {
                    View v = buildOverlay(item);
                    if (v != null) {
                        LatLng ll = marker.getPosition();
                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            public void onInfoWindowClick() {
                                mBaiduMap.hideInfoWindow();
                            }
                        };
                        // The window is drawn from a bitmap of the view, placed at the marker with
                        // a y offset of -47; tapping it hides it.
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(v), ll, -47, listener);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                    ret = true;
                }
                return ret;
            }});
    }

    private void initMarkerBitmap(){
        // One descriptor per resource id in the same order, so MARKER_TOILET indexes both arrays
        // alike.
        mMarkerBitmaps = new BitmapDescriptor[mMarkerBitmapIds.length];
        for (int idx = 0; idx < mMarkerBitmaps.length; idx++) {
            mMarkerBitmaps[idx] = BitmapDescriptorFactory.fromResource(mMarkerBitmapIds[idx]);
        }
    }
    private void releaseMarkerBitmap(){
        for (int idx = 0; idx < mMarkerBitmaps.length; idx++) {
            mMarkerBitmaps[idx].recycle();
        }
    }

    /**
     * An entity without both coordinates is queued for geocoding unless its address is the empty
     * string; a queued entity gets its marker later from getLocationByAddr. Example: of three
     * entities, one with coordinates and two with addresses only, one marker appears now and the
     * thread handles the other two in list order.
     */
    private void initOverlay(){
        if (mSetting.markers != null && mSetting.markers.size() > 0) {
            final ArrayList<BaseEntity> unknownEntity = new ArrayList<BaseEntity>();
            for (BaseEntity entity : mSetting.markers) {
                Marker marker = buildMarker(entity);
                if (marker == null && !"".equals(entity.address)) {
                    unknownEntity.add(entity);
                }
            }
            if (unknownEntity.size() > 0) {
                // Geocoding does network reads, so it runs off the main thread; one thread works
                // through the queue sequentially.
                new Thread() {
                    public void run() {
                        for (int idx = 0; idx < unknownEntity.size(); idx++) {
                            getLocationByAddr(unknownEntity.get(idx));
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Needs both lat and lng; otherwise adds nothing and returns null, which initOverlay takes as
     * the sign to geocode. Every marker uses the first icon at z-index 10.
     */
    protected Marker buildMarker(BaseEntity entity){
        Marker marker = null;
        if (entity.lat != null && entity.lng != null) {
            LatLng ll = new LatLng(entity.lat, entity.lng);
            OverlayOptions oo = new MarkerOptions().position(ll).icon(mMarkerBitmaps[MARKER_TOILET]).zIndex(10);
            marker = (Marker) mBaiduMap.addOverlay(oo);
            mMarkerMap.put(marker, entity);
        }
        return marker;
    }


    protected View buildOverlay(BaseEntity entity) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_marker_contact, mMapView, false);
        TextView tvName = (TextView)view.findViewById(R.id.name);
        // Each text is capped at 200 dp converted to pixels so long values wrap instead of
        // widening the window.
        tvName.setMaxWidth(WebUtil.dip2px(this, 200));
        tvName.setText(entity.name);

        TextView tvAddress = (TextView)view.findViewById(R.id.address);
        tvAddress.setMaxWidth(WebUtil.dip2px(this, 200));
        tvAddress.setText(entity.address);

        TextView tvTel = (TextView)view.findViewById(R.id.tel);
        tvTel.setMaxWidth(WebUtil.dip2px(this, 200));
        tvTel.setText(entity.tel);
        // The number is stored on the view's tag so the listener reads it from the tapped view.
        tvTel.setTag(entity.tel);
        tvTel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final String tel = (String)v.getTag();
                // An empty number shows a toast instead of a dialog; confirming uses ACTION_CALL,
                // which starts the call directly rather than opening the dialer.
                if (!tel.equals("")) {
                    new AlertDialog.Builder(MapActivity.this)
                            .setTitle(getString(R.string.bmdt_bohaotishi))
                            .setMessage(getString(R.string.bmdt_bodadianhua) + tel + " ？")
                            .setPositiveButton(getString(R.string.bmdt_bohao),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                            startActivity(intent);
                                        }
                                    }
                            )
                            .setNegativeButton(getString(R.string.bmdt_fangqi), null)
                            .show();
                } else {
                    showToastMessage(getString(R.string.bmdt_meidianhua));
                }
            }
        });
        return view;
    }

    /**
     * Runs on the geocoding thread. Builds a lookup URL from the address, reads it, and stores
     * result.location.lng and result.location.lat from the JSON as floats in the entity. While the
     * setting has no center, the entity whose address equals centerAddress becomes the center;
     * when centerAddress is empty, the first entity to resolve does. Both branches require a null
     * center field, so the center is set at most once.
     */
    private void getLocationByAddr(final BaseEntity entity){
        try {
            String strUrl = UrlUtil.getLngLatUrl(entity.address);
            String response = WebUtil.readData(strUrl);
            JSONObject json = new JSONObject(response);
            if (json != null) {
                JSONObject resultJson = new JSONObject(json.getString("result"));
                JSONObject locationJson = new JSONObject(resultJson.getString("location"));
                entity.lng = Float.parseFloat(locationJson.getString("lng"));
                entity.lat = Float.parseFloat(locationJson.getString("lat"));
                // 以第一个地址作为地图中心点
                if ((mSetting.fMapLng == null || mSetting.fMapLat == null)
                        && entity.address.equals(mSetting.centerAddress)) {
                    mSetting.fMapLng = entity.lng;
                    mSetting.fMapLat = entity.lat;

                    // mMapView is nulled in onDestroy, so this check keeps the posted task from
                    // moving a destroyed map.
                    mHandler.post(new Runnable() { public void run() {
                        if (mMapView != null) {
                            mBaiduMap.setMapStatus(
                                    MapStatusUpdateFactory.newLatLng(
                                            new LatLng(entity.lat, entity.lng)));
                        }
                    }});
                }else if ((mSetting.fMapLng == null || mSetting.fMapLat == null) && "".equals(mSetting.centerAddress)) {
                    mSetting.fMapLng = entity.lng;
                    mSetting.fMapLat = entity.lat;

                    mHandler.post(new Runnable() { public void run() {
                        if (mMapView != null) {
                            mBaiduMap.setMapStatus(
                                    MapStatusUpdateFactory.newLatLng(
                                            new LatLng(entity.lat, entity.lng)));
                        }
                    }});
                }
            }
        } catch (JSONException e) {
            // Null coordinates make buildMarker place no marker for an entity whose lookup failed.
            entity.lng = null;
            entity.lat = null;
        }

        // The marker is built through mHandler, which was created with the activity on the main
        // thread. This runs after success and after failure; once the map view is destroyed it builds
        // nothing.
        mHandler.post(new Runnable() { public void run() {
            if (mMapView != null) {
                buildMarker(entity);
            }
        }});
    }


    @Override
    @AIClick({R.id.actionbar_common_left_ibtn})
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Forwards the activity's pause and resume to the map view so its drawing follows the
        // activity.
        mMapView.onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Location updates stop first; nulling mMapView then makes late location callbacks and
        // pending posted tasks skip the map. The marker bitmaps are recycled last.
        mLocClient.stop();
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();

        releaseMarkerBitmap();
    }

    /**
     * Receives each fix from mLocClient and draws it as the device position, with accuracy taken
     * from the fix radius.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The direction is the constant 100, not a value from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Happens once: the flag is cleared and this fix animates the map to the device; later
            // fixes only update the location data.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
        }
        public void onReceivePoi(BDLocation poiLocation) {}
    }

    /**
     * Passed as the setting extra, hence Serializable. fMapLng and fMapLat stay null until a
     * geocoded center is chosen, fMapZoom is applied at start, and markers lists the entities to
     * show.
     */
    public static class Setting implements Serializable {
        private static final long serialVersionUID = 1792625009526711376L;

        public String title = "地图查询";
        public String centerAddress = "";
        public Float fMapLng = null;
        public Float fMapLat = null;
        public Float fMapZoom = 14.0F;
        public List<BaseEntity> markers = new ArrayList<BaseEntity>();
    }

    /**
     * One place to mark. The constructor leaves lng and lat null, so such an entity needs
     * geocoding from its address before buildMarker will place it.
     */
    public static class BaseEntity implements Serializable {
        private static final long serialVersionUID = 5345787364563302791L;

        public String name;
        public String address;
        public Float lng;
        public Float lat;
        public String tel;

        public BaseEntity(String name, String address, String tel) {
            this.name = name;
            this.address = address;
            this.tel = tel;
        }
    }
}
