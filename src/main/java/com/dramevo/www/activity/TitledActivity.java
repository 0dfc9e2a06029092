/*
 * Places each screen under a shared title bar. onCreate installs a fixed base layout, styles the
 * system bars and looks up the bar's views. The overridden setContentView methods then put the
 * subclass's layout, view or fragment inside the content container instead of replacing the
 * window. Every bar click arrives at onClick, which routes it to overridable hooks. Subclasses
 * must call super.onCreate before their own setContentView.
 */
package com.dramevo.www.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.manager.SystemBarTintManager;
import com.dramevo.www.utils.NoDoubleClickUtils;
import com.gyf.immersionbar.ImmersionBar;

import common.ui.widget.StateNPSImageView;

public class TitledActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Holds subclass content under the title bar; it stays null until onCreate has run, so an
     * earlier setContentView call fails.
     */
    private ViewGroup contentViewContainer;


    private RelativeLayout mTitleView;
    private LinearLayout mLeftLl;
    private StateNPSImageView mRightIv;

    private StateNPSImageView mDetailMenu;

    private TextView mRightTv;

    private TextView mTitleTv;

    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly because this class's own overloads redirect into
        // the container, which is not looked up yet.
        super.setContentView(R.layout.activity_titled_base);


        // Gives a white status bar with dark icons; fitsSystemWindows keeps the layout below the
        // status bar, and keyboardEnable lets content adjust when the soft keyboard opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();


        contentViewContainer = (ViewGroup) findViewById(R.id.content);
        mTitleView = (RelativeLayout) findViewById(R.id.main_title_rl);
        mLeftLl = (LinearLayout) findViewById(R.id.title_left_ll);
        mTitleTv = (TextView) findViewById(R.id.title_name_tv);
        mRightTv = (TextView) findViewById(R.id.title_right_tv);
        mRightIv = (common.ui.widget.StateNPSImageView) findViewById(R.id.title_right_iv);
        mDetailMenu = (StateNPSImageView) findViewById(R.id.title_detailMenu);

        mLeftLl.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        mDetailMenu.setOnClickListener(this);
        // The bar itself is also clickable, so taps on its empty area reach onClick and can
        // trigger the double-click hook.
        mTitleView.setOnClickListener(this);


    }

    public void setTitleBackGround(int color){
        mTitleView.setBackgroundColor(color);
    }

    public LinearLayout getmLeftLl() {
        return mLeftLl;
    }

    @Override
    public void setContentView(int layoutResID) {
        // attachToRoot is true, so the layout is added under the title bar; a second call adds
        // another layout rather than replacing the first.
        getLayoutInflater().inflate(layoutResID, contentViewContainer, true);
    }

    @Override
    public void setContentView(View view) {
        contentViewContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentViewContainer.addView(view, params);
    }

    /**
     * 设置 content
     */
    public void setContentView(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses add, not replace, so each call stacks another fragment in the same container.
        transaction.add(R.id.content, fragment);
        transaction.commit();
    }

    public void setContentView(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, fragment, tag);
        transaction.commit();
    }


    public TextView getTitleBarRightTv() {
        return mRightTv;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Runs when the activity title changes, so the bar text follows setTitle; title must not
        // be null here because toString is called on it.
        mTitleTv.setText(title);

        setAlias(title.toString(),true);

    }

    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * 默认不处理右边按钮的点击事件
     */
    public void onRightClick() {

    }

    //显示详细的按钮icon
    protected void showDetailMenu(){
        mDetailMenu.setVisibility(View.VISIBLE);
    }
    /**
     * 设置更多的按钮
     */
    protected void setDetailMenuDrawable(@DrawableRes int detailMenuDrawable, int detailMenuTint) {
        mDetailMenu.setDrawable(detailMenuDrawable);
        // The view is made visible here even if showDetailMenu was never called.
        mDetailMenu.setColorStateList(detailMenuTint);
        mDetailMenu.setVisibility(View.VISIBLE);
    }

    protected ImageView showRightIv(@DrawableRes int detailMenuDrawable, int detailMenuTint) {
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setDrawable(detailMenuDrawable);
        mRightIv.setColorStateList(detailMenuTint);
        return mRightIv;
    }

    protected void hideRightIv(){
        mRightIv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_title_rl:{
                // The hook runs only when NoDoubleClickUtils reports a double click; a single tap
                // on the bar does nothing.
                if (NoDoubleClickUtils.isDoubleClick(v)){
                    onActionBarDoubleClick();
                }
                break;
            }
            case R.id.title_left_ll:
                onLeftClick();
                break;
            // The right text and the right icon share one hook, so onRightClick alone cannot tell
            // which one was tapped.
            case R.id.title_right_tv:
                onRightClick();
                break;
            case R.id.title_right_iv:
                onRightClick();
                break;
            case R.id.title_detailMenu: //更多
                onDetailMenuClick();
                break;
            default:
                break;
        }
    }

    /**
     * 更多详细点击事件
     */
    protected void onDetailMenuClick(){

    }

    protected void onActionBarDoubleClick(){}

}
