/*
 * Shows one quiz question and its options in a fragment. When the question has been answered, it
 * colors the options against the user's answer and the right answer. It also offers two bottom
 * sheets: one with the answer analysis, one for sending a dissent about the question. The factory
 * methods pack an EvaluationAnsweredInfo and flags into arguments; onAttach unpacks them and
 * splits the underscore-joined answer strings into id lists, which setData then uses to build
 * either a vertical option list or a picture grid. Selection state lives on the
 * EvaluationOptionInfo objects, changes are reported through OptionSelectedListener, and both
 * sheets share one dialog field.
 */
package com.dramevo.www.discernment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.adapter.EvaluationOptionAdpater;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.fragment.BaseFragment;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.StrongBottomSheetDialog;
import com.dramevo.www.widget.deform.ImageViewInfo;
import com.dramevo.www.widget.deform.PhotoUtil;
import com.dramevo.www.widget.deform.PictureBean;
import com.dramevo.www.widget.deform.PictureBeanUtil;

import common.tool.SystemTools;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenvavik.bean.DissentBean;
import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationInfo;
import zenvavik.bean.EvaluationOptionInfo;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Views are found in onViewCreated and question data is read in onAttach. The view fields stay
 * null until onViewCreated runs, so setData and every click handler depend on that order.
 */
public class EvaluationFragment extends BaseFragment {
    private TextView mTitle;
    private ImageView mIvTitle;
    private LinearLayout mLLVerticalOptions;
    private GridView mGVHorizontalOptions;
    private LinearLayout mLLAnalysisVerticalOptions;
    private LinearLayout mLLDissentVerticalOptions;
    private GridView mDissentGVHorizontalOptions;
    private TextView mAnswerState;
    private LinearLayout comitDissent;
    private ImageView imageView;
    /**
     * When true, options stay clickable even after answering, and the correct letters come from
     * each option's correct flag rather than the right-answer string. It is false whenever the
     * argument was not put.
     */
    private boolean isCtb;
    /**
     * Root view inflated once and kept, so a second onCreateView returns the same root instead of
     * inflating again.
     */
    private View view;
    private TextView yexOptions;
    private TextView jiexi;
    /**
     * Question taken from mAnsweredInfo. If it or its option list is null, setData hides the
     * dissent link and builds nothing else.
     */
    private EvaluationInfo mData;
    private EvaluationAnsweredInfo mAnsweredInfo;
    private String[] userAnswer;
    private String[] rightAnswer;
    /**
     * Fixed-size lists over the split arrays, holding option ids as strings. They stay null when
     * the matching answer string is empty, so each contains check in this class tests for null
     * first.
     */
    private List<String> userAmswerList;
    private List<String> rightAmswerList;
    /**
     * True once the question is answered. It turns on answer coloring and the answer-state link,
     * and makes options read-only unless isCtb is also set.
     */
    private boolean isAnswered;
    private OptionSelectedListener optionSelectedListener;
    /**
     * Holds whichever sheet was opened last, analysis or dissent. Close buttons and the dissent
     * network callback cancel whatever dialog is held here at the moment they run.
     */
    private StrongBottomSheetDialog bottomSheetDialog;

    /**
     * Set it before the view is built to also receive the calls made while setData builds the
     * vertical list.
     */
    public void setOptionSelectedListener(OptionSelectedListener l) {
        this.optionSelectedListener = l;
    }

    /**
     * Carries no arguments, so a receiver must read each option's selected flag to learn the new
     * state.
     */
    public interface OptionSelectedListener {
        void onOptionSelected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are set by the two factory methods. When present, answeredData must be
        // non-null, since its question is read on the next lines.
        if (getArguments() != null) {
            isAnswered = getArguments().getBoolean("isAnswered");
            isCtb = getArguments().getBoolean("isCtb");
            mAnsweredInfo = (EvaluationAnsweredInfo) getArguments().getSerializable("answeredData");
            mData = mAnsweredInfo.getExamQuestions();
            // Stamps every option with both mode flags, so the same option objects carry the
            // fragment's mode wherever they are read.
            if (mData != null && mData.getList() != null) {
                for (EvaluationOptionInfo info : mData.getList()) {
                    info.setAnswered(isAnswered);
                    info.setCtb(isCtb);
                }
            }

            if (!TextUtils.isEmpty(mAnsweredInfo.getUserAnswer())) {
                // Ids arrive joined by underscores, e.g. "12_15" becomes ["12","15"]. Options are
                // later matched with String.valueOf(option id), so ids must be written in the same
                // decimal form.
                userAnswer = mAnsweredInfo.getUserAnswer().split("_");
                userAmswerList = Arrays.asList(userAnswer);
            }
            if (!TextUtils.isEmpty(mAnsweredInfo.getRightAnswer())) {
                rightAnswer = mAnsweredInfo.getRightAnswer().split("_");
                rightAmswerList = Arrays.asList(rightAnswer);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the cached root if one exists, so views and listeners found earlier stay valid.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_evaluation, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the root produced by onCreateView, the same view passed in here. All
        // the lookups below must finish before onActivityCreated calls setData.
        comitDissent = getView().findViewById(R.id.ll_comit_dissent);
        mTitle = getView().findViewById(R.id.tv_evaluation_title);
        mIvTitle = getView().findViewById(R.id.iv_title);
        mLLVerticalOptions = getView().findViewById(R.id.ll_vertical_options);
        mGVHorizontalOptions = getView().findViewById(R.id.lv_horizontal_options);
        mAnswerState = (TextView) getView().findViewById(R.id.tv_answer_state);
        jiexi = getView().findViewById(R.id.answer_state_jiexi);
        yexOptions = getView().findViewById(R.id.answer_state_yes_options);
        bottomLinear = getView().findViewById(R.id.answer_state_bottom_linear);
        imageView = getView().findViewById(R.id.title_evaluation_image);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setData needs the views found in onViewCreated, which always runs before this callback.
        setData();

        //点击提交异议
        comitDissent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips taps that isFastClick flags, so a quick double tap does not stack two
                // dissent sheets.
                if (!NoFastClickUtils.isFastClick()){
                    comitDissent();
                }
            }
        });
    }

    private LinearLayout bottomLinear;                                 //问题解析

    /**
     * 题目解析对话框
     * 底部弹出
     **/
    public void analysis(final String yes, final String content){


        // Initialize dialog
        bottomSheetDialog = new StrongBottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        // Each call builds a new sheet and replaces the one in bottomSheetDialog. The content is
        // inflated without a parent; setContentView gives it one, and only then does getParent()
        // below return the view BottomSheetBehavior needs.
        final View bottomSheetDialogView = LayoutInflater.from(getContext()).inflate(R.layout.question_analysis_layout, null);
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheetDialogView.getParent());
        // Peek height is the screen height minus the title bar height, e.g. 1920 - 144 = 1776 px,
        // so the sheet opens almost fully expanded.
        behavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getContext().getResources().getDimension(R.dimen.title_bar_height));


        //题目解析标题
        TextView skillTv = bottomSheetDialogView.findViewById(R.id.tv_analysis_title);

        //关闭
        ImageView iv_close = bottomSheetDialogView.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });

        //题目的图片解析
        final ImageView imageView=bottomSheetDialogView.findViewById(R.id.iv_analysis_title);

        //正确答案是对应的选项字母
        TextView tvAnalysisYes=bottomSheetDialogView.findViewById(R.id.tv_analysis_yes);
        // yes is the comma-joined letter list from initAnswerState and may be empty when no option
        // matched.
        tvAnalysisYes.setText("正确答案为："+yes);

        //解析
        final TextView tvAnalysis=bottomSheetDialogView.findViewById(R.id.tv_analysis);
        tvAnalysis.setText(content);



        //题目标题
        skillTv.setText(mData.getTitle());

        //选项容器
        mLLAnalysisVerticalOptions = bottomSheetDialogView.findViewById(R.id.ll_analysis_vertical_options);

            // Picture box spans the screen width minus 30 dp, with half that as height. For
            // example, 1080 px wide with a 90 px margin gives 990 by 495.
            if (!TextUtils.isEmpty(mData.getPicture())) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                int width = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 30);
                layoutParams.width = width;
                layoutParams.height = width / 2;
                imageView.setLayoutParams(layoutParams);
                NbzGlide
                        .with(this)
                        .load(mData.getPicture())
                        .placeholder(getResources().getColor(R.color.gray))
                        .into(imageView);

                // 查看大图功能
                imageView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // 点击查看大图(带动画)
                        // 构造图片数据
                        List<ImageViewInfo> imageViewInfoList = new ArrayList<>();
                        List<PictureInfo> pictureInfoList = new ArrayList<>();
                        // The viewer gets one picture plus its on-screen bounds, so it can animate
                        // out of the thumbnail. Index 0 below points at that single picture.
                        imageViewInfoList.add(PhotoUtil.getImageViewInfo(imageView));
                        PictureInfo pictureInfo=new PictureInfo();
                        pictureInfo.setLargeUrl(mData.getPicture());
                        pictureInfoList.add(pictureInfo);

                        ArrayList<PictureBean> pictureBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(pictureInfoList, imageViewInfoList);
                        // 跳转到查看大图的窗口
                        ShowPhotosAnimActivity.startShowPhotos(getContext(),
                                pictureBeans, 0); // 第三个参数为被点击的图片的下标

                    }
                });

            } else {
                imageView.setVisibility(View.GONE);
            }

            for (EvaluationOptionInfo info : mData.getList()) {
                if (!TextUtils.isEmpty(info.getPicture())) {
                    break;
                }
            }


            // Lists every option with letter, text and picture but no click handlers, so the sheet
            // cannot change any answer.
            initAnalysisVerticalOptions();



        // With both set to false, back presses and outside taps leave the sheet open, and only the
        // close icon cancels it.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }



    //提交异议
    private void comitDissent() {

        // Initialize dialog
        bottomSheetDialog = new StrongBottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        // Same setup as the analysis sheet, using the dissent layout. It also replaces whatever
        // dialog the shared field held.
        final View bottomSheetDialogView = LayoutInflater.from(getContext()).inflate(R.layout.question_dissent_layout, null);
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheetDialogView.getParent());
        behavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getContext().getResources().getDimension(R.dimen.title_bar_height));

        //题目标题
        TextView skillTv = (TextView) bottomSheetDialogView.findViewById(R.id.tv_title);

        //关闭
        ImageView iv_close = bottomSheetDialogView.findViewById(R.id.iv_close);
        //提交异议按钮
        Button submitBtn = (Button) bottomSheetDialogView.findViewById(R.id.bt_submitBtn);
        //题目的图片
        final ImageView iv_title = (ImageView) bottomSheetDialogView.findViewById(R.id.iv_dissent_title);
        //输入内容
        final EditText et_content = (EditText) bottomSheetDialogView.findViewById(R.id.et_dissent);
        //字数计算
        final TextView tvNum=bottomSheetDialogView.findViewById(R.id.tv_etnum);

        //点击提交异议按钮
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                            // Passes the field itself, so comit reads the text at the moment of
                            // the tap.
                            comit(et_content);
            }
        });


        //添加输入监听器
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the trimmed length, e.g. "  ab " displays 2/300.
                String inputContent = et_content.getText().toString().trim();
                int num = inputContent.length();
                tvNum.setText(num + "/300");
            }
        });


        mLLDissentVerticalOptions = bottomSheetDialogView.findViewById(R.id.ll_dissent_vertical_options);
        mDissentGVHorizontalOptions = bottomSheetDialogView.findViewById(R.id.lv_dissent_horizontal_options);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });

        // Title gets a fixed prefix here, without the type suffix setData adds on the main page.
        skillTv.setText("试题："+mData.getTitle());
        if (!TextUtils.isEmpty(mData.getPicture())) {
            ViewGroup.LayoutParams layoutParams = iv_title.getLayoutParams();
            int width = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 30);
            layoutParams.width = width;
            layoutParams.height = width / 2;
            iv_title.setLayoutParams(layoutParams);
            // Same sizing and loading as the main picture: the screen width less 30 dp, with
            // height at half the width.
            NbzGlide.with(this).load(mData.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(iv_title);

            // 查看大图功能
            iv_title.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // 点击查看大图(带动画)
                    // 构造图片数据
                    List<ImageViewInfo> imageViewInfoList = new ArrayList<>();
                    List<PictureInfo> pictureInfoList = new ArrayList<>();
                    imageViewInfoList.add(PhotoUtil.getImageViewInfo(iv_title));
                    PictureInfo pictureInfo=new PictureInfo();
                    pictureInfo.setLargeUrl(mData.getPicture());
                    pictureInfoList.add(pictureInfo);

                    ArrayList<PictureBean> pictureBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(pictureInfoList, imageViewInfoList);
                    // 跳转到查看大图的窗口
                    ShowPhotosAnimActivity.startShowPhotos(getContext(),
                            pictureBeans, 0); // 第三个参数为被点击的图片的下标

                }
            });

        } else {
            iv_title.setVisibility(View.GONE);
        }
        for (EvaluationOptionInfo info : mData.getList()) {
            if (!TextUtils.isEmpty(info.getPicture())) {
                break;
            }
        }

            // Shows the options read-only, with their selection dots hidden.
            initDissentVerticalOptions();



        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }


    //提交
    private void comit(EditText editText) {
        //获取输入内容
        String content = editText.getText().toString();

        // Checks the raw, untrimmed text, so a zero-length input is the only case refused here.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("异议不可为空");
        } else {
            // The request carries the signed-in user's id, this question's id and the text as
            // typed.
            DissentBean changeBean = new DissentBean();
            changeBean.setUserId(AccountCenter.getInstance().getUserId());
            changeBean.setQuestionId(mData.getId());
            changeBean.setContent(content);
            AutoLoginCall<Response> changeCall = Services.courseServices.dissent(changeBean);
            changeCall.enqueue(new ListenerCallback<Response>() {
                @Override
                public void onResponse(Response response) {
                    // Code 0 means success, and any other code shows the server's description.
                    // Every outcome, network failure included, cancels the dialog held in
                    // bottomSheetDialog when the reply arrives.
                    if (response.getCode() == 0) {
                        ToastUtils.showShortToast("提交成功");
                        bottomSheetDialog.cancel();
                    } else {
                        ToastUtils.showShortToast(response.getDesc());
                        bottomSheetDialog.cancel();
                    }

                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    ToastUtils.showShortToast("提交失败，请稍后再试");
                    bottomSheetDialog.cancel();
                }
            });
            // Hides the keyboard right after queuing the call, without waiting for the reply.
            SystemTools.hideSoftInputFromWindow(getActivity());
        }

    }


    private void setData() {
        // Returns before any view is filled. Title, picture and options then stay as the layout
        // defines them, and the answer-state link keeps no listener.
        if (mData == null||mData.getList()==null) {
            comitDissent.setVisibility(View.GONE);///////隐藏提交异议
            return;
        }
        //根据题目难易程度显示图标
        switch (mData.getDifficultyLevel()){
            // Levels 1 to 4 each pick an icon. Any other value leaves the image view as the layout
            // set it.
            case 1:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.title_nanyi_a_xxh));
                break;
            case 2:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.title_nanyi_b_xxh));
                break;
            case 3:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.title_nanyi_c_xxh));
                break;
            case 4:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.title_nanyi_d_xxh));
                break;
        }
        // Types 1, 2 and 3 get single-choice, multiple-choice and true-or-false suffixes. Any
        // other type leaves the title unset. The same type codes decide click behavior in
        // initVerticalOptions.
        switch (mData.getType()) {
            case 1:
                mTitle.setText("        " + mData.getTitle() + "(单选题)");
                break;
            case 2:
                mTitle.setText("        " + mData.getTitle() + "(多选题)");
                break;
            case 3:
                mTitle.setText("        " + mData.getTitle() + "(判断题)");
                break;
            default:
                break;
        }
        // Sizes the picture to the screen width less 30 dp, with half that as height, and opens
        // the animated viewer on tap. Without a picture the view is removed from layout entirely.
        if (!TextUtils.isEmpty(mData.getPicture())) {
            ViewGroup.LayoutParams layoutParams = mIvTitle.getLayoutParams();
            int width = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 30);
            layoutParams.width = width;
            layoutParams.height = width / 2;
            mIvTitle.setLayoutParams(layoutParams);
            NbzGlide.with(this).load(mData.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(mIvTitle);


            // 查看大图功能
            mIvTitle.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // 点击查看大图(带动画)
                    // 构造图片数据
                    List<ImageViewInfo> imageViewInfoList = new ArrayList<>();
                    List<PictureInfo> pictureInfoList = new ArrayList<>();
                    imageViewInfoList.add(PhotoUtil.getImageViewInfo(mIvTitle));
                    PictureInfo pictureInfo=new PictureInfo();
                    pictureInfo.setLargeUrl(mData.getPicture());
                    pictureInfoList.add(pictureInfo);

                    ArrayList<PictureBean> pictureBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(pictureInfoList, imageViewInfoList);
                    // 跳转到查看大图的窗口
                    ShowPhotosAnimActivity.startShowPhotos(getContext(),
                            pictureBeans, 0); // 第三个参数为被点击的图片的下标

                }
            });


        } else {
            mIvTitle.setVisibility(View.GONE);
        }

        // If even one option carries a non-empty picture, the whole question uses the grid;
        // otherwise every option goes in the vertical list.
        boolean havePicture = false;
        for (EvaluationOptionInfo info : mData.getList()) {
            if (!TextUtils.isEmpty(info.getPicture())) {
                havePicture = true;
                break;
            }
        }
        if (havePicture) {
            initHorizontalOptions();
        } else {
            initVerticalOptions();
        }
        // The answer-state link only shows for answered questions. Unanswered questions never
        // reach the analysis sheet.
        if (isAnswered) {
            initAnswerState();
        } else {
            mAnswerState.setVisibility(View.GONE);//////隐藏查看状态
        }
    }




    /**
     * Each tap recomputes the correct letters, fills the inline yexOptions and jiexi views, and
     * opens a new analysis sheet with the same values.
     */
    private void initAnswerState() {
        mAnswerState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder temp = new StringBuilder();
                // Normal mode matches option ids against the right-answer list. For example, right
                // answer "7_9" with option ids 7, 8 and 9 at positions 0 to 2 picks characters[0]
                // and characters[2], giving "characters[0],characters[2]".
                if (!isCtb){
                    // 从数据列表中筛选出正确的数据
                    for (int i = 0; i < mData.getList().size(); i++) {
                        if ((rightAmswerList != null) && (rightAmswerList.contains(String.valueOf(mData.getList().get(i).getId())))) {
                            // The letter is read by position from the characters array, so the
                            // array needs at least as many entries as there are options.
                            temp.append(getContext().getResources().getStringArray(R.array.characters)[i] + ",");
                        }
                    }

                    String dataString="";
                    if (temp != null && temp.length() != 0) {
                        // Only runs when some option matched. With no match, yexOptions keeps its
                        // old text and the sheet gets an empty string.
                        temp.deleteCharAt(temp.length() - 1); //去掉最后一个逗号
                        yexOptions.setText(temp.toString());  // 显示筛选后的正确答案
                        dataString= temp.toString();
                    }


                    String jiexi1="";
                    // Both null and empty analysis fall back to the fixed placeholder, which is
                    // sent to the sheet as well.
                    if (mData.getAnalyse() != null && !mData.getAnalyse().equals("")) {
                        jiexi.setText(mData.getAnalyse());    // 显示答案解析
                        jiexi1=mData.getAnalyse();
                    } else {
                        jiexi.setText("暂无解析");    // 显示暂无解析
                        jiexi1="暂无解析";
                    }
                   analysis(dataString, jiexi1);
                }else {
                    // 从数据列表中筛选出正确的数据
                    for (int i = 0; i < mData.getList().size(); i++) {
                        // In isCtb mode each option's correct flag decides, and the right-answer
                        // string is ignored; the letters are joined the same way.
                        if (mData.getList().get(i).getCorrect()==1) {
                            temp.append(getContext().getResources().getStringArray(R.array.characters)[i] + ",");
                        }
                    }

                    String dataString="";
                    if (temp != null && temp.length() != 0) {
                        temp.deleteCharAt(temp.length() - 1); //去掉最后一个逗号
                        yexOptions.setText(temp.toString());  // 显示筛选后的正确答案
                        dataString= temp.toString();
                    }


                    String jiexi1="";
                    if (mData.getAnalyse() != null && !mData.getAnalyse().equals("")) {
                        jiexi.setText(mData.getAnalyse());    // 显示答案解析
                        jiexi1=mData.getAnalyse();
                    } else {
                        jiexi.setText("暂无解析");    // 显示暂无解析
                        jiexi1="暂无解析";
                    }
                    analysis(dataString, jiexi1);
                }

            }
        });
    }



    /**
     * Clears and rebuilds the analysis sheet's option list, one row per option, each labelled with
     * its letter and content.
     */
    private void initAnalysisVerticalOptions() {
        mLLAnalysisVerticalOptions.removeAllViews();
        int optionCount = mData.getList().size();
        for (int i = 0; i < optionCount; i++) {
            EvaluationOptionInfo info = mData.getList().get(i);
            View view;
            view = View.inflate(getContext(), R.layout.item_option_verticle_two, null);
            RelativeLayout llOption = view.findViewById(R.id.ll_option);
            TextView tvOption = view.findViewById(R.id.tv_option);
            ImageView iv = view.findViewById(R.id.iv_2);
            if (info.getPicture()!=null) {
                if (!TextUtils.isEmpty(info.getPicture())) {
                    // Logs each option picture URL at error level before loading it.
                    Log.e("aaa", info.getPicture());
                    iv.setVisibility(View.VISIBLE);
                    NbzGlide.with(this).load(info.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(iv);
                }
            }
            tvOption.setText(getContext().getResources().getStringArray(R.array.characters)[i] + "、" + info.getContent());
            mLLAnalysisVerticalOptions.addView(view);
        }
    }




    /**
     * Same rows as the analysis list but with the shared vertical item layout, whose picture view
     * is iv_1.
     */
    private void initDissentVerticalOptions() {
        mLLDissentVerticalOptions.removeAllViews();
        int optionCount = mData.getList().size();
        for (int i = 0; i < optionCount; i++) {
            EvaluationOptionInfo info = mData.getList().get(i);
            View view;
            view = View.inflate(getContext(), R.layout.item_option_verticle, null);
            RelativeLayout llOption = view.findViewById(R.id.ll_option);
            TextView tvOption = view.findViewById(R.id.tv_option);
            ImageView iv = view.findViewById(R.id.iv_1);

            // This layout carries a selection dot, which the dissent sheet hides because nothing
            // there can be selected.
            ImageView iv_option_icon = view.findViewById(R.id.iv_option_icon);
            //让圆点不显示不需要提交异议的选项的圆点
            iv_option_icon.setVisibility(View.GONE);

            if (info.getPicture()!=null) {
                if (!TextUtils.isEmpty(info.getPicture())) {
                    iv.setVisibility(View.VISIBLE);
                    NbzGlide.with(this).load(info.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(iv);
                }
            }

            tvOption.setText(getContext().getResources().getStringArray(R.array.characters)[i] + "、" + info.getContent());


            mLLDissentVerticalOptions.addView(view);
        }
    }

    /**
     * Rebuilds every row on each call. Click handlers call it again, so the rows always mirror the
     * selected flags on the option objects.
     */
    private void initVerticalOptions() {
        mLLVerticalOptions.removeAllViews();
        final int optionCount = mData.getList().size();
        for (int i = 0; i < optionCount; i++) {

            // Copied into finals so each row's handler keeps its own position and option.
            final int index = i;
            final EvaluationOptionInfo info = mData.getList().get(i);
            View view;
            view = View.inflate(getContext(), R.layout.item_option_verticle, null);

            RelativeLayout llOption = view.findViewById(R.id.ll_option);
            TextView tvOption = view.findViewById(R.id.tv_option);
            ImageView iv=view.findViewById(R.id.iv_option_icon);

            tvOption.setText(getContext().getResources().getStringArray(R.array.characters)[i] + "、" + info.getContent());
            mLLVerticalOptions.addView(view);

            // Answer coloring for each row: picked and right gets the yes icon; picked and wrong
            // gets the no icon; right but not picked gets the no_user_amswer icon; anything else
            // gets the plain radio icon.
            if ((userAmswerList != null) && (userAmswerList.contains(String.valueOf(info.getId())))) {
                if ((rightAmswerList != null) && (rightAmswerList.contains(String.valueOf(info.getId())))){
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.user_amswer_yes_image_xxh));
                    tvOption.setTextColor(Color.parseColor("#4A90E2"));
                }else {
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.user_amswer_no_image_xxh));
                    tvOption.setTextColor(Color.parseColor("#E36752"));
                }
            }else {
                if ((rightAmswerList != null) && (rightAmswerList.contains(String.valueOf(info.getId())))){
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.no_user_amswer_image_xxh));
                    tvOption.setTextColor(Color.parseColor("#4A90E2"));
                }else {
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.radio_normal_xxh));
                    tvOption.setTextColor(Color.parseColor("#9B9B9B"));
                }
            }

            // Clickable when unanswered or in isCtb mode. The selected flag then decides icon and
            // color, overriding the answer coloring set just above.
            if (!isAnswered||isCtb) {
                llOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single-choice and true-or-false act like radio buttons: a tap toggles
                        // that option and clears all others, so tapping the chosen option leaves
                        // none selected. Multiple choice toggles only the tapped option.
                        if (mData.getType() == 1 || mData.getType() == 3) {
                            for (int i = 0; i < optionCount; i++) {
                                EvaluationOptionInfo item = mData.getList().get(i);
                                if (i == index) {
                                    item.setSelected(!item.isSelected());
                                } else {
                                    item.setSelected(false);
                                }
                            }
                        } else {
                            info.setSelected(!info.isSelected());
                        }

                        initVerticalOptions();
                    }
                });
                if (info.isSelected()) {

                    tvOption.setTextColor(Color.parseColor("#4A90E2"));
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.no_user_amswer_image_xxh));
                } else {
                    tvOption.setTextColor(Color.parseColor("#9B9B9B"));
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.radio_normal_xxh));
                }
            }
            // Fires once per row built, so four options fire it four times on every rebuild,
            // including the first build from setData.
            if (optionSelectedListener != null) {
                optionSelectedListener.onOptionSelected();
            }
        }
    }

    /**
     * Dissent grid variant: it passes no user answers and true as the last adapter flag.
     */
    private void initDissentHorizontalOptions() {
        EvaluationOptionAdpater adpater = new EvaluationOptionAdpater(null, mData.getList(), getContext(), mData.getType(), true);
        mDissentGVHorizontalOptions.setAdapter(adpater);
    }

    private void initHorizontalOptions() {
        // Main grid: it passes the user's answer ids, which may be null, and false as the last
        // flag. Selection and drawing happen inside the adapter.
        EvaluationOptionAdpater adpater = new EvaluationOptionAdpater(userAmswerList, mData.getList(), getContext(), mData.getType(), false);
        adpater.setOnOptionSelectedListener(new EvaluationOptionAdpater.OnOptionSelectedListener() {
            @Override
            public void onSelected(boolean selected, int position) {
                // Forwards adapter selections only when options are editable, i.e. unanswered or
                // in isCtb mode.
                if (!isAnswered || isCtb) {
                    if (optionSelectedListener != null) {
                        optionSelectedListener.onOptionSelected();
                    }
                }

            }
        });
        mGVHorizontalOptions.setAdapter(adpater);
    }

    /**
     * No isCtb entry is put, so onAttach's getBoolean reads the default false.
     */
    public static EvaluationFragment newInstanceByAnsweredData(EvaluationAnsweredInfo data, boolean isAnswered) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnswered", isAnswered);
        bundle.putSerializable("answeredData", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same arguments as the other factory plus isCtb, which keeps options clickable after
     * answering and takes correct letters from each option's flag.
     */
    public static EvaluationFragment newInstanceByAnsweredDataCuoti(EvaluationAnsweredInfo data, boolean isAnswered,boolean isCtb) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnswered", isAnswered);
        bundle.putBoolean("isCtb",isCtb);
        bundle.putSerializable("answeredData", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
