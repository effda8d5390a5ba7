/*
 * Read-only record of a letter: CommonListAdapter shows its title and time in each row, and being
 * Serializable it can be put into an Intent or a Bundle.
 */
package cn.zallafen.gov.putuonews.activity.common.list.entity;

import java.io.Serializable;

/**
 * One letter in the result and history lists.
 */
public class ResultItem implements Serializable {
    private String id;
    private String title;
    private String time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
