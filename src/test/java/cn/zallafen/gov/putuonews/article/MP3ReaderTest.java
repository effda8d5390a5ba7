package cn.zallafen.gov.putuonews.article;

import android.content.Intent;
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
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1500, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MP3ReaderActivity.class)
                .putExtra(MP3ReaderActivity.MP3_URL, url);
        MP3ReaderActivity activity = Robolectric.buildActivity(MP3ReaderActivity.class, intent).setup().get();
        TextView state = (TextView) activity.findViewById(R.id.article_media_read_tv);

        TestPortal.waitUntil(() -> activity.mediaPlayer.isPlaying());
        assertEquals("正在朗读", state.getText().toString());

        activity.findViewById(R.id.article_media_read_pause_ibtn).performClick();
        assertEquals("已暂停", state.getText().toString());
        int at = activity.mediaPlayer.getCurrentPosition();
        activity.findViewById(R.id.article_media_read_advance_ibtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(at + 10, activity.mediaPlayer.getCurrentPosition());
        activity.findViewById(R.id.article_media_read_retreat_ibtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(at, activity.mediaPlayer.getCurrentPosition());

        activity.findViewById(R.id.article_media_read_close_ibtn).performClick();
        assertEquals(null, activity.mediaPlayer);
        assertTrue(activity.isFinishing());
    }
}
