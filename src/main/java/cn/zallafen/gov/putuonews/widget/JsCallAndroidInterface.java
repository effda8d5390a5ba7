package cn.zallafen.gov.putuonews.widget;

import android.app.Activity;

/**
 * What the pages shown in WebView_Activity are handed as window.wditObj.
 */
public class JsCallAndroidInterface {
    private Activity activity;

    public JsCallAndroidInterface(Activity activity) {
        this.activity = activity;
    }
}
