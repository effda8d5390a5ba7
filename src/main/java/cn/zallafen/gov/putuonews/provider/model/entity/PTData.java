/*
 * Response wrapper with a string code and a nested content object. The content object holds three
 * lists that callers reach through getContent.
 */
package cn.zallafen.gov.putuonews.provider.model.entity;

import java.io.Serializable;
import java.util.List;

public class PTData implements Serializable{

    private ContentEntity content;
    private String code;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ContentEntity getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its PTData; building one by
     * hand needs ptData.new ContentEntity().
     */
    public class ContentEntity {
        private List<String> card;

        /**
         * No SerializedName annotations here, so Gson matches keys named exactly card, DATA_QZ and
         * job_states.
         */
        private List<PutuoData> DATA_QZ;
        private List<String> job_states;

        public void setCard(List<String> card) {
            this.card = card;
        }

        public void setDATA_QZ(List<PutuoData> DATA_QZ) {
            this.DATA_QZ = DATA_QZ;
        }

        public void setJob_states(List<String> job_states) {
            this.job_states = job_states;
        }

        public List<String> getCard() {
            return card;
        }

        public List<PutuoData> getDATA_QZ() {
            return DATA_QZ;
        }

        public List<String> getJob_states() {
            return job_states;
        }

    }
}
