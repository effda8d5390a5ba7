package cn.zallafen.gov.putuonews.provider.dal.net.util;

import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.util.Params;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetUtil {
    /**
     * Appends the params to the url as a UTF-8 encoded query, after "&" when the url already has a
     * query. No params give the url unchanged.
     */
    public static String formatUrlParams(String url, Params params) {
        if (params == null || ABTextUtil.isEmpty(params.getNameValuePairs())) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        boolean first = true;
        for (NameValuePair pair : params.getNameValuePairs()) {
            if (!first) {
                sb.append("&");
            }
            first = false;
            try {
                sb.append(pair.getName()).append("=").append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }
}
