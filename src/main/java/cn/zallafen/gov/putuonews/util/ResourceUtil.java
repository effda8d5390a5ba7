/*
 * Static shortcuts that resolve dimensions, strings, string arrays and colours through the
 * ABApplication singleton, so they work only once that application instance exists. An unknown
 * resource id makes the Resources lookup throw.
 */
package cn.zallafen.gov.putuonews.util;

import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.utils.ABTextUtil;

public class ResourceUtil {

    public static int dip2px(float dpValue) {
        return ABTextUtil.dip2px(ABApplication.getInstance(), dpValue);
    }

    public static int px2dip(float pxValue) {
        return ABTextUtil.px2dip(ABApplication.getInstance(), pxValue);
    }

    public static String getString(int resId) {
        return ABApplication.getInstance().getString(resId);
    }

    public static String[] getArrayString(int resId){
        return ABApplication.getInstance().getResources().getStringArray(resId);
    }

    public static int getColor(int id){
        return ABApplication.getInstance().getResources().getColor(id);
    }
}
