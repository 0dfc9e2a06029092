/*
 * Shows one test question with its options, marks which options the user picked and which are
 * correct, and lets the user open an answer-analysis sheet or a sheet for filing an objection to
 * the question. onAttach reads the arguments built by the two factory methods and splits the
 * underscore-joined answer id strings into lists. onViewCreated binds the page widgets, and
 * onActivityCreated then calls setData, so the views are bound before any data is shown.
 * initVerticalOptions checks each option's id against those lists to choose its icon and text
 * color, and it rebuilds every row after a tap. Both bottom sheets are held in the one
 * bottomSheetDialog field, which the objection request's callback cancels when it finishes.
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
import com.dramevo.www.fragment.BaseFragment;
import com.dramevo.www.utils.NbzGlide;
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

import zenvavik.bean.DissentBeanTwo;
import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationOptionInfo;
import zenvavik.bean.TaskEvaluationAnsweredInfo;
import zenvavik.bean.TaskEvaluationInfo;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class GeneralTestFragment extends BaseFragment {
    /**
     * When true, setData wires the answer-state view to the analysis sheet; when false, that view
     * is hidden and the option rows accept taps.
     */
    private boolean isAnswered;
    /**
     * Chooses where initAnswerState takes the correct answers from, and when true keeps option
     * rows tappable even for answered questions. onAttach replaces this initializer whenever
     * arguments exist.
     */
    private boolean isCtb = true;
    private TextView mTitle;
    private ImageView mIvTitle;
    private LinearLayout mLLVerticalOptions;
    private LinearLayout mLLAnalysisVerticalOptions;
    private LinearLayout mLLDissentVerticalOptions;
    private GridView mGVHorizontalOptions;
    private GridView mDissentGVHorizontalOptions;
    private LinearLayout comitDissent;
    /**
     * Called once for each option row every time initVerticalOptions builds the list.
     */
    private OptionSelectedListener optionSelectedListener;
    /**
     * Shared by the analysis and objection sheets, and each opening replaces it; comit's callback
     * cancels whatever sheet it holds when the reply arrives.
     */
    private StrongBottomSheetDialog bottomSheetDialog;
    private TaskEvaluationAnsweredInfo mAnsweredInfo;
    private TextView jiexi;
    /**
     * Invoked for each row whenever the option list is built, including the first build in
     * setData, not only after a tap.
     */
    public interface OptionSelectedListener {
        void onOptionSelected();
    }

    private TextView mAnswerState;
    private TaskEvaluationInfo mData;
    private String taskNum;
    /**
     * Parts of the underscore-separated answer strings; the two list fields below are fixed-size
     * Arrays.asList views over these arrays. Each part is compared with String.valueOf of an
     * option id, so "12_15" matches the options with ids 12 and 15.
     */
    private String[] userAnswer;
    private String[] rightAnswer;
    private List<String> userAmswerList;
    private List<String> rightAmswerList;
    /**
     * Kept after the first inflation and returned again by onCreateView.
     */
    private View view;

    /**
     * Runs before any view exists, reading every field from the arguments when there are any.
     * Bundle.getBoolean gives false for an absent key, so the isCtb initializer survives only when
     * no arguments are set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            isAnswered = getArguments().getBoolean("isAnswered");
            isCtb = getArguments().getBoolean("isCtb");
            taskNum = getArguments().getString("taskNum");
            mAnsweredInfo = (TaskEvaluationAnsweredInfo)
                    getArguments().getSerializable("answeredData");
            // A null question or item list is left to setData's null check.
            mData = mAnsweredInfo.getQuestion();
            // Every option is flagged answered and ctb whatever the isAnswered and isCtb arguments
            // say.
            if (mData != null && mData.getItems() != null) {
                for (EvaluationOptionInfo evaluationOptionInfo : mData.getItems()) {
                    evaluationOptionInfo.setAnswered(true);
                    evaluationOptionInfo.setCtb(true);
                }
            }
            // An empty answer string leaves its list null; the contains checks in
            // initVerticalOptions and initAnswerState test for null first, so a null list marks no
            // option as the user's pick or as correct.
            if(!TextUtils.isEmpty(mAnsweredInfo.getUserAnswer())) {
                userAnswer = mAnsweredInfo.getUserAnswer().split("_");
                userAmswerList = Arrays.asList(userAnswer);
            }
            if(!TextUtils.isEmpty(mAnsweredInfo.getRightAnswer())) {
                rightAnswer = mAnsweredInfo.getRightAnswer().split("_");
                rightAmswerList = Arrays.asList(rightAnswer);
            }
        }
    }

    /**
     * Returns the cached view when one exists, so the layout is inflated once per fragment
     * instance and later calls hand back the same tree.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view==null){
            view = inflater.inflate(R.layout.fragment_test, container, false);
        }
        return view;
    }

    /**
     * Binds the page widgets from the view returned by onCreateView; these fields must be set
     * before setData, which onActivityCreated calls afterwards.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = (TextView) getView().findViewById(R.id.tv_evaluation_title);
        mIvTitle = (ImageView) getView().findViewById(R.id.iv_title);
        mLLVerticalOptions = (LinearLayout) getView().findViewById(R.id.ll_vertical_options);
        mAnswerState = (TextView) getView().findViewById(R.id.tv_answer_state);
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
        // Runs after onViewCreated in the fragment lifecycle, so mTitle, mIvTitle,
        // mLLVerticalOptions and mAnswerState are already bound here.
        setData();
    }

    /**
     * Opens a bottom sheet with the question, its options without answer marks, the correct-answer
     * labels passed in as yes and the analysis text passed in as content; initAnswerState builds
     * both strings.
     */
    public void analysis(String yes,String content){
        bottomSheetDialog = new StrongBottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.question_analysis_layout, null);
        bottomSheetDialog.setContentView(dialogView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // The peek height is the screen height minus the title bar dimension, so on a
        // 1920-pixel-high screen with a 144-pixel bar the sheet opens 1776 pixels tall.
        behavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getContext().getResources().getDimension(R.dimen.title_bar_height));
        TextView textView = dialogView.findViewById(R.id.tv_analysis_title);
        ImageView close = dialogView.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });
        ImageView ivTitle = dialogView.findViewById(R.id.iv_analysis_title);
        TextView tv_analysis_yes = dialogView.findViewById(R.id.tv_analysis_yes);
        tv_analysis_yes.setText("正确答案为："+yes);
        TextView tv_analysis = dialogView.findViewById(R.id.tv_analysis);
        //解析内容或没有解析
        tv_analysis.setText(content);
        textView.setText(mData.getTitle());
        mLLAnalysisVerticalOptions = (LinearLayout) dialogView.findViewById(R.id.ll_analysis_vertical_options);
        if (!TextUtils.isEmpty(mData.getPicture())) {
            ViewGroup.LayoutParams layoutParams = ivTitle.getLayoutParams();
            // The question image spans the screen width less 15 dp on each side and is half as
            // tall; if dip2px turns 30 into 90 on a 1080-pixel-wide screen, the image is 990 by
            // 495 pixels.
            int imageWidth = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 15 * 2);
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth / 2;
            ivTitle.setLayoutParams(layoutParams);
            NbzGlide.with(this).load(mData.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(ivTitle);
            // A tap opens the full-screen photo viewer at index 0 with this single picture,
            // passing the thumbnail view's info from PhotoUtil along with the large URL.
            ivTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageViewInfo> listImgs = new ArrayList<>();
                    List<PictureInfo> infos = new ArrayList<>();
                    listImgs.add(PhotoUtil.getImageViewInfo(ivTitle));
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setLargeUrl(mData.getPicture());
                    infos.add(pictureInfo);
                    ArrayList<PictureBean> pictureBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(infos, listImgs);
                    ShowPhotosAnimActivity.startShowPhotos(getContext(), pictureBeans, 0);
                }
            });
        } else {
            // Without a question picture the image view is removed from the layout and takes no
            // space.
            ivTitle.setVisibility(View.GONE);
        }

        for (EvaluationOptionInfo op : this.mData.getItems()) {
            if (!TextUtils.isEmpty(op.getPicture())) {
                break;
            }
        }
        // Fills the option container that was bound to this new dialog just above.
        initAnalysisVerticalOptions();

        // With back presses and outside taps both disabled, the close icon's cancel is what
        // dismisses this sheet.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    /**
     * Opens the objection sheet: the question title, image and option texts, a text box with a
     * live length counter, and a submit button that hands the box to comit.
     */
    private void comitDissent() {
        bottomSheetDialog = new StrongBottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.question_dissent_layout, null);
        bottomSheetDialog.setContentView(dialogView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        behavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getContext().getResources().getDimension(R.dimen.title_bar_height));
        TextView textView = dialogView.findViewById(R.id.tv_title);
        ImageView close = dialogView.findViewById(R.id.iv_close);
        Button comitBtn = dialogView.findViewById(R.id.bt_submitBtn);
        ImageView ivTitle = dialogView.findViewById(R.id.iv_dissent_title);
        EditText dissent = dialogView.findViewById(R.id.et_dissent);
        TextView num = dialogView.findViewById(R.id.tv_etnum);
        comitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comit(dissent);
            }
        });
        dissent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the trimmed length over 300, so "  abc " reads 3/300.
                String s = dissent.getText().toString().trim();
                num.setText(s.length() + "/300");
            }
        });
        mLLDissentVerticalOptions = (LinearLayout) dialogView.findViewById(R.id.ll_dissent_vertical_options);
        mDissentGVHorizontalOptions = (GridView) dialogView.findViewById(R.id.lv_dissent_horizontal_options);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });
        // The title is shown with a fixed prefix, unlike the analysis sheet, which shows it bare.
        textView.setText("试题：" + mData.getTitle());
        if (!TextUtils.isEmpty(mData.getPicture())) {
            ViewGroup.LayoutParams layoutParams = ivTitle.getLayoutParams();
            int imageWidth = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 15 * 2);
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth / 2;
            ivTitle.setLayoutParams(layoutParams);
            NbzGlide.with(this).load(mData.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(ivTitle);
            ivTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageViewInfo> listImgs = new ArrayList<>();
                    List<PictureInfo> infos = new ArrayList<>();
                    listImgs.add(PhotoUtil.getImageViewInfo(ivTitle));
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setLargeUrl(mData.getPicture());
                    infos.add(pictureInfo);
                    ArrayList<PictureBean> pictureBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(infos, listImgs);
                    ShowPhotosAnimActivity.startShowPhotos(getContext(), pictureBeans, 0);
                }
            });
        } else {
            ivTitle.setVisibility(View.GONE);
        }

        for (EvaluationOptionInfo op : this.mData.getItems()) {
            if (!TextUtils.isEmpty(op.getPicture())) {
                break;
            }
        }
        initDissentVerticalOptions();

        // Back presses and outside taps are disabled, so the close icon or comit's reply callback
        // dismisses this sheet.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    /**
     * Sends the objection with taskNum and mData's question number; an empty box only shows a
     * toast and sends nothing.
     */
    private void comit(EditText etContent) {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("异议不可为空");
        } else {
            DissentBeanTwo bean = new DissentBeanTwo();
            bean.setTaskNum(taskNum);
            bean.setQuestionNum(mData.getQuestionNum());
            bean.setContent(content);
            // The request runs asynchronously, and by the time its callback fires
            // bottomSheetDialog holds whichever sheet was opened last.
            AutoLoginCall<Response> call = Services.taskServices.dissent(bean);
            call.enqueue(new ListenerCallback<Response>() {
                @Override
                public void onResponse(Response response) {
                    // A code of 0 counts as success; any other code shows the server's desc text.
                    // In every outcome, including a call error, the sheet is cancelled.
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
            // Hides the keyboard right after queuing the request, without waiting for the reply.
            SystemTools.hideSoftInputFromWindow(getActivity());
        }

    }

    /**
     * Fills the page with the title, an optional image sized and opened as in analysis, and the
     * option rows, and for answered questions it wires the answer-state view to the analysis
     * sheet. The question and its item list must both be present for any of this.
     */
    private void setData() {
        if (mData != null && mData.getItems() != null) {
            mTitle.setText(mData.getTitle());
            if (!TextUtils.isEmpty(mData.getPicture())) {
                ViewGroup.LayoutParams layoutParams = mIvTitle.getLayoutParams();
                int imageWidth = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 15 * 2);
                layoutParams.width = imageWidth;
                layoutParams.height = imageWidth / 2;
                mIvTitle.setLayoutParams(layoutParams);
                NbzGlide.with(this).load(mData.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(mIvTitle);
                mIvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageViewInfo> listImgs = new ArrayList<>();
                        List<PictureInfo> infos = new ArrayList<>();
                        listImgs.add(PhotoUtil.getImageViewInfo(mIvTitle));
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setLargeUrl(mData.getPicture());
                        infos.add(pictureInfo);
                        ArrayList<PictureBean> pictureBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(infos, listImgs);
                        ShowPhotosAnimActivity.startShowPhotos(getContext(), pictureBeans, 0);
                    }
                });
            } else {
                mIvTitle.setVisibility(View.GONE);
            }

            initVerticalOptions();
            // Unanswered questions hide the answer-state view, so the analysis sheet can't be
            // opened from this page.
            if (isAnswered) {
                initAnswerState();
            } else {
                mAnswerState.setVisibility(View.GONE);
            }
        } else {
            comitDissent.setVisibility(View.GONE);
        }

    }

    // 用户和正确答案
    private void initAnswerState() {
        // On each tap, collects the labels of the correct options and the analysis text, then
        // passes both to analysis, which builds a new sheet every time.
        mAnswerState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //错题本不显示用户选项
                StringBuilder sb = new StringBuilder();
                // With isCtb false, correctness comes from the id list parsed from the
                // right-answer string; otherwise it comes from each option's correct flag being 1.
                if(!isCtb) {
                    for (int i = 0; i < mData.getItems().size(); i++) {

                        if (rightAmswerList != null && rightAmswerList.contains(String.valueOf(mData.getItems().get(i).getId()))) {
                            // Each correct option adds the characters-array entry at its position
                            // plus a comma, and the trailing comma is dropped below, so correct
                            // options at positions 0 and 2 give the first and third entries joined
                            // by one comma. With no correct option, yes stays empty.
                            sb.append(getContext().getResources().getStringArray(R.array.characters)[i] + ",");
                        }
                    }
                    String yes="";
                    String jx="";
                    if (sb!=null&&sb.length()!= 0) {
                        sb.deleteCharAt(sb.length() - 1);
                        yes = sb.toString();

                    }
                        // An analysis that is null or empty is replaced by fixed placeholder text
                        // before the sheet opens.
                        if (mData.getAnalyse() != null&&!mData.getAnalyse().equals("")) {
                            if (jiexi != null) {
                                jiexi.setText(mData.getAnalyse());
                            }
                            jx =mData.getAnalyse();
                        } else {
                            if (jiexi != null) {
                                jiexi.setText("暂无解析");
                            }
                            jx = "暂无解析";
                        }
                        analysis(yes, jx);

                }else {

                    for (int i = 0; i < mData.getItems().size(); i++) {

                        // Only options whose correct flag equals exactly 1 are listed, and in item
                        // order, so each label matches its row in the sheet.
                        if (mData.getItems().get(i).getCorrect() == 1) {
                            sb.append(getContext().getResources().getStringArray(R.array.characters)[i] + ",");
                        }
                    }
                    String yes="";
                    String jx="";
                    if (sb!=null&&sb.length()!= 0) {
                        sb.deleteCharAt(sb.length() - 1);
                        yes = sb.toString();

                    }
                    if (mData.getAnalyse() != null&&!mData.getAnalyse().equals("")) {
                        if (jiexi != null) {
                            jiexi.setText(mData.getAnalyse());
                        }
                        jx =mData.getAnalyse();
                    } else {
                        if (jiexi != null) {
                            jiexi.setText("暂无解析");
                        }
                        jx = "暂无解析";
                    }
                    analysis(yes, jx);
                }
            }
        });

    }

    /**
     * Rebuilds the analysis sheet's option rows in item order, each labeled from the characters
     * array and showing its picture only when it has one. The array needs at least as many entries
     * as there are options, or the index lookup throws.
     */
    private void initAnalysisVerticalOptions() {
        mLLAnalysisVerticalOptions.removeAllViews();
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            final EvaluationOptionInfo optionInfo = mData.getItems().get(i);
            View view = View.inflate(getContext(), R.layout.item_option_verticle_two, null);
            RelativeLayout ll_option = (RelativeLayout) view.findViewById(R.id.ll_option);
            TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            ImageView imageView = view.findViewById(R.id.iv_2);

            if (optionInfo.getPicture() != null && !TextUtils.isEmpty(optionInfo.getPicture())) {
                imageView.setVisibility(View.VISIBLE);
                NbzGlide.with(this).load(optionInfo.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(imageView);

            }

            tvOption.setText(getContext().getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());

            mLLAnalysisVerticalOptions.addView(view);
        }

    }

    /**
     * Builds the same rows for the objection sheet with another row layout, hiding the option icon
     * so no answer state is shown.
     */
    private void initDissentVerticalOptions() {
        mLLDissentVerticalOptions.removeAllViews();
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            final EvaluationOptionInfo optionInfo = mData.getItems().get(i);
            View view = View.inflate(getContext(), R.layout.item_option_verticle, null);
            RelativeLayout ll_option = (RelativeLayout) view.findViewById(R.id.ll_option);
            TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            ImageView iv = view.findViewById(R.id.iv_1);
            ImageView iv_option_icon = (ImageView) view.findViewById(R.id.iv_option_icon);
            iv_option_icon.setVisibility(View.GONE);
            if (optionInfo.getPicture() != null && !TextUtils.isEmpty(optionInfo.getPicture())) {
                iv.setVisibility(View.VISIBLE);
                NbzGlide.with(this).load(optionInfo.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(iv);

            }
            tvOption.setText(getContext().getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());

            mLLDissentVerticalOptions.addView(view);
        }
    }

    /**
     * Rebuilds the page's option rows from scratch on each call; removeAllViews comes first so the
     * calls made after taps don't stack duplicate rows.
     */
    private void initVerticalOptions() {
        mLLVerticalOptions.removeAllViews();
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            final int position = i;
            final EvaluationOptionInfo optionInfo = mData.getItems().get(i);
            View view = View.inflate(getContext(), R.layout.new_item_option_verticle, null);

            RelativeLayout ll_option = (RelativeLayout) view.findViewById(R.id.ll_option);
            TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            ImageView iv_option_icon = (ImageView) view.findViewById(R.id.iv_option_icon);
            tvOption.setText(getContext().getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            mLLVerticalOptions.addView(view);
            // Two membership checks choose the look. A picked and correct option gets one icon in
            // the correct color, and a picked but wrong one gets the wrong icon and color. A
            // correct option the user didn't pick gets a third icon in the correct color, and any
            // other option gets the plain radio icon. With user "3" and right "3_5", id 3 gets the
            // first, id 5 the third and id 7 the last.
            if(userAmswerList!=null&&userAmswerList.contains(String.valueOf(optionInfo.getId()))){
                if(rightAmswerList!=null&&rightAmswerList.contains(String.valueOf(optionInfo.getId()))){
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.user_amswer_yes_image_xxh));//显示用户选项且选项为正确答案
                    tvOption.setTextColor(Color.parseColor("#4A90E2"));
                }else{
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.user_amswer_no_image_xxh));//显示用户选项，且错误
                    tvOption.setTextColor(Color.parseColor("#E36752"));
                }
            }else{
                //非用户选项且为正确答案
                if(rightAmswerList!=null&&rightAmswerList.contains(String.valueOf(optionInfo.getId()))){
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.no_user_amswer_image_xxh));
                    tvOption.setTextColor(Color.parseColor("#4A90E2"));
                }else{
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.radio_normal_xxh));//非选项
                    tvOption.setTextColor(Color.parseColor("#9B9B9B"));
                        }
            }
            // Rows take taps when the question is unanswered or isCtb is true; the selection icon
            // set below then replaces the answer icon chosen above.
            if (!isAnswered||isCtb) {
                ll_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 1 and 3 act as single choice: the tapped option toggles and every
                        // other one is cleared, so tapping the selected one again leaves none
                        // selected. Other types toggle only the tapped option, so several can be
                        // chosen.
                        if (mData.getType() == 1 || mData.getType() == 3) {
                            // only one option may be selected at a time
                            for (int j = 0; j < size; j++) {
                                EvaluationOptionInfo info = mData.getItems().get(j);
                                if (j == position) {
                                    info.setSelected(!info.isSelected());
                                } else {
                                    info.setSelected(false);
                                }
                            }
                        } else {
                            optionInfo.setSelected(!optionInfo.isSelected());
                        }

                        // Redraws every row so the icons follow the selection state now held in
                        // the option objects.
                        initVerticalOptions();
                    }
                });
                if (optionInfo.isSelected()) {
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.new_xuanzhogn));
                } else {
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.new_weixuanzhong));
                }
            }
            // Fires once per row, so a four-option list notifies four times on every build.
            if (optionSelectedListener != null) {
                optionSelectedListener.onOptionSelected();
            }
        }
    }


    /**
     * Must be set before onActivityCreated runs setData to hear about the first build.
     */
    public void setOptionSelectedListener(OptionSelectedListener optionSelectedListener) {
        this.optionSelectedListener = optionSelectedListener;
    }

    /**
     * Puts no isCtb or taskNum entry, so onAttach reads false and null for them.
     */
    public static GeneralTestFragment newInstanceByAnsweredData(EvaluationAnsweredInfo answeredData, boolean isAnswered) {
        GeneralTestFragment fragment = new GeneralTestFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnswered", isAnswered);
        bundle.putSerializable("answeredData", answeredData);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Carries all four arguments; taskNum is later sent with any objection from comit.
     */
    public static GeneralTestFragment newInstanceByAnsweredDataCuoti(TaskEvaluationAnsweredInfo answeredData, boolean isAnswered,boolean isCtb,String taskNum) {
        GeneralTestFragment fragment = new GeneralTestFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnswered", isAnswered);
        bundle.putBoolean("isCtb", isCtb);
        bundle.putSerializable("answeredData", answeredData);
        bundle.putString("taskNum",taskNum);
        fragment.setArguments(bundle);
        return fragment;
    }

}
