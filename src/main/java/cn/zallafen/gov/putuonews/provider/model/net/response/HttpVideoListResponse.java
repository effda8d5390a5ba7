package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.activity.sub.videolist.entity.VideoItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of videos: "code" and the "content" list.
 */
public class HttpVideoListResponse implements Serializable {
    private String code;
    @SerializedName("content")
    private List<VideoItem> list;

    public String getCode() {
        return code;
    }

    public List<VideoItem> getList() {
        return list;
    }
}
