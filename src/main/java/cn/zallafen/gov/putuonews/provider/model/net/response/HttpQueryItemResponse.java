/*
 * Gson model of the query platform's reply. "Data" maps to the nested Data class, and its "List"
 * maps to QueryItem entries.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity.QueryItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The query platform's list reply: Data.List holds the items.
 */
public class HttpQueryItemResponse extends HttpBaseResponse {
    @SerializedName("Data")
    private Data data;

    /**
     * Null when "Data" is absent; getList is likewise null when "List" is absent.
     */
    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("List")
        private List<QueryItem> list;

        public List<QueryItem> getList() {
            return list;
        }
    }
}
