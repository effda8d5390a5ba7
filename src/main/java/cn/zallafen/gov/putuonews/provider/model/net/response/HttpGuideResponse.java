package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuide;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * 生活类型列表: {"Flag":1,"Data":{"Type":[{"<Base64 name>":{"TypeList":[…]}}, …]}}. Each type is
 * a one-entry map whose key is the guide's Base64 name.
 */
public class HttpGuideResponse extends HttpBaseResponse {

    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("Type")
        private List<LinkedTreeMap<String, PutuoGuide>> types;

        public List<LinkedTreeMap<String, PutuoGuide>> getTypes() {
            return types;
        }
    }
}
