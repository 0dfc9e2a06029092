/*
 * Shows one photo with upload controls layered over it. setState switches a progress bar and a
 * re-upload icon to match an UploadState, the re-upload and cancel icons forward clicks to an
 * OnUploadViewCallBack, and setImage loads a file path into the photo with center cropping. The
 * layout is inflated once in the constructor, so the other methods can use the child views from
 * then on.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dramevo.www.R;
import com.dramevo.www.manager.upload.UploadState;
import com.dramevo.www.manager.upload.inter.OnUploadViewCallBack;
import com.dramevo.www.manager.upload.inter.UploadViewInter;
import com.dramevo.www.utils.NbzGlide;

public class UploadPhotoView extends FrameLayout implements UploadViewInter {
    private ImageView mReUploadIv;
    private ImageView mCancelUploadIv;
    private ImageView mPhotoIv;
    private ProgressBar mProgressBar;
    /**
     * Starts as DEFAULT and is only changed by setState; getState returns it as last set.
     */
    private UploadState mState = UploadState.DEFAULT;
    private OnUploadViewCallBack mOnViewUploadCallBack;

    public UploadPhotoView(Context context) {
        this(context, null);
    }

    public UploadPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * While no callback is set, or after it is set to null, the null checks in the click listeners
     * make clicks do nothing.
     */
    public void setOnViewUploadCallBack(OnUploadViewCallBack viewUploadCallBack) {
        mOnViewUploadCallBack = viewUploadCallBack;
    }

    private void initView() {
        // Passing this as the root attaches the layout's children to this view, and the returned
        // root is this view itself.
        View root = inflate(getContext(), R.layout.view_upload_photo, this);
        mPhotoIv = (ImageView) root.findViewById(R.id.uploaded_photo_iv);
        mProgressBar = (ProgressBar) root.findViewById(R.id.uploading_pb);
        mReUploadIv = (ImageView) root.findViewById(R.id.reUpload_photo_iv);
        mCancelUploadIv = (ImageView) root.findViewById(R.id.cancel_upload_photo_iv);
        // The cancel icon is made visible here and setState never changes it, so it stays shown in
        // every state.
        mCancelUploadIv.setVisibility(View.VISIBLE);
        mReUploadIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mOnViewUploadCallBack) {
                    mOnViewUploadCallBack.onRestart();
                }
            }
        });

        mCancelUploadIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnViewUploadCallBack) {
                    mOnViewUploadCallBack.onCancel();
                }
            }
        });

    }

    @Override
    public void setState(UploadState state) {
        mState = state;
        // Only UPLOADING shows the progress bar and only UPLOAD_FAIL shows the re-upload icon;
        // DEFAULT, UPLOAD_SUCCESS and DELETE hide both. A null state makes the switch throw a
        // NullPointerException.
        switch (mState) {
            case DEFAULT:
                mProgressBar.setVisibility(View.GONE);
                mReUploadIv.setVisibility(View.GONE);
                break;
            case UPLOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mReUploadIv.setVisibility(View.GONE);
                break;
            case UPLOAD_FAIL:
                mProgressBar.setVisibility(View.GONE);
                mReUploadIv.setVisibility(View.VISIBLE);
                break;
            case UPLOAD_SUCCESS:
                mProgressBar.setVisibility(View.GONE);
                mReUploadIv.setVisibility(View.GONE);
                break;
            case DELETE:
                mProgressBar.setVisibility(View.GONE);
                mReUploadIv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public UploadState getState() {
        return mState;
    }

    @Override
    public void setImage(String filepath) {
        NbzGlide.with(getContext()).loadPicture(filepath).centerCrop().into(mPhotoIv);
    }

    public void setmPhotoLayoutParams(int itemWith) {
        // Replaces the photo's layout params with FrameLayout params for a square of itemWith
        // pixels per side, so 200 gives 200 by 200.
        mPhotoIv.setLayoutParams(new LayoutParams(itemWith, itemWith));
    }

}
