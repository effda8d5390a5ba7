package cn.zallafen.gov.putuonews.provider.model.entity;

/**
 * 招商资源: one picture cell of the investment tab's key-area grid.
 */
public class InvestmentResource extends PictureItem {
}
