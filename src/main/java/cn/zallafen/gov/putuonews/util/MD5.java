package cn.zallafen.gov.putuonews.util;

/**
 * 32 lowercase hex digits of the MD5 of a string; AndroidBucket's MD5 does the work.
 */
public class MD5 {
    public static String md5(String str) {
        return com.wangjie.androidbucket.security.MD5.md5(str);
    }
}
