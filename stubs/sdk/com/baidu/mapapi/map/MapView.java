/*
 * STAND-IN for the Baidu map SDK (not served here, and a renderer): only the members MapActivity calls.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain view group that keeps the map's state (status, markers, info window) in its BaiduMap. */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
