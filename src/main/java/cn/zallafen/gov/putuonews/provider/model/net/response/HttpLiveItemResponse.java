/*
 * Gson model of a life-guide item page, mapping the reply's "Data" object and its "List" array of
 * LiveItem.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.provider.model.entity.LiveItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a life guide type's items: "Data":{"List":[...]}.
 */
public class HttpLiveItemResponse extends HttpBaseResponse {
    @SerializedName("Data")
    private Data data;

    public Data getData() {
        // Null when the reply has no "Data" key, so callers check it before calling getList.
        return data;
    }

    public static class Data {
        @SerializedName("List")
        private List<LiveItem> list;

        public List<LiveItem> getList() {
            return list;
        }
    }
}
