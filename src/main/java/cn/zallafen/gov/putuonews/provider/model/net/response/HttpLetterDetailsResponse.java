/*
 * Gson target for a letter-details reply: the code key plus the content object, which is read into
 * letterDetails. It does not extend HttpBaseResponse, so any Flag, DataMode or Msg keys in the
 * body are ignored.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.activity.sub.lettersinfo.entity.LetterDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 答复信件详情
 */
public class HttpLetterDetailsResponse implements Serializable{
    /**
     * Held as a String; Gson's string adapter reads a numeric code as its text, so 1 arrives as
     * "1".
     */
    private String code;
    @SerializedName("content")
    private LetterDetails letterDetails;

    public String getCode() {
        return code;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public LetterDetails getLetterDetails() {
        return letterDetails;
    }

    public void setLetterDetails(LetterDetails letterDetails) {
        this.letterDetails = letterDetails;
    }


}
