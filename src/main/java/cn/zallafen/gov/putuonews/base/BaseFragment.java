/*
 * Base fragment with the same broadcast and loading-dialog helpers as the base activity. A
 * subclass lists broadcast actions in addReceiverActions and handles them in onReceive. One
 * receiver for those actions is registered the first time onActivityCreated runs and is
 * unregistered in onDestroy. The loading dialog is created lazily and shared by show and cancel.
 * getFragmentTitle supplies a placeholder title that subclasses can override.
 */
package cn.zallafen.gov.putuonews.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.wangjie.androidinject.annotation.present.AISupportFragment;

public class BaseFragment extends AISupportFragment {
    private ProgressDialog loadingDialog;
    private BroadcastReceiver allReceivers;
    private boolean receiverRegistered;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A pager that detaches and reattaches the fragment runs this again; the receiver
        // registered the first time stays until onDestroy.
        if (!receiverRegistered) {
            initReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when addReceiverActions returned null, since no receiver exists then and
        // unregistering it would throw IllegalArgumentException.
        if (receiverRegistered) {
            unRegisterReceiver();
        }
    }

    private void initReceiver() {
        String[] receiverActions = addReceiverActions();
        if (receiverActions == null) {
            receiverRegistered = false;
        } else {
            allReceivers = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BaseFragment.this.onReceive(context, intent);
                }
            };
            // Set before registration so that a later onActivityCreated on the same instance does
            // not register a second receiver.
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            for (String action : receiverActions) {
                filter.addAction(action);
            }
            context.registerReceiver(allReceivers, filter);
        }
    }

    /**
     * Default does nothing; override it together with addReceiverActions to act on the broadcasts.
     */
    public void onReceive(Context context, Intent intent){}

    public String[] addReceiverActions() {
        return null;
    }

    private void unRegisterReceiver() {
        context.unregisterReceiver(allReceivers);
    }

    @Override
    public void showLoadingDialog(String msg) {
        ensureLoadingDialog();
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Calling cancel before any show still works, because the dialog is created here first.
        ensureLoadingDialog();
        loadingDialog.cancel();
    }

    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            // Created once from the inherited context and reused for every later show and cancel
            // on this fragment.
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Placeholder for fragments that do not override it.
     */
    public String getFragmentTitle() {
        return "NONE";
    }
}
