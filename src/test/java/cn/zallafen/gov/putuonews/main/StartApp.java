/*
 * Prints and captures the app as a user first sees it: the splash text, then the visible text and
 * a PNG of the window for each of the five tabs. Native graphics mode and a fixed phone-size
 * qualifier let the window be drawn into a bitmap. text() and print() walk the view tree
 * depth-first, collecting shown, non-empty TextViews.
 */
package cn.zallafen.gov.putuonews.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.activity.WelcomeActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: starts the portal stand-in, then the app from its
 * launcher (the splash waited out, the main screen, each tab in turn), prints each screen's
 * visible text and writes target/screens/tab-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        TestPortal.start();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash text is printed before waitOut, which idles four seconds and moves on to the
        // main screen.
        System.out.println(text("splash", welcome.getWindow().getDecorView()));
        Activity main = MainScreens.waitOut(welcome);
        new File("target/screens").mkdirs();
        // Five tabs, indexes 0 to 4.
        for (int i = 0; i < 5; i++) {
            MainScreens.tab(main, i);
            // Twenty rounds of a 50 ms real sleep plus 100 ms of looper time: about one second of
            // wall time and two simulated seconds, so replies can arrive and be posted before the
            // tab is read.
            for (int t = 0; t < 20; t++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = main.getWindow().getDecorView();
            System.out.println(text("tab " + i, root));
            // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screens/tab-" + i + ".png")) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static StringBuilder text(String screen, View root) {
        StringBuilder text = new StringBuilder("== " + screen);
        print(root, text);
        return text;
    }

    private static void print(View view, StringBuilder text) {
        // Hidden views and empty texts are skipped, but the walk still descends into every group's
        // children.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
