/*
 * Plays one audio URL, passed in the MP3_URL extra, with play/pause, ten-second seek buttons and a
 * status line. A MediaPlayer is prepared asynchronously, and onPrepared starts it; completion and
 * errors set isEnd, so the next start() reloads the URL through play() instead of resuming.
 * Closing, back and onPause all release the player and finish, and stop()'s null check lets it run
 * more than once.
 */
package cn.zallafen.gov.putuonews.activity.mp3reader;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

@AILayout(R.layout.article_media_read_dialog)
public class MP3ReaderActivity extends BaseActivity implements OnPreparedListener, OnCompletionListener {

    @AIView(R.id.article_media_read_retreat_ibtn)
    private ImageButton retreatIbtn;

    @AIView(R.id.article_media_read_pause_ibtn)
    private ImageButton pauseIbtn;

    @AIView(R.id.article_media_read_advance_ibtn)
    private ImageButton advanceIbtn;

    @AIView(R.id.article_media_read_tv)
    private TextView readTv;

    /**
     * Becomes null after stop(), and from then on only finish is expected to follow.
     */
    public MediaPlayer mediaPlayer;
    private static final String TAG = MP3ReaderActivity.class.getSimpleName();
    public static final String MP3_URL = "MP3_URL";
    private String url;
    /**
     * Set once the player has been reset or has failed, and cleared once it is prepared again. It
     * makes start() reload the URL instead of resuming.
     */
    private boolean isEnd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listeners are attached before play() so that finishing preparation starts playback
        // through onPrepared.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 音频类型
        mediaPlayer.setOnPreparedListener(this);// 当音频已经载入完成时的监听器
        mediaPlayer.setOnCompletionListener(this);//当音频播放完毕时的监听器
        mediaPlayer.setLooping(true);// 是否循环

        readTv.setText(getString(R.string.text_mp3_ready));
        url = getIntent().getStringExtra(MP3_URL);
        Logger.d(TAG, "mp3 uri:" + url);
        // play() is called on a new thread; prepareAsync returns at once, and the audio starts
        // later from onPrepared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                play(url);
            }
        }).start();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion; isEnd makes the next press reload the URL.
        mediaPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                isEnd = true;
                readTv.setText("抱歉，没有找的语音资源");
                pauseIbtn.setImageResource(R.mipmap.ic_mp3_play);
                return true;
            }
        });

    }

    /**
     * reset() first puts the player back in the idle state, which setDataSource needs whether or
     * not it was used before. Any exception, such as a bad or null URL, is printed and dropped, so
     * the status text stays unchanged.
     */
    public void play(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When isEnd is set, sound resumes only once preparing finishes, but the button and text
     * switch to playing at once.
     */
    public void start() {
        if (isEnd) {
            play(url);
        } else {
            mediaPlayer.start();
        }
        pauseIbtn.setImageResource(R.mipmap.ic_mp3_stop);
        readTv.setText(getString(R.string.text_mp3_playing));

    }

    public void pause() {
        mediaPlayer.pause();
        pauseIbtn.setImageResource(R.mipmap.ic_mp3_play);
        readTv.setText(getString(R.string.text_mp3_pause));
    }

    /**
     * The null check makes a second call harmless: back press calls stop(), and the following
     * onPause calls it again.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        pauseIbtn.setImageResource(R.mipmap.ic_mp3_play);
        readTv.setText(getString(R.string.text_mp3_stop));
    }


    /**
     * Clears isEnd so later start() calls resume this prepared source rather than loading it
     * again.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        isEnd = false;
        mp.start();
        pauseIbtn.setImageResource(R.mipmap.ic_mp3_stop);
        readTv.setText(getString(R.string.text_mp3_playing));
    }

    @AIClick({R.id.article_media_read_retreat_ibtn, //快退
        R.id.article_media_read_pause_ibtn, //暂停播放
        R.id.article_media_read_advance_ibtn, //快进
        R.id.article_media_read_close_ibtn //关闭
    })
    @Override
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.article_media_read_retreat_ibtn:
                {
                    // Positions are in milliseconds. From 15000 this seeks to 5000, and never
                    // before 0.
                    int position = mediaPlayer.getCurrentPosition();
                    mediaPlayer.seekTo(Math.max(position - 10000, 0));
                    break;
                }
            case R.id.article_media_read_pause_ibtn://当前按钮实现播放和暂停的
            {
                // One button toggles: playing pauses, otherwise start() resumes or reloads.
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                break;
            }
            case R.id.article_media_read_advance_ibtn:
            {
                int position = mediaPlayer.getCurrentPosition();
                // From 5000 this seeks to 15000.
                mediaPlayer.seekTo(position + 10000);
                break;
            }
            case R.id.article_media_read_close_ibtn:
            {
                // Releases the player before finish so nothing keeps playing after the screen
                // closes.
                stop();
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After reset() the player holds no source, so isEnd must be set for start() to load the
        // URL again.
        mp.reset(); //如果停止一下，isEnd会true,
        isEnd = true;
        readTv.setText(getString(R.string.text_mp3_stop));
        pauseIbtn.setImageResource(R.mipmap.ic_mp3_play);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; stop() still runs here, and the
        // onPause that follows finds the player null.
        super.onBackPressed();
        stop();
        finish();
    }

    @Override
    protected void onStop() {


        super.onStop();
    }

    @Override
    protected void onPause() {

        // Any pause, including the app going to the background, releases the player and closes
        // this screen, so audio never continues behind another screen.
        super.onPause();
        stop();
        finish(); //这边是关闭了
    }

}
