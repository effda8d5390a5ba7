package cn.zallafen.gov.putuonews.activity.tab.home.entity;

import cn.zallafen.gov.putuonews.view.headlinepagerview.IHeadLinePager;

/**
 * 头条新闻: one page of the headline pager. The fields are the JSON keys of the reply and of the
 * cache file.
 */
public class HeadLine implements IHeadLinePager {
    private Integer id;
    private Integer typeId;
    private String title;
    private String imageUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
