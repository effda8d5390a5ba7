package cn.zallafen.gov.putuonews.util;

import android.content.Context;

import com.wangjie.androidbucket.utils.ABAppUtil;

public class CommUtil {
    public static int getMobileWidthByPx(Context context) {
        return ABAppUtil.getDeviceWidth(context);
    }

    public static String getAppVersionName() {
        return ABAppUtil.getAppVersion();
    }

    /**
     * The video address as the player takes it: trimmed, never null.
     */
    public static String formatVideoUrl(String url) {
        return url == null ? "" : url.trim();
    }
}
