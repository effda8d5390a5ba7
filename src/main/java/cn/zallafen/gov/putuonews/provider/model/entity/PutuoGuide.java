package cn.zallafen.gov.putuonews.provider.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One life guide: its name (the decoded key it arrives under) and its types.
 */
public class PutuoGuide implements Serializable {
    private String name;
    @SerializedName("TypeList")
    private List<PutuoGuideType> typeList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PutuoGuideType> getTypeList() {
        return typeList;
    }
}
