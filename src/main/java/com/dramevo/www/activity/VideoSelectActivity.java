/*
 * Lists the device's videos in a three-column grid and returns the tapped one as the result.
 * onCreate builds the grid over mVideoList, which the adapter shares. It then either loads at once
 * or first asks PermissionsActivity for read-storage access. onActivityResult loads after a grant
 * and closes the screen otherwise. A tap puts the VideoBean at that position into the result
 * intent with RESULT_OK and finishes.
 */
package com.dramevo.www.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.VideoAdapter;
import com.dramevo.www.bean.VideoBean;
import com.dramevo.www.callback.OnItemClickListener;
import com.dramevo.www.utils.FileManager;

import common.tool.PermissionsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地视频，选中的视频以 VideoBean 放在 "video" 中返回
 */
public class VideoSelectActivity extends TitledActivity {

    private static final int REQUEST_CODE_PERMISSION_ACTIVITY = 0;

    /**
     * Owned by the activity and handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private final List<VideoBean> mVideoList = new ArrayList<>();
    private VideoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        setTitle(R.string.add_original_data_select_video);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.video_select_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new VideoAdapter(mVideoList, this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int type, int position) {
                Intent data = new Intent();
                // position indexes mVideoList directly, which matches the grid because the adapter
                // draws from the same list.
                data.putExtra("video", mVideoList.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recyclerView.setAdapter(mAdapter);

        if (PermissionsTools.lacksPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE_PERMISSION_ACTIVITY, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            loadVideos();
        }
    }

    private void loadVideos() {
        // Clears first so that calling this again replaces the list rather than appending to it.
        mVideoList.clear();
        mVideoList.addAll(FileManager.getInstance(getApplicationContext()).getVideos());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission request is handled here; videos load only when the result is
        // RESULT_OK and the granted flag is true.
        if (requestCode == REQUEST_CODE_PERMISSION_ACTIVITY) {
            // 没有读取权限无法列出视频，关闭本页
            if (resultCode == RESULT_OK && data.getBooleanExtra(PermissionsTools.PERMISSIONS_GRANTED, false)) {
                loadVideos();
            } else {
                finish();
            }
        }
    }
}
