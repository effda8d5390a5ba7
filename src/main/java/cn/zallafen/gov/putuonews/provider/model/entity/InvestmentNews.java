package cn.zallafen.gov.putuonews.provider.model.entity;

/**
 * 投资动态: one row of the investment tab's news list.
 */
public class InvestmentNews {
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
