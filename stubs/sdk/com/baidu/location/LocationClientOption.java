/*
 * STAND-IN for the Baidu location SDK (not served here, and a device): only the members MapActivity calls.
 */
package com.baidu.location;

/** Kept as given; the stand-in client delivers one fix whatever the options. */
public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
