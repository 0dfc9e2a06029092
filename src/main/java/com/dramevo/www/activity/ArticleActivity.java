/*
 * Shows ArticleFragment under a fixed title, and launch starts the screen from any context. The
 * title is set on every creation, but the fragment is passed in only when savedInstanceState is
 * null.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.fragment.ArticleFragment;

/**
 * 知识库: the weather articles, paged by ArticleFragment.
 */
public class ArticleActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            setContentView(new ArticleFragment());
        }
        setTitle(getString(R.string.article_title));
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ArticleActivity.class);
        context.startActivity(intent);
    }
}
