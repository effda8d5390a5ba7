package cn.zallafen.gov.putuonews.provider.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One item of a life guide type; it points to the life article with the same TypeId and id.
 */
public class LiveItem implements Serializable {
    @SerializedName("Title")
    private Base64String title;
    @SerializedName("TypeId")
    private Integer typeId;
    private Integer id;

    public String getTitleOrigin() {
        return title == null ? null : title.getOriginString();
    }

    public Integer getTypeId() {
        return typeId;
    }

    public Integer getId() {
        return id;
    }
}
