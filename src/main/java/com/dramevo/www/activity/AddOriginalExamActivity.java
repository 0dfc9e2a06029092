/*
 * Lets the user write a quiz question with a title, an explanation, a type and a list of options,
 * mark the right answers, and upload it. The options live in one list that is shared by reference
 * with OptionsAdapter, so every edit changes that list and then calls notifyDataSetChanged. Option
 * text is written in EditContentActivity; its result either replaces the option at the returned
 * position or appends a new one. Both submit buttons run checkExam to validate, then comit to turn
 * the list into a request body, and a successful comitMyCreateOriginal call ends this screen.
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
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.dialog.PopwindowList;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ComitOriginalExamBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class AddOriginalExamActivity extends TitledActivity {
    /**
     * This is the same instance the adapter is built with. initList and initPanDuanList clear and
     * refill it in place rather than replacing it, so the adapter keeps seeing the current
     * options.
     */
    List<OptionBean> list = new ArrayList<>();
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.question_type_rl)
    RelativeLayout questionTypeRl;
    @BindView(R.id.addmore_option_ll)
    LinearLayout addmoreOptionLl;
    @BindView(R.id.options_reccycle)
    RecyclerView optionsReccycle;
    OptionsAdapter optionsAdapter;
    private static final int REQUEST_CODE_EDIT_CONTENT = 17;
    private static final int REQUEST_CODE_ADD_CONTENT = 18;
    @BindView(R.id.et_parse)
    EditText etParse;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_commit_next)
    TextView tvCommitNext;
    String examTitle;
    String examParse;
    /**
     * 1 means single choice, 2 multiple choice and 3 true or false, as set in changeType; comit
     * sends it as the question type.
     */
    int questionType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_original_exam);
        ButterKnife.bind(this);
        setTitle("我的原创");
        // The screen starts as a single-choice question with one blank option.
        initList(1);
        initRecycleView();
    }

    private void initList(int size) {
        // The add-option row is made clickable again each time the options are reset.
        addmoreOptionLl.setClickable(true);
        list.clear();
        for (int i = 0; i < size; i++) {
            list.add(new OptionBean());
        }
    }

    private void initPanDuanList(int size) {
        addmoreOptionLl.setClickable(true);
        list.clear();
        for (int i = 0; i < size; i++) {
            // The first option gets the constant correct text and every later one the incorrect
            // text, so a size of 2 gives exactly the two true/false options.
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
                // The old state is read before any change, so the toggle below flips the clicked
                // option's previous state. type 0 edits an option, 1 toggles its right-answer mark
                // and 2 deletes it.
                boolean isAnswer = list.get(postion).isRightAnswer();
                switch (type) {
                    case 0:
                        // The position goes out with the request and comes back in the result, so
                        // onActivityResult knows which option to overwrite.
                        Intent intent = new Intent(AddOriginalExamActivity.this, EditContentActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("pos", postion);
                        intent.putExtra("content", list.get(postion).getContent());
                        startActivityForResult(intent, REQUEST_CODE_EDIT_CONTENT);
                        break;
                    case 1:
                        // An option that still shows the prompt text can't be marked; its content
                        // must be filled in first.
                        if (list.get(postion).getContent().equals("点击此处输入文字")) {
                            ToastUtils.showShortToast("请先填写答案");
                        } else {
                            // Single choice and true/false keep at most one right answer: the
                            // clicked option flips and all others are cleared. With B marked,
                            // clicking C leaves only C marked; clicking C again leaves none
                            // marked.
                            if (questionType == 1 || questionType == 3 ) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (i == postion) {
                                        list.get(i).setRightAnswer(true ^ isAnswer);
                                    } else {
                                        list.get(i).setRightAnswer(false);
                                    }
                                }
                            } else if (questionType == 2) {
                                // Multiple choice flips only the clicked option and leaves the
                                // others as they are.
                                list.get(postion).setRightAnswer(!isAnswer);
                            }
                            optionsAdapter.notifyDataSetChanged();
                        }

                        break;
                    case 2:
                        // Any option can be removed, including the last one; checkExam catches too
                        // few options on submit.
                        list.remove(postion);
                        optionsAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }


    @OnClick({R.id.tv_commit, R.id.question_type_rl, R.id.addmore_option_ll, R.id.tv_commit_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                if (checkExam()) {
                    // On success the screen closes. On failure it stays open with the entered data
                    // and shows the error.
                    AutoLoginCall<Response> responseAutoLoginCall = Services.courseServices.comitMyCreateOriginal(comit());
                    responseAutoLoginCall.enqueue(new ListenerCallback<Response>() {
                        @Override
                        public void onResponse(Response response) {
                            ToastUtils.showShortToast("上传试题成功");
                            AddOriginalExamActivity.this.finish();
                        }

                        @Override
                        public void onErrorResponse(InvocationError invocationError) {
                            NetWorkErrorUtils.showToastOfNormalError(invocationError);
                        }
                    });
                }

                break;
            case R.id.question_type_rl:
                changeType();
                break;

            case R.id.addmore_option_ll:
                Intent intent = new Intent(this, EditContentActivity.class);
                intent.putExtra("type", 2);
                // type 2 asks EditContentActivity for a new option, which comes back under
                // REQUEST_CODE_ADD_CONTENT and is appended.
                startActivityForResult(intent, REQUEST_CODE_ADD_CONTENT);

                break;
            //继续上传原创题目
            case R.id.tv_commit_next:
                if (checkExam()) {
                    AutoLoginCall<Response> responseAutoLoginCall = Services.courseServices.comitMyCreateOriginal(comit());
                    responseAutoLoginCall.enqueue(new ListenerCallback<Response>() {
                        @Override
                        public void onResponse(Response response) {
                            ToastUtils.showShortToast("上传试题成功,请继续上传");
                            // After a successful upload, a fresh instance of this screen replaces
                            // the current one, so the next question starts with empty fields and
                            // one blank option.
                            AddOriginalExamActivity.this.startActivity(new Intent(AddOriginalExamActivity.this, AddOriginalExamActivity.class));
                            AddOriginalExamActivity.this.finish();
                        }

                        @Override
                        public void onErrorResponse(InvocationError invocationError) {
                            NetWorkErrorUtils.showToastOfNormalError(invocationError);
                        }
                    });
                }
                break;
        }
    }

    private boolean checkExam() {
        examTitle = etTitle.getText().toString().trim();
        examParse = etParse.getText().toString().trim();
        // Checks run in order and stop at the first failure with a toast: first the title, then
        // the option count, then the right answers.
        if (TextUtils.isEmpty(examTitle)) {
            ToastUtils.showShortToast("请填写你的题目");
            return false;
        } else {
            int rightSize = 0;
            // The list is taken from the adapter, so validation counts exactly what is shown.
            list = optionsAdapter.getList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isRightAnswer()) {
                    rightSize += 1;
                }
            }
            // Single and multiple choice need two or more options; true/false always has two from
            // initPanDuanList. A multiple-choice question with only one marked option still
            // passes, since only one right answer is required.
            if ((questionType == 1 || questionType == 2) && list.size() < 2) {
                ToastUtils.showShortToast("至少填写两个选项");
                return false;
            } else {
                if (rightSize == 0) {
                    ToastUtils.showShortToast("请选择正确答案");
                    return false;
                } else {
                    return true;
                }
            }
        }


    }

    private void changeType() {
        // The order of this menu sets the positions read in onMenuItemClick: 0 is single choice, 1
        // multiple choice and 2 true/false.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("单选");
        strings.add("多选");
        strings.add("判断");
        PopwindowList popwindowList = new PopwindowList(this, strings);
        popwindowList.getFocus();
        if (popwindowList.isshow()) {
            popwindowList.dissmis();
        } else {
            popwindowList.show(questionTypeRl);
        }


        popwindowList.setOnClickMenuItemListener(new PopwindowList.OnClickMenuItemListener() {
            @Override
            public void onMenuItemClick(int position) {
                if (position == 0) {
                    addmoreOptionLl.setVisibility(View.VISIBLE);
                    tvQuestionType.setText(getResources().getString(R.string.add_original_exam_single));
                    questionType = 1;
                    // Switching the type always discards the current options and their
                    // right-answer marks.
                    initList(1);
                    optionsAdapter.setPanduan(false);
                    optionsAdapter.notifyDataSetChanged();
                } else if (position == 1) {
                    addmoreOptionLl.setVisibility(View.VISIBLE);
                    tvQuestionType.setText(getResources().getString(R.string.add_original_exam_multiple));
                    questionType = 2;
                    initList(1);
                    optionsAdapter.setPanduan(false);
                    optionsAdapter.notifyDataSetChanged();
                } else if (position == 2) {
                    tvQuestionType.setText(getResources().getString(R.string.add_original_exam_trueorfalse));
                    questionType = 3;
                    initPanDuanList(2);
                    // True/false hides the add-option row, since its two options are set, and
                    // setPanduan(true) tells the adapter it is in that mode.
                    addmoreOptionLl.setVisibility(View.GONE);
                    optionsAdapter.setPanduan(true);
                    optionsAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EDIT_CONTENT) {
                // -1 is the fallback when the result carries no position, and such a result is
                // ignored.
                int postion = data.getIntExtra("pos", -1);
                String content = data.getStringExtra("content");
                if (postion != -1) {
                    list.get(postion).setContent(content);
                    optionsAdapter.notifyDataSetChanged();

                }
            }
            // The new option is appended at the end whatever the question type is.
            if (requestCode == REQUEST_CODE_ADD_CONTENT) {
                String content = data.getStringExtra("content");
                OptionBean optionBean = new OptionBean();
                optionBean.setContent(content);
                list.add(optionBean);
                optionsAdapter.notifyDataSetChanged();
            }


        }
    }


    /**
     * 隐藏软件盘
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private ComitOriginalExamBean comit() {
        ComitOriginalExamBean comitOriginalExamBean = new ComitOriginalExamBean();
        list = optionsAdapter.getList();
        // items and correctItem are parallel arrays, indexed the same way as the options list.
        String[] items = new String[list.size()];
        int[] correctItem = new int[list.size()];
        examTitle = etTitle.getText().toString().trim();
        examParse = etParse.getText().toString().trim();
        if (examTitle != null) {
            comitOriginalExamBean.setQuestion(examTitle);
        }
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getContent();
            if (list.get(i).isRightAnswer()) {
                // A right answer is encoded as 0 and every other option as 1. For options A, B and
                // C with only B marked, this gives [1, 0, 1].
                correctItem[i] = 0;
            } else {
                correctItem[i] = 1;
            }
        }
        comitOriginalExamBean.setCorrectItem(correctItem);
        comitOriginalExamBean.setItems(items);
        comitOriginalExamBean.setType(questionType);
        if (examParse != null) {
            comitOriginalExamBean.setAnalyse(examParse);
        }
        // The user id is read from AccountCenter at the moment of submission.
        comitOriginalExamBean.setUserId(AccountCenter.getInstance().getUserId());
        return comitOriginalExamBean;
    }
}
