/*
 * Starts the discussion screen on its own and checks only its action bar: the title read from the
 * app's string resource and a visible back button.
 */
package cn.zallafen.gov.putuonews.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.onlinediscuss.OnlineDiscussActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The online discussion screen, started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class OnlineDiscussTest {

    @Test
    public void showsItsTitleAndTheBackButton() {
        // No portal is started here, so only what the screen shows without any reply is checked.
        Activity screen = Robolectric.setupActivity(OnlineDiscussActivity.class);
        assertEquals(screen.getString(R.string.text_online_discuss),
                ((TextView) screen.findViewById(R.id.actionbar_common_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.actionbar_common_left_ibtn).getVisibility());
    }
}
