package cn.zallafen.gov.putuonews.support;

import android.app.Application;
import android.os.Looper;

import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.dal.dao.util.DatabaseFactory;

import com.android.volley.RequestQueue;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import portal.Portal;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the portal stand-in in the test JVM on a free port and points the JVM's HTTP proxy at it.
 */
public final class TestPortal {
    private static Portal portal;
    private static Application lastApp;

    private TestPortal() {
    }

    public static synchronized Portal start() throws Exception {
        forgetEarlierTests();
        if (portal == null) {
            portal = Portal.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(portal.port()));
        }
        return portal;
    }

    /**
     * The app keeps its request queue and its local store in static fields, which outlive a test under Robolectric: a
     * reply still undelivered when a test ends keeps its URL in flight in that queue, and the store keeps that test's
     * rows in its data folder. A test's first call drops both, so the app makes new ones, as on its first start.
     */
    public static synchronized void forgetEarlierTests() throws Exception {
        if (lastApp == RuntimeEnvironment.getApplication()) {
            return;
        }
        lastApp = RuntimeEnvironment.getApplication();
        RequestQueue queue = (RequestQueue) take(BasePresenter.class, "queue");
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
        DatabaseFactory store = (DatabaseFactory) take(DatabaseFactory.class, "instance");
        if (store != null) {
            store.getDb().close();
        }
    }

    /** Reads the static field and sets it to null. */
    private static Object take(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }

    /** Stops the stand-in; the proxy setting stays, so requests fail as with the servers down. */
    public static synchronized void stop() {
        if (portal != null) {
            portal.stop();
            portal = null;
        }
    }

    /** Runs the main looper until the condition holds (Volley and the app deliver there). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
