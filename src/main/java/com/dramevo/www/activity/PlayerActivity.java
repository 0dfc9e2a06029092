/*
 * Plays one video in a VideoView with the standard MediaController. The launcher puts a
 * ViewPagerSwipeBean into the intent. onCreate parses the bean's video address as a Uri and starts
 * playback at once, and onDestroy stops playback before the activity goes away.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dramevo.www.R;

import zenvavik.bean.ViewPagerSwipeBean;

/**
 * 播放网页中点击的视频
 */
public class PlayerActivity extends AppCompatActivity {

    /**
     * Extra key shared by launcher and onCreate; the bean travels as a Serializable.
     */
    private static final String TAG_BEAN = "bean";

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        mVideoView = (VideoView) findViewById(R.id.player_video_view);
        // The controller gives the user play, pause and seek over the VideoView.
        mVideoView.setMediaController(new MediaController(this));

        ViewPagerSwipeBean swipeBean = (ViewPagerSwipeBean) getIntent().getSerializableExtra(TAG_BEAN);
        mVideoView.setVideoURI(Uri.parse(swipeBean.getVideo()));
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy so the player is released while the view
        // still exists.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    public static void launcher(Context context, ViewPagerSwipeBean swipeBean) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(TAG_BEAN, swipeBean);
        context.startActivity(intent);
    }
}
