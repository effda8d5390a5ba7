/*
 * Gson target for a reply whose content key is an array of NewPublication items and whose code key
 * is numeric; the inherited Flag, DataMode and Msg fields are filled too when those keys are
 * present.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.provider.model.entity.NewPublication;

import java.util.List;

/**
 * 新的公开
 */
public class HttpNewPublicationResponse extends HttpBaseResponse {
    private Integer code;

    private List<NewPublication> content;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<NewPublication> getContent() {
        return content;
    }

    public void setContent(List<NewPublication> content) {
        this.content = content;
    }
}
