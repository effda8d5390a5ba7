package cn.zallafen.gov.putuonews.activity.videoplayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * Plays the video whose URL comes under VIDEOPLAY_PATH, with the standard controls. An empty path
 * or a playback error toasts and closes the screen.
 */
@AILayout(R.layout.video_play)
public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public static final String VIDEOPLAY_PATH = "VIDEOPLAY_PATH";

    @AIView(R.id.video_play_vv)
    private VideoView videoView;
    @AIView(R.id.video_play_pb)
    private ProgressBar bufferingPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(VIDEOPLAY_PATH);
        if (path == null || "".equals(path)) {
            showToastMessage(getString(R.string.life_video_error));
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        bufferingPb.setVisibility(View.GONE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        showToastMessage(getString(R.string.life_video_error));
        finish();
        return true;
    }
}
