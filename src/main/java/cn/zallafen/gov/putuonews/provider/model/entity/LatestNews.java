/*
 * Gson-mapped item whose JSON keys channelid and channelname are renamed through SerializedName,
 * while time and file map by their own names. Every setter returns this, so calls can be chained.
 * type is a client-side tag that starts as TYPE_NORMAL.
 */
package cn.zallafen.gov.putuonews.provider.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LatestNews implements Serializable {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_APPLY_FOR_PUBLIC = 1;
    @SerializedName("channelid")
    private Integer channelId;
    @SerializedName("channelname")
    private Base64String channelName;
    private String time;
    private String file;

    /**
     * Gson runs the implicit no-arg constructor, so this stays 0 unless the JSON carries a "type"
     * key or setType is called.
     */
    private int type = TYPE_NORMAL;

    public Integer getChannelId() {
        return channelId;
    }

    public LatestNews setChannelId(Integer channelId) {
        this.channelId = channelId;
        return this;
    }

    public Base64String getChannelName() {
        return channelName;
    }

    /**
     * Returns null instead of throwing when the channelname key was absent.
     */
    public String getChannelNameOrigin() {
        return channelName == null ? null : channelName.getOriginString();
    }

    public LatestNews setChannelName(Base64String channelName) {
        this.channelName = channelName;
        return this;
    }

    public String getTime() {
        return time;
    }

    public LatestNews setTime(String time) {
        this.time = time;
        return this;
    }

    public String getFile() {
        return file;
    }

    public LatestNews setFile(String file) {
        this.file = file;
        return this;
    }

    public int getType() {
        return type;
    }

    public LatestNews setType(int type) {
        this.type = type;
        return this;
    }
}
