/*
 * Builds request URLs for a geocoding lookup, a matter list page and a link check by appending
 * formatted query strings to fixed bases.
 */
package cn.zallafen.gov.putuonews.util;

import android.net.Uri;

public class UrlUtil {
    public static String getLngLatUrl(String address) {
        StringBuffer buf = new StringBuffer("http://api.map.baidu.com/");

        // Prefixes 上海 unless the address starts with it: 普陀区 becomes 上海普陀区, while 上海普陀区 stays as
        // it is; Uri.encode then percent-encodes the whole value.
        buf.append(String.format("geocoder?address=%s&output=json&src=中国上海",
                Uri.encode(address.indexOf("上海") != 0 ? "上海" + address : address)));

        return buf.toString();
    }

    public static String getMatterSelUrl(int user, int mattertype) {
        StringBuffer buf = new StringBuffer("http://matters.example/PuTuoAppMatter/");

        buf.append(String.format("Matter_List.html?user=%d&mattertype=%d", user, mattertype));

        return buf.toString();
    }

    public static String getCheckUrl(String url) {
        StringBuffer buf = new StringBuffer("http://203.0.113.40/IntellQA/");

        // Encoding the url keeps its own ? and & from splitting the outer query string.
        buf.append(String.format("CheckUrl.aspx?url=%s", Uri.encode(url)));

        return buf.toString();
    }
}
