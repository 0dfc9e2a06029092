/*
 * Reads an alarm id and a title from its intent, shows the title and fills the screen with
 * TyMoreFragment.newInstance(id); launcher writes both extras.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.fragment.TyMoreFragment;

/**
 * Earlier alarms of the same kind for one alarm; the title is the station "name(number)" passed by
 * the caller and the list is TyMoreFragment.
 */
public class TyMoreActivity extends TitledActivity {

    TyMoreFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing id arrives as 0 and is passed on to the fragment unchanged.
        int id = intent.getIntExtra("id", 0);
        String title = intent.getStringExtra("title");
        // setTitle gets an empty string rather than null when the caller left out the title.
        setTitle(title == null ? "" : title);
        fragment = TyMoreFragment.newInstance(id);
        setContentView(fragment);
    }

    /**
     * @param id    告警id
     * @param title 标题，站点名称(站点编号)
     */
    public static void launcher(Context context, int id, String title) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.setClass(context, TyMoreActivity.class);
        context.startActivity(intent);
    }
}
