/*
 * Mutable holder for one map place. Every field is a String or a list of Strings and is stored
 * exactly as set; this includes the x and y coordinates.
 */
package cn.zallafen.gov.putuonews.activity.sub.maplist.entity;

import java.util.List;

/**
 * One place of the services map, its texts already decoded.
 */
public class MapItem {
    private String name;
    private String address;
    private String image;
    private String x;
    private String y;
    /**
     * Stored by reference, so the caller's list and this item share the same phone entries; it
     * stays null until setPhonelist is called.
     */
    private List<String> phonelist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public List<String> getPhonelist() {
        return phonelist;
    }

    public void setPhonelist(List<String> phonelist) {
        this.phonelist = phonelist;
    }
}
