/*
 * Presenter base that sends network work through Volley. Each task passed in must be a Volley
 * Request; it is added to one static queue, created on first use, and is also recorded with the
 * presenter's cancelable tasks.
 */
package cn.zallafen.gov.putuonews.base;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.mvp.ABActivityViewer;
import com.wangjie.androidbucket.mvp.ABBasePresenter;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.wangjie.androidbucket.services.CancelableTask;

public class BasePresenter<V extends ABActivityViewer, I extends ABInteractor> extends ABBasePresenter<V, I>{
    /** One queue for the whole app, made on the first request; its threads serve every request. */
    private static RequestQueue queue;

    public void goVolleyRequest(CancelableTask cancelableTask) {
        // Any other CancelableTask type throws here, before the queue is created or anything is
        // enqueued.
        if(!(cancelableTask instanceof Request<?>)) {
            throw new RuntimeException("cancelableTask[" + cancelableTask + "] is not a volley request");
        }
        if (queue == null) {
            // Built from the application instance rather than a screen, so the shared queue does
            // not hold an activity.
            queue = Volley.newRequestQueue(ABApplication.getInstance());
        }
        queue.add((Request<?>) cancelableTask);
        addCancelableTask(cancelableTask);
    }
}
