/*
 * Opens a titled screen whose whole content is a new TaskErrorFragment; launch starts it from any
 * context with no extras, so the fragment receives nothing from the intent.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.fragment.TaskErrorFragment;

/**
 * 任务错题: hosts the list of tasks with wrong answers.
 */
public class TaskErrorActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TaskErrorFragment());
        setTitle(getString(R.string.task_error_title));
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, TaskErrorActivity.class);
        context.startActivity(intent);
    }
}
