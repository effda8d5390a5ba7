package cn.zallafen.gov.putuonews.provider.model.entity;

/**
 * 投资动态: one row of the investment tab's news list.
 */
public class InvestmentNews extends ListItem {
}
