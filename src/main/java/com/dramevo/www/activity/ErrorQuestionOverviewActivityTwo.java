/*
 * Opens a screen whose content is a new ErrorOverviewFragmentTwo, titled from my_cuo_ti. launch
 * needs only a context.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.fragment.ErrorOverviewFragmentTwo;

/**
 * 错题本: hosts the wrong-question overview.
 */
public class ErrorQuestionOverviewActivityTwo extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment is handed over on every create, including after a restore.
        setContentView(new ErrorOverviewFragmentTwo());
        setTitle(getString(R.string.my_cuo_ti));
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ErrorQuestionOverviewActivityTwo.class);
        context.startActivity(intent);
    }
}
