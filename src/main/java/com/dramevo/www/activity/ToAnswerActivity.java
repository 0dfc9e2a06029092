/*
 * Screen where the user writes either an answer to a question or a reply to an answer, with text,
 * images that upload in the background, cited articles, a location code and an optional visibility
 * flag. The static launchers put the mode, the target id and the extras into the intent; onCreate
 * binds the views, reads that intent, sets up the keyboard, the image grid and the
 * LargeImageService binding, plays the entry animation and restores a draft saved for the same
 * target id. The list of UploadBean objects is shared by the grid adapter, the upload callbacks,
 * the saved instance state and the draft, and CitedArticleCache holds the citations as a static
 * list. Sending checks the text and the uploads, builds an Answer and enqueues it behind a
 * cancelable dialog. Success, like back, ends in finishAnim, which calls finish only when its
 * animator ends.
 */
package com.dramevo.www.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.adapter.ImageGridAdapter;
import com.dramevo.www.bean.CopyFileBean;
import com.dramevo.www.data.cache.CitedArticleCache;
import com.dramevo.www.data.cache.PublishCache;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.manager.upload.UploadBean;
import com.dramevo.www.manager.upload.UploadBeanUtil;
import com.dramevo.www.manager.upload.UploadState;
import com.dramevo.www.manager.upload.inter.OnUpLoadStateListener;
import com.dramevo.www.service.LargeImageService;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.SelectPhotoUtils;
import com.dramevo.www.utils.SharedUtils;
import com.dramevo.www.utils.SystemBarUtils;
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

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CityInfo;
import zenvavik.bean.SearchInfo;
import zenvavik.bean.UploadResult;
import zenvavik.bean.nest.AnswerLink;
import zenvavik.bean.post.Answer;
import zenvavik.network.RequestConstants;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Also acts as the SelectPhotoUtils callback, so picked photo paths come back through
 * onPhotoHandlerComplete.
 */
public class ToAnswerActivity extends BaseFragmentActivity implements SelectPhotoUtils.PhotoInter {

    public static final String TAG = ToAnswerActivity.class.getName();
    /**
     * Intent key whose value is one of the QUESTION or ANSWER constants below; toAnswer and initUI
     * use that value to choose the mode.
     */
    public static final String TYPE_2 = TAG + ".type";
    /**
     * Intent key for the int question type; initUI compares it with the TRANSACTION index to
     * decide whether the visibility row is shown.
     */
    public static final String TYPE_QUESTION = TAG + ".typeQuestion";
    /**
     * Intent key for the target: a question id in QUESTION mode, an answer id in ANSWER mode;
     * readDraft also compares it with the draft's questionId.
     */
    public static final String TARGET_ID = TAG + ".targetId";
    public static final String HINT = TAG + ".hint";
    public static final String ANSWER = TAG + ".answer";
    public static final String QUESTION = TAG + ".question";

    /**
     * Fallback returned for a missing long or int extra.
     */
    private static final int DEFAULT = -1;
    private static final String SAVE_STATE_UPLOAD_BEANS = TAG + ".uploadBeans";
    private static final String SAVE_STATE_ADDRESS_CODE = TAG + ".addressCode";
    private static final String SAVE_STATE_SELECT_PHOTO_UTIL = TAG + ".selectPhotoUtil";
    private static final int SELECTED_MAX_NUMBER = 10;
    private static final int REQUEST_ADDRESS = 54;
    private static final int REQUEST_CITE_ARTICLE = 55;
    private static final String mAnswerOfQuestionCallName = "answerOfQuestion";
    private static final String mReplyToAnswerCallName = "replyToAnswer";
    @BindView(R.id.keyboard_keyBoardView)
    KeyboardView mKeyboardView;
    @BindView(R.id.answer_location_ll)
    LinearLayout mLocationLl;
    @BindView(R.id.answer_location_tv)
    TextView mLocationTv;
    @BindView(R.id.answer_visible_rl)
    RelativeLayout mVisibleRl;
    @BindView(R.id.answer_visible_iv)
    ImageView mVisibleIv;
    @BindView(R.id.answer_white)
    View mAnswerWhiteBack;
    @BindView(R.id.keyboard_root)
    KeyBoardFrameLayout mKeyBoardFrameLayout;
    @BindView(R.id.keyboard_contentContainerLl)
    LinearLayout mAnswerLl;
    @BindView(R.id.answer_back)
    View mAnswerBack;
    /**
     * Stays null until the service connects, and copyLargeImage does nothing while it is null.
     */
    private LargeImageService.FileBinder mBindViewer;
    @BindView(R.id.answer_images_gv)
    NestGridView mImagesGv;
    @BindView(R.id.answer_content_et)
    PasteFormatEditText mContentEt;
    private ImageGridAdapter mImageGridAdapter;
    /**
     * The same list object is handed to ImageGridAdapter, so adding to it and then calling
     * notifyDataSetChanged is enough to show new images.
     */
    private ArrayList<UploadBean> mUploadBeans;
    private SelectPhotoUtils mSelectPhotoUtil;
    private String mType;
    private long mTargetId;
    /**
     * Replaced on every onResume by the user's stored location code, so a value restored from
     * saved state only lasts until the next resume.
     */
    private String mAddressCode;
    private NetWorkCallManager mNetWorkCallManager;
    private int mQuestionType;
    private InputMethodController mInputMethodController;
    /**
     * Its id is the location code sent to AddressActivity when mAddressCode is empty.
     */
    private CityInfo cityInfo;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Keeps the binder so copyLargeImage can reach the service after a successful send.
            mBindViewer = (LargeImageService.FileBinder) binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the system transition, because initDialogStyle plays its own slide and fade.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        SystemBarUtils.setStatusBarBackColor(this, R.color.title_bar, false);
        setContentView(R.layout.activity_to_answer);
        ButterKnife.bind(this);
        cityInfo = SharedUtils.getCity();
        // Must run before readDraft, which needs mTargetId to match the draft.
        initUI();

        mInputMethodController = InputMethodBaseController.initOnlyEmojiInput(this, mKeyBoardFrameLayout);
        // A tap outside the keyboard first hides the soft keyboard if it is open; otherwise, if
        // the emoji panel is showing, it lowers the layout by the panel and bar heights and closes
        // the panel.
        mKeyBoardFrameLayout.setHideOutSideOfKeyBoard(true, new KeyBoardFrameLayout.OnHideListener() {
            @Override
            public void onHide() {
                if (mInputMethodController != null && mInputMethodController.isInputMethodShowed()) {
                    mInputMethodController.hideKeyBoard(mKeyBoardFrameLayout);
                } else if (mKeyboardView.isShowKeyBoard()) {
                    InputMethodBaseController.adjustDisplayOfKeyBoard(mKeyBoardFrameLayout,
                            mKeyboardView.getKeyBoardHeight(),
                            mKeyboardView.getBarHeight(), false);
                    mKeyboardView.showEmojiIv(false);
                    mKeyboardView.toggleKeyBoard(0, false);
                }
            }
        });

        // Created before the adapter because the adapter keeps this list.
        mUploadBeans = new ArrayList<>();
        mSelectPhotoUtil = new SelectPhotoUtils(ToAnswerActivity.this, this);
        mSelectPhotoUtil.setChooseImageMode(ChooseImageActivityV2.MODE_TYPE.MULTIPLE);

        try {
            mImageGridAdapter = new ImageGridAdapter(mUploadBeans, mImagesGv, mSelectPhotoUtil, 9);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mImagesGv.setAdapter(mImageGridAdapter);
        mNetWorkCallManager = new NetWorkCallManager();

        Intent intent = new Intent(ToAnswerActivity.this, LargeImageService.class);
        // BIND_AUTO_CREATE starts the service if needed; onDestroy unbinds it.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);

        initDialogStyle();
        // Runs last because restoring a draft uses mTargetId, the upload list and the adapter.
        readDraft();
    }

    /**
     * Clears the static citation list every time, so citations left from another screen are not
     * sent here. A draft is restored only when its questionId equals mTargetId: a draft saved for
     * target 42 comes back when the screen opens for 42, while opening for 43 leaves the draft in
     * the cache and the fields empty.
     */
    private void readDraft() {
        //读取草稿
        PublishCache.AnswerData answerCache = (PublishCache.AnswerData) PublishCache.getCache(PublishCache.TYPE.ANSWER);

        CitedArticleCache.getSearchInfoList().clear();
        if (answerCache != null && answerCache.questionId==mTargetId) {
            mContentEt.setText(answerCache.text);
            // Draft images are reset and uploaded again, because their earlier uploads belonged to
            // a previous screen.
            reUploadImage(answerCache.uploadBeans);
            if (answerCache.articles!=null) CitedArticleCache.setSearchInfoList(answerCache.articles);
        }
    }

    private void initUI() {
        mType = getIntent().getStringExtra(TYPE_2);
        // With no mode extra, mTargetId stays 0 and neither mode is configured.
        if (!TextUtils.isEmpty(mType)) {
            mTargetId = getIntent().getLongExtra(TARGET_ID, DEFAULT);

            if (mType.equals(QUESTION)) {
                mQuestionType = getIntent().getIntExtra(TYPE_QUESTION, DEFAULT);
                // The visibility row is shown only for transaction questions; when it is hidden,
                // mVisibleIv stays unselected and the answer is sent with the flag false.
                mVisibleRl.setVisibility(mQuestionType == RequestConstants.QUESTION_TYPE.TRANSACTION.getIndex() ? View.VISIBLE : View.GONE);
            } else if (mType.equals(ANSWER)) {
                mContentEt.setHint(getIntent().getStringExtra(HINT));
            }
        }

    }

    private void initDialogStyle() {
        // Passes false to the base activity's finish-animation flag; the exit here is played by
        // finishAnim instead.
        setIsNeedFinishAnim(false);

        // Tapping the backdrop behaves like the back key: save a draft, then animate out.
        mAnswerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAnswerLl.requestDisallowInterceptTouchEvent(false);

        if(mAnswerLl!=null && mAnswerBack!=null){
            // The content slides in while the backdrop fades in; the white view is made visible
            // only when the slide ends.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_down_enter);
            mAnswerLl.startAnimation(animation);

            Animation standard = AnimationUtils.loadAnimation(this, R.anim.activity_fade_in);
            mAnswerBack.startAnimation(standard);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(mAnswerWhiteBack!=null)mAnswerWhiteBack.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    /**
     * Hides the white view, then drives a value from 0 to 100 with fade = value / 100. The
     * backdrop alpha becomes 1 - fade and the content moves down by fade times its height, so at
     * 25 the alpha is 0.75 and the content is a quarter of its height lower. The activity finishes
     * only when the animator ends.
     */
    private void finishAnim() {
        if(mAnswerWhiteBack!=null)mAnswerWhiteBack.setVisibility(View.GONE);

        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fade = (float) animation.getAnimatedValue() / 100;
                if(mAnswerLl!=null && mAnswerBack!=null) {
                    ViewCompat.setAlpha(mAnswerBack,1 - fade);
                    ViewCompat.setTranslationY(mAnswerLl, fade * mAnswerLl.getHeight());
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if(ToAnswerActivity.this!=null)finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();
    }

    /**
     * 恢复活动状态
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the upload list, the adapter and mSelectPhotoUtil already exist
        // when the saved state is applied.
        super.onRestoreInstanceState(savedInstanceState);
        //防止在activity后台时，因内存不足，系统回收掉图片上传失败，需要重新上传。
        ArrayList<UploadBean> uploadBeans = savedInstanceState.getParcelableArrayList(SAVE_STATE_UPLOAD_BEANS);
        //地址id
        mAddressCode = savedInstanceState.getString(SAVE_STATE_ADDRESS_CODE);
        // Restores the picker's own state so a pending photo result can still be handled after the
        // process was recreated.
        mSelectPhotoUtil.restoreState(savedInstanceState.getParcelable(SAVE_STATE_SELECT_PHOTO_UTIL));

        reUploadImage(uploadBeans);
    }

    /**
     * A null or empty list changes nothing. Otherwise the current beans are replaced by the given
     * ones, and each is reset and given a new uploader whose callback stores the state and result
     * on that bean and redraws the grid. The bean is captured as a final local so each callback
     * updates its own bean.
     */
    private void reUploadImage(ArrayList<UploadBean> uploadBeans) {
        if (uploadBeans != null && !uploadBeans.isEmpty()) {
            //清空原先的
            mUploadBeans.clear();
            mUploadBeans.addAll(uploadBeans);
            for (int i = 0; i < mUploadBeans.size(); i++) {
                final UploadBean uploadBean = mUploadBeans.get(i);
                //重置上传状态
                UploadBeanUtil.resetUploaderFail(uploadBean);
                //重新上传
                UploadBeanUtil.allocateUploader(uploadBean, new OnUpLoadStateListener<UploadResult>() {
                    @Override
                    public void OnUpLoad(UploadState uploadState, UploadResult uploadResult) {
                        uploadBean.setState(uploadState);
                        uploadBean.setUploadResult(uploadResult);
                        mImageGridAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the beans so they can be uploaded again in onRestoreInstanceState.
        outState.putParcelableArrayList(SAVE_STATE_UPLOAD_BEANS, mUploadBeans);
        outState.putString(SAVE_STATE_ADDRESS_CODE, mAddressCode);
        if (mSelectPhotoUtil != null) {
            outState.putParcelable(SAVE_STATE_SELECT_PHOTO_UTIL, mSelectPhotoUtil.saveState());
        }
    }

    @Override
    public void onBackPressed() {
        finishSave();
        if (mInputMethodController != null && mContentEt != null) {
            mInputMethodController.hideKeyBoardState(mContentEt, false);
        }

        finishAnim();
    }

    /**
     * Nothing is saved when the trimmed text is empty and there are no images and no citations, so
     * an empty screen does not overwrite an existing draft. The citations are copied into a
     * separate list, so the draft does not hold the shared list that readDraft clears.
     */
    private void finishSave() {
        String content = mContentEt.getText().toString().trim();

        if(TextUtils.isEmpty(content) && mUploadBeans.isEmpty() && CitedArticleCache.getSearchInfoList().isEmpty()){
            return;
        }

        //缓存内容到本地
        List<SearchInfo> list = new ArrayList<>();
        list.addAll(CitedArticleCache.getSearchInfoList());
        PublishCache.AnswerData answerData = new PublishCache.AnswerData(mTargetId,content , mUploadBeans, list);
        PublishCache.putCache(PublishCache.TYPE.ANSWER, answerData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, including after AddressActivity, so the location text
        // and code follow the user's stored location.
        mAddressCode = UserUtils.getUserLocationCode();
        mLocationTv.setText(UserUtils.getUserLocation(this));
    }

    @Override
    public void onPause() {
        if (mInputMethodController != null) {
            // Hides the soft keyboard whenever the screen leaves the foreground.
            mInputMethodController.hideKeyBoard(mContentEt);
        }
        super.onPause();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //照片选择工具优先处理
        mSelectPhotoUtil.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.answer_location_ll)
    void toLocation() {
        Intent i = new Intent(this, AddressActivity.class);
        if(TextUtils.isEmpty(mAddressCode)) {
            i.putExtra("LocationCode",cityInfo.getId());
        }else {//上一次发答案的地址
            i.putExtra("LocationCode",mAddressCode);
        }
        startActivityForResult(i, REQUEST_ADDRESS);
    }

    @OnClick(R.id.answer_visible_rl)
    void toVisible() {
        // The selected state is read by answerOfQuestion as the visibility flag.
        mVisibleIv.setSelected(!mVisibleIv.isSelected());
    }

    @OnClick(R.id.keyboard_sendBtn)
    void toAnswer() {
        if (mType.equals(QUESTION)) {
            answerOfQuestion();
        } else if (mType.equals(ANSWER)) {
            replyToAnswer();

        }
    }

    @Override
    public void onPhotoHandlerComplete(List<String> photosPath) {
        for (int i = 0; i < photosPath.size(); i++) {
            final UploadBean uploadBean = new UploadBean(photosPath.get(i));
            UploadBeanUtil.allocateUploader(uploadBean, new OnUpLoadStateListener<UploadResult>() {
                @Override
                public void OnUpLoad(UploadState uploadState, UploadResult uploadResult) {
                    uploadBean.setState(uploadState);
                    uploadBean.setUploadResult(uploadResult);
                    mImageGridAdapter.notifyDataSetChanged();
                }
            });
            mUploadBeans.add(uploadBean);
            mImageGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requestCode) {
        // Lets the photo util open pickers from this activity, so their results arrive in
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Sending stops with a toast when the trimmed text is empty or any image has not finished
     * uploading. Only this mode sends the visibility flag.
     */
    private void answerOfQuestion() {
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(R.string.answer_not_empty);
            return;
        }
        if (!UploadBeanUtil.isAllUploaded(mUploadBeans)) {
            ToastUtils.showShortToast(R.string.all_pictures_no_upload_success);
            return;
        }

        Answer answer = getAnswer(content);
        answer.setBmVisible(mVisibleIv.isSelected());

        AutoLoginCall<Response<String>> call = Services.questionService.submitAnswerOfQuestion(mTargetId, answer);
        sendRequest(call);
        // Registering the call lets the progress dialog's cancel reach it through the manager.
        mNetWorkCallManager.putCall("answerOfQuestion", call);
    }

    /**
     * Same checks as answerOfQuestion; the answer goes to replyAnswer for the answer id and
     * carries no visibility flag.
     */
    private void replyToAnswer() {
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("内容不能为空!");
            return;
        }
        if (!UploadBeanUtil.isAllUploaded(mUploadBeans)) {
            ToastUtils.showShortToast(R.string.all_pictures_no_upload_success);
            return;
        }

        AutoLoginCall<Response<String>> call = Services.questionService.replyAnswer(mTargetId, getAnswer(content));
        sendRequest(call);
        mNetWorkCallManager.putCall("replyToAnswer", call);
    }

    @NonNull
    private Answer getAnswer(String content) {
        Answer answer = new Answer();
        answer.setPictures(UploadBeanUtil.getFileName(mUploadBeans));
        answer.setPictureFileTokens(UploadBeanUtil.getFileToken(mUploadBeans));
        answer.setRegionCode(mAddressCode);


        StringBuilder tempContent = new StringBuilder(content);
        int startPosition = content.length();
        List<AnswerLink> links = new ArrayList<>();
        for (int i=0; i<CitedArticleCache.getSearchInfoList().size(); i++){
            SearchInfo info = CitedArticleCache.getSearchInfoList().get(i);
            AnswerLink link = new AnswerLink();
            link.setTargetId(info.getId());
            link.setTargetType(2);
            link.setText(info.getContent());

            // The label number is i + 1, so citations are numbered from 1.
            String tempLinkSortStr =  "\n"+getResources().getString(R.string.format_answer_cite_article_sort,i+1);
            link.setStartPosition(startPosition+tempLinkSortStr.length());
            String tempLinkStr = info.getContent();
            String temp = tempLinkSortStr+tempLinkStr;
            tempContent.append(temp);
            startPosition += temp.length();
            links.add(link);
        }
        answer.setDescription(tempContent.toString());
        answer.setLinks(links);
        return answer;
    }

    /**
     * Cancel on the dialog cancels every call in the manager. On success the answer count goes up,
     * the original images are copied, the draft is cleared only if it belongs to this target, and
     * the screen animates out.
     */
    private void sendRequest(AutoLoginCall<Response<String>> call) {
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
            public void onResponse(Response<String> stringResponse) {
                UserUtils.answerCount(1);

                progressDialog.dismiss();
                ServiceTimerManager.sQuestionDetailTime = 0;

                //复制原始图片
                copyLargeImage();

                //清除草稿
                PublishCache.AnswerData answerCache = (PublishCache.AnswerData) PublishCache.getCache(PublishCache.TYPE.ANSWER);
                // A draft for another target is kept.
                if(answerCache!=null && answerCache.questionId==mTargetId)PublishCache.clearCache(PublishCache.TYPE.ANSWER);


                finishAnim();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                progressDialog.dismiss();
                // No error toast once all calls are canceled, so cancelling from the dialog shows
                // no error.
                if (!mNetWorkCallManager.isAllCanceled()) {
                    NetWorkErrorUtils.showToastOfNormalError(error);
                }
            }
        });
    }

    //复制原始图片
    private void copyLargeImage() {
        // Runs only with at least one image and a bound service. Each bean becomes an UploadResult
        // whose url is the local file path, with the token and name copied from the upload result
        // when there is one, and the whole list goes to the service in one call.
        if (mUploadBeans != null && mUploadBeans.size() > 0 && mBindViewer != null) {

            List<CopyFileBean> list = new ArrayList<>();
            for (UploadBean uploadBean: mUploadBeans) {
                UploadResult temp = uploadBean.getUploadResult();
                UploadResult uploadResult = new UploadResult();
                uploadResult.setUrl(uploadBean.getFilePath());
                if(temp!=null) {
                    uploadResult.setFileToken(temp.getFileToken());
                    uploadResult.setFileName(temp.getFileName());
                }
                //与原图有关
                CopyFileBean bean = FileUtils.getCopyFileBean(uploadResult);
                list.add(bean);
            }

            mBindViewer.getService().startCopyLargeImages(list);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops unfinished uploads, clears Glide's memory cache, unbinds the service and releases
        // the input controller.
        super.onDestroy();
        if (mUploadBeans != null) {
            //关闭所有未完成的图片上传
            UploadBeanUtil.clearUpdateBeans(mUploadBeans);
        }
        Glide.get(this).clearMemory();
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }

        if (mInputMethodController != null) {
            mInputMethodController.onDestroy();
        }
    }

    /**
     * Opens the screen in QUESTION mode for the question id; type decides whether the visibility
     * row is shown.
     */
    public static void launcherOfAnswerToQuestion(Context context, long questionId, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ToAnswerActivity.class);
        intent.putExtra(TYPE_2, QUESTION);
        intent.putExtra(TARGET_ID, questionId);
        intent.putExtra(TYPE_QUESTION, type);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in ANSWER mode for the answer id, with hint shown in the empty text field;
     * no question type is sent, so initUI leaves the visibility row as it is.
     */
    public static void launcherOfReplyToAnswer(Context context, long answerId,String hint) {
        Intent intent = new Intent();
        intent.setClass(context, ToAnswerActivity.class);
        intent.putExtra(TYPE_2, ANSWER);
        intent.putExtra(TARGET_ID, answerId);
        intent.putExtra(HINT,hint);
        context.startActivity(intent);
    }


}
