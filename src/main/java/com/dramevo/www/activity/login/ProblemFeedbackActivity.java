/*
 * Shows a feedback form of five checkboxes, each with its own label, plus a free-text field and a
 * commit button. Clicks reach onClick through the bindings made in onCreate, and toggling a
 * checkbox recolors its label to show whether it is checked.
 */
package com.dramevo.www.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.TitledActivity;

/**
 * The view fields are filled by ButterKnife.bind in onCreate and are null before that call.
 */
public class ProblemFeedbackActivity extends TitledActivity {
    @BindView(R.id.activity_problem_feedback_yz_checkbox)
    CheckBox mActivityProblemFeedbackYzCheckbox;
    @BindView(R.id.activity_problem_feedback_yz_tv)
    TextView mActivityProblemFeedbackYzTv;
    @BindView(R.id.activity_problem_feedback_yl_checkbox)
    CheckBox mActivityProblemFeedbackYlCheckbox;
    @BindView(R.id.activity_problem_feedback_yl_tv)
    TextView mActivityProblemFeedbackYlTv;
    @BindView(R.id.activity_problem_feedback_tq_checkbox)
    CheckBox mActivityProblemFeedbackTqCheckbox;
    @BindView(R.id.activity_problem_feedback_tq_tv)
    TextView mActivityProblemFeedbackTqTv;
    @BindView(R.id.activity_problem_feedback_njd_checkbox)
    CheckBox mActivityProblemFeedbackNjdCheckbox;
    @BindView(R.id.activity_problem_feedback_njd_tv)
    TextView mActivityProblemFeedbackNjdTv;
    @BindView(R.id.activity_problem_feedback_jyx_checkbox)
    CheckBox mActivityProblemFeedbackJyxCheckbox;
    @BindView(R.id.activity_problem_feedback_jyx_tv)
    TextView mActivityProblemFeedbackJyxTv;

    @BindView(R.id.activity_problem_feedback_other_problem)
    EditText mActivityProblemFeedbackOtherProblem;
    @BindView(R.id.activity_problem_feedback_commit_button)
    Button mActivityProblemFeedbackCommitButton;
    private String problem = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);
        // Bind must follow setContentView, since the lookups search the layout it inflates.
        ButterKnife.bind(this);
        setTitle(getString(R.string.little_knowledge));
    }

    /**
     * Starts this screen from the given context with no extras.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,ProblemFeedbackActivity.class);
        context.startActivity(intent);
    }
    /**
     * One handler serves all bound views and picks the case by view id. A CheckBox toggles its
     * state before the click listener runs, so isChecked already reports the new state here.
     * Clicks on the text field match no case and change nothing.
     */
    @Override
    @OnClick({R.id.activity_problem_feedback_yz_checkbox, R.id.activity_problem_feedback_yl_checkbox, R.id.activity_problem_feedback_tq_checkbox, R.id.activity_problem_feedback_njd_checkbox, R.id.activity_problem_feedback_jyx_checkbox, R.id.activity_problem_feedback_other_problem, R.id.activity_problem_feedback_commit_button})
    public void onClick(View view) {
        switch (view.getId()) {
            // A checked box gives its label one color and an unchecked box another; the four cases
            // below repeat this for their own checkbox and label.
            case R.id.activity_problem_feedback_yz_checkbox:
                if (mActivityProblemFeedbackYzCheckbox.isChecked()){
                    mActivityProblemFeedbackYzTv.setTextColor(Color.parseColor("#63B0F0"));
                }else {
                    mActivityProblemFeedbackYzTv.setTextColor(Color.parseColor("#585A5A"));
                }
                break;
            case R.id.activity_problem_feedback_yl_checkbox:
                if (mActivityProblemFeedbackYlCheckbox.isChecked()){
                    mActivityProblemFeedbackYlTv.setTextColor(Color.parseColor("#63B0F0"));
                }else {
                    mActivityProblemFeedbackYlTv.setTextColor(Color.parseColor("#585A5A"));
                }
                break;
            case R.id.activity_problem_feedback_tq_checkbox:
                if (mActivityProblemFeedbackTqCheckbox.isChecked()){
                    mActivityProblemFeedbackTqTv.setTextColor(Color.parseColor("#63B0F0"));
                }else {
                    mActivityProblemFeedbackTqTv.setTextColor(Color.parseColor("#585A5A"));
                }
                break;
            case R.id.activity_problem_feedback_njd_checkbox:
                if (mActivityProblemFeedbackNjdCheckbox.isChecked()){
                    mActivityProblemFeedbackNjdTv.setTextColor(Color.parseColor("#63B0F0"));
                }else {
                    mActivityProblemFeedbackNjdTv.setTextColor(Color.parseColor("#585A5A"));
                }
                break;
            case R.id.activity_problem_feedback_jyx_checkbox:
                if (mActivityProblemFeedbackJyxCheckbox.isChecked()){
                    mActivityProblemFeedbackJyxTv.setTextColor(Color.parseColor("#63B0F0"));
                }else {
                    mActivityProblemFeedbackJyxTv.setTextColor(Color.parseColor("#585A5A"));
                }
                break;
            // Commit reads the five checkboxes in the order they appear above; the screen is not
            // closed here.
            case R.id.activity_problem_feedback_commit_button:
                if (mActivityProblemFeedbackYzCheckbox.isChecked()){

                }
                if (mActivityProblemFeedbackYlCheckbox.isChecked()){

                }
                if (mActivityProblemFeedbackTqCheckbox.isChecked()){

                }
                if (mActivityProblemFeedbackNjdCheckbox.isChecked()){

                }
                if (mActivityProblemFeedbackJyxCheckbox.isChecked()){

                }
                break;
        }
    }
}
