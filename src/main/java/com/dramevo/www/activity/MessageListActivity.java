/*
 * Hosts a MessageListFragment in the message_frame container, under a titled screen with a styled
 * status bar. launch starts the screen with no extras.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.fragment.MessageListFragment;
import com.gyf.immersionbar.ImmersionBar;

public class MessageListActivity extends TitledActivityV3 {
    MessageListFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.new_main_color)
                .keyboardEnable(true).init();
        setTitleTv("信息");
        // The fragment is added only on first creation. After recreation the fragment manager has
        // already restored it, so it is looked up instead. Adding it again would stack a second
        // copy and leave the field pointing at the wrong one.
        if (savedInstanceState == null) {
            fragment = MessageListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.message_frame,fragment).commit();
        } else {
            fragment = (MessageListFragment) getSupportFragmentManager().findFragmentById(R.id.message_frame);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }
}
