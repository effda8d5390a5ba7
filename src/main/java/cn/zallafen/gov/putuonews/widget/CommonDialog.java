/*
 * Wraps a Context so callers can show a short Android toast with a given message through
 * showToast.
 */
package cn.zallafen.gov.putuonews.widget;

import android.content.Context;
import android.widget.Toast;

public class CommonDialog {
    private Context context;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
