package cn.zallafen.gov.putuonews.provider.model.entity;

/**
 * An item of the tabs' server lists: the article it opens (typeId, id) and its title. The fields
 * are the JSON keys of the replies and of the tabs' cache files.
 */
public class ListItem {
    protected Integer id;
    protected Integer typeId;
    protected String title;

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
