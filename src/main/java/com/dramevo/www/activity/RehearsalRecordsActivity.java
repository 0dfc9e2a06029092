/*
 * Shows an ObserveDrillFragment for the MAIN_MY page type under a titled bar; launch starts it
 * from any context.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.enums.PageType;
import com.dramevo.www.fragment.ObserveDrillFragment;

public class RehearsalRecordsActivity extends TitledActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rehearsal_records);
        setTitle(getString(R.string.fragment_Rehearsal_records));
        // The fragment is added only on first creation. After a recreate the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.rehearsal_records_content, ObserveDrillFragment.newInstance(PageType.MAIN_MY)).commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, RehearsalRecordsActivity.class);
        context.startActivity(intent);
    }
}
