package cn.zallafen.gov.putuonews.provider.model.entity.staticparsed;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of a channel list, read from the channel asset files: its title, the type it pages
 * from the server, or the fixed items it shows instead.
 */
public class StaticParsedHead implements Serializable {
    private String title;
    private Integer typeId;
    /**
     * True when the articles of this head come from the news domain.
     */
    private boolean fromNews;
    private List<StaticParsedItem> items;

    public String getTitle() {
        return title;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public boolean getFromNews() {
        return fromNews;
    }

    public List<StaticParsedItem> getItems() {
        return items;
    }
}
