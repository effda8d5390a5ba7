package cn.zallafen.gov.putuonews.activity.tab.home.entity;

import cn.zallafen.gov.putuonews.provider.model.entity.PictureItem;
import cn.zallafen.gov.putuonews.view.headlinepagerview.IHeadLinePager;

/**
 * 头条新闻: one page of the headline pager, parsed from the reply or filled field by field.
 */
public class HeadLine extends PictureItem implements IHeadLinePager {

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
