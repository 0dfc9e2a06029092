/*
 * Passes a new AlreadyExamFragment to setContentView on every onCreate, recreation included, then
 * sets the title.
 */
package com.dramevo.www.activity;

import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.fragment.AlreadyExamFragment;

/**
 * 已参与的测试: hosts the list of finished comprehensive tests.
 */
public class AlreadyExamActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new AlreadyExamFragment());
        setTitle(getString(R.string.already_exam_title));
    }
}
