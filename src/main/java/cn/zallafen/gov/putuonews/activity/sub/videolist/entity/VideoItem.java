package cn.zallafen.gov.putuonews.activity.sub.videolist.entity;

import java.io.Serializable;

/**
 * One video of the list; subTitle holds the video's URL.
 */
public class VideoItem implements Serializable {
    private String title;
    private String imageUrl;
    private String subTitle;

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
