package cn.zallafen.gov.putuonews.provider.model.entity.staticparsed;

import java.io.Serializable;

/**
 * One row of a channel list. With an id it is an article; without one it names a type to list,
 * and subTitle may carry the URL to open.
 */
public class StaticParsedItem implements Serializable {
    private Integer typeId;
    private Integer id;
    private String title;
    private String subTitle;

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
