/*
 * Keeps an AlertDialog.Builder that callers give a message and then show; the OK button is set
 * once, in the constructor.
 */
package cn.zallafen.gov.putuonews.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with an OK button.
 */
public class CustomDialog {
    private AlertDialog.Builder builder;

    public CustomDialog(Context context) {
        // The OK button has a null click listener, so pressing it only dismisses the dialog.
        builder = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void show() {
        builder.show();
    }
}
