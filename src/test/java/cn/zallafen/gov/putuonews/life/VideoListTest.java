/*
 * A test of the video grid: it shows a first page of 20 items, loads the next page when scrolled
 * to the end, and tapping an item starts the player with that item's URL, which the player then
 * plays.
 */
package cn.zallafen.gov.putuonews.life;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.VideoView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.videolist.main.VideoListMainActivity;
import cn.zallafen.gov.putuonews.activity.videoplayer.VideoPlayActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.wangjie.androidbucket.adapter.ABaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
    }

    @Test
    public void gridPagesOnScrollAndTapPlaysTheItemsUrl() throws Exception {
        VideoListMainActivity activity = Robolectric.buildActivity(VideoListMainActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.video_list_fragment_content_gv);
        // The first page holds 20 items.
        TestPortal.waitUntil(() -> grid.getCount() == 20);

        // Selects item 19 and lays the grid out tall enough that the last item counts as visible,
        // then calls the adapter's scroll callback with the idle state, which asks for the next
        // page.
        grid.setSelection(19);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 4000);
        ((ABaseAdapter) grid.getAdapter()).onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds two items, 20 + 2 = 22.
        TestPortal.waitUntil(() -> grid.getCount() == 22);

        // Position 21 is the last, the 22nd item.
        grid.performItemClick(null, 21, 21);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://video.example/media/v22.mp4", started.getStringExtra("VIDEOPLAY_PATH"));
        // The intent is passed on to a real player screen, which must set that URL on its
        // VideoView and start playing.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.video_play_vv);
        assertEquals("http://video.example/media/v22.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}
