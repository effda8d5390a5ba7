package cn.zallafen.gov.putuonews.support;

import android.os.Looper;

import org.junit.Assert;

import java.util.concurrent.Callable;

import portal.Portal;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the portal stand-in in the test JVM on a free port and points the JVM's HTTP proxy at it.
 */
public final class TestPortal {
    private static Portal portal;

    private TestPortal() {
    }

    public static synchronized Portal start() throws Exception {
        if (portal == null) {
            portal = Portal.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(portal.port()));
        }
        return portal;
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
