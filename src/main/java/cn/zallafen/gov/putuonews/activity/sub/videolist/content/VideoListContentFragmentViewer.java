/*
 * Callbacks the presenter drives: a page request for a type id, and delivery of one page's items;
 * the dialog and toast calls come from the inherited viewer type.
 */
package cn.zallafen.gov.putuonews.activity.sub.videolist.content;

import cn.zallafen.gov.putuonews.activity.sub.videolist.entity.VideoItem;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

import java.util.List;

public interface VideoListContentFragmentViewer extends ABActivityViewer {
    void loadVideoList(Integer typeId);

    void onLoadVideoList(List<VideoItem> items);
}
