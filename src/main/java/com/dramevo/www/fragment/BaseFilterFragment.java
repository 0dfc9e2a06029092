/*
 * Inflates the question filter layout and maps a checked radio button to one of two load routines.
 * The latest-questions button leads to loadLastedQuestion and the latest-answers button to
 * loadLastedAnswer, and any other id does nothing. initView and both load routines have empty
 * bodies here; being package-private, they can be overridden by subclasses in this package.
 */
package com.dramevo.www.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dramevo.www.R;

public class BaseFilterFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = BaseFilterFragment.class.getSimpleName();
    /**
     * Root view from onCreateView; initView returns early while it is null.
     */
    View mRoot;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_question_filter, container, false);
        return mRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    void initView() {
        if (mRoot == null)
            return;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        filterByType(checkedId);
    }

    /**
     * 根据最新问题、最新回答进行过滤
     * @param id
     */
    protected void filterByType(int id) {
        // Ids other than the two filter buttons fall through with no effect.
        switch (id) {
            case R.id.question_filter_latestQuestionRb:
                loadLastedQuestion();
                break;
            case R.id.question_filter_latestAnswersRb:
                loadLastedAnswer();
                break;
        }
    }

    void loadLastedQuestion() {

    }

    void loadLastedAnswer() {

    }
}
