/*
 * Gson target for a live-video reply: the inherited status fields plus the Data object, which is
 * read into a single Live.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.provider.model.entity.Live;

import com.google.gson.annotations.SerializedName;

/**
 * Usage:
 * 视频直播Bean<br/>
 */

public class HttpLiveResponse extends HttpBaseResponse {

    @SerializedName("Data")
    private Live live;

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }
}
