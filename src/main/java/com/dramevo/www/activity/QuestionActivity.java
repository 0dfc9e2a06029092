/*
 * Hosts QuizAnswerFragment under the title bar and offers a launch helper.
 */
package com.dramevo.www.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.fragment.QuizAnswerFragment;

/**
 * 我的问答: the user's questions, followed questions and favourites, in the three tabs of
 * QuizAnswerFragment.
 */
public class QuestionActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is created only on first creation. After recreation the fragment shown
        // before is expected to come back, so a second one is not placed on top.
        if (savedInstanceState == null) {
            setContentView(new QuizAnswerFragment());
        }
        setTitle(getString(R.string.question_activity_title));
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, QuestionActivity.class);
        activity.startActivity(intent);
    }
}
