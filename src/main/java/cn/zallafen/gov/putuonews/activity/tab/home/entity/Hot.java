package cn.zallafen.gov.putuonews.activity.tab.home.entity;

import cn.zallafen.gov.putuonews.provider.model.entity.ListItem;

/**
 * 热点关注: one row of the home tab's hot list.
 */
public class Hot extends ListItem {
}
