/*
 * Community tab screen: a search box filters a child CommunicationFragment list, and a publish
 * button opens either the post editor or the login screen. The flag field holds the last keyword
 * sent to the list, so the search action, the clear icon and the text watcher can tell whether a
 * filtered result is showing and must be reset with search(null). Views are looked up and the
 * child list is attached in onViewCreated. Listeners are attached in onActivityCreated, which runs
 * after it, so mEtSearch, imageView, appBarLayout and mFragment are already set when the listeners
 * are registered.
 */
package com.dramevo.www.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.PublishActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.SoftKeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

/**
 * 社区Fragment
 */
public class MainCommunicationFragment extends SimpleImmersionFragment implements View.OnClickListener {
    /**
     * Search input. Its editor action submits the keyword, and its text watcher drives the clear
     * icon.
     */
    private EditText mEtSearch;
    private CommunicationFragment mFragment;
    /**
     * Last keyword passed to mFragment.search, or null when no filter has been applied. An empty
     * box alone does not mean the list is unfiltered, because the user can erase the text without
     * submitting.
     */
    private String flag = null;
    private AppBarLayout appBarLayout;
    /**
     * Clear icon for the search box. It is shown while there is text or while a search filter is
     * still active.
     */
    private ImageView imageView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_communication, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view that onCreateView just returned, so these lookups search the
        // inflated fragment_main_communication layout.
        mEtSearch = (EditText) getView().findViewById(R.id.et_search);
        getView().findViewById(R.id.iv_publish).setOnClickListener(this);
        appBarLayout = (AppBarLayout) getView().findViewById(R.id.appbarlayout_communuty);
        imageView = (ImageView) getView().findViewById(R.id.fragment_community_off_search);
        // A child list already held by the child manager is reused; otherwise a new one is added.
        // The search listeners set up in onActivityCreated call into this instance.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.fl_communication_container);
        if (existing instanceof CommunicationFragment) {
            mFragment = (CommunicationFragment) existing;
        } else {
            mFragment = new CommunicationFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_communication_container, mFragment)
                    .commit();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Any other action returns
                // false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so a query of only spaces counts as empty. For example,
                    // "  rain " searches for "rain", while "   " takes the empty branch.
                    String keyword = mEtSearch.getText().toString().trim();
                    if (!keyword.equals("")) {
                        flag = keyword;
                        mFragment.search(keyword);
                        SoftKeyboardUtils.hideKeyboard(mEtSearch);
                        return true;
                    } else {
                        // An empty submit resets the list only if a filter was applied earlier.
                        // Otherwise it just closes the keyboard, so repeated empty submits make no
                        // search calls.
                        if (flag != null) {
                            flag = null;
                            mFragment.search(null);
                            SoftKeyboardUtils.hideKeyboard(mEtSearch);
                            return true;
                        } else {
                            SoftKeyboardUtils.hideKeyboard(mEtSearch);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The icon stays visible on an empty box while flag is set, so the user can still
                // tap it to drop the active filter.
                if (charSequence.length() != 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    if (flag == null) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Either branch ends with flag null before setText(null) fires the text watcher,
                // so the watcher sees an empty box with no filter and hides the icon. Only the
                // filtered branch also calls search(null) to reset the list.
                if (flag == null){
                    mEtSearch.setText(null);
                    SoftKeyboardUtils.hideKeyboard(mEtSearch);
                }else {
                    flag = null;
                    mEtSearch.setText(null);
                    mFragment.search(null);
                    SoftKeyboardUtils.hideKeyboard(mEtSearch);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Any scroll away from the fully expanded position (offset 0) closes the keyboard.
                if (verticalOffset != 0){
                    SoftKeyboardUtils.hideKeyboard(mEtSearch);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_publish:
                // Taps that NoFastClickUtils.isFastClick reports as fast are ignored, so a quick
                // double tap does not start two screens.
                if (!NoFastClickUtils.isFastClick()) {
                    // Logged-in users go straight to PublishActivity. Other users get
                    // MobileLoginActivity with loginType LOGIN, and nothing here opens the publish
                    // screen after that login.
                    if (DataCenter.getInstance().isLogin()) {
                        PublishActivity.launcherPublish(getActivity());
                    } else {
                        intent = new Intent(getContext(), MobileLoginActivity.class);
                        intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void initImmersionBar() {
        // Status bar is white with dark text, navigation icons are dark, and the layout fits
        // system windows.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
    }
}
