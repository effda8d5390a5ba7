package cn.zallafen.gov.putuonews.activity.tab.news.entity;

/**
 * One item of the news tab's lists. For the video lists, subTitle is the address of the video.
 */
public class NewsItem {
    private Integer id;
    private Integer typeId;
    private String title;
    private String imageUrl;
    private String subTitle;

    public Integer getId() {
        return id;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
