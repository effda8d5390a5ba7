package cn.zallafen.gov.putuonews.provider.model.entity;

import cn.zallafen.gov.putuonews.view.headlinepagerview.IHeadLinePager;

/**
 * 亲清概况: one page of the investment tab's headline pager.
 */
public class InvestmentHandLine extends PictureItem implements IHeadLinePager {
}
