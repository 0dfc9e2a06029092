/*
 * Places each screen under a shared title bar, in the same way as the first variant, but with a
 * second right-hand icon and a title switcher view. onCreate installs the base layout, styles the
 * system bars, looks up the bar's views and sets the bar text from getTitleRes. The overridden
 * setContentView methods put subclass content into the container below the bar. onClick routes
 * each bar click by view id to overridable hooks. Subclasses must call super.onCreate before their
 * own setContentView, because the container is only found there.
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
import com.dramevo.www.widget.TextToggleWidget;
import com.gyf.immersionbar.ImmersionBar;

import common.ui.widget.StateNPSImageView;

public abstract class TitledActivityV2 extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Stays null until onCreate looks it up; every setContentView overload depends on it.
     */
    private ViewGroup contentViewContainer;


    private RelativeLayout mTitleView;
    private LinearLayout mLeftLl;
    private StateNPSImageView mRightIv;
    private StateNPSImageView mRightIvAdd;

    private StateNPSImageView mDetailMenu;

    private TextView mRightTv;

    private TextView mTitleTv;
    /**
     * Protected so subclasses can drive it; this class only looks it up and attaches no listener.
     */
    protected TextToggleWidget mTitleSwitcher;

    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bypasses this class's overloads, which would try to insert into a container that does
        // not exist yet.
        super.setContentView(R.layout.activity_titled_base);

        // Sets a white status bar with dark status and navigation icons; keyboardEnable lets
        // content adjust for the soft keyboard.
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
        mRightIvAdd = (common.ui.widget.StateNPSImageView) findViewById(R.id.title_right_iv_add);
        mDetailMenu = (StateNPSImageView) findViewById(R.id.title_detailMenu);
        mTitleSwitcher = findViewById(R.id.title_switcher);

        mLeftLl.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        mDetailMenu.setOnClickListener(this);
        mRightIvAdd.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        // getTitleRes is called during onCreate, so an override must not rely on fields a subclass
        // sets only after super.onCreate returns.
        mTitleTv.setText(getString(getTitleRes()));

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates into the container with attachToRoot true; repeated calls add layouts side by
        // side rather than replacing them.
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
        // Uses add, not replace, so each call stacks another fragment in the content container.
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
        // Unlike setTitle in the first variant, this does not change the visible bar text; use
        // setTitleTv or getTitleRes for that.
        setAlias(title.toString(),true);
    }

    protected void setTitleTv(String title){
        mTitleTv.setText(title);
    }

    public int getTitleRes() {
        // Default title resource; override it to give the bar its starting text.
        return R.string.default_value;
    }


    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * 默认不处理右边按钮的点击事件
     */
    public void onRightClick() {

    }

    public void onRightAddClick(){}

    //显示详细的按钮icon
    protected void showDetailMenu(){
        mDetailMenu.setVisibility(View.VISIBLE);
    }
    /**
     * 设置更多的按钮
     */
    protected void setDetailMenuDrawable(@DrawableRes int detailMenuDrawable, int detailMenuTint) {
        mDetailMenu.setDrawable(detailMenuDrawable);
        mDetailMenu.setColorStateList(detailMenuTint);
        // The menu icon is shown here whether or not showDetailMenu was called first.
        mDetailMenu.setVisibility(View.VISIBLE);
    }

    protected ImageView showRightIv(@DrawableRes int detailMenuDrawable, int detailMenuTint) {
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setDrawable(detailMenuDrawable);
        mRightIv.setColorStateList(detailMenuTint);
        return mRightIv;
    }

    protected ImageView showRightIvAdd(@DrawableRes int detailMenuDrawable, int detailMenuTint) {
        mRightIvAdd.setVisibility(View.VISIBLE);
        mRightIvAdd.setDrawable(detailMenuDrawable);
        mRightIvAdd.setColorStateList(detailMenuTint);
        return mRightIvAdd;
    }

    protected void hideRightIv(){
        mRightIv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_iv_add:
                onRightAddClick();
                break;
            case R.id.main_title_rl:{
                // The hook runs only when NoDoubleClickUtils reports a double click; single taps
                // on the bar are ignored.
                if (NoDoubleClickUtils.isDoubleClick(v)){
                    onActionBarDoubleClick();
                }
                break;
            }
            case R.id.title_left_ll:
                onLeftClick();
                break;
            // Taps on the right text and on the right icon both end in onRightClick, while the add
            // icon has its own hook.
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
