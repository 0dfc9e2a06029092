/*
 * Chooses between the two ObserveDetilesFragment factories by the ISZHONGCHUANG extra, then sets
 * the title when one was passed.
 */
package com.dramevo.www.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.fragment.ObserveDetilesFragment;

/**
 * Detail list of one course or maker-space category. Callers pass the title, the category id as a
 * String, and for maker space ISZHONGCHUANG 1 with "type" (0 rarity, 1 material).
 */
public class ObserveDetilesActivity extends TitledActivity {
    public static final String TITLE = "title";
    /**
     * The key is shared with the fragment, so the activity and the fragment agree on the extra's
     * name.
     */
    public static final String CATEGORYID = ObserveDetilesFragment.CATEGORYID;
    public static final String ISZHONGCHUANG = ObserveDetilesFragment.ISZHONGCHUANG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE);
        String categoryId = intent.getStringExtra(CATEGORYID);
        // An absent extra means 0, the course case. Only exactly 1 takes the maker-space branch
        // with "type", which itself defaults to 0.
        int isZhongChuang = intent.getIntExtra(ISZHONGCHUANG, 0);
        if (isZhongChuang == 1) {
            setContentView(ObserveDetilesFragment.getInstance(categoryId, isZhongChuang, intent.getIntExtra("type", 0)));
        } else {
            setContentView(ObserveDetilesFragment.getInstance(categoryId));
        }
        // A null title keeps the parent's default title, while an empty string would still be set.
        if (title != null) {
            setTitle(title);
        }
    }
}
