/*
 * Gson target for an investment reply that carries a numeric code and a content object holding
 * three lists, alongside the inherited Flag, DataMode and Msg fields. Fields without an annotation
 * read from JSON keys spelled exactly like the field, so code and content match keys of those
 * names.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.provider.model.entity.InvestmentHandLine;
import cn.zallafen.gov.putuonews.provider.model.entity.InvestmentNews;
import cn.zallafen.gov.putuonews.provider.model.entity.InvestmentResource;

import java.util.List;

/**
 * 投资浦陀，工商便民
 */

public class HttpInvestmentResponse extends HttpBaseResponse {

    /**
     * Boxed, so a reply without a code key leaves this null.
     */
    private Integer code;

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Each list reads from a key spelled exactly as its field, case included; a missing key leaves
     * that list null, while an empty JSON array gives an empty list.
     */
    public class Content{
        List<InvestmentNews> tzdtVOs;//投资动态

        List<InvestmentHandLine> qqgkVO;//亲清概况

        List<InvestmentResource> zzqyVOs;//招商资源

        public List<InvestmentNews> getTzdtVOs() {
            return tzdtVOs;
        }

        public void setTzdtVOs(List<InvestmentNews> tzdtVOs) {
            this.tzdtVOs = tzdtVOs;
        }

        public List<InvestmentHandLine> getQqgkVO() {
            return qqgkVO;
        }

        public void setQqgkVO(List<InvestmentHandLine> qqgkVO) {
            this.qqgkVO = qqgkVO;
        }

        public List<InvestmentResource> getZzqyVOs() {
            return zzqyVOs;
        }

        public void setZzqyVOs(List<InvestmentResource> zzqyVOs) {
            this.zzqyVOs = zzqyVOs;
        }
    }
}
