/*
 * Gson target for a static-parsed reply: the text code key and the content array, which Gson reads
 * into dataList as StaticParsedItem entries. Without the annotation, Gson would look for a
 * dataList key and leave the list null.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 静态解析
 */
public class HttpStaticParserdItemResponse implements Serializable {


    private String code;

    @SerializedName("content")
    private List<StaticParsedItem> dataList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<StaticParsedItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<StaticParsedItem> dataList) {
        this.dataList = dataList;
    }
}
