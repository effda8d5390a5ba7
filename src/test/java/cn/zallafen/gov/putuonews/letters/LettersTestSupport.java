/*
 * Holds static helpers shared by the letters form tests. logIn writes the preferences of a
 * logged-in user, and openPicker, entries and pick drive the read-only pickers through their
 * context menus. nextStarted and assertHistory check the activity a screen opens, and
 * captivePortal swaps server replies for an HTML page. stored reads the letters TestPortal's
 * server kept for USER, and several helpers poll through TestPortal.waitUntil because results
 * arrive after the triggering call returns.
 */
package cn.zallafen.gov.putuonews.letters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import cn.zallafen.gov.putuonews.activity.sub.historylist.HistoryListActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the letters screens' tests: the user, the read-only pickers, the store, the network. */
public final class LettersTestSupport {
    /**
     * Saved as qzxxid at login and matched against each stored letter's lu field, so stored
     * returns only this user's letters.
     */
    static final String USER = "qz-letters-1";

    private LettersTestSupport() {
    }

    static void logIn() {
        // Sets the login flag, user id, qzxxid and real name in one committed batch.
        ABPrefsUtil.getInstance().putBoolean("login", true).putString("userid", "7")
                .putString("qzxxid", USER).putString("realName", "张三").commit();
    }

    /** Taps the picker until its context menu opens (its entries may come from the server). */
    static AlertDialog openPicker(EditText picker) throws Exception {
        TestPortal.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Taps only when no dialog is showing, so repeated polls do not stack a menu over an
            // open one. A tap that shows nothing yet is retried on the next poll.
            if (dialog == null || !dialog.isShowing()) {
                picker.performClick();
                dialog = ShadowDialog.getLatestDialog();
            }
            return dialog instanceof AlertDialog && dialog.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static List<String> entries(AlertDialog menu) {
        ListAdapter adapter = menu.getListView().getAdapter();
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each label is the adapter item's toString.
            labels.add(adapter.getItem(i).toString());
        }
        // Dismisses the menu so the next openPicker finds no showing dialog and taps again.
        menu.dismiss();
        return labels;
    }

    static void pick(EditText picker, int index) throws Exception {
        AlertDialog menu = openPicker(picker);
        // Clicking the item sets the picker's value. The menu is then dismissed for the same
        // reason as in entries.
        shadowOf(menu).clickOnItem(index);
        menu.dismiss();
    }

    /** Waits for the screen to start its next activity. */
    static Intent nextStarted(Activity activity) throws Exception {
        // The one-element array lets the lambda hand the intent out. getNextStartedActivity
        // removes each intent from the queue, so the intent must be kept on the poll that finds
        // it.
        Intent[] next = new Intent[1];
        TestPortal.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The intent opens the history list of that box. */
    static void assertHistory(Intent history, String title, String typeid) {
        assertEquals(HistoryListActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(title, history.getStringExtra(HistoryListActivity.REQUEST_TITLE));
        assertEquals(typeid, history.getStringExtra(HistoryListActivity.REQUEST_TYPEID));
    }

    /**
     * Until closed, every request gets a Wi-Fi login page (200, HTML) instead of the server's reply,
     * as behind a captive portal; closing puts the stand-in back.
     */
    public static AutoCloseable captivePortal() throws Exception {
        // Port 0 binds any free loopback port; the real port is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html><body>请先登录无线网络</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // Sends status 200 with the page's byte length, so the reply looks successful but
            // carries HTML rather than the data the app expects.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // Moves the proxy port to this server; the proxy host is left as it was.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return () -> {
            server.stop(0);
            // Points http.proxyPort back at the port that TestPortal.start reports.
            System.setProperty("http.proxyPort", String.valueOf(TestPortal.start().port()));
        };
    }

    /** The stand-in's letters of the user and type. */
    static List<JsonObject> stored(String typeid) throws Exception {
        JsonArray letters = TestPortal.start().store().array("letters");
        List<JsonObject> found = new ArrayList<JsonObject>();
        // Iterates under the array's lock so code that also locks it cannot change it during the
        // loop.
        synchronized (letters) {
            for (JsonElement letter : letters) {
                JsonObject o = letter.getAsJsonObject();
                // Both the user and the type id must match, and typeid is compared as a string.
                if (USER.equals(o.get("lu").getAsString()) && typeid.equals(o.get("typeid").getAsString())) {
                    found.add(o);
                }
            }
        }
        return found;
    }
}
