package cn.zallafen.gov.putuonews.provider.model.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpLifeTypeListResponse extends HttpBaseResponse implements Serializable {

    @SerializedName("Flag")
    private int flag;

    @SerializedName("DataMode")
    private String dataMode;

    @SerializedName("Msg")
    private String msg;

    /**
     * The Data payload is read as a plain string, not as a typed object.
     */
    @SerializedName("Data")
    private String data;

}
