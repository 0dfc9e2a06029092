/*
 * Shows control history by placing a ControlHistoryFragment inside control_list_frame, under a
 * fixed title, in the layout activity_waring_list. launcher starts it with an explicit intent and
 * no extras. The generated binding fills the tvStationList and controlListFrame fields.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.fragment.ControlHistoryFragment;

public class ControlHistoryActivity extends TitledActivity{

    @BindView(R.id.tv_station_list)
    TextView tvStationList;
    @BindView(R.id.control_list_frame)
    FrameLayout controlListFrame;
    ControlHistoryFragment fragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waring_list);

        ButterKnife.bind(this);

        setTitle("历史查询");

        // The cast assumes that any fragment already in control_list_frame is a
        // ControlHistoryFragment.
        fragment = (ControlHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.control_list_frame);
        // Added only when the container holds no fragment yet; a restored one is reused.
        if (fragment == null) {
            fragment = ControlHistoryFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.control_list_frame,fragment).commit();
        }
    }

    public static void launcher(Context context) {
        // No extras are needed because the fragment is created by newInstance with no arguments.
        Intent intent = new Intent();
        intent.setClass(context,ControlHistoryActivity.class);
        context.startActivity(intent);
    }

}
