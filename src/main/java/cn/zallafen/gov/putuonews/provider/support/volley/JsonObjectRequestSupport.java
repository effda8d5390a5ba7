/*
 * A Volley JSON request that logs its URL when it is built. It also fulfils CancelableTask, so it
 * can be cancelled like the app's other cancellable tasks.
 */
package cn.zallafen.gov.putuonews.provider.support.volley;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.services.CancelableTask;

import org.json.JSONObject;

import java.util.Collection;

public class JsonObjectRequestSupport extends JsonObjectRequest implements CancelableTask {
    private static final String TAG = JsonObjectRequestSupport.class.getSimpleName();

    public JsonObjectRequestSupport(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        Logger.d(TAG, url);
    }

    /**
     * addListener and remove do nothing, so the request never registers itself in, or removes
     * itself from, a task collection.
     */
    @Override
    public void addListener(Collection<CancelableTask> cancelableTasks) {
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Volley's cancel stops delivery of the response; the return value is true regardless of
        // the request's state.
        cancel();
        return true;
    }

    @Override
    public void remove() {
    }
}
