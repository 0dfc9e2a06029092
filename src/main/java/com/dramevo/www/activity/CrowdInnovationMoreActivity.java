/*
 * Shows NotificationCenterFragmentTwo as the whole content of a titled screen opened through
 * launch(). The fragment is created anew in each onCreate and passed to setContentView; pressing
 * back finishes the activity directly.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.fragment.NotificationCenterFragmentTwo;

public class CrowdInnovationMoreActivity extends TitledActivity{
    NotificationCenterFragmentTwo mNotifyFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotifyFragment = NotificationCenterFragmentTwo.newInstance();
        setContentView(mNotifyFragment);
        setTitle(getString(R.string.fragment_my_innovation));
    }

    @Override
    public void onBackPressed() {
        // Calling finish without super skips the default back handling, so the activity closes on
        // the first back press.
        finish();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CrowdInnovationMoreActivity.class);
        context.startActivity(intent);
    }
}
