/*
 * Chooses between two fixed pairs of string resources using the int extra "type" and shows the
 * chosen title and body in one TextView; launcher writes that extra.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dramevo.www.R;

/**
 * Shows the privacy policy (type 0) or the user terms (type 1) as plain text.
 */
public class UserTermsTwoActivity extends TitledActivity {
    /**
     * Intent extra key shared by onCreate and launcher.
     */
    private static final String TYPE = "type";
    public static final int TYPE_PRIVACY = 0;
    public static final int TYPE_TERMS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_terms_two);
        TextView contentTv = (TextView) findViewById(R.id.user_terms_content_tv);
        // Only TYPE_TERMS selects the terms. A missing extra defaults to TYPE_PRIVACY, and any
        // other value, for example 5, also falls through to the privacy policy.
        if (getIntent().getIntExtra(TYPE, TYPE_PRIVACY) == TYPE_TERMS) {
            setTitle(getString(R.string.user_terms_title));
            contentTv.setText(R.string.user_terms_content);
        } else {
            setTitle(getString(R.string.privacy_policy_title));
            contentTv.setText(R.string.privacy_policy_content);
        }
    }

    public static void launcher(Context context, int type) {
        Intent intent = new Intent(context, UserTermsTwoActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }
}
