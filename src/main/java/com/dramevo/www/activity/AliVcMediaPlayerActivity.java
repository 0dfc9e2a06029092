/*
 * Plays the "url" extra in a VideoView with a standard MediaController, starting as soon as
 * onCreate runs. onDestroy stops playback before the activity is torn down, so the player's
 * resources are released.
 */
package com.dramevo.www.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dramevo.www.R;

/**
 * 视频播放页：播放 "url" 给出的网络地址或本地路径
 */
public class AliVcMediaPlayerActivity extends AppCompatActivity {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_vc_media_player);
        mVideoView = (VideoView) findViewById(R.id.media_player_video_view);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoPath(getIntent().getStringExtra("url"));
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
