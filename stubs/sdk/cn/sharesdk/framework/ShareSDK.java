/*
 * STAND-IN for ShareSDK (cn.sharesdk.framework), which no Maven repository serves: only the
 * members the app calls. getPlatform gives the named platform; sharing hands the text to the
 * system's share sheet (ACTION_SEND) instead of the platform's own SDK.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    /** The platform of this NAME (SinaWeibo.NAME, QQ.NAME…). */
    public static Platform getPlatform(String name) {
        return new Platform(context, name);
    }
}
