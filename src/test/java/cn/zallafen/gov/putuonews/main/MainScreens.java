package cn.zallafen.gov.putuonews.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.WelcomeActivity;
import cn.zallafen.gov.putuonews.activity.main.MainActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app as its launcher starts it, and tapping what a screen shows by its words. */
public final class MainScreens {
    private MainScreens() {
    }

    /** The splash, waited out, and the main screen it opens. */
    public static MainActivity launch() {
        return waitOut(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    public static MainActivity waitOut(Activity welcome) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals("MainActivity", screen(next));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Checks the tab's radio button; returns the title the action bar then shows. */
    public static String tab(Activity main, int index) {
        ((RadioGroup) main.findViewById(R.id.main_tabs_rg)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) main.findViewById(R.id.actionbar_common_title_tv)).getText().toString();
    }

    /** Waits until the screen shows these words (Volley replies are handled meanwhile). */
    public static View shown(Activity screen, String text) throws Exception {
        View[] found = new View[1];
        TestPortal.waitUntil(() -> (found[0] = find(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown words (the row, cell or button holding them); returns the screen it opens. */
    public static Intent tap(Activity screen, String text) throws Exception {
        View view = shown(screen, text);
        while (!(view.getParent() instanceof AdapterView) && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        return started();
    }

    /** The next screen started, once the reply that starts it has come. */
    public static Intent started() throws Exception {
        TestPortal.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the intent names, as the system would. */
    public static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    public static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
