package cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity;

import java.io.Serializable;

/**
 * One tab of the query platform: the type whose items it lists, and its title.
 */
public class QueryHead implements Serializable {
    private String typeId;
    private String title;

    public String getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }
}
