/*
 * Builds MP3ReaderActivity from an intent carrying an audio URL that is registered with
 * ShadowMediaPlayer. It then reads the activity's mediaPlayer field and its state text view while
 * clicking pause, advance, retreat and close. The main looper is idled after each seek so the
 * shadow player's position is updated before it is read. In the second test, playback that hits a
 * scheduled error must resume from where it was paused.
 */
package cn.zallafen.gov.putuonews.article;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.mp3reader.MP3ReaderActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player of the listen job: plays the audio it is given, pauses, seeks and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MP3ReaderTest {

    @Test
    public void playsPausesSeeksAndCloses() throws Exception {
        String url = "http://voice.ewdcloud.com.cn/msc/voice/audio/1a2b.wav";
        // MediaInfo(60000, 0) gives the source a duration of 60000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MP3ReaderActivity.class)
                .putExtra(MP3ReaderActivity.MP3_URL, url);
        MP3ReaderActivity activity = Robolectric.buildActivity(MP3ReaderActivity.class, intent).setup().get();
        TextView state = (TextView) activity.findViewById(R.id.article_media_read_tv);

        // Playback starts asynchronously after setup, so the test polls until the player reports
        // playing.
        TestPortal.waitUntil(() -> activity.mediaPlayer.isPlaying());
        assertEquals("正在朗读", state.getText().toString());

        activity.findViewById(R.id.article_media_read_pause_ibtn).performClick();
        assertEquals("已暂停", state.getText().toString());
        int at = activity.mediaPlayer.getCurrentPosition();
        activity.findViewById(R.id.article_media_read_advance_ibtn).performClick();
        // Idling the main looper lets the queued seek finish before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Advance moves 10000 ms forward and retreat moves 10000 ms back, so after both the
        // position is where it paused.
        assertEquals(at + 10000, activity.mediaPlayer.getCurrentPosition());
        activity.findViewById(R.id.article_media_read_retreat_ibtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(at, activity.mediaPlayer.getCurrentPosition());

        activity.findViewById(R.id.article_media_read_close_ibtn).performClick();
        // Close releases the player and sets the field to null before finishing.
        assertEquals(null, activity.mediaPlayer);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playResumesWhereItPausedAfterAnError() throws Exception {
        String url = "http://voice.ewdcloud.com.cn/msc/voice/audio/3c4d.wav";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // A server-died error is scheduled 1000 ms into playback; idling 1500 ms of time runs past
        // it, so the not-found text appears.
        info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MP3ReaderActivity.class)
                .putExtra(MP3ReaderActivity.MP3_URL, url);
        MP3ReaderActivity activity = Robolectric.buildActivity(MP3ReaderActivity.class, intent).setup().get();
        TextView state = (TextView) activity.findViewById(R.id.article_media_read_tv);
        TestPortal.waitUntil(() -> activity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("抱歉，没有找的语音资源", state.getText().toString());

        // After the error, the pause button starts playback again from 0. 500 ms later the first
        // click pauses at 500 and the second resumes play. idle() does not advance time, so the
        // position stays at 500, showing playback resumed where it paused instead of restarting.
        activity.findViewById(R.id.article_media_read_pause_ibtn).performClick();
        TestPortal.waitUntil(() -> activity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.id.article_media_read_pause_ibtn).performClick();
        activity.findViewById(R.id.article_media_read_pause_ibtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, activity.mediaPlayer.getCurrentPosition());
    }
}
