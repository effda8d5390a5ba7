/*
 * Gson target for the shared list reply: a text code and a content array of ResultItem entries,
 * both read from keys named like the fields. A missing content key leaves the list null, not
 * empty.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.activity.common.list.entity.ResultItem;

import java.io.Serializable;
import java.util.List;

/**
 * 公共列表response实体类
 */
public class HttpResultListResponse implements Serializable {
    private String code;
    private List<ResultItem> content;

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(List<ResultItem> content) {
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public List<ResultItem> getContent() {
        return content;
    }

}
