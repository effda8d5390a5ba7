/*
 * STAND-IN for the Baidu location SDK (not served here, and a device): only the members MapActivity calls.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
