/*
 * Network helpers. isNetworkAvailable checks connectivity through the application's
 * ConnectivityManager. readDataOrThrow does a blocking GET that returns the body as UTF-8 text,
 * and readData wraps it, logging and returning "" on failure. dip2px converts dp to pixels. The
 * GET calls block on network I/O, so they belong off the main thread.
 */
package cn.zallafen.gov.putuonews.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebUtil {
    private static final String TAG = WebUtil.class.getSimpleName();
    /**
     * Ten seconds, used for both the connect and the read timeouts.
     */
    private static final int TIMEOUT = 10000;

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) ABApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True only when an active network exists and is connected; a missing manager or no active
        // network gives false.
        return info != null && info.isConnected();
    }

    /**
     * The body of a GET as UTF-8 text, or "" when the request fails.
     */
    public static String readData(String url) {
        try {
            return readDataOrThrow(url);
        } catch (IOException e) {
            Logger.e(TAG, e);
            return "";
        }
    }

    /**
     * The body of a GET as UTF-8 text; a failed request throws. Non-ASCII text in the URL (the
     * geocoder's Chinese address) is sent percent-encoded as UTF-8.
     */
    public static String readDataOrThrow(String url) throws IOException {
        // Each run of non-ASCII characters is replaced by URLEncoder's %XX escapes of its UTF-8
        // bytes, while ASCII text, including any spaces, is left as given.
        Matcher m = Pattern.compile("[^\\x00-\\x7f]+").matcher(url);
        StringBuffer ascii = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(ascii, URLEncoder.encode(m.group(), "UTF-8"));
        }
        m.appendTail(ascii);
        HttpURLConnection conn = (HttpURLConnection) new URL(ascii.toString()).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            // Any status other than 200, including redirects left unfollowed and 204, counts as
            // failure. The message quotes the URL as passed in, not the encoded one.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Decoded as UTF-8 regardless of any charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on a thrown failure alike, releasing the connection.
            conn.disconnect();
        }
    }

    public static int dip2px(Context context, int dip) {
        // Scales by screen density and adds 0.5 to round: 10 dip is 15 px at density 1.5 ((int)
        // 15.5) and 28 px at density 2.75 ((int) 28.0).
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
