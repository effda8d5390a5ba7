package cn.zallafen.gov.putuonews.provider.model.entity;

/**
 * 最新公开: one row of the government tab's latest publications. Plain fields, read both by the
 * Base64 Gson (reply) and the plain Gson (cache).
 */
public class NewPublication {
    private Integer id;
    private Integer typeId;
    private String title;

    public Integer getId() {
        return id;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }
}
