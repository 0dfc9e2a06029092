/*
 * Uses ObserverBottomFragment as the whole content, passing on the "name" extra that picks the
 * opening tab, and sets a fixed title.
 */
package com.dramevo.www.activity;

import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.fragment.ObserverBottomFragment;

/**
 * "More" of a course category of the observe home page: all categories as tabs, opened on the one
 * whose name came in the "name" extra.
 */
public class NewObserverBottomMoreActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "name" extra is passed on as null.
        setContentView(ObserverBottomFragment.newInstance(getIntent().getStringExtra("name")));
        setTitle(getString(R.string.new_observer_bottom_more_title));
    }
}
