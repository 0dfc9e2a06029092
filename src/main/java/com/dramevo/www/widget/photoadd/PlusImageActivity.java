/*
 * Shows a list of PhotoBean pictures full screen in a pager, starting at a position given in the
 * launching intent. The page counter and remark text follow the selected page. Back, from either
 * the button or the key, returns the list with a custom result code. Save opens a one-option
 * dialog that downloads the current picture.
 */
package com.dramevo.www.widget.photoadd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.bean.PhotoBean;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.ImageUtils;
import com.dramevo.www.utils.ToastUtils;

import common.tool.ImageTools;
import common.tool.StorageTools;

import java.util.ArrayList;
import java.util.List;

public class PlusImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * 显示图片的滑动界面
     */
    private SlideViewPager viewPager;

    /**
     * 滑动界面的适配器
     */
    private ViewPagerAdapter mAdapter;

    /**
     * 当前位置
     */
    private int mPosition;

    /**
     * 位置文本
     */
    private TextView positionTv;

    private TextView tvContent;
    /**
     * 图片集合
     */
    private ArrayList<PhotoBean> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        // The IMG_LIST extra must be present and non-null, because initView iterates over it
        // straight away.
        imgList = (ArrayList<PhotoBean>) getIntent().getSerializableExtra(MainConstant.IMG_LIST);
        // Defaults to 0, and it must be below the list size because initView reads the remark at
        // this index.
        mPosition = getIntent().getIntExtra(MainConstant.POSITION, 0);
        initView();
    }

    /**
     * 初始化界面，添加监听，和适配器
     */
    private void initView() {
        viewPager = (SlideViewPager) findViewById(R.id.viewPager);
        positionTv = (TextView) findViewById(R.id.position_tv);
        tvContent = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        ArrayList<String> list = new ArrayList<>();
        // The adapter gets only the picture paths; remarks are read from imgList as pages change.
        for (int i = 0; i < imgList.size(); i++) {
            list.add(imgList.get(i).getPicPath());
        }
        mAdapter = new ViewPagerAdapter(PlusImageActivity.this, list);
        viewPager.setAdapter(mAdapter);
        // The counter is 1-based: position 0 of 5 pictures shows "1/5".
        positionTv.setText((mPosition + 1) + "/" + imgList.size());
        tvContent.setText(imgList.get(mPosition).getRemark());
        viewPager.setCurrentItem(mPosition);
    }


    private void setPosition() {
        positionTv.setText((mPosition + 1) + "/" + imgList.size());
        viewPager.setCurrentItem(mPosition);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 返回按钮的单击事件
     */
    private void back() {
        // Reuses the launching intent so the caller gets its own extras back, with the IMG_LIST
        // extra set to this list again.
        Intent intent = getIntent();
        intent.putExtra(MainConstant.IMG_LIST, imgList);
        // The result is RESULT_CODE_VIEW_IMG rather than RESULT_OK, so the caller has to check for
        // that code.
        setResult(MainConstant.RESULT_CODE_VIEW_IMG, intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Storing the page here lets the save option download the picture currently shown.
        mPosition = position;
        positionTv.setText((position + 1) + "/" + imgList.size());
        tvContent.setText(imgList.get(position).getRemark());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.save:
                List<String> list = new ArrayList<>();
                list.add(getResources().getString(R.string.save_picture));
                // The dialog has a single entry, so the clicked position is not checked.
                DialogUtils.showBottomSelectDialog(this, list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The path is read when the option is tapped, so it follows the current
                        // page even if the dialog opened on another.
                        String sourceUrl = imgList.get(mPosition).getPicPath();
                        downloadImage(sourceUrl);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage(final String url) {
        ToastUtils.showShortToast(R.string.download_source_picture_start);
        // The target file is derived from the URL by FileUtils, and the outcome comes back through
        // onSave.
        ImageUtils.saveImage(PlusImageActivity.this, url,
                FileUtils.getLookSaveFile(url), new ImageTools.OnSaveListener() {
                    @Override
                    public void onSave(boolean result) {
                        if (result) {
                            String tip;
                            // Both messages are formatted with the same save directory; only the
                            // wording changes, depending on whether external storage exists.
                            if (StorageTools.haveExternalStorage()) {
                                tip = MainApplication.getInstance().getString(R.string.format_download_source_picture_success_SD, FileUtils.LOOK_PHOTO_SAVE_DIR);
                            } else {
                                tip = MainApplication.getInstance().getString(R.string.format_download_source_picture_success_phone, FileUtils.LOOK_PHOTO_SAVE_DIR);
                            }
                            ToastUtils.showShortToast(tip);
                        } else {
                            ToastUtils.showLongToast(R.string.download_source_picture_failed);
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            //监听返回键的事件
            case KeyEvent.KEYCODE_BACK:
                // Handled the same way as the back button, so returning through the system key
                // also sends the result.
                back();
                //此处return true是告知Android OS，已经处理了该事件，系统不需要在对Back键事件做任何的处理了！
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
