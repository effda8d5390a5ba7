/*
 * A Volley string request that takes its parameters from a Params object. For GET, the constructor
 * passes the URL that NetUtil.formatUrlParams builds from url and params. Other methods keep url
 * unchanged and hand the pairs to Volley through getParams, which Volley encodes into the request
 * body. The class also implements CancelableTask, whose cancel is routed to Volley's own cancel.
 */
package cn.zallafen.gov.putuonews.provider.support.volley;

import cn.zallafen.gov.putuonews.provider.dal.net.util.NetUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.services.CancelableTask;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.util.Params;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

public class StringRequestSupport extends StringRequest implements CancelableTask {
    private static final String TAG = StringRequestSupport.class.getSimpleName();
    private Params params;

    public StringRequestSupport(int method, String url, Params params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The URL is chosen inside the super call because Java allows no statement before it.
        super(method, (method == Method.GET ? NetUtil.formatUrlParams(url, params) : url), listener, errorListener);
        this.params = params;
        // Logs the formatted URL for every method, so a POST log line shows the pairs even though
        // they travel in the body.
        Logger.d(TAG, NetUtil.formatUrlParams(url, params));
    }

    public StringRequestSupport(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        Logger.d(TAG, url);
    }

    /**
     * Volley's StringRequest uses GET for this constructor; no params are kept, so getParams
     * returns null.
     */
    public StringRequestSupport(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public void addListener(Collection<CancelableTask> cancelableTasks) {
    }

    /**
     * Copies each pair into a HashMap, so a repeated name keeps only its last value and the pair
     * order is lost. Null or empty params give null, which Volley treats as no body parameters.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> parameters = null;
        if (params != null && !ABTextUtil.isEmpty(params.getNameValuePairs())) {
            parameters = new HashMap<String, String>();

            for (NameValuePair nameValuePair : params.getNameValuePairs()) {
                parameters.put(
                        nameValuePair.getName(),
                        nameValuePair.getValue()
                );
            }
        }

        return parameters;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return super.getHeaders();
    }

    /**
     * When asked to interrupt, this interrupts the calling thread, not the network thread. It then
     * marks the Volley request cancelled so no response reaches its listener, and it always
     * reports success.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning)
            Thread.currentThread().interrupt();
        cancel();
        return true;
    }

    @Override
    public void remove() {
    }
}
