/*
 * Gson model of a video page. Its items sit under a top-level "content" key, with no
 * HttpBaseResponse fields around them.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.activity.sub.videolist.entity.VideoItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of videos: the "content" list.
 */
public class HttpVideoListResponse implements Serializable {
    @SerializedName("content")
    private List<VideoItem> list;

    public List<VideoItem> getList() {
        // Null when the reply lacks "content".
        return list;
    }
}
