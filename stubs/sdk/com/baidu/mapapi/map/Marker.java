/*
 * STAND-IN for the Baidu map SDK (not served here, and a renderer): only the members MapActivity calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    final BitmapDescriptor icon;
    final int zIndex;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }
}
