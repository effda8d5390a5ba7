/*
 * Plays the URL passed in the starting intent as soon as the screen is created, with a
 * MediaController attached for pause and seek.
 */
package cn.zallafen.gov.putuonews.activity.videoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

/**
 * Plays the video whose URL comes under VIDEOPLAY_PATH, with the standard controls.
 */
@AILayout(R.layout.video_play)
public class VideoPlayActivity extends BaseActivity {
    public static final String VIDEOPLAY_PATH = "VIDEOPLAY_PATH";

    @AIView(R.id.video_play_vv)
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse rejects null, so any caller must put VIDEOPLAY_PATH in the intent.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(VIDEOPLAY_PATH)));
        // start may run before the video is prepared; VideoView then begins playback once
        // preparation finishes.
        videoView.start();
    }
}
