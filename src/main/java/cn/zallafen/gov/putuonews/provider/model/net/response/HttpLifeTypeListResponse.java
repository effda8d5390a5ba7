package cn.zallafen.gov.putuonews.provider.model.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpLifeTypeListResponse extends HttpBaseResponse implements Serializable {

    // Transient: Gson fills these keys into HttpBaseResponse's fields, and two fields of one
    // name would make it refuse the class.
    @SerializedName("Flag")
    private transient int flag;

    @SerializedName("DataMode")
    private transient String dataMode;

    @SerializedName("Msg")
    private transient String msg;

    /**
     * The Data payload is read as a plain string, not as a typed object.
     */
    @SerializedName("Data")
    private String data;

}
