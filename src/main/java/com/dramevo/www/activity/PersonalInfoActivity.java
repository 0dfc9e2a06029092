/*
 * Shows the signed-in user's avatar, nickname, signature and region, and routes each row to its
 * editor. Every click is debounced, and results come back through onActivityResult, which hands
 * them to SelectPhotoUtils first. When the helper finishes a cropped picture it calls
 * onPhotoHandlerComplete, which uploads the picture, writes the returned url into the
 * AccountCenter profile and redraws the rows. The helper's state is saved and restored with the
 * activity, so a photo flow started before recreation can still be completed.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.manager.Controller;
import com.dramevo.www.manager.upload.UploadFileManager;
import com.dramevo.www.manager.upload.inter.OnUploadListener;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.SelectPhotoUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.CircleImageView;

import java.util.List;

import zenvavik.bean.UploadResult;
import zenvavik.bean.UserDetailInfo;

/**
 * 个人信息: avatar (taken or picked, cropped, then uploaded), nickname and signature (edited in
 * ModifyActivity) and region (picked in AddressActivity). Every row is redrawn from the cached
 * profile when the screen returns.
 */
public class PersonalInfoActivity extends TitledActivity implements SelectPhotoUtils.PhotoInter {
    /**
     * Request code used when the region row opens AddressActivity.
     */
    private static final int REQUEST_ADDRESS = 0x61;
    /**
     * Bundle key for the photo helper's parcelable state, written in onSaveInstanceState and read
     * in onCreate.
     */
    private static final String SAVE_STATE_SELECT_PHOTO_UTIL = "PersonalInfoActivity.SelectPhotoUtils";

    private CircleImageView mAvatarIv;
    private TextView mNicknameTv;
    private TextView mSignatureTv;
    private TextView mRegionTv;
    private SelectPhotoUtils mSelectPhotoUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        setTitle(getString(R.string.personal_info_title));
        mAvatarIv = (CircleImageView) findViewById(R.id.personal_info_avatar_iv);
        mNicknameTv = (TextView) findViewById(R.id.personal_info_nickname_tv);
        mSignatureTv = (TextView) findViewById(R.id.personal_info_signature_tv);
        mRegionTv = (TextView) findViewById(R.id.personal_info_region_tv);
        findViewById(R.id.personal_info_avatar_rl).setOnClickListener(this);
        findViewById(R.id.personal_info_nickname_rl).setOnClickListener(this);
        findViewById(R.id.personal_info_signature_rl).setOnClickListener(this);
        findViewById(R.id.personal_info_region_rl).setOnClickListener(this);

        // This activity is passed both as host and as PhotoInter, so the helper starts its intents
        // through onStartActivityForResult and reports finished pictures to
        // onPhotoHandlerComplete.
        mSelectPhotoUtil = new SelectPhotoUtils(this, this);
        // 头像裁剪为正方形
        mSelectPhotoUtil.setNeedCrop(true);
        // On recreation the saved helper state is handed back, so a camera or crop result that
        // arrives after the rebuild can still be handled.
        if (savedInstanceState != null) {
            mSelectPhotoUtil.restoreState(savedInstanceState.getParcelable(SAVE_STATE_SELECT_PHOTO_UTIL));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved on every pass so that the restore in onCreate always has a value to read.
        outState.putParcelable(SAVE_STATE_SELECT_PHOTO_UTIL, mSelectPhotoUtil.saveState());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, so edits made in ModifyActivity or AddressActivity show up
        // without any result handling here.
        updateUI();
    }

    /**
     * Reads the cached profile. When it is null, the avatar, nickname and signature rows keep what
     * they showed, while the region row is always set from UserUtils.
     */
    private void updateUI() {
        UserDetailInfo udi = AccountCenter.getInstance().getUserDetailInfo();
        if (udi != null) {
            NbzGlide.with(this).loadAvatar(udi.getAvatar()).centerCrop().into(mAvatarIv);
            mNicknameTv.setText(udi.getNickname());
            mSignatureTv.setText(udi.getSignature());
        }
        mRegionTv.setText(UserUtils.getUserLocation(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_info_avatar_rl:
                // isFastClick returning true skips the action, so a double tap does not open the
                // same window or screen twice.
                if (!NoFastClickUtils.isFastClick()) {
                    mSelectPhotoUtil.showTakePictureWindow();
                }
                break;
            case R.id.personal_info_nickname_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    ModifyActivity.modifyName(this);
                }
                break;
            case R.id.personal_info_signature_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    ModifyActivity.modifySignature(this);
                }
                break;
            case R.id.personal_info_region_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    Intent i = new Intent(this, AddressActivity.class);
                    // The current location code goes along so that the picker can start from the
                    // user's present region.
                    i.putExtra(AddressActivity.LOCATION_CODE, UserUtils.getUserLocationCode());
                    startActivityForResult(i, REQUEST_ADDRESS);
                }
                break;
            default:
                // Any id not handled here goes to TitledActivity's own click handling.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //照片选择工具优先处理
        mSelectPhotoUtil.onActivityResult(requestCode, resultCode, data);
        // The superclass sees every result after the photo helper has had its turn.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requestCode) {
        // Lets SelectPhotoUtils launch its camera, gallery and crop intents from this activity, so
        // that their results return to onActivityResult above.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 上传头像; the cached profile takes the uploaded avatar's url.
     */
    @Override
    public void onPhotoHandlerComplete(List<String> pictures) {
        UploadFileManager.uploadAvatarFiles(this, pictures, new OnUploadListener<UploadResult>() {
            @Override
            public void onSuccess(List<String> filesPath, List<UploadResult> data) {
                UserDetailInfo udi = AccountCenter.getInstance().getUserDetailInfo();
                if (udi != null) {
                    // Only the first upload result's url becomes the avatar.
                    udi.setAvatar(data.get(0).getUrl());
                    // The cached copy is saved before Controller.updateUserInfo is called.
                    AccountCenter.getInstance().saveUserDetailInfo(udi, UserDetailInfo.AVATAR);
                    Controller.updateUserInfo();
                }
                // The upload can finish after the screen is closed. The cache is still updated,
                // but views are only touched while the activity is alive.
                if (!isDestroyed()) {
                    updateUI();
                }
            }

            @Override
            public void onFail(List<String> filePath) {
                ToastUtils.showShortToast(R.string.personal_info_avatar_fail);
            }

            @Override
            public void onCancel(List<String> filePath) {

            }
        });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }
}
