/*
 * Full-screen pager of online pictures that grows out of the tapped thumbnail and shrinks back
 * before closing. startShowPhotos passes the PictureBean list and index with no window transition.
 * onCreate builds one OnlineImageFragment per picture, and only the starting one is flagged for
 * the enter animation. A tap on a photo and the back key both go to exit(), which lets the current
 * fragment run its exit animation and finishes only in its completion Runnable. onHostCallBack
 * switches the root background so the previous screen shows through while the picture shrinks.
 */
package com.dramevo.www.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dramevo.www.R;
import com.dramevo.www.fragment.OnlineImageFragment;
import com.dramevo.www.inter.OnSelectedListener;
import com.dramevo.www.inter.ShowPhotoCallBack;
import com.dramevo.www.widget.deform.PictureBean;

import java.util.ArrayList;

/**
 * 查看网络大图：从缩略图位置放大进入，点击或返回时缩回原位置后关闭
 */
public class ShowPhotosAnimActivity extends BaseFragmentActivity implements ShowPhotoCallBack {
    private static final String TAG = ShowPhotosAnimActivity.class.getName();
    private static final String PICTURES = TAG + ".PICTURES";
    /**
     * Intent keys built on the class name, so they do not clash with other extras.
     */
    private static final String INDEX = TAG + ".INDEX";

    private View mRootView;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mPagerAdapter;
    private ArrayList<PictureBean> mPictureBeans;
    /**
     * 进入时显示的图片，只有它播放进入动画
     */
    private int mStartIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 退出由图片动画完成，不再播放页面切换动画
        setIsNeedFinishAnim(false);
        setContentView(R.layout.activity_show_photos_anim);
        mRootView = findViewById(R.id.show_photos_anim_root);
        mViewPager = (ViewPager) findViewById(R.id.show_photos_anim_vp);

        mPictureBeans = getIntent().getParcelableArrayListExtra(PICTURES);
        mStartIndex = getIntent().getIntExtra(INDEX, 0);
        // With nothing to show, the activity ends before the pager or adapter is created.
        if (mPictureBeans == null || mPictureBeans.isEmpty()) {
            finish();
            return;
        }

        // FragmentStatePagerAdapter drops fragments far from the current page and keeps only their
        // saved state, so long lists do not hold every image fragment.
        mPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                OnlineImageFragment.Options options = new OnlineImageFragment.Options();
                options.pictureBean = mPictureBeans.get(position);
                options.isNeedEnterExitAnim = true;
                // For example, when the third thumbnail is tapped, index is 2. Only page 2 gets
                // isFirstEnter and plays the enter animation; pages 1 and 3 appear plainly when
                // swiped to.
                options.isFirstEnter = position == mStartIndex;
                options.isNeedSaveAble = true;
                options.showPhotoCallBack = ShowPhotosAnimActivity.this;
                return OnlineImageFragment.newInstance(options);
            }

            @Override
            public int getCount() {
                return mPictureBeans.size();
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // The start page is set before the listener is added, so this first selection does not
        // call onSelected.
        mViewPager.setCurrentItem(mStartIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 选中页下载失败时重新下载
                Object fragment = mPagerAdapter.instantiateItem(mViewPager, position);
                if (fragment instanceof OnSelectedListener) {
                    ((OnSelectedListener) fragment).onSelected();
                }
            }
        });
    }

    @Override
    public void onPhotoClick(View v) {
        exit();
    }

    /**
     * 图片显示时背景为黑色，退出动画开始时背景透明，露出原来的页面
     */
    @Override
    public void onHostCallBack(boolean isShown, boolean isAnim) {
        mRootView.setBackgroundColor(isShown ? Color.BLACK : Color.TRANSPARENT);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // Looks up the fragment on screen the same way, so that it can run its own shrink
        // animation.
        Object fragment = mPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (fragment instanceof OnlineImageFragment) {
            OnlineImageFragment imageFragment = (OnlineImageFragment) fragment;
            // A second tap or back press during the exit animation is ignored, so exit runs once.
            if (imageFragment.isExiting()) {
                return;
            }
            imageFragment.exit(new Runnable() {
                @Override
                public void run() {
                    finish();
                    // The window close animation is suppressed because the picture animation has
                    // already played.
                    overridePendingTransition(0, 0);
                }
            });
        } else {
            // Any other page content finishes straight away, without an exit animation.
            finish();
        }
    }

    public static void startShowPhotos(Context context, ArrayList<PictureBean> pictureBeans) {
        // Without an index, the pager opens at the first picture.
        startShowPhotos(context, pictureBeans, 0);
    }

    /**
     * @param index 被点击的图片的下标
     */
    public static void startShowPhotos(Context context, ArrayList<PictureBean> pictureBeans, int index) {
        Intent intent = new Intent(context, ShowPhotosAnimActivity.class);
        intent.putParcelableArrayListExtra(PICTURES, pictureBeans);
        intent.putExtra(INDEX, index);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity; other contexts keep the default
        // opening transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
