/*
 * Shows one answered quiz question and lets the user read its analysis or object to it. onAttach
 * reads the arguments into mData and the user and right answer id lists. onViewCreated binds the
 * views, and onActivityCreated then calls setData, which needs both. setData draws the difficulty
 * badge, the title, the optional picture and the options: a grid when any option has a picture,
 * vertical rows otherwise. The answer-state label opens a bottom sheet with the right letters and
 * the analysis. The dissent button opens a second sheet whose text is sent through
 * taskServices.dissent. Both sheets are held in the one bottomSheetDialog field.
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
import com.dramevo.www.adapter.EvaluationOptionAdpater;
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

import zenvavik.bean.DissentBeanTwo;
import zenvavik.bean.EvaluationOptionInfo;
import zenvavik.bean.TaskEvaluationAnsweredInfo;
import zenvavik.bean.TaskEvaluationInfo;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 试题页面
 */
public class TaskEvaluationFragment extends BaseFragment {
    /**
     * Question stem label. setData fills it with the title plus a suffix for the question type.
     */
    private TextView mTitle;
    /**
     * Large question picture on the page. It is hidden when mData has no picture.
     */
    private ImageView mIvTitle;
    /**
     * Question shown by this fragment, taken from mAnsweredInfo in onAttach. Every method below
     * reads its items and picture from here.
     */
    private TaskEvaluationInfo mData;
    /**
     * Container for the option rows rebuilt by initVerticalOptions when no option has a picture.
     */
    private LinearLayout mLLVerticalOptions;
    private LinearLayout bottomLinear;
    /**
     * Option container inside the analysis sheet. It is reassigned each time analysis builds a new
     * sheet.
     */
    private LinearLayout mLLAnalysisVerticalOptions;
    /**
     * Option container inside the dissent sheet. It is reassigned each time comitDissent builds a
     * new sheet.
     */
    private LinearLayout mLLDissentVerticalOptions;
    /**
     * Grid used instead of the vertical rows when at least one option has a picture.
     */
    private GridView mGVHorizontalOptions;
    private GridView mDissentGVHorizontalOptions;
    /**
     * Tappable label that opens the analysis sheet. It is hidden when isAnswered is false.
     */
    private TextView mAnswerState;
    /**
     * When true, setData wires the analysis label, and option taps are only enabled if isCtb is
     * also true.
     */
    private boolean isAnswered;
    /**
     * Notified after every option row is built and on every grid selection. It is set through
     * setOptionSelectedListener.
     */
    private OptionSelectedListener optionSelectedListener;
    /**
     * Inflated once and kept, so a later onCreateView call returns the same view tree instead of
     * inflating again.
     */
    private View view;
    /**
     * Dissent button. setData hides it when there is no question or no options.
     */
    private LinearLayout comitDissent;
    /**
     * Difficulty badge, picked in setData from difficulty levels 1 to 4.
     */
    private ImageView imageView;
    /**
     * Currently open sheet, either analysis or dissent. comit's callbacks cancel whatever this
     * holds when the reply arrives.
     */
    private StrongBottomSheetDialog bottomSheetDialog;
    /**
     * Page label that receives the analysis text when the answer-state label is tapped.
     */
    private TextView jiexi;
    /**
     * Page label that receives the comma-joined right-answer letters when the answer-state label
     * is tapped.
     */
    private TextView yexOptions;
    //作答记录
    private TaskEvaluationAnsweredInfo mAnsweredInfo;
    //用户答案
    private String[] userAnswer;
    /**
     * Option ids the user picked, as strings split from the user answer on underscores. It stays
     * null when that answer is empty.
     */
    private List<String> userAmswerList;
    //正确答案
    private String[] rightAnswer;
    /**
     * Correct option ids as strings, built like userAmswerList. It stays null when the right
     * answer is empty.
     */
    private List<String> rightAmswerList;

    /**
     * Picks how right answers are found: from each item's correct flag when true, from
     * rightAmswerList when false. It also keeps option taps enabled.
     */
    private boolean isCtb = true; //标记是否错题本
    /**
     * Task number sent with a dissent. It is only set by the second factory.
     */
    private String taskNum;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments every field keeps its default and mData stays null, so setData hides
        // the dissent button and draws nothing.
        if (getArguments() != null) {
            isAnswered = getArguments().getBoolean("isAnswered");
            // getBoolean yields false when the key is missing, so a fragment from
            // newInstanceByAnsweredData ends with isCtb false despite the field's true default.
            isCtb = getArguments().getBoolean("isCtb");
            taskNum = getArguments().getString("taskNum");
            mAnsweredInfo = (TaskEvaluationAnsweredInfo) getArguments().getSerializable("answeredData");
            // All question data comes from the answered record, a TaskEvaluationAnsweredInfo from
            // either factory.
            mData = mAnsweredInfo.getQuestion();

            // Flags every option as answered and as wrong-book, whatever isAnswered and isCtb
            // hold. The adapters can then read these flags from the item.
            if (mData != null && mData.getItems() != null) {
                for (EvaluationOptionInfo info : mData.getItems()) {
                    info.setAnswered(true);
                    info.setCtb(true);
                }
            }
            if (!TextUtils.isEmpty(mAnsweredInfo.getUserAnswer())) {
                // Ids come as one underscore-joined string, e.g. "11_13" gives ["11","13"]. The
                // later contains checks compare against String.valueOf(option id).
                userAnswer = mAnsweredInfo.getUserAnswer().split("_");
                userAmswerList = Arrays.asList(userAnswer);
            }
            if (!TextUtils.isEmpty(mAnsweredInfo.getRightAnswer())) {
                rightAnswer = mAnsweredInfo.getRightAnswer().split("_");
                rightAmswerList = Arrays.asList(rightAnswer);
            }
        }
    }

    /**
     * Fragment may ask for its view more than once, for example when it comes back from the back
     * stack. Reusing the cached view keeps the bound widgets valid.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_evaluation, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only binds widgets here. They are filled in onActivityCreated, which runs after this.
        super.onViewCreated(view, savedInstanceState);
        comitDissent = getView().findViewById(R.id.ll_comit_dissent);
        mTitle = getView().findViewById(R.id.tv_evaluation_title);
        mIvTitle = getView().findViewById(R.id.iv_title);
        mLLVerticalOptions = getView().findViewById(R.id.ll_vertical_options);
        mGVHorizontalOptions = getView().findViewById(R.id.lv_horizontal_options);
        mAnswerState = getView().findViewById(R.id.tv_answer_state);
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
        // setData must run before the listener below, because the dissent button reads mData. It
        // also uses the widgets bound in onViewCreated.
        setData();
        comitDissent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick filters out a quick second tap, so a double tap does not stack two
                // dissent sheets.
                if (!NoFastClickUtils.isFastClick()) {
                    comitDissent();
                }
            }
        });
    }

    //解析
    public void analysis(String yes, String content) {
        // Builds a new sheet on each call and replaces the reference in bottomSheetDialog. yes is
        // the comma-joined answer letters and content is the analysis text or its placeholder.
        bottomSheetDialog = new StrongBottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.question_analysis_layout, null);
        bottomSheetDialog.setContentView(view);
        // BottomSheetBehavior.from needs the sheet container, which only becomes the content's
        // parent after setContentView. That is why this line follows it.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height is the screen height minus the title bar height, so the sheet opens almost
        // full screen and leaves only the title bar visible.
        mDialogBehavior.setPeekHeight(
                ScreenUtil.getScreen().height() - (int) getContext().getResources().getDimension(R.dimen.title_bar_height));

        TextView tvAnalysisTitle = view.findViewById(R.id.tv_analysis_title);
        ImageView mClose = view.findViewById(R.id.iv_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });
        ImageView ivTitle = view.findViewById(R.id.iv_analysis_title);
        //正确答案
        TextView yes1 = view.findViewById(R.id.tv_analysis_yes);
        yes1.setText("正确答案为：" + yes);
        //全文解析
        TextView analysis = view.findViewById(R.id.tv_analysis);
        analysis.setText(content);

        tvAnalysisTitle.setText(mData.getTitle());
        mLLAnalysisVerticalOptions = view.findViewById(R.id.ll_analysis_vertical_options);

        // Same picture rule as the page: width is the screen width minus 30dp and height is half
        // of it. E.g. a 1080px screen at density 3 gives 1080-90=990 by 495.
        if (!TextUtils.isEmpty(mData.getPicture())) {
            ViewGroup.LayoutParams params = ivTitle.getLayoutParams();
            int width = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 30);
            params.width = width;
            params.height = width / 2;
            ivTitle.setLayoutParams(params);
            NbzGlide.with(this)
                    .load(mData.getPicture())
                    .placeholder(getResources().getColor(R.color.gray))
                    .into(ivTitle);

            ivTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageViewInfo> imageViewInfoList = new ArrayList<>();
                    List<PictureInfo> pictureInfoList = new ArrayList<>();

                    // Viewer gets one entry, this image's on-screen info paired with the large
                    // URL, and opens at index 0.
                    imageViewInfoList.add(PhotoUtil.getImageViewInfo(ivTitle));

                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setLargeUrl(mData.getPicture());
                    pictureInfoList.add(pictureInfo);

                    ArrayList<PictureBean> pictureBeen = PictureBeanUtil.getPictureBeansOfPictureInfos(pictureInfoList, imageViewInfoList);
                    ShowPhotosAnimActivity.startShowPhotos(getContext(), pictureBeen, 0);
                }
            });
        } else {
            ivTitle.setVisibility(View.GONE);
        }

        boolean haveImage = false;
        for (EvaluationOptionInfo info : mData.getItems()) {
            if (!TextUtils.isEmpty(info.getPicture())) {
                haveImage = true;
                break;
            }
        }

        // Needs mLLAnalysisVerticalOptions, which is looked up above from this sheet's view.
        initAnalysisVerticalOptions();
        // Tapping outside or pressing back does not close the sheet. It closes only through the
        // close icon.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    //提交异议
    private void comitDissent() {
        // Like analysis, it builds a fresh sheet and stores it in the shared field. comit's
        // callbacks cancel this sheet when the server replies.
        bottomSheetDialog = new StrongBottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.question_dissent_layout, null);
        bottomSheetDialog.setContentView(view);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(
                ScreenUtil.getScreen().height() - (int) getContext().getResources().getDimension(R.dimen.title_bar_height));

        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView mClose = view.findViewById(R.id.iv_close);
        Button comit = view.findViewById(R.id.bt_submitBtn);
        ImageView ivTitle = view.findViewById(R.id.iv_dissent_title);
        EditText etDissent = view.findViewById(R.id.et_dissent);
        TextView tvEtnum = view.findViewById(R.id.tv_etnum);


        // etDissent is passed in, so comit reads whatever text is in the field at the moment of
        // the tap.
        comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comit(etDissent);
            }
        });


        etDissent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter shows the trimmed length out of 300, e.g. "  abc " shows "3/300". This
                // listener only displays the count.
                String num = etDissent.getText().toString().trim();
                tvEtnum.setText(num.length() + "/300");
            }
        });

        // Only the vertical option container is filled below, by initDissentVerticalOptions.
        mLLDissentVerticalOptions = view.findViewById(R.id.ll_dissent_vertical_options);
        mDissentGVHorizontalOptions = view.findViewById(R.id.lv_dissent_horizontal_options);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });
        // Sheet title is the question title with a fixed prefix, and has no type suffix.
        tvTitle.setText("试题：" + mData.getTitle());

        if (!TextUtils.isEmpty(mData.getPicture())) {
            ViewGroup.LayoutParams params = ivTitle.getLayoutParams();
            int width = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 30);
            params.width = width;
            params.height = width / 2;
            ivTitle.setLayoutParams(params);
            NbzGlide.with(this)
                    .load(mData.getPicture())
                    .placeholder(getResources().getColor(R.color.gray))
                    .into(ivTitle);

            ivTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageViewInfo> imageViewInfoList = new ArrayList<>();
                    List<PictureInfo> pictureInfoList = new ArrayList<>();

                    imageViewInfoList.add(PhotoUtil.getImageViewInfo(ivTitle));

                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setLargeUrl(mData.getPicture());
                    pictureInfoList.add(pictureInfo);

                    ArrayList<PictureBean> pictureBeen = PictureBeanUtil.getPictureBeansOfPictureInfos(pictureInfoList, imageViewInfoList);
                    ShowPhotosAnimActivity.startShowPhotos(getContext(), pictureBeen, 0);
                }
            });
        } else {
            ivTitle.setVisibility(View.GONE);
        }

        boolean haveImage = false;
        for (EvaluationOptionInfo info : mData.getItems()) {
            if (!TextUtils.isEmpty(info.getPicture())) {
                haveImage = true;
                break;
            }
        }


        // Lists every option with its letter and picture but no answer icons, so the user can see
        // which question they are objecting to.
        initDissentVerticalOptions();
        // Close icon or a server reply are the only ways this sheet closes.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();


    }

    //提交
    private void comit(EditText etDissent) {
        String s = etDissent.getText().toString();
        // Only an empty string is rejected here. Text made only of spaces is sent as typed.
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShortToast("异议不可为空");
        } else {
            DissentBeanTwo bean = new DissentBeanTwo();
            bean.setTaskNum(taskNum);
            bean.setQuestionNum(mData.getQuestionNum());
            bean.setContent(s);
            // Request carries the task number, the question number and the text. taskNum is null
            // when the first factory built this fragment.
            AutoLoginCall<Response> call = Services.taskServices.dissent(bean);
            call.enqueue(new ListenerCallback<Response>() {
                @Override
                public void onResponse(Response response) {
                    // Code 0 counts as success. Any other code shows the server's desc. All three
                    // outcomes close the sheet.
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
            // Keyboard is hidden right after queuing the request, before any reply arrives.
            SystemTools.hideSoftInputFromWindow(getActivity());
        }

    }

    /**
     * Draws the page from mData. It needs the widgets from onViewCreated and runs once from
     * onActivityCreated.
     */
    private void setData() {
        // With no question or no options the dissent button is hidden and nothing else is drawn.
        if (mData == null || mData.getItems() == null) {
            comitDissent.setVisibility(View.GONE);
        } else {
            // Levels 1 to 4 each pick a badge. Any other level leaves imageView as it is in the
            // layout.
            switch (mData.getDifficultyLevel()) {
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
            // Types 1, 2 and 3 get the single-choice, multiple-choice and true/false suffix. Other
            // types leave the title unset.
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
            }

            // Uses the same picture size rule and tap-to-zoom viewer as the sheets.
            if (!TextUtils.isEmpty(mData.getPicture())) {
                ViewGroup.LayoutParams params = mIvTitle.getLayoutParams();
                int width = ScreenUtil.getScreen().width() - ScreenUtil.dip2px(getContext(), 30);
                params.width = width;
                params.height = width / 2;
                mIvTitle.setLayoutParams(params);
                NbzGlide.with(this)
                        .load(mData.getPicture())
                        .placeholder(getResources().getColor(R.color.gray))
                        .into(mIvTitle);

                mIvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageViewInfo> imageViewInfoList = new ArrayList<>();
                        List<PictureInfo> pictureInfoList = new ArrayList<>();

                        imageViewInfoList.add(PhotoUtil.getImageViewInfo(mIvTitle));

                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setLargeUrl(mData.getPicture());
                        pictureInfoList.add(pictureInfo);

                        ArrayList<PictureBean> pictureBeen = PictureBeanUtil.getPictureBeansOfPictureInfos(pictureInfoList, imageViewInfoList);
                        ShowPhotosAnimActivity.startShowPhotos(getContext(), pictureBeen, 0);
                    }
                });
            } else {
                mIvTitle.setVisibility(View.GONE);
            }

            // One option with a picture switches all options to the grid. Otherwise they are shown
            // as vertical rows.
            boolean haveImage = false;
            for (EvaluationOptionInfo info : mData.getItems()) {
                if (!TextUtils.isEmpty(info.getPicture())) {
                    haveImage = true;
                    break;
                }
            }

            if (haveImage) {
                initHorizontalOptions();
            } else {
                initVerticalOptions();
            }

            // Analysis label is only live for answered questions.
            if (isAnswered) {
                initAnswerState();
            } else {
                mAnswerState.setVisibility(View.GONE);
            }
        }
    }

    //初始化答案解析提
    private void initAnswerState() {
        // Letters are worked out on tap, not in advance, and written both to the page labels and
        // to the sheet.
        mAnswerState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder temp = new StringBuilder();
                String yes = "";
                String content = "";
                // Not in wrong-book mode, a position counts as right when its id is in
                // rightAmswerList. E.g. items with ids [11,12,13] and right ids ["11","13"] pick
                // character entries 0 and 2.
                if (!isCtb) {
                    for (int i = 0; i < mData.getItems().size(); i++) {
                        if (rightAmswerList != null && rightAmswerList.contains(String.valueOf(mData.getItems().get(i).getId()))) {
                            // Letter for an option comes from the characters array at the option's
                            // index. Each letter is followed by a comma.
                            temp.append(getContext().getResources().getStringArray(R.array.characters)[i] + ",");
                        }
                    }
                    // Trailing comma is dropped. When no option matched, yes stays empty and
                    // yexOptions is left unchanged.
                    if (temp != null && temp.length() != 0) {
                        temp.deleteCharAt(temp.length() - 1);
                        yexOptions.setText(temp.toString());
                        yes = temp.toString();
                    }
                    // Null or empty analysis shows the placeholder in both the page label and the
                    // sheet.
                    if (mData.getAnalyse() == null || mData.getAnalyse().equals("")) {
                        jiexi.setText("暂无解析");
                        content = "暂无解析";
                    } else {
                        jiexi.setText(mData.getAnalyse());
                        content = mData.getAnalyse();

                    }
                    analysis(yes, content);
                } else {
                    // In wrong-book mode each item's correct flag, equal to 1, decides instead of
                    // the right-answer id list.
                    for (int i = 0; i < mData.getItems().size(); i++) {
                        if (mData.getItems().get(i).getCorrect() == 1) {
                            temp.append(getContext().getResources().getStringArray(R.array.characters)[i] + ",");
                        }
                    }
                    if (temp != null && temp.length() != 0) {
                        temp.deleteCharAt(temp.length() - 1);
                        yexOptions.setText(temp.toString());
                        yes = temp.toString();
                    }
                    if (mData.getAnalyse() == null || mData.getAnalyse().equals("")) {
                        jiexi.setText("暂无解析");
                        content = "暂无解析";
                    } else {
                        jiexi.setText(mData.getAnalyse());
                        content = mData.getAnalyse();
                    }
                    analysis(yes, content);
                }

            }
        });
    }

    //解析竖向选项
    private void initAnalysisVerticalOptions() {
        // Clearing first matters because each analysis call adds all rows again to a new
        // container.
        mLLAnalysisVerticalOptions.removeAllViews();
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            EvaluationOptionInfo optionInfo = mData.getItems().get(i);
            View view = View.inflate(getContext(), R.layout.item_option_verticle_two, null);
            RelativeLayout ll_option = view.findViewById(R.id.ll_option);
            TextView tvOption = view.findViewById(R.id.tv_option);
            ImageView imageView = view.findViewById(R.id.iv_2);
            // Option picture is only shown when present. Otherwise the image keeps its layout
            // visibility.
            if (optionInfo.getPicture() != null && !TextUtils.isEmpty(optionInfo.getPicture())) {
                imageView.setVisibility(View.VISIBLE);
                NbzGlide.with(this).load(optionInfo.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(imageView);
            }
            // Row text is the letter for index i, a separator, and then the option content.
            tvOption.setText(getContext().getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            mLLAnalysisVerticalOptions.addView(view);
        }
    }

    //异议竖向选项
    private void initDissentVerticalOptions() {
        // Clearing first matters because each dissent sheet adds all rows again.
        mLLDissentVerticalOptions.removeAllViews();
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            EvaluationOptionInfo optionInfo = mData.getItems().get(i);
            View view = View.inflate(getContext(), R.layout.item_option_verticle, null);
            RelativeLayout ll_option = view.findViewById(R.id.ll_option);
            TextView tvOption = view.findViewById(R.id.tv_option);
            ImageView iv = view.findViewById(R.id.iv_1);
            ImageView ivIcon = view.findViewById(R.id.iv_option_icon);
            // Answer icon is hidden, so the dissent sheet does not mark right or wrong.
            ivIcon.setVisibility(View.GONE);
            if (optionInfo.getPicture() != null && !TextUtils.isEmpty(optionInfo.getPicture())) {
                iv.setVisibility(View.VISIBLE);
                NbzGlide.with(this).load(optionInfo.getPicture()).placeholder(getResources().getColor(R.color.gray)).into(iv);
            }
            tvOption.setText(getContext().getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            mLLDissentVerticalOptions.addView(view);
        }
    }


    /**
     * Rebuilds every row from scratch and is called again from its own tap handler. The selection
     * state lives in the items, not in the views.
     */
    private void initVerticalOptions() {

        // Without this clear, each rebuild after a tap would add a second copy of every row.
        mLLVerticalOptions.removeAllViews();
        int size = mData.getItems().size();
        for (int i = 0; i < size; i++) {
            // Captures the row index for the click handler, which compares it with the other
            // positions.
            int finali = i;
            EvaluationOptionInfo optionInfo = mData.getItems().get(i);
            View view = View.inflate(getContext(), R.layout.item_option_verticle, null);
            RelativeLayout ll_option = view.findViewById(R.id.ll_option);
            TextView tvOption = view.findViewById(R.id.tv_option);
            ImageView iv_option_icon = view.findViewById(R.id.iv_option_icon);

            tvOption.setText(getContext().getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            mLLVerticalOptions.addView(view);

            //用户选择的选项
            if (userAmswerList != null && userAmswerList.contains(String.valueOf(optionInfo.getId()))) {
                if (rightAmswerList != null && rightAmswerList.contains(String.valueOf(optionInfo.getId()))) {
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.user_amswer_yes_image_xxh));
                    tvOption.setTextColor(Color.parseColor("#4A90E2"));
                } else {
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.user_amswer_no_image_xxh));
                    tvOption.setTextColor(Color.parseColor("#E36752"));
                }
            } else {
                //用户未选择的选项
                if (rightAmswerList != null && rightAmswerList.contains(String.valueOf(optionInfo.getId()))) {
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.no_user_amswer_image_xxh));
                    tvOption.setTextColor(Color.parseColor("#4A90E2"));
                } else {
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.radio_normal_xxh));
                    tvOption.setTextColor(Color.parseColor("#9B9B9B"));
                }
            }

            //默认处理
            if (!isAnswered || isCtb) {
                ll_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 1 and 3 allow one choice: the tapped item toggles and every other
                        // item is cleared. Type 2, and any other type, toggles only the tapped
                        // item.
                        if (mData.getType() == 1 || mData.getType() == 3) {
                            for (int j = 0; j < size; j++) {
                                EvaluationOptionInfo info = mData.getItems().get(j);
                                if (j == finali) {
                                    info.setSelected(!info.isSelected());
                                } else {
                                    info.setSelected(false);
                                }
                            }
                        } else {
                            optionInfo.setSelected(optionInfo.isSelected() ? false : true);
                        }
                        // Redraws all rows so the new selection shows. This also clears and
                        // rebuilds the container.
                        initVerticalOptions();
                    }
                });
                if (optionInfo.isSelected()) {
                    tvOption.setTextColor(Color.parseColor("#4A90E2"));
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.no_user_amswer_image_xxh));
                } else {
                    tvOption.setTextColor(Color.parseColor("#9B9B9B"));
                    iv_option_icon.setImageDrawable(getResources().getDrawable(R.drawable.radio_normal_xxh));
                }
            }
            // Called inside the loop, so each build or rebuild notifies the listener once for
            // every option row.
            if (optionSelectedListener != null) {
                optionSelectedListener.onOptionSelected();
            }
        }
    }

    private void initDissentHorizontalOptions() {
        EvaluationOptionAdpater adpater = new EvaluationOptionAdpater(null, mData.getItems(), getContext(), mData.getType(), true);
        mDissentGVHorizontalOptions.setAdapter(adpater);
    }

    private void initHorizontalOptions() {

        // Grid adapter gets the user's picked ids, the items and the question type. Its selection
        // events are forwarded to optionSelectedListener.
        EvaluationOptionAdpater adpater = new EvaluationOptionAdpater(userAmswerList, mData.getItems(), getContext(), mData.getType(), false);
        adpater.setOnOptionSelectedListener(new EvaluationOptionAdpater.OnOptionSelectedListener() {
            @Override
            public void onSelected(boolean selected, int position) {
                if (optionSelectedListener != null) {
                    optionSelectedListener.onOptionSelected();
                }
            }
        });
        mGVHorizontalOptions.setAdapter(adpater);
    }

    /**
     * Set it before the page is built if the first build's calls from initVerticalOptions should
     * reach the listener.
     */
    public void setOptionSelectedListener(OptionSelectedListener optionSelectedListener) {
        this.optionSelectedListener = optionSelectedListener;
    }

    /**
     * Leaves out isCtb and taskNum, so onAttach reads false and null for them.
     */
    public static TaskEvaluationFragment newInstanceByAnsweredData(TaskEvaluationAnsweredInfo data, boolean isAnswered) {
        TaskEvaluationFragment fragment = new TaskEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnswered", isAnswered);
        bundle.putSerializable("answeredData", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Wrong-book factory. It also passes the task number that comit sends with a dissent.
     */
    public static TaskEvaluationFragment newInstanceByAnsweredDataCuoti(TaskEvaluationAnsweredInfo data, boolean isAnswered, boolean isCtb, String taskNum) {
        TaskEvaluationFragment fragment = new TaskEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnswered", isAnswered);
        bundle.putBoolean("isCtb", isCtb);
        bundle.putSerializable("answeredData", data);
        bundle.putString("taskNum", taskNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Callback with no arguments. Implementers have to read the selection state from the option
     * items themselves.
     */
    public interface OptionSelectedListener {
        void onOptionSelected();

    }
}
