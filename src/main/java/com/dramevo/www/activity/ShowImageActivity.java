/*
 * Shows one image from the "imageUrl" extra, which may be a network address or a local path,
 * fitted into a zoomable PhotoImageView; tapping it closes the screen.
 */
package com.dramevo.www.activity;

import android.os.Bundle;
import android.view.View;

import com.dramevo.www.R;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.widget.deform.PhotoImageView;

/**
 * 查看单张图片：显示 "imageUrl" 给出的网络地址或本地路径，可缩放，点击关闭
 */
public class ShowImageActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        PhotoImageView imageView = (PhotoImageView) findViewById(R.id.show_image_zpv);
        imageView.enable();
        NbzGlide.with(this).load(getIntent().getStringExtra("imageUrl")).fitCenter().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
