/*
 * A serializable entry of the query platform, filled by Gson. The title and link are kept as
 * Base64String wrappers, and the *Origin getters unwrap them.
 */
package cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity;

import cn.zallafen.gov.putuonews.provider.model.entity.Base64String;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueryItem implements Serializable {
    public String getTitleOrigin(){
        // Null-safe: an absent title yields null instead of throwing, and the same holds for
        // getLinkOrigin.
        return title == null ? null : title.getOriginString();
    }

    /**
     * Gson reads this from the JSON key "Title". The id and link fields carry no annotation, so
     * they bind to the keys "id" and "link".
     */
    @SerializedName("Title")
    private Base64String title;//"查询标题",
    @SerializedName("TypeId")
    private String typeId; //"栏目id",

    public Base64String getTitle() {
        return title;
    }

    public void setTitle(Base64String title) {
        this.title = title;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    private String id;//" 标识符",

    private Base64String link;//"请求路径（根据路径查询）",

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Base64String getLink() {
        return link;
    }

    public String getLinkOrigin(){
        return link == null ? null : link.getOriginString();
    }

    public void setLink(Base64String link) {
        this.link = link;
    }
}
