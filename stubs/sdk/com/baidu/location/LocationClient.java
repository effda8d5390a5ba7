/*
 * STAND-IN for the Baidu location SDK (not served here, and a device): only the members MapActivity calls.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers one fix on the main thread after start(): the setting
 * -Dbaidu.location=latitude,longitude,radius (default a point in Putuo, Shanghai), unless stop()
 * comes first.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        String[] fix = System.getProperty("baidu.location", "31.2496,121.3975,30").split(",");
        final BDLocation location = new BDLocation(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]),
                Float.parseFloat(fix[2]));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
