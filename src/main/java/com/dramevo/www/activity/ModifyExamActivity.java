/*
 * Lets the user edit a practice question they created earlier. On creation it reads the question
 * id, type and status from the launching intent and sets up the option list for single-choice,
 * multiple-choice or true/false. It then fetches the question details and fills in the title,
 * analysis and options. Options live in the shared `list` that OptionsAdapter displays, and
 * `itemIds` is a parallel array of server item ids, with "" for options added on this screen, so
 * every add or delete must update both in step. Option text is typed in EditContentActivity and
 * comes back through onActivityResult. The modify button runs checkExam and then sends the bean
 * built by comit, while the title-bar action deletes the question after a confirmation; either one
 * closes the screen on success.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.adapter.OptionsAdapter;
import com.dramevo.www.bean.OptionBean;
import com.dramevo.www.callback.OnItemClickListener;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.dialog.PopwindowList;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenvavik.bean.ChangeOriginalExamBean;
import zenvavik.bean.wework.ExamInfoBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 此页面放置编辑自己创建的原创练习题的界面
 *
 */
public class ModifyExamActivity extends TitledActivity {
    /**
     * Separates the two returns from EditContentActivity: editing an existing option, whose result
     * carries its position, and appending a new option.
     */
    private static final int REQUEST_CODE_EDIT_CONTENT = 17;
    private static final int REQUEST_CODE_ADD_CONTENT = 18;

    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.options_reccycle)
    RecyclerView optionsReccycle;
    @BindView(R.id.addmore_option_ll)
    LinearLayout addmoreOptionLl;
    @BindView(R.id.et_parse)
    EditText etParse;
    @BindView(R.id.tv_modify)
    TextView tvModify;

    @BindView(R.id.question_type_rl)
    RelativeLayout questionTypeRl;

    /**
     * examTitle and examParse are re-read from the edit fields in both checkExam and comit, so
     * they only hold the values from the last validation or submit.
     */
    private String examTitle;
    private String examParse;
    private int examId;
    /**
     * status is sent both to removeProblem and in the submitted bean.
     */
    private int status;
    /**
     * The adapter is built on this same list object, so clearing or filling it in place changes
     * what is shown after notifyDataSetChanged. checkExam and comit reassign it to
     * optionsAdapter.getList().
     */
    List<OptionBean> list = new ArrayList<>();
    OptionsAdapter optionsAdapter;
    /**
     * The initial 1 is overwritten in onCreate by the intent extra, which defaults to -1. With -1,
     * no branch in initView matches and the labels keep their layout values.
     */
    int questionType = 1;// 1，单选  2，多选  3，判断

    /**
     * Stays null until details load or an option is first added or deleted; index i holds the
     * server id for list index i.
     */
    private String[] itemIds = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_exam);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        examId = intent.getIntExtra("examid", -1);
        questionType = intent.getIntExtra("questiontype", -1);
        status = intent.getIntExtra("status", -1);

        setTitle("题目详情");

        getTitleBarRightTv().setText("删除");

        // initRecycleView must run before initView and initData, because both call optionsAdapter,
        // which is only created there.
        initList(1);
        initRecycleView();
        initView();
        initData();
    }

    private void initData() {

        // The request path ends with examId, which is -1 when the launching intent carried no id.
        AutoLoginCall<ExamInfoBean> call = Services.courseServices.getDetailProblem("https://portal" +
                ".example" +
                "/rest/originalSpace/detailProblem" +
                "/"+examId);
        call.enqueue(new ListenerCallback<ExamInfoBean>() {
            @Override
            public void onResponse(ExamInfoBean response) {
                ExamInfoBean.PayloadBean examInfoBean = response.getPayload();
                if (examInfoBean != null){
                    // itemIds is sized to the returned items so that every id shares its position
                    // with the matching OptionBean added below.
                    itemIds = new String[examInfoBean.getQuestionItems().size()];
                    etTitle.setText(examInfoBean.getQuestion());
                    etParse.setText(examInfoBean.getAnalyse());
                    list.clear();
                    for (int i = 0;i < examInfoBean.getQuestionItems().size();i++){
                        itemIds[i] = examInfoBean.getQuestionItems().get(i).getId()+"";
                        OptionBean optionBean = new OptionBean();
                        optionBean.setContent(examInfoBean.getQuestionItems().get(i).getContent());
                        // The server marks a correct item with 0 and any other value as not
                        // correct; comit writes the same encoding back.
                        if (examInfoBean.getQuestionItems().get(i).getCorrect() == 0){
                            optionBean.setRightAnswer(true);
                        }else {
                            optionBean.setRightAnswer(false);
                        }
                        list.add(optionBean);
                    }

                    // Server options replace whatever initView placed in the list, including the
                    // two fixed true/false options.
                    optionsAdapter.notifyDataSetChanged();
                }else {
                    // With no payload the screen falls back to one blank option and a single ""
                    // id, so the two arrays still line up.
                    initList(1);
                    itemIds = new String[1];
                    itemIds[0] = "";
                    optionsAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });



    }



    private void initView() {
        // Each branch sets the type label and resets the options. Choice types get one blank
        // option and the add button, while true/false gets two fixed options and hides both the
        // add button and the type arrow.
        if (questionType == 1) {
            tvSelect.setText(getResources().getString(R.string.add_original_exam_select));
            ivSelect.setVisibility(View.VISIBLE);
            addmoreOptionLl.setVisibility(View.VISIBLE);
            tvQuestionType.setText(getResources().getString(R.string.add_original_exam_single ));
            questionType = 1;
            initList(1);
            optionsAdapter.setPanduan(false);
            optionsAdapter.notifyDataSetChanged();
        } else if (questionType == 2) {
            tvSelect.setText(getResources().getString(R.string.add_original_exam_select ));
            ivSelect.setVisibility(View.VISIBLE);
            addmoreOptionLl.setVisibility(View.VISIBLE);
            tvQuestionType.setText(getResources().getString(R.string.add_original_exam_multiple ));
            questionType = 2;
            initList(1);
            optionsAdapter.setPanduan(false);
            optionsAdapter.notifyDataSetChanged();
        } else if (questionType == 3) {
            tvQuestionType.setText("判断");
            tvSelect.setText("题目类型");
            ivSelect.setVisibility(View.GONE);
            tvQuestionType.setText(getResources().getString(R.string.add_original_exam_trueorfalse ));
            questionType = 3;
            initPanDuanList(2);
            addmoreOptionLl.setVisibility(View.GONE);
            optionsAdapter.setPanduan(true);
            optionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The first listener is the cancel action and does nothing; the second confirms, sends the
        // delete request and closes the screen on success without a toast.
        DialogUtils.showConfirmDialog(this, "删除", "您确定要删除此套题目吗", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoLoginCall<Response> call = Services.courseServices.removeProblem(examId,status);
                call.enqueue(new ListenerCallback<Response>() {
                    @Override
                    public void onResponse(Response response) {
                        finish();
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        NetWorkErrorUtils.showToastOfNormalError(error);
                    }
                });
            }
        });
    }

    @OnClick({R.id.question_type_rl, R.id.addmore_option_ll,R.id.tv_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.question_type_rl:
                // The type menu is only offered for choice questions; a true/false question keeps
                // its type.
                if (questionType == 1 || questionType == 2) {
                    changeType();
                }
                break;
            case R.id.addmore_option_ll:
                Intent intent = new Intent(this, EditContentActivity.class);
                // Extra type 2 asks EditContentActivity for a new option, while type 1 (used when
                // editing) also passes pos and the current content.
                intent.putExtra("type", 2);
                startActivityForResult(intent, REQUEST_CODE_ADD_CONTENT);
                break;

            case R.id.tv_modify:
                if (checkExam()){
                    // comit runs only after checkExam passes, so the bean is never built from a
                    // question that failed validation.
                    AutoLoginCall<Response> call = Services.courseServices.editMyCreateOriginal(examId,comit());
                    call.enqueue(new ListenerCallback<Response>() {
                        @Override
                        public void onResponse(Response response) {
                            finish();
                            ToastUtils.showShortToast("修改成功");
                        }

                        @Override
                        public void onErrorResponse(InvocationError error) {
                            NetWorkErrorUtils.showToastOfNormalError(error);
                        }
                    });
                }
                break;
        }
    }

    private void initPanDuanList(int count) {
        addmoreOptionLl.setClickable(true);
        list.clear();
        for (int i = 0; i < count; i++) {
            // Only index 0 gets the "correct" text; every other index gets the "wrong" text, so
            // count 2 gives the usual pair.
            if (i == 0) {
                OptionBean optionBean = new OptionBean();
                optionBean.setContent("正确");
                list.add(optionBean);
            } else {
                OptionBean optionBean = new OptionBean();
                optionBean.setContent("错误");
                list.add(optionBean);
            }
        }
    }

    private void initRecycleView() {
        optionsReccycle.setNestedScrollingEnabled(false);
        optionsReccycle.setLayoutManager(new LinearLayoutManager(this));
        optionsAdapter = new OptionsAdapter(list);
        optionsReccycle.setAdapter(optionsAdapter);
        optionsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int type, int postion) {
                // The click type picks the action: 0 edits the text, 1 toggles the answer and 2
                // deletes. isAnswer is read before any flags change.
                boolean isAnswer = list.get(postion).isRightAnswer();
                switch (type) {
                    case 0:
                        Intent intent = new Intent(ModifyExamActivity.this, EditContentActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("pos", postion);
                        intent.putExtra("content", list.get(postion).getContent());
                        startActivityForResult(intent, REQUEST_CODE_EDIT_CONTENT);
                        break;
                    case 1:
                        // An option still showing the prompt text cannot be marked as an answer.
                        if (list.get(postion).getContent().equals("点击此处输入文字")) {
                            ToastUtils.showShortToast("请先填写答案");
                        } else {
                            // Single choice and true/false keep at most one answer. For example,
                            // with options A, B, C and B marked, clicking C marks C and clears B,
                            // while clicking B again leaves nothing marked.
                            if (questionType == 1 || questionType == 3) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (i == postion) {
                                        list.get(i).setRightAnswer(!isAnswer);
                                    } else {
                                        list.get(i).setRightAnswer(false);
                                    }
                                }
                            } else if (questionType == 2) {
                                // Multiple choice flips only the clicked option, so several can be
                                // marked at once.
                                list.get(postion).setRightAnswer(isAnswer ? false : true);
                            }
                            optionsAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        // If no ids exist yet, one "" is made per option so the delete below
                        // removes the same index from both. For example, 3 options give ["", "",
                        // ""], and deleting position 1 leaves two ids and two options.
                        if (itemIds == null) {
                            itemIds = new String[list.size()];
                            Arrays.fill(itemIds, "");
                        }
                        // Arrays.asList returns a fixed-size view that does not allow remove, so
                        // it is copied into an ArrayList first.
                        List<String> list1 = Arrays.asList(itemIds);
                        List<String> arrList = new ArrayList<>(list1);
                        arrList.remove(postion);
                        itemIds = new String[arrList.size()];
                        for (int i=0;i<arrList.size();i++){
                            itemIds[i]=arrList.get(i);
                        }
                        list.remove(postion);
                        optionsAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * 修改题目的类型
     */
    private void changeType() {
        // Menu position 0 maps to type 1 and position 1 to type 2.
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("单选");
        menuItems.add("多选");
        final PopwindowList pop = new PopwindowList(this, menuItems);
        pop.getFocus();
        if (pop.isshow()) {
            pop.dissmis();
        } else {
            pop.show(questionTypeRl);
        }
        pop.setOnClickMenuItemListener(new PopwindowList.OnClickMenuItemListener() {
            @Override
            public void onMenuItemClick(int position) {
                if (position == 0) {//改为单选题
                    addmoreOptionLl.setVisibility(View.VISIBLE);
                    tvQuestionType.setText(getResources().getString(R.string.add_original_exam_single ));
                    questionType = 1;
                    // The existing options are kept but every answer is cleared, so a
                    // multiple-choice set of answers does not carry over into single choice, and
                    // the user must pick again.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setRightAnswer(false);
                    }
                    optionsAdapter.setPanduan(false);
                    optionsAdapter.notifyDataSetChanged();
                } else if (position == 1) {//改为多选题
                    addmoreOptionLl.setVisibility(View.VISIBLE);
                    tvQuestionType.setText(getResources().getString(R.string.add_original_exam_multiple ));
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setRightAnswer(false);
                    }
                    questionType = 2;
                    optionsAdapter.setPanduan(false);
                    optionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills the shared list with count new OptionBeans and re-enables the add-option row.
     */
    private void initList(int count) {
        addmoreOptionLl.setClickable(true);
        list.clear();
        for (int i = 0; i < count; i++) {
            list.add(new OptionBean());
        }
    }

    /**
     * A question is valid when its trimmed title is non-empty, a choice question has at least two
     * options, and at least one option is marked correct. Only the first failed rule shows a
     * toast. True/false skips the option-count check.
     */
    private boolean checkExam() {
        examTitle = etTitle.getText().toString().trim();
        examParse = etParse.getText().toString().trim();
        int rightSize = 0;
        boolean valid = true;
        if (TextUtils.isEmpty(examTitle)) {
            valid = false;
            ToastUtils.showShortToast("请填写你的题目");
        } else {
            // Validation counts answers from the adapter's list, and the field is reassigned to
            // that list.
            list = optionsAdapter.getList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isRightAnswer()) {
                    rightSize++;
                }
            }
            if ((questionType == 1 || questionType == 2) && list.size() < 2) {
                valid = false;
                ToastUtils.showShortToast("至少填写两个选项");
            } else {
                if (rightSize == 0) {
                    valid = false;
                    ToastUtils.showShortToast("请选择正确答案");
                }
            }
        }
        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave both the options and the ids unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EDIT_CONTENT) {
                // A missing pos comes back as -1 and is ignored.
                int postion = data.getIntExtra("pos", -1);
                String content = data.getStringExtra("content");
                if (postion != -1) {
                    list.get(postion).setContent(content);
                    optionsAdapter.notifyDataSetChanged();
                }
            }
            if (requestCode==REQUEST_CODE_ADD_CONTENT){
                List<String> arrList;
                // Adds a "" id for the new option. If there are no ids yet, it first makes one ""
                // per existing option. For example, 2 options with null itemIds give ["", "", ""]
                // once the third option is appended.
                if (itemIds!=null&&itemIds.length!=0){
                    // Inside this branch, `list` names the local id list and not the option field.
                    List<String> list = Arrays.asList(itemIds);
                    arrList = new ArrayList<>(list);
                    arrList.add("");
                    itemIds = new String[arrList.size()];
                }else {
                    arrList= new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        arrList.add("");
                    }
                    arrList.add("");
                    itemIds = new String[arrList.size()];
                }
                for (int i=0;i<arrList.size();i++){
                    itemIds[i]=arrList.get(i);
                }
                String content = data.getStringExtra("content");
                OptionBean optionBean = new OptionBean();
                optionBean.setContent(content);
                list.add(optionBean);
                optionsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void hideSoftInput() {
        // Hides the soft keyboard using the window token of the view that currently has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Builds the submit bean. items and correctItem follow the option order, and correctItem uses
     * 0 for correct and 1 otherwise. For example, options A, B, C with only B marked give items
     * [A, B, C] and correctItem [1, 0, 1], sent alongside the parallel itemIds.
     */
    private ChangeOriginalExamBean comit() {
        ChangeOriginalExamBean changeOriginalExamBean = new ChangeOriginalExamBean();
        list = optionsAdapter.getList();

        String[] items = new String[list.size()];
        int[] correctItem = new int[list.size()];
        examTitle = etTitle.getText().toString().trim();
        examParse = etParse.getText().toString().trim();


        if (examTitle != null) {
            changeOriginalExamBean.setQuestion(examTitle);
        }
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getContent();
            if (list.get(i).isRightAnswer()) {
                correctItem[i] = 0;
            } else {
                correctItem[i] = 1;
            }
        }

        // Status, type and the current user's id go with the content, so the server receives the
        // type chosen through changeType rather than the one the screen opened with.
        changeOriginalExamBean.setStatus(status);
        changeOriginalExamBean.setItemIds(itemIds);
        changeOriginalExamBean.setCorrectItem(correctItem);
        changeOriginalExamBean.setItems(items);
        changeOriginalExamBean.setType(questionType);
        if (examParse != null) {
            changeOriginalExamBean.setAnalyse(examParse);
        }
        changeOriginalExamBean.setUserId(AccountCenter.getInstance().getUserId());
        return changeOriginalExamBean;

    }
}
