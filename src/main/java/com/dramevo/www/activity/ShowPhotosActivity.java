/*
 * Shows a list of image paths as a swipeable full-screen pager in one of three modes: look, delete
 * or select. A static starter puts the paths, start index and, for select, the current selection
 * and limit into a bean in PhotoCache, then launches the activity with only the mode in the
 * Intent. onCreate reads that bean back and builds the pager and the title bar for the mode. Page
 * swipes keep mIndex current, and the page counter, the select toggle and delete all act on
 * mIndex. On leaving, delete mode writes the edited path list and select mode writes the selection
 * back into the same cached bean, so callers read results from PhotoCache, not from the result
 * Intent.
 */
package com.dramevo.www.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.bean.intent.PhotoDeleteBean;
import com.dramevo.www.bean.intent.PhotoLookBean;
import com.dramevo.www.bean.intent.PhotoSelectBean;
import com.dramevo.www.data.cache.PhotoCache;
import com.dramevo.www.fragment.LocalImageFragment;
import com.dramevo.www.inter.ShowPhotoCallBack;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import common.ui.widget.StateNPSImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片页
 */

public class ShowPhotosActivity extends BaseFragmentActivity implements ShowPhotoCallBack {
    /**
     * Prefix for the Intent and Bundle keys below, so each key carries this class's full name.
     */
    private static final String TAG = ShowPhotosActivity.class.getName();

    /**
     * Intent extra key holding one of the TYPE_SHOW_* mode codes.
     */
    private static final String TYPE = TAG + ".TYPE";//类型
    //类型名称
    private static final int TYPE_SHOW_LOOK = 0x55;//查看
    /**
     * Mode codes; onCreate, updateUI, the animation listeners, toggleTitleView and onBackPressed
     * all branch on them.
     */
    private static final int TYPE_SHOW_DELETE = 0x56;//删除
    private static final int TYPE_SHOW_SELECT = 0x57;//选择

    /**
     * Bundle keys, one for each piece of state saved in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private static final String SAVE_TYPE = TAG + ".SAVE_TYPE";
    private static final String SAVE_IMAGES = TAG + ".SAVE_IMAGES";
    private static final String SAVE_SELECTED_IMAGES = TAG + ".SAVE_SELECTED_IMAGES";
    private static final String SAVE_INDEX = TAG + ".SAVE_INDEX";
    private static final String SAVE_SELECTED_NUMBER = TAG + ".SAVE_SELECTED_NUMBER";

    /**
     * Request codes used by the delete and select starters; look mode uses startActivity, so it
     * returns no result.
     */
    public static final int REQUEST_CODE_DELETE = 0x45;//删除
    public static final int REQUEST_CODE_SELECT = 0x46;//选择

    @BindView(R.id.show_photos_ivp)
    ViewPager mViewPager;

    /**
     * Backs every pager page; delete mode removes entries, and onBackPressed writes the list back
     * to PhotoCache.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();//所有的图片
    /**
     * Subset of mImagePaths chosen in select mode; toggleSelect adds a path only while the size is
     * below mTotalSelectNum.
     */
    private ArrayList<String> mSelectedImagePaths = new ArrayList<>();//已经选中的图片
    private int mType;
    private PagerAdapter mPagerAdapter;
    /**
     * Current page, set from the cached bean or saved state and updated by onPageSelected.
     */
    private int mIndex;
    //标题
    @BindView(R.id.main_title_rl)
    RelativeLayout mTitleView;
    @BindView(R.id.title_left_iv)
    StateNPSImageView mLeftIv;
    @BindView(R.id.title_left_tv)
    TextView mLeftTv;
    @BindView(R.id.title_name_tv)
    TextView mTitleTv;
    @BindView(R.id.title_right_tv)
    TextView mRightTv;
    @BindView(R.id.title_right_iv)
    StateNPSImageView mRightIv;
    //选择
    @BindView(R.id.show_photos_select_rl)
    RelativeLayout mSelectRl;
    @BindView(R.id.show_photos_select_siv)
    StateNPSImageView mSelectIv;
    @BindView(R.id.show_photos_beautify_tv)
    TextView mBeautifyTv;
    @BindView(R.id.show_photos_select_tv)
    TextView mSelectTv;

    /**
     * Upper bound on mSelectedImagePaths in select mode, shown as the denominator on the finish
     * button.
     */
    private int mTotalSelectNum;//总共要选择多少个图片

    //进入动画
    private AlphaAnimation mEnterAnim = new AlphaAnimation(0f, 1f);
    //退出动画
    private AlphaAnimation mExitAnim = new AlphaAnimation(1f, 0f);
    /**
     * Results from other activities are not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAlias("选择图片预览页", false);
        ImmersionBar.with(this).keyboardEnable(true).init();

        setContentView(R.layout.activity_show_photos);

        // The bound view fields stay null until this call, so it must come before any view is
        // touched below.
        ButterKnife.bind(this);
        //初始化数据
        mType = getIntent().getIntExtra(TYPE, 0);
        // mSelectedImagePaths is this activity's own list, so toggling changes nothing in the
        // cached bean until onBackPressed.
        if(mType == TYPE_SHOW_SELECT){
            //选择的图片数量
            PhotoSelectBean bean = PhotoCache.getPhotoSelectBean();
            List<String> list = bean.getImagePaths();
            if (list != null) {
                mImagePaths.addAll(list);
            }
            mIndex = bean.getIndex();
            mSelectedImagePaths.addAll(bean.getSelectedImagePaths());
            mTotalSelectNum = bean.getTotalSelectNum();
        } else if(mType == TYPE_SHOW_LOOK){
            //查看图片
            PhotoLookBean bean = PhotoCache.getPhotoLookBean();
            List<String> list = bean.getImagePaths();
            if (list != null) {
                mImagePaths.addAll(bean.getImagePaths());
            }
            mIndex = bean.getIndex();
        } else if(mType == TYPE_SHOW_DELETE) {
            //删除图片
            PhotoDeleteBean bean = PhotoCache.getPhotoDeleteBean();
            List<String> list = bean.getImagePaths();
            if (list != null) {
                mImagePaths.addAll(list);
            }
            mIndex = bean.getIndex();
        }
        // Semi-transparent title bar, so the photo stays visible behind it.
        mTitleView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        // With no paths, no adapter is created and mPagerAdapter stays null;
        // onRestoreInstanceState checks for exactly that case.
        if (mImagePaths.size() > 0) {
            initViewPager();
            initAnim();
            //初始化UI
            updateUI();
        }
    }

    /**
     * Delete and look share one layout; initDeleteLookUI hides the delete icon in look mode.
     */
    private void updateUI() {
        if (mType == TYPE_SHOW_DELETE ||mType == TYPE_SHOW_LOOK ) {
            initDeleteLookUI();
        } else if (mType == TYPE_SHOW_SELECT) {
            initSelectUI();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored state replaces whatever onCreate loaded from PhotoCache instead of being
        // appended to it.
        mImagePaths.clear();
        mSelectedImagePaths.clear();
        mType = savedInstanceState.getInt(SAVE_TYPE);
        mImagePaths.addAll(savedInstanceState.getStringArrayList(SAVE_IMAGES));
        mSelectedImagePaths.addAll(savedInstanceState.getStringArrayList(SAVE_SELECTED_IMAGES));
        mIndex = savedInstanceState.getInt(SAVE_INDEX);
        mTotalSelectNum = savedInstanceState.getInt(SAVE_SELECTED_NUMBER);
        // The adapter is told about the restored list, or built here when onCreate had no images,
        // then the saved page is reapplied before refreshing the title views.
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        } else if (mImagePaths.size() > 0) {
            initViewPager();
            initAnim();
        }
        mViewPager.setCurrentItem(mIndex);
        updateUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_TYPE, mType);
        outState.putStringArrayList(SAVE_IMAGES, mImagePaths);
        outState.putStringArrayList(SAVE_SELECTED_IMAGES, mSelectedImagePaths);
        outState.putInt(SAVE_INDEX, mIndex);
        outState.putInt(SAVE_SELECTED_NUMBER, mTotalSelectNum);
    }

    /**
     * 动画
     */
    private void initAnim() {
        // Both fades last 200 ms and are created once, then reused by every toggle.
        mEnterAnim.setDuration(200);
        mExitAnim.setDuration(200);
        // An AlphaAnimation does not change visibility. The enter listener shows the views at the
        // start, so the fade-in can be seen. The exit listener hides them only at the end, after
        // the fade-out has played. toggleTitleView reads that visibility to choose the next
        // direction.
        mEnterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mTitleView.setVisibility(View.VISIBLE);
                if (mType == TYPE_SHOW_SELECT) {
                    mSelectRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTitleView.setVisibility(View.INVISIBLE);
                if (mType == TYPE_SHOW_SELECT) {
                    mSelectRl.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The state adapter keeps only nearby pages' fragments alive; each page is a
        // LocalImageFragment for the path at that position.
        mPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return LocalImageFragment.newInstance(mImagePaths.get(position));
            }

            /**
             * Item 在position发生改变时刷新
             */
            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so after
                // a removal each position shows the path that moved into it.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return mImagePaths == null ? 0 : mImagePaths.size();
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // The listener is attached after this call, so onPageSelected does not fire for the
        // starting page; updateUI sets the counter and select state for it instead.
        mViewPager.setCurrentItem(mIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All per-page UI reads mIndex, so it must be set before the counter and select
                // icon are refreshed.
                mIndex = position;
                updateLeftNumber();
                if (mType == TYPE_SHOW_SELECT) {
                    updateSelectUI();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 查看和删除状态的UI
     */
    private void initDeleteLookUI() {
        initCommonUI();
        // Only delete mode shows the trash icon.
        mRightIv.setVisibility(mType == TYPE_SHOW_LOOK ? View.GONE : View.VISIBLE);
        updateLeftNumber();
        mRightIv.setImageResource(R.drawable.ic_delete);
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed until the user confirms in the dialog's positive button
                // listener.
                DialogUtils.showConfirmDialog(ShowPhotosActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.delete_the_picture), null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //删除图片
                        if (mIndex < mImagePaths.size() - 1) {
                            mImagePaths.remove(mIndex);
                            mPagerAdapter.notifyDataSetChanged();
                            mViewPager.setCurrentItem(mIndex);
                            updateLeftNumber();
                        } else if (mIndex == mImagePaths.size() - 1) {
                            if (mImagePaths.size() > 1) {
                                mImagePaths.remove(mIndex);
                                //最后一个图片
                                mIndex = mImagePaths.size() - 1;
                                mPagerAdapter.notifyDataSetChanged();
                                mViewPager.setCurrentItem(mIndex);
                                updateLeftNumber();
                            } else {
                                //没图片了
                                mImagePaths.remove(mIndex);
                                onBackPressed();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化选择UI
     */
    private void initSelectUI() {
        initCommonUI();
        mRightTv.setVisibility(View.VISIBLE);
        mSelectRl.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(getResources().getColor(R.color.white));
        mRightTv.setBackgroundResource(R.drawable.round_rectangle_back_green_selector);
        updateSelectNumber();
        updateLeftNumber();
        updateSelectUI();
        // The select icon and its label share one listener, so tapping either toggles the current
        // page.
        View.OnClickListener selectClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect();
            }
        };
        mSelectIv.setOnClickListener(selectClick);
        mSelectTv.setOnClickListener(selectClick);
        // The finish button just leaves; onBackPressed is what hands the selection back.
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化公共UI
     */
    private void initCommonUI() {
        mLeftTv.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLeftIv.setColorStateList(R.color.white_selector);
            mLeftTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            mLeftIv.setColorStateList(R.color.light_black_selector);
            mLeftTv.setTextColor(ContextCompat.getColor(this, R.color.light_black));
        }
        // The centered title is hidden because the left text carries the page counter.
        mTitleTv.setVisibility(View.GONE);
    }

    /**
     * 更新当前页码
     */
    private void updateLeftNumber() {
        // For example, mIndex 0 with 3 paths gives 1/3.
        String indexStr = (mIndex + 1) + "/" + mImagePaths.size();
        mLeftTv.setText(indexStr);
    }

    /**
     * 更新完成按钮
     */
    private void updateSelectNumber() {
        int size = mSelectedImagePaths.size();
        // Finish is enabled only with 1 to mTotalSelectNum paths chosen. For example, 2 chosen
        // with a limit of 9 appends finish_schedule formatted with 2 and 9. Otherwise it shows the
        // plain label, ignores clicks and is dimmed to half alpha.
        if (size > 0 && size <= mTotalSelectNum) {
            mRightTv.setClickable(true);
            mRightTv.setAlpha(1.0f);
            String indexStr = getString(R.string.finish_schedule, size, mTotalSelectNum);
            mRightTv.setText(getString(R.string.finish) + indexStr);
        } else {
            mRightTv.setText(getString(R.string.finish));
            mRightTv.setClickable(false);
            mRightTv.setAlpha(0.5f);
        }
    }
    /**
     * 更新View展示
     */
    private void updateSelectUI() {
        // Membership is checked with equals, so the icon follows whether the current page's path
        // is in the selection.
        if (mImagePaths.size() > 0) {
            String s = mImagePaths.get(mIndex);
            if (mSelectedImagePaths.contains(s)) {
                mSelectIv.setSelected(true);
            } else {
                mSelectIv.setSelected(false);
            }
        }
    }

    /**
     * Removing is always allowed. Adding stops at the limit; for example, with a limit of 3 and 3
     * chosen, a fourth tap only shows the limit toast. The finish button is refreshed in every
     * case.
     */
    private void toggleSelect() {
        if (mImagePaths.size() > 0) {
            String s = mImagePaths.get(mIndex);
            if (mSelectedImagePaths.contains(s)) {
                mSelectedImagePaths.remove(s);
                mSelectIv.setSelected(false);
            } else if (mSelectedImagePaths.size() < mTotalSelectNum) {
                mSelectedImagePaths.add(s);
                mSelectIv.setSelected(true);
            } else {
                //弹出Toast提示
                ToastUtils.showShortToast(getString(R.string.format_choose_image_limit, mTotalSelectNum));
            }
            updateSelectNumber();
        }
    }

    @OnClick(R.id.title_left_ll)
    void onLeftLl() {
        onBackPressed();
    }

    /**
     * Every way out of the screen (the left title area, the finish button, deleting the last image
     * and the system back key) goes through here. Look mode writes nothing back, and RESULT_OK is
     * set in every mode.
     */
    @Override
    public void onBackPressed() {
        if (mType == TYPE_SHOW_SELECT) {
            PhotoSelectBean bean = PhotoCache.getPhotoSelectBean();
            bean.setSelectedImagePaths(mSelectedImagePaths);
        } else if (mType == TYPE_SHOW_DELETE) {
            PhotoDeleteBean bean = PhotoCache.getPhotoDeleteBean();
            bean.setImagePaths(mImagePaths);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 点击ViewPager监听
     *
     * @param view
     */
    @Override
    public void onPhotoClick(View view) {
        // A tap on a photo shows or hides the title bar and, in select mode, the select bar.
        toggleTitleView();
    }

    @Override
    public void onHostCallBack(boolean isShown, boolean isAnim) {

    }

    /**
     * 切换View
     */
    private void toggleTitleView() {
        // The same Animation instance is started on both views, so they fade together and share
        // one listener.
        if (mTitleView.getVisibility() == View.VISIBLE) {
            mTitleView.startAnimation(mExitAnim);
            if (mType == TYPE_SHOW_SELECT) {
                mSelectRl.startAnimation(mExitAnim);
            }
        } else {
            mTitleView.startAnimation(mEnterAnim);
            if (mType == TYPE_SHOW_SELECT) {
                mSelectRl.startAnimation(mEnterAnim);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases Glide's in-memory image cache when the viewer is destroyed.
        Glide.get(this).clearMemory();
    }

    /**
     * 删除
     */
    public static void startShowPhotosForDelete(Activity activity, ArrayList<String> imagePaths, int index) {
        // The list and index reach the new activity through PhotoCache; the Intent carries only
        // the mode.
        PhotoDeleteBean photoDeleteBean = new PhotoDeleteBean();
        photoDeleteBean.setImagePaths(imagePaths);
        photoDeleteBean.setIndex(index);
        PhotoCache.setPhotoDeleteBean(photoDeleteBean);
        Intent i = new Intent(activity, ShowPhotosActivity.class);
        i.putExtra(TYPE, TYPE_SHOW_DELETE);
        activity.startActivityForResult(i, REQUEST_CODE_DELETE);
    }

    /**
     * 选择
     */
    public static void startShowPhotosForSelect(Activity activity, ArrayList<String> imagePaths, int index, ArrayList<String> selectedImagePaths, int totalSelectNum) {
        // The select starter also caches the current selection and the limit that toggleSelect
        // enforces.
        PhotoSelectBean photoSelectBean = new PhotoSelectBean();
        photoSelectBean.setImagePaths(imagePaths);
        photoSelectBean.setIndex(index);
        photoSelectBean.setSelectedImagePaths(selectedImagePaths);
        photoSelectBean.setTotalSelectNum(totalSelectNum);
        PhotoCache.setPhotoSelectBean(photoSelectBean);
        Intent i = new Intent(activity, ShowPhotosActivity.class);
        i.putExtra(TYPE, TYPE_SHOW_SELECT);
        activity.startActivityForResult(i, REQUEST_CODE_SELECT);
    }

    /**
     * 查看
     */
    public static void startShowPhotosForLook(Context context, ArrayList<String> imagePaths, int index, boolean isOnline) {
        PhotoLookBean photoLookBean = new PhotoLookBean();
        photoLookBean.setImagePaths(imagePaths);
        photoLookBean.setIndex(index);
        photoLookBean.setIsOnline(isOnline);
        PhotoCache.setPhotoLookBean(photoLookBean);

        // A plain Context is enough here because look mode uses startActivity and expects no
        // result.
        Intent i = new Intent(context, ShowPhotosActivity.class);
        i.putExtra(TYPE, TYPE_SHOW_LOOK);
        context.startActivity(i);
    }
}
