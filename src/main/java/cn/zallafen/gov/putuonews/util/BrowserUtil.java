package cn.zallafen.gov.putuonews.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a page to a browser that the user picks.
 */
public class BrowserUtil {
    public static void choiceBrowserToVisitUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
