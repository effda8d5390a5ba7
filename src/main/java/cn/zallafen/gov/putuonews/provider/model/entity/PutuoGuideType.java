/*
 * Gson-mapped type entry: TypeName, TypeCode and TypeLevel are renamed through SerializedName, and
 * items maps by its field name. The codes are boxed Integers, so a missing key leaves null rather
 * than 0.
 */
package cn.zallafen.gov.putuonews.provider.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PutuoGuideType implements Serializable {
    private List<LiveItem> items;
    @SerializedName("TypeName")
    private Base64String typeName;
    @SerializedName("TypeCode")
    private Integer typeCode;
    @SerializedName("TypeLevel")
    private Integer typeLevel;

    public List<LiveItem> getItems() {
        return items;
    }

    public void setItems(List<LiveItem> items) {
        this.items = items;
    }

    public Base64String getTypeName() {
        return typeName;
    }

    /**
     * Gives null for a missing TypeName, so callers need no separate null check on typeName.
     */
    public String getTypeNameOrigin() {
        return typeName == null ? null : typeName.getOriginString();
    }

    public void setTypeName(Base64String typeName) {
        this.typeName = typeName;
    }

    public Integer getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Integer typeCode) {
        this.typeCode = typeCode;
    }

    public Integer getTypeLevel() {
        return typeLevel;
    }

    public void setTypeLevel(Integer typeLevel) {
        this.typeLevel = typeLevel;
    }
}
