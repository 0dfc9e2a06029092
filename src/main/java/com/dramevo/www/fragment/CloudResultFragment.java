/*
 * Fragment that shows a photo and the cloud recognition result for it, acting as the view side of
 * DiscernContract. initView reads the image source and direction from DataHolder. For source 3 it
 * loads a gallery path through Glide; otherwise it uses a stored bitmap. Either way it passes the
 * bitmap to the presenter's getPhotoInfo, and the presenter answers through showDiscernStep,
 * showUnknownUI, showFrameView and showResponseInfo. A landscape source is turned upright by 90
 * degrees, and the overlay views are turned to match. The first result's name drives a two-column
 * question grid loaded through RequestUtil.
 */
package com.dramevo.www.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.adapter.CloudIdentificationAdapter;
import com.dramevo.www.data.DataHolder;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.discernment.DiscernContract;
import com.dramevo.www.utils.BlurTransformation;
import com.dramevo.www.utils.PixAndDpUtil;
import com.dramevo.www.utils.RequestUtil;
import com.dramevo.www.utils.ScreenShot;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.WidgetController;

import common.tool.SystemTools;
import common.ui.widget.spinkit.SpinKitView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.UploadResult;

public class CloudResultFragment extends Fragment implements DiscernContract.View, View.OnClickListener {

    private static final String TAG = "CloudResultFragment-->{}";
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.src_result)
    ImageView srcResult;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_iv_two)
    ImageView backIvTwo;
    @BindView(R.id.result_layout)
    LinearLayout resultLayout;
    @BindView(R.id.cloud_result_layout)
    LinearLayout cloudResultLayout;
    @BindView(R.id.msgView)
    FrameLayout mMsgView;
    @BindView(R.id.fd_loadingView)
    SpinKitView mLoadingView;
    @BindView(R.id.showStep)
    TextView mStepView;
    @BindView(R.id.discern_fail_layout)
    FrameLayout mDiscernFailLayout;
    @BindView(R.id.discern_fail)
    TextView mDiscernFail;


    /**
     * Set in onDestroy. showUnknownUI and showResponseInfo check it so that late presenter
     * callbacks skip views that unbind has already cleared.
     */
    private boolean mIsDestory = false;

    /**
     * width, height, left and top are filled by showResponseInfo from the image view; left and top
     * position the first category-1 result row.
     */
    private int width;
    private int height;

    private int left;

    private int top;
    private int mSpace;
    private Unbinder mUnbinder;
    private Display display;
    private String mGalleryPath;
    /**
     * Read from DataHolder in initView; the value 3 selects the gallery-path branch, and any other
     * value uses the stored bitmap.
     */
    private int imageSource;
    private int targetDirection;
    private Bitmap mSrcBitmap;

    private UploadResult mUploadResult = new UploadResult();


    CloudIdentificationAdapter mAdapter;
    /**
     * The same list instance is handed to mAdapter, so refreshQuestionsTop must change it in place
     * rather than replace it.
     */
    private List<Question> mDatas = new ArrayList<>();
    BlurTransformation mBlurTransformation;
    private DiscernContract.Presenter mPresenter;
    private ScreenShot screenShot;
    private Bitmap mBitmap;
    private boolean isTouchEnabled = false;
    private String cropUrl;
    /**
     * Set by showFrameView and cleared by showTakePicUI.
     */
    private String mCropPath;
    /**
     * Holds whichever value was written last: the flower id string from showResponseInfo or the
     * value given to setShareTargetId.
     */
    private String mFlowerId;
    private String srcPath;

    public static CloudResultFragment newInstance() {
        return new CloudResultFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On recreation, a fragment with no presenter attached cannot continue, so the activity is
        // finished and no view is created. Otherwise the presenter restores its own state before
        // the view is built.
        if (savedInstanceState != null) {
            if (mPresenter == null) {
                getActivity().finish();
                return null;
            } else {
                mPresenter.onRestoreInstanceState(savedInstanceState);
            }
        }

        View view = inflater.inflate(R.layout.fragment_cloud_result, container, false);
        // Binding must happen before initView, which reads and writes the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        mSpace = (int) getResources().getDimension(R.dimen.identification_list_padding);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // Both keys must already be stored in DataHolder as Integers; unboxing a missing value to
        // int would throw.
        imageSource = (Integer) DataHolder.getInstance().retrieve("ImageSource");
        targetDirection = (Integer) DataHolder.getInstance().retrieve("targetDirection");

        mBlurTransformation = new BlurTransformation(getActivity(), 10);
        // Column width for the two-column grid leaves three gaps: left, middle and right. With a
        // 1080 px screen and mSpace 30, the width is (1080 - 90) / 2 = 495 px.
        int spanWidth = (SystemTools.getScreen(MainApplication.getInstance())
                .width() - 3 * mSpace) / 2;
        // The share tap asks ScreenShot for a capture; its outcome returns through
        // onActivityResult below.
        screenShot = new ScreenShot(getContext(), share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenShot.requestScreenShot(CloudResultFragment.this);
            }
        });
        // Questions of the recognised cloud's topic, two to a row.
        mAdapter = new CloudIdentificationAdapter(mDatas, spanWidth);
        // The grid is found from the root view of resultLayout, not from the bound views.
        RecyclerView questionsView = (RecyclerView) resultLayout.getRootView().findViewById(R.id.cloud_questions_rv);
        questionsView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        questionsView.setAdapter(mAdapter);

        // Gallery case: the path is loaded twice. The first load shows it in srcResult; only when
        // that succeeds does a second load decode a Bitmap for the presenter. A failure at either
        // step shows a toast and finishes the activity.
        if (imageSource == 3) {
            mGalleryPath = (String) DataHolder.getInstance().retrieve("GalleryPath");
            showDiscernStep("加载中");
            Glide.with(this)
                    .load(mGalleryPath)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {

                            ToastUtils.showToast(R.string.pic_analysis_fail);
                            getActivity().finish();

                            // Returning false lets Glide carry on with its own handling for the
                            // target.
                            return false;

                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            showDiscernStep(MainApplication.getInstance().getString(R.string.discerning));
                            Glide.with(getContext()).load(mGalleryPath).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                                    mPresenter.getPhotoInfo(bitmap, imageSource, targetDirection);

                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    ToastUtils.showToast(R.string.pic_analysis_fail);
                                    getActivity().finish();
                                }
                            });
                            return false;
                        }
                    })
                    .into(srcResult);

        } else {
            mSrcBitmap = (Bitmap) DataHolder.getInstance().retrieve("SrcBitmap");
            if (mSrcBitmap != null) {
                // A landscape bitmap (width > height) is turned 90 degrees before display and
                // analysis; for example, 4000x3000 becomes 3000x4000. rotateBitmap may recycle
                // mSrcBitmap, so only the returned copy is drawn or sent on.
                if (mSrcBitmap.getWidth() > mSrcBitmap.getHeight()) {

                    Bitmap bitmap = rotateBitmap(mSrcBitmap, 90);

                    srcResult.setImageBitmap(bitmap);
                    mPresenter.getPhotoInfo(bitmap, imageSource, targetDirection);

                    // The first back button is hidden and the second is shown, turned 90 degrees.
                    // A zero-duration animator sets the rotation at once.
                    backIv.setVisibility(View.GONE);
                    ObjectAnimator backTwoRotation = ObjectAnimator.ofFloat(backIvTwo, "rotation", 90);
                    backTwoRotation.setDuration(0);
                    backTwoRotation.start();
                    backIvTwo.setVisibility(View.VISIBLE);

                } else {
                    srcResult.setImageBitmap(mSrcBitmap);
                    mPresenter.getPhotoInfo(mSrcBitmap, imageSource, targetDirection);
                }
            } else {

                // Neither a path nor a bitmap is available, so analysis cannot start.
                ToastUtils.showToast(R.string.pic_analysis_fail);
                getActivity().finish();

            }
        }


    }


    /**
     * For a landscape stored bitmap, the failure and message overlays are turned 90 degrees at
     * once to line up with the rotated image. In the gallery case mSrcBitmap is null, so no
     * rotation happens. The step text is then shown with the spinner, and any earlier failure
     * message is hidden.
     */
    @Override
    public void showDiscernStep(String step) {
        if (mSrcBitmap != null && mSrcBitmap.getWidth() > mSrcBitmap.getHeight()) {
            ObjectAnimator failRes = ObjectAnimator.ofFloat(mDiscernFailLayout, "rotation", 90);
            ObjectAnimator msgRes = ObjectAnimator.ofFloat(mMsgView, "rotation", 90);
            AnimatorSet rotationSet = new AnimatorSet();
            rotationSet.playTogether(failRes, msgRes);
            rotationSet.setDuration(0);
            rotationSet.start();

        }
        mDiscernFailLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mMsgView.setVisibility(View.VISIBLE);
        mStepView.setVisibility(View.VISIBLE);
        mStepView.setText(step);
    }


    /**
     * Replaces the spinner and step text with the failure text and hides the share button.
     */
    @Override
    public void showUnknownUI(String msg) {
        if (!mIsDestory) {
            share.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            mStepView.setVisibility(View.GONE);
            mDiscernFailLayout.setVisibility(View.VISIBLE);
            mDiscernFail.setText(msg);
        }
    }

    @OnClick(R.id.back_iv)
    void back() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.back_iv_two)
    void backTwo() {
        getActivity().onBackPressed();
    }

    @Override
    public void showTakePicUI() {
        mCropPath = null;
    }


    /**
     * The intent is started only when some activity can handle it; otherwise a toast explains that
     * the crop screen cannot open. It is started from the host activity, so the result goes to the
     * activity's onActivityResult.
     */
    @Override
    public void showCropUI(Intent intent, int requestCode) {
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getActivity().startActivityForResult(intent, requestCode);
        } else {
            showErrorToast(getString(R.string.discern_can_not_open_photo_shear_plate));
        }
    }

    private void showErrorToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * A null path changes nothing. Below API 17 only the placeholder drawable is shown; from API
     * 17 the path is loaded blurred, with the placeholder used while loading and on error.
     * mCropPath is recorded in both cases.
     */
    @Override
    public void showFrameView(String path) {
        if (path != null) {
            if (Build.VERSION.SDK_INT < 17) {

                Glide.with(getContext())
                        .load(R.drawable.ifc_black)
                        .into(srcResult);

            } else {

                Glide.with(getContext())
                        .load(path)
                        .placeholder(R.drawable.ifc_black)
                        .error(R.drawable.ifc_black)
                        .transform(mBlurTransformation)
                        .into(srcResult);

            }

            mCropPath = path;

        }
    }

    /**
     * Ignored after destruction. Otherwise it hides the message overlays, records the image
     * geometry, filters and lays out one row per CloudInfo, then loads questions for the first
     * remaining entry.
     */
    @Override
    public void showResponseInfo(List<CloudInfo> cloudInfo, UploadResult mUploadResult, Long flowerId) {
        if (!mIsDestory) {

            // A landscape result lifts resultLayout by 400 dp and turns both result layouts 90
            // degrees at once, matching the rotated image.
            if (mSrcBitmap != null && mSrcBitmap.getWidth() > mSrcBitmap.getHeight()) {
                ObjectAnimator resultTran = ObjectAnimator.ofFloat(resultLayout, "translationY", PixAndDpUtil.dp2px(-400, getActivity()));
                ObjectAnimator resultRotation = ObjectAnimator.ofFloat(resultLayout, "rotation", 90);
                ObjectAnimator cloudRotation = ObjectAnimator.ofFloat(cloudResultLayout, "rotation", 90);
                AnimatorSet rotationSet = new AnimatorSet();
                rotationSet.playTogether(resultTran, resultRotation, cloudRotation);
                rotationSet.setDuration(0);
                rotationSet.start();

            }
            mMsgView.setVisibility(View.GONE);
            mDiscernFailLayout.setVisibility(View.GONE);

            // Needs srcResult to hold a drawable by the time the presenter answers.
            width = srcResult.getDrawable().getBounds().width();
            height = srcResult.getDrawable().getBounds().height();

            left = srcResult.getLeft();

            top = srcResult.getTop();

            mFlowerId = String.valueOf(flowerId);

            // If any entry's name contains 无云, every entry whose name contains 云量 is removed from
            // the caller's list.
            boolean NoCloudWords = false;

            for (int i = 0; i < cloudInfo.size(); i++) {
                CloudInfo info = cloudInfo.get(i);
                if (info.getName().contains("无云")) {
                    NoCloudWords = true;
                }
            }

            for (int i = 0; i < cloudInfo.size(); i++) {

                if (NoCloudWords && cloudInfo.get(i).getName().contains("云量")) {
                    cloudInfo.remove(i);
                    // Stepping back keeps the index on the element that shifted into the removed
                    // slot. Example: [A, B云量, C云量, D] removes B at 1, goes back to 0, reaches C at
                    // 1 and removes it, then keeps D.
                    i--;
                }
            }

            // Rows are routed by category. Category 1 goes into cloudResultLayout, and only the
            // first such row is positioned at srcResult's left and top. Categories 3 and 2 go into
            // resultLayout, and category 2 also shows its confidence. Any other category shows its
            // name only.
            boolean topOne = true;
            for (int i = 0; i < cloudInfo.size(); i++) {


                CloudInfo info = cloudInfo.get(i);
                if (info.getCategory() == 1) {
                    View itemView = View.inflate(getContext(), R.layout.cloud_layout, null);
                    TextView cloudName = (TextView) itemView.findViewById(R.id.cloud_name);
                    BigDecimal countDecimal = new BigDecimal(info.getScore().doubleValue());
                    BigDecimal scale = countDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                    cloudName.setText(info.getName());
                    cloudResultLayout.addView(itemView);
                    if (topOne) {
                        WidgetController.setLinerLayout(itemView, left, top);
                        topOne = false;
                    }

                } else if (info.getCategory() == 3) {
                    View itemView = View.inflate(getContext(), R.layout.cloud_layout, null);
                    TextView cloudName = (TextView) itemView.findViewById(R.id.cloud_name);
                    BigDecimal countDecimal = new BigDecimal(info.getScore().doubleValue());
                    BigDecimal scale = countDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                    cloudName.setText(info.getName());
                    resultLayout.addView(itemView);

                } else if (info.getCategory() == 2) {
                    View itemView = View.inflate(getContext(), R.layout.cloud_layout, null);
                    TextView cloudName = (TextView) itemView.findViewById(R.id.cloud_name);
                    BigDecimal countDecimal = new BigDecimal(info.getScore().doubleValue());
                    BigDecimal scale = countDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                    // The score is rounded half up to a whole number before it is shown; for
                    // example, 87.5 becomes 88 and the text reads name(可信度88%).
                    cloudName.setText(info.getName() + "(可信度" + Integer.parseInt(scale.toString()) + "%)");
                    resultLayout.addView(itemView);

                } else {
                    View itemView = View.inflate(getContext(), R.layout.cloud_layout, null);
                    TextView cloudName = (TextView) itemView.findViewById(R.id.cloud_name);
                    cloudName.setText(info.getName());

                    resultLayout.addView(itemView);

                }

            }
            // An empty list leaves the question grid unchanged.
            if (!cloudInfo.isEmpty()) {
                refreshQuestionsTop(cloudInfo.get(0));
            }

        }
    }


    /**
     * Every result delivered to this fragment, including the share capture, is forwarded to
     * ScreenShot with a fixed name string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        screenShot.result(requestCode, resultCode, data, "tianyan", this);
    }

    /**
     * Asynchronous. On success it clears and refills the shared mDatas list and notifies the
     * adapter. Errors are ignored, leaving the previous questions in place.
     */
    private void refreshQuestionsTop(CloudInfo info) {
        RequestUtil.getQuestionsOfTopic(info.getName(), new ListenerCallback<Response<Page<Question>>>() {
            @Override
            public void onResponse(Response<Page<Question>> response) {
                if (mDatas != null) {
                    mDatas.clear();
                }
                List<Question> questionList = response.getPayload().getList();
                mDatas.addAll(questionList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });
    }


    @Override
    public void setShareTargetId(String shareTargetUrl) {
        mFlowerId = shareTargetUrl;
    }


    @Override
    public void showHelperMessage(String message) {

    }


    /**
     * Must be called before onCreateView, because initView calls mPresenter.getPhotoInfo and the
     * restore path checks mPresenter.
     */
    @Override
    public void setPresenter(DiscernContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The flag is set first so that any later presenter callback skips the views. Then bindings
     * are cleared, the blur helper is released, both bitmaps are recycled, and the screenshot
     * helper is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestory = true;
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (mBlurTransformation != null) {
            mBlurTransformation.destroy();
            mBlurTransformation = null;
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mSrcBitmap != null) {
            mSrcBitmap.recycle();
            mSrcBitmap = null;
        }
        if (screenShot != null) {
            screenShot.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_left_iv:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * Acts only when the user is not logged in: it shows the login prompt and builds a login
     * intent tagged with the LOGIN type.
     */
    public void launchDecorPublic() {
        if (DataCenter.getInstance().isLogin() == false) {
            ToastUtils.showShortToast(getActivity().getString(R.string.please_login));
            Intent intent = new Intent(getContext(), MobileLoginActivity.class);
            intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
        }
    }


    // 实现图片按一定的角度旋转
    private Bitmap rotateBitmap(Bitmap origin, float alpha) {
        // Returns null for null input. Otherwise the bitmap is redrawn through a rotation matrix,
        // so a 90 degree turn swaps its width and height.
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // When createBitmap hands back the same instance, it is returned without recycling. In
        // every other case the original is recycled, so callers must not draw the original after
        // this call.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }


}
