/*
 * Lets the user write a question with attached pictures and publish it to the server. Pictures
 * come from the photo picker, a saved draft, saved instance state or an UploadBean in the intent;
 * each goes into mUploadBeans and gets an uploader whose callbacks write back to the bean and
 * refresh the image grid. Publishing runs only after the checks pass and every picture has
 * uploaded; on success the draft is cleared, the bound LargeImageService is handed the picture
 * list, a PublishEvent is posted and the screen closes. Backing out with text or pictures asks for
 * confirmation first.
 */
package com.dramevo.www.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.adapter.ImageGridAdapter;
import com.dramevo.www.bean.CopyFileBean;
import com.dramevo.www.data.cache.PublishCache;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.events.PublishEvent;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.manager.upload.UploadBean;
import com.dramevo.www.manager.upload.UploadBeanUtil;
import com.dramevo.www.manager.upload.UploadState;
import com.dramevo.www.manager.upload.inter.OnUpLoadStateListener;
import com.dramevo.www.service.LargeImageService;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.GuatianLocation;
import com.dramevo.www.utils.SelectPhotoUtils;
import com.dramevo.www.utils.SharedUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.utils.controller.InputMethodBaseController;
import com.dramevo.www.utils.controller.InputMethodController;
import com.dramevo.www.widget.KeyBoardFrameLayout;
import com.dramevo.www.widget.KeyboardView;
import com.dramevo.www.widget.NestGridView;
import com.dramevo.www.widget.PasteFormatEditText;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenvavik.bean.CityInfo;
import zenvavik.bean.UploadResult;
import zenvavik.bean.post.QuestionPublish;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 发布问题界面
 */

public class PublishActivity extends TitledActivity implements SelectPhotoUtils.PhotoInter {
    public static final String TAG = PublishActivity.class.getName();
    public static final String TYPE_2 = TAG + ".type";
    private static final String SAVE_STATE_UPLOAD_BEANS = TAG + ".uploadBeans";
    private static final String SAVE_STATE_ADDRESS_CODE = TAG + ".addressCode";
    private static final String SAVE_STATE_SELECT_PHOTO_UTIL = TAG + ".selectPhotoUtil";
    /**
     * Request code for the address picker started by toLocation; onActivityResult hands every
     * result to mSelectPhotoUtil and does not check this code itself.
     */
    private static final int REQUEST_ADDRESS = 54;
    /**
     * Key under which the publish call is registered in mNetWorkCallManager, so the progress
     * dialog's cancel action can reach it.
     */
    private static final String mPublishQuestionCallName = "publishQuestion";
    @BindView(R.id.publish_content_et)
    PasteFormatEditText mPublishContentEt;
    @BindView(R.id.publish_images_gv)
    NestGridView mPublishImagesGv;
    @BindView(R.id.publish_location_ll)
    LinearLayout mPublishLocationLl;
    @BindView(R.id.publish_location_tv)
    TextView mPublishLocationTv;
    @BindView(R.id.keyboard_root)
    KeyBoardFrameLayout mKeyBoardFrameLayout;
    @BindView(R.id.keyboard_keyBoardView)
    KeyboardView mKeyboardView;
    /**
     * Filled when the LargeImageService connection comes up and null until then; copyLargeImage
     * does nothing while it is null.
     */
    private LargeImageService.FileBinder mBinder;
    /**
     * The same instance is handed to the image grid adapter in onCreate and is only ever cleared
     * and refilled in place, never reassigned.
     */
    private ArrayList<UploadBean> mUploadBeans;
    private ImageGridAdapter mImageGridAdapter;
    private SelectPhotoUtils mSelectPhotoUtil;
    private CityInfo cityInfo;
    private String mDefaultContentStr;
    /**
     * Region code for the post; when empty, toLocation and publishQuestion fall back to the saved
     * city's id.
     */
    private String mAddressCode;
    private NetWorkCallManager mNetWorkCallManager;
    private InputMethodController mInputMethodController;

    /**
     * Only captures the binder; the service is bound in onCreate and unbound in onDestroy.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBinder = (LargeImageService.FileBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        // Location updates started here are stopped in onDestroy.
        GuatianLocation.getInstance().startLocation();
        // Created before initUIByType and readDraft, both of which may fill it.
        mUploadBeans = new ArrayList<>();
        cityInfo = SharedUtils.getCity();
        initUIByType(getIntent());
        mInputMethodController = InputMethodBaseController.initOnlyEmojiInput(this, mKeyBoardFrameLayout);
        // A tap outside the keyboard area first hides the soft keyboard if it is shown and
        // returns; only when it is not shown does the tap close an open emoji panel, so one tap
        // closes at most one of the two.
        mKeyBoardFrameLayout.setHideOutSideOfKeyBoard(true, new KeyBoardFrameLayout.OnHideListener() {
            @Override
            public void onHide() {
                if (mInputMethodController != null && mInputMethodController.isInputMethodShowed()) {
                    mInputMethodController.hideKeyBoard(mKeyBoardFrameLayout);
                    return;
                }
                boolean isShowEmotion = mKeyboardView.isShowKeyBoard();
                if (isShowEmotion) {
                    //表情隐藏的回调
                    InputMethodBaseController.adjustDisplayOfKeyBoard(mKeyBoardFrameLayout, mKeyboardView.getKeyBoardHeight(), mKeyboardView.getBarHeight(), false);
                    mKeyboardView.showEmojiIv(false);
                    mKeyboardView.toggleKeyBoard(0, false);
                }
            }
        });

        mSelectPhotoUtil = new SelectPhotoUtils(this, this);
        mSelectPhotoUtil.setChooseImageMode(ChooseImageActivityV2.MODE_TYPE.MULTIPLE);
        try {
            mImageGridAdapter = new ImageGridAdapter(mUploadBeans, mPublishImagesGv, mSelectPhotoUtil, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPublishImagesGv.setAdapter(mImageGridAdapter);
        mNetWorkCallManager = new NetWorkCallManager();
        Intent intent = new Intent(this, LargeImageService.class);
        // BIND_AUTO_CREATE starts the service if needed; mBinder is set later, asynchronously, by
        // mServiceConnection.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

        // Read last, so when a draft exists its text replaces any DefaultContent text set by
        // initUIByType and its pictures replace the current list.
        readDraft();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so a non-empty saved picture list replaces whatever
        // the draft or intent supplied; an empty or missing one leaves them in place.
        ArrayList<UploadBean> uploadBeans = savedInstanceState.getParcelableArrayList(SAVE_STATE_UPLOAD_BEANS);
        mAddressCode = savedInstanceState.getString(SAVE_STATE_ADDRESS_CODE);
        // mSelectPhotoUtil already exists here because onCreate created it.
        mSelectPhotoUtil.restoreState(savedInstanceState.getParcelable(SAVE_STATE_SELECT_PHOTO_UTIL));
        reUploadImage(uploadBeans);
    }

    /**
     * Loads the saved question draft, if any, places the caret after its text and restarts uploads
     * for its pictures.
     */
    public void readDraft() {
        PublishCache.QuestionData questionData = (PublishCache.QuestionData) PublishCache.getCache(PublishCache.TYPE.QUESTION);
        if (questionData != null) {
            mPublishContentEt.setText(questionData.text);
            mPublishContentEt.setSelection(questionData.text.length());
            reUploadImage(questionData.uploadBeans);
        }
    }

    /**
     * Replaces mUploadBeans with the given beans and gives each a fresh uploader after calling
     * resetUploaderFail on it; null or empty input leaves the current list untouched.
     */
    private void reUploadImage(ArrayList<UploadBean> uploadBeans) {
        if (uploadBeans != null && !uploadBeans.isEmpty()) {
            mUploadBeans.clear();
            mUploadBeans.addAll(uploadBeans);
            for (int i = 0; i < mUploadBeans.size(); i++) {
                // A final local per iteration, so each listener writes the state and result back
                // to its own bean rather than to the last one in the loop.
                final UploadBean uploadBean = mUploadBeans.get(i);
                UploadBeanUtil.resetUploaderFail(uploadBean);
                UploadBeanUtil.allocateUploader(uploadBean, new OnUpLoadStateListener<UploadResult>() {
                    @Override
                    public void OnUpLoad(UploadState state, UploadResult result) {
                        uploadBean.setState(state);
                        uploadBean.setUploadResult(result);
                        mImageGridAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the picture list, the region code and the photo helper state under the three keys
        // onRestoreInstanceState reads back.
        outState.putParcelableArrayList(SAVE_STATE_UPLOAD_BEANS, mUploadBeans);
        outState.putString(SAVE_STATE_ADDRESS_CODE, mAddressCode);
        if (mSelectPhotoUtil != null) {
            outState.putParcelable(SAVE_STATE_SELECT_PHOTO_UTIL, mSelectPhotoUtil.saveState());
        }
    }

    /**
     * Reads two optional extras: an UploadBean, which drops the question draft and becomes the
     * single starting picture, and DefaultContent, which prefills the text with the caret at its
     * end. Title, right button text and hint are set the same way in both cases.
     */
    private void initUIByType(Intent intent) {
        final UploadBean uploadBean = intent.getParcelableExtra("UploadBean");
        if (uploadBean != null) {
            // Done before readDraft runs later in onCreate, so that read happens after the
            // question draft was cleared.
            PublishCache.clearCache(PublishCache.TYPE.QUESTION);
            reUploadImage(new ArrayList<>(Arrays.asList(uploadBean)));
        }
        mDefaultContentStr = intent.getStringExtra("DefaultContent");
        setTitle(R.string.publish_flower_recorder);
        getTitleBarRightTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_medium_large));
        getTitleBarRightTv().setText(getResources().getString(R.string.publication));
        mPublishContentEt.setHint(getString(R.string.submit_answer_hint));
        if (!TextUtils.isEmpty(mDefaultContentStr)) {
            mPublishContentEt.setText(mDefaultContentStr);
            mPublishContentEt.setSelection(mDefaultContentStr.length());
        }
    }

    @Override
    public void onLeftClick() {
        // The title bar's back button takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back never closes directly; it always goes through finishSave's check for unsaved input.
        finishSave();
    }

    /**
     * Closes at once when the trimmed text is empty and no pictures are attached, so
     * whitespace-only text counts as empty; otherwise a confirm dialog asks whether to abandon
     * editing, and only its confirm button finishes.
     */
    private void finishSave() {
        String content = mPublishContentEt.getText().toString().trim();
        if (!TextUtils.isEmpty(content) || !mUploadBeans.isEmpty()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.prompt), getString(R.string.whether_abandon_editing), null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the label and mAddressCode follow the user's stored location
        // each time the screen returns, overwriting a code restored in onRestoreInstanceState.
        mPublishLocationTv.setText(UserUtils.getUserLocation(this));
        mAddressCode = UserUtils.getUserLocationCode();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the screen is left.
        if (mInputMethodController != null) {
            mInputMethodController.hideKeyBoard(mPublishContentEt);
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is handed to the photo helper before the
        // superclass.
        mSelectPhotoUtil.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.publish_location_ll)
    void toLocation() {
        Intent i = new Intent(this, AddressActivity.class);
        // Seeds the address picker with the chosen region code, or with the saved city's id when
        // none has been chosen.
        if (TextUtils.isEmpty(mAddressCode)) {
            i.putExtra("LocationCode", cityInfo.getId());
        } else {
            i.putExtra("LocationCode", mAddressCode);
        }
        startActivityForResult(i, REQUEST_ADDRESS);
    }

    /**
     * Appends each picked path as a new UploadBean with its own uploader, so earlier pictures
     * stay; the grid refreshes after every append and again whenever an upload reports a new
     * state.
     */
    @Override
    public void onPhotoHandlerComplete(List<String> photosPath) {
        for (int i = 0; i < photosPath.size(); i++) {
            final UploadBean uploadBean = new UploadBean(photosPath.get(i));
            UploadBeanUtil.allocateUploader(uploadBean, new OnUpLoadStateListener<UploadResult>() {
                @Override
                public void OnUpLoad(UploadState state, UploadResult result) {
                    uploadBean.setState(state);
                    uploadBean.setUploadResult(result);
                    mImageGridAdapter.notifyDataSetChanged();
                }
            });
            mUploadBeans.add(uploadBean);
            mImageGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requesCode) {
        // Lets the photo helper start its picker through this activity, so the result arrives in
        // onActivityResult here.
        startActivityForResult(intent, requesCode);
    }

    @Override
    public void onRightClick() {
        // The title bar's right button, labelled with the publication string, publishes.
        publishQuestion();
    }

    private void publishQuestion() {
        // Checks run in order and only the first failure is toasted: more than two grid items
        // gives the one-picture message, then no pictures, then blank trimmed text, then any
        // picture not yet uploaded. With at most two grid items, at least one picture, non-blank
        // text and all uploads done, the request is built.
        String question = mPublishContentEt.getText().toString().trim();
        if (mImageGridAdapter.getCount() > 2) {
            ToastUtils.showShortToast("只能上传一张图片");
        } else if (mUploadBeans.size() == 0) {
            ToastUtils.showShortToast("请选择图片");
        } else if (TextUtils.isEmpty(question)) {
            ToastUtils.showShortToast(R.string.question_not_empty);
        } else if (!UploadBeanUtil.isAllUploaded(mUploadBeans)) {
            ToastUtils.showShortToast(R.string.all_pictures_no_upload_success);
        } else {
            QuestionPublish questionPublish = new QuestionPublish();
            questionPublish.setDescription(question);
            questionPublish.setPictures(UploadBeanUtil.getFileName(mUploadBeans));
            questionPublish.setPictureFileTokens(UploadBeanUtil.getFileToken(mUploadBeans));
            // When no address was chosen, this region code is overwritten a few lines down by the
            // saved city id.
            questionPublish.setRegionCode(TextUtils.isEmpty(mAddressCode) ? DataCenter.getInstance().getCurrentLocationCode() : mAddressCode);
            // Position is stored as a "longitude,latitude" string: "116.4,39.9" gives longitude
            // 116.4 and latitude 39.9. When it is empty neither coordinate is set.
            String mLongitudeLatitude = SharedUtils.getPosition();
            if (!TextUtils.isEmpty(mLongitudeLatitude)) {
                String[] LongitudeLatitude = mLongitudeLatitude.split(",");
                questionPublish.setLongitude(Double.valueOf(LongitudeLatitude[0]));
                questionPublish.setLatitude(Double.valueOf(LongitudeLatitude[1]));
            }
            // Read again at publish time rather than taken from the field set in onCreate.
            CityInfo cityInfo = SharedUtils.getCity();
            if (TextUtils.isEmpty(mAddressCode)) {
                questionPublish.setRegionCode(cityInfo.getId());
            }

            questionPublish.setRegionFullName(SharedUtils.getAddress());
            AutoLoginCall<Response<String>> call = Services.questionService.publishQuestion(questionPublish);
            // The call is queued and then registered under mPublishQuestionCallName, which is how
            // the dialog's cancel reaches it.
            sendRequest(call);
            mNetWorkCallManager.putCall(mPublishQuestionCallName, call);
        }
    }

    private void sendRequest(AutoLoginCall<Response<String>> call) {
        // The progress dialog is cancelable; cancelling it cancels every call held by
        // mNetWorkCallManager.
        final Dialog progressDialog = DialogUtils.showCancelableProgressDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNetWorkCallManager != null) {
                    mNetWorkCallManager.cancel();
                }
            }
        });
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> response) {
                // On success the dialog closes, the draft is cleared so it is not read back next
                // time, and the pictures go to the large-image service before the event is posted
                // and the screen finishes.
                progressDialog.dismiss();
                changeQuestionAnswerRefreshTime();
                // Adds one to the user's stored question count.
                UserUtils.questionCount(1);
                PublishCache.clearCache(PublishCache.TYPE.QUESTION);

                copyLargeImage();

                EventBus.getDefault().post(new PublishEvent(true));

                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                progressDialog.dismiss();
                // A failure that follows the user's cancel is not toasted; other errors show their
                // message.
                if (!mNetWorkCallManager.isAllCanceled()) {
                    ToastUtils.showShortToast(error.getMessage());
                }
            }
        });
    }

    private void changeQuestionAnswerRefreshTime() {
        // Resets the static question-answer time shared through ServiceTimerManager to 0 after a
        // successful publish.
        ServiceTimerManager.sQuestionAnswerTime = 0;
    }

    /**
     * Each local file path is paired with its upload token and name; the picked file stays where it
     * is, and the service gets the list only after every file has been handled.
     */
    private void copyLargeImage() {
        // Skipped entirely when there are no pictures or the service is not bound yet. The local
        // path goes into the url field; token and name are copied only when the bean has an upload
        // result.
        if (mUploadBeans != null && mUploadBeans.size() > 0 && mBinder != null) {
            List<CopyFileBean> list = new ArrayList<>();
            UploadResult temp;
            for (UploadBean uploadBean : mUploadBeans) {
                temp = uploadBean.getUploadResult();
                UploadResult uploadResult = new UploadResult();
                uploadResult.setUrl(uploadBean.getFilePath());
                if (temp != null) {
                    uploadResult.setFileToken(temp.getFileToken());
                    uploadResult.setFileName(temp.getFileName());
                }
                CopyFileBean bean = FileUtils.getCopyFileBean(uploadResult);
                list.add(bean);
            }
            mBinder.getService().startCopyLargeImages(list);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: stops location updates, clears the picture beans through
        // UploadBeanUtil, clears Glide's memory cache, unbinds LargeImageService and tears down
        // the input controller.
        super.onDestroy();
        GuatianLocation.getInstance().stopLocation();
        if (mUploadBeans != null) {
            UploadBeanUtil.clearUpdateBeans(mUploadBeans);
        }
        Glide.get(this).clearMemory();
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }

        if (null != mInputMethodController) {
            mInputMethodController.onDestroy();
        }
    }

    /**
     * Starts the screen with one picture; initUIByType then clears the question draft and starts
     * uploading that picture.
     */
    public static void launcherPublish(Context context, UploadBean uploadBean) {
        Intent intent = new Intent();
        intent.setClass(context, PublishActivity.class);
        intent.putExtra("UploadBean", uploadBean);
        context.startActivity(intent);
    }

    /**
     * Same as above, plus text that prefills the content box with the caret at its end.
     */
    public static void launcherOfGuatian(Context context, UploadBean uploadBean, String defaultContent) {
        Intent intent = new Intent();
        intent.setClass(context, PublishActivity.class);
        intent.putExtra("UploadBean", uploadBean);
        intent.putExtra("DefaultContent", defaultContent);
        context.startActivity(intent);
    }

    /**
     * Starts with no extras, so a saved draft, if any, is the only prefilled content.
     */
    public static void launcherPublish(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PublishActivity.class);
        context.startActivity(intent);
    }
}
