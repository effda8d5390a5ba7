package cn.zallafen.gov.putuonews.activity.tab.news.entity;

import cn.zallafen.gov.putuonews.provider.model.entity.PictureItem;

/**
 * One item of the news tab's lists. For the video lists, subTitle is the address of the video.
 */
public class NewsItem extends PictureItem {
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }
}
