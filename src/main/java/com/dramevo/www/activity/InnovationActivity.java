/*
 * Menu screen with two rows. onCreate points both rows at this activity's onClick, which opens
 * either the user's list or the create screen. Each is guarded by NoFastClickUtils, so a quick
 * double tap does not start the screen twice. Any other view falls through to the parent's
 * handling.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dramevo.www.R;
import com.dramevo.www.utils.NoFastClickUtils;

/**
 * 众创空间: entry to the user's own originals (CrowdInnovationMoreActivity) and to creating a new
 * original question (AddOriginalExamActivity).
 */
public class InnovationActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_innovation);
        setTitle(getString(R.string.innovation_title));
        // Both rows share one listener, and onClick tells them apart by view id.
        findViewById(R.id.innovation_my_rl).setOnClickListener(this);
        findViewById(R.id.innovation_create_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.innovation_my_rl:
                // When isFastClick returns true, the tap came too soon after the previous one and
                // is dropped.
                if (!NoFastClickUtils.isFastClick()) {
                    CrowdInnovationMoreActivity.launch(this);
                }
                break;
            case R.id.innovation_create_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    startActivity(new Intent(this, AddOriginalExamActivity.class));
                }
                break;
            default:
                // The title bar's own views keep their handling in TitledActivity.
                super.onClick(v);
                break;
        }
    }

    /**
     * No extras are needed, since the screen builds itself from resources.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, InnovationActivity.class);
        context.startActivity(intent);
    }
}
