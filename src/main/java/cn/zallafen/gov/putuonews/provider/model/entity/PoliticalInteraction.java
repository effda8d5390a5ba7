/*
 * Gson-mapped item with the same fields and JSON renaming as LatestNews (channelid, channelname,
 * time, file) but no type tag. Its setters return this for chaining.
 */
package cn.zallafen.gov.putuonews.provider.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PoliticalInteraction implements Serializable {
    @SerializedName("channelid")
    private Integer channelId;
    @SerializedName("channelname")
    private Base64String channelName;
    private String time;
    private String file;

    public Integer getChannelId() {
        return channelId;
    }

    public PoliticalInteraction setChannelId(Integer channelId) {
        this.channelId = channelId;
        return this;
    }

    public Base64String getChannelName() {
        return channelName;
    }

    /**
     * Unwraps the channel name, returning null when the channelname key was absent rather than
     * throwing.
     */
    public String getChannelNameOrigin() {
        return channelName == null ? null : channelName.getOriginString();
    }

    public PoliticalInteraction setChannelName(Base64String channelName) {
        this.channelName = channelName;
        return this;
    }

    public String getTime() {
        return time;
    }

    public PoliticalInteraction setTime(String time) {
        this.time = time;
        return this;
    }

    public String getFile() {
        return file;
    }

    public PoliticalInteraction setFile(String file) {
        this.file = file;
        return this;
    }
}
