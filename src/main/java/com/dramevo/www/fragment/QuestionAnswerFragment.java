/*
 * Puts a two-choice radio filter bar, latest questions or the current account's questions, on top
 * of a single child QuestionFragment. loadLastedQuestion and loadLastedAnswer point the child at a
 * new query. The child's load results update the shared timestamp
 * ServiceTimerManager.sQuestionAnswerTime. onResume and setUserVisibleHint reload the checked
 * choice only when isExceedIntervalTime reports that timestamp is past its interval.
 */
package com.dramevo.www.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.manager.ServiceTimerManager;

import zenvavik.network.RequestConstants.QUESTION_INCLUDE;
import zenvavik.network.RequestConstants.QUESTION_SORT;
import zenvavik.network.RequestConstants.QUESTION_TYPE;

public class QuestionAnswerFragment extends BaseFilterFragment {
    private static final String TAG = QuestionAnswerFragment.class.getSimpleName();
    private static final String FRAGMENT_TAG = TAG + ".FRAGMENT_TAG";

    QuestionFragment mQuestionFragment;
    RadioButton mFilterLastedQuestionRb;
    RadioButton mFilterLastedAnswerRb;
    RadioGroup mFilterBarRg;

    @Override
    void initView() {
        super.initView();
        // 设置筛选组件
        mFilterBarRg = (RadioGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.view_question_filter, null);
        mFilterLastedQuestionRb = (RadioButton) mFilterBarRg.findViewById(R.id.question_filter_latestQuestionRb);
        mFilterLastedAnswerRb = (RadioButton) mFilterBarRg.findViewById(R.id.question_filter_latestAnswersRb);

        // 设置 Fragment
        mQuestionFragment = (QuestionFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (mQuestionFragment == null) {
            mQuestionFragment = QuestionFragment.newInstance(QUESTION_TYPE.QUESTION, QUESTION_INCLUDE.ALL,
                    QUESTION_SORT.QUESTION);
            mFilterLastedQuestionRb.setChecked(true);

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.question_filter_contentLl, mQuestionFragment, FRAGMENT_TAG);
            ft.commit();
        }

        // 加载 Fragment 的回调
        mQuestionFragment.setOnLoadListener(new QuestionFragment.OnLoadListener() {
            @Override
            public void onSuccess() {
                // 记录时间，下次可不必再次加载
                ServiceTimerManager.sQuestionAnswerTime = System.currentTimeMillis();
            }

            @Override
            public void onFail() {
                // The timestamp is reset to 0 only when the child's first load fails. Later
                // failures keep the last success time.
                if (mQuestionFragment.isFirstLoad()) {
                    ServiceTimerManager.sQuestionAnswerTime = 0;
                }
            }
        });

        // Both setChecked calls happen before the bar's listener is attached below, so they select
        // the first option without sending a change to this fragment.
        if (mQuestionFragment != null) {
            mQuestionFragment.addFilterView(mFilterBarRg);
            mFilterLastedQuestionRb.setChecked(true);
        }

        mFilterBarRg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 切换学圈刷新数据，需要判断间隔时间
        if (getUserVisibleHint() && ServiceTimerManager.isExceedIntervalTime(
                ServiceTimerManager.sQuestionAnswerTime) && mFilterBarRg != null) {
            filterByType(mFilterBarRg.getCheckedRadioButtonId());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 切换学圈刷新数据，需要判断间隔时间
        if (isVisibleToUser && ServiceTimerManager.isExceedIntervalTime(
                ServiceTimerManager.sQuestionAnswerTime) && mFilterBarRg != null) {
            // Same interval check as onResume. setUserVisibleHint can be called before initView,
            // which is why the null check is needed.
            filterByType(mFilterBarRg.getCheckedRadioButtonId());
        }
    }

    @Override
    void loadLastedQuestion() {
        if (mQuestionFragment != null) {
            mQuestionFragment.filter(QUESTION_TYPE.QUESTION, QUESTION_INCLUDE.ALL, QUESTION_SORT.QUESTION);
        }
    }

    @Override
    void loadLastedAnswer() {
        if (mQuestionFragment != null) {
            // Switches the child to user mode with the signed-in account's id.
            mQuestionFragment.filterMy(QUESTION_INCLUDE.ALL, QUESTION_SORT.QUESTION,
                    AccountCenter.getInstance().getUserId());
        }
    }

    /**
     * position[tabLevel] picks the button: 0 checks latest questions and 1 checks latest answers,
     * and any other value does nothing. For example, showPage(1, 2, 1) reads position[1] = 1 and
     * checks the answers button. The length check avoids indexing past the array.
     */
    public void showPage(int tabLevel, int... position) {
        // 确保正确判断当前所在页面
        if (position != null && position.length > tabLevel) {
            switch (position[tabLevel]) {
                case 0:
                    if (mFilterLastedQuestionRb != null) {
                        mFilterLastedQuestionRb.setChecked(true);
                    }
                    break;
                case 1:
                    if (mFilterLastedAnswerRb != null) {
                        mFilterLastedAnswerRb.setChecked(true);
                    }
                    break;
            }
        }
    }
}
