/*
 * Holds the status fields that Gson maps from the capitalised keys Flag, DataMode and Msg of a
 * JSON reply; subclasses add their own payload fields beside them.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpBaseResponse implements Serializable {

    /**
     * Boxed, so a reply without a Flag key leaves this null rather than zero, and callers must
     * check for null before unboxing.
     */
    @SerializedName("Flag")
    private Integer flag;

    @SerializedName("DataMode")
    private String dataMode;

    @SerializedName("Msg")
    private String msg;

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getDataMode() {
        return dataMode;
    }

    public void setDataMode(String dataMode) {
        this.dataMode = dataMode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
