/*
 * Shown after the app fails. Its only button starts MainActivity2 again in a fresh task.
 */
package com.dramevo.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;

/**
 * 程序异常后的恢复页：点击按钮重新进入首页
 */
public class RecoveryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_btn)
    void submit() {
        Intent intent = new Intent(this, MainActivity2.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so the main screen
        // starts on its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
