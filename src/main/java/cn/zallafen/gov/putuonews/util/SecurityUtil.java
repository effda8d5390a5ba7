package cn.zallafen.gov.putuonews.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 text, as the servers send their encoded fields. Null stays null.
 */
public class SecurityUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encodeBase64(String str) {
        if (str == null) {
            return null;
        }
        return Base64.encodeToString(str.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decodeBase64(String str) {
        if (str == null) {
            return null;
        }
        return new String(Base64.decode(str, Base64.DEFAULT), UTF8);
    }
}
