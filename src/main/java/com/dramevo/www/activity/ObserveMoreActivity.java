/*
 * Hosts one ObserveMoreFragment built from a PageType that arrives in the launching intent under
 * the key "type". launcher writes that extra, and onCreate casts it back and adds the fragment to
 * the fl_observe_more container.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.enums.PageType;
import com.dramevo.www.fragment.ObserveMoreFragment;

public class ObserveMoreActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observe_more);
        PageType pageType = (PageType) getIntent().getSerializableExtra("type");
        // Runs only on first creation; a recreated activity keeps the fragment the fragment
        // manager restores.
        if (savedInstanceState == null) {
            ObserveMoreFragment drillFragment = ObserveMoreFragment.newInstance(pageType);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_observe_more, drillFragment).commit();
        }
    }

    /**
     * Stores the PageType as a serializable extra, which onCreate casts back to PageType. The key
     * must match the one onCreate reads.
     */
    public static void launcher(Context context, PageType type) {
        Intent intent = new Intent(context, ObserveMoreActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
