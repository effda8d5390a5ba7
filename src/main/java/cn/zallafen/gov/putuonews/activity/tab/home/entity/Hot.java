package cn.zallafen.gov.putuonews.activity.tab.home.entity;

/**
 * 热点关注: one row of the home tab's hot list. The fields are the JSON keys.
 */
public class Hot {
    private Integer id;
    private Integer typeId;
    private String title;

    public Integer getId() {
        return id;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }
}
