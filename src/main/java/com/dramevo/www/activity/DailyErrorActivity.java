/*
 * Opens a screen whose only content is a new DailyErrorFragment, titled from daily_error_title.
 * launch starts it with no extras.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.fragment.DailyErrorFragment;

/**
 * 每日一练错题: hosts the list of daily practices with wrong answers.
 */
public class DailyErrorActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment is handed over on every create, including after a restore.
        setContentView(new DailyErrorFragment());
        setTitle(getString(R.string.daily_error_title));
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, DailyErrorActivity.class);
        context.startActivity(intent);
    }
}
