/*
 * Status panel that shows one of three upload states (loading, failed or succeeded) by making the
 * matching child visible and hiding the other two. init inflates view_goto_identity, binds its
 * children through ButterKnife, sends clicks on the "see" view to an optional GotoSeeListener, and
 * adds the inflated view as a child. Callers switch state with loading, loadFail and loadSucess,
 * and each of them also makes the whole view visible.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;

/**
 * 跳转到查看验证
 */
public class GotoIdentityView extends LinearLayout {

    enum UPLOADTYPE{
        LOADING,FAIL,SUCESS
    }
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    @BindView(R.id.tv_upload_fail)
    TextView mTvUploadFail;
    @BindView(R.id.ll_upload_sucess)
    LinearLayout mLlUploadSucess;
    @BindView(R.id.tv_to_see)
    TextView mTvToSee;

    private GotoSeeListener mGotoSeeListener;

    public GotoIdentityView(Context context) {
        super(context);
        init();
    }

    public GotoIdentityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GotoIdentityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With a null root, the layout root's own params are ignored, and addView later gives it
        // default LinearLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goto_identity, null);
        // Binding must come first, because mTvToSee is null until it is bound.
        ButterKnife.bind(this, view);
        mTvToSee.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, the click does nothing.
                if (mGotoSeeListener != null) {
                    mGotoSeeListener.onClick();
                }
            }
        });
        addView(view);
    }
    public void loading(){
        updateUI(UPLOADTYPE.LOADING);
    }
    public void loadFail(){
        updateUI(UPLOADTYPE.FAIL);
    }
    public void loadSucess(){
        updateUI(UPLOADTYPE.SUCESS);
    }

    public void setGotoSeeListener(GotoSeeListener gotoSeeListener) {
        mGotoSeeListener = gotoSeeListener;
    }

    public interface GotoSeeListener {
        void onClick();
    }
    /**
     * After each call exactly one of the three children is visible.
     */
    private void updateUI(UPLOADTYPE uploadtype){
        setVisibility(View.VISIBLE);
        mTvLoading.setVisibility(uploadtype== UPLOADTYPE.LOADING?View.VISIBLE:View.GONE);
        mTvUploadFail.setVisibility(uploadtype== UPLOADTYPE.FAIL?View.VISIBLE:View.GONE);
        mLlUploadSucess.setVisibility(uploadtype== UPLOADTYPE.SUCESS?View.VISIBLE:View.GONE);
    }
}
