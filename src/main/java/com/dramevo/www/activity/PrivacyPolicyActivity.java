/*
 * Shows a short privacy summary and two rows, one for the privacy policy and one for the user
 * terms. ButterKnife binds the views and the click handler, and each row opens
 * UserTermsTwoActivity with a type constant that chooses which document it shows.
 */
package com.dramevo.www.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;

import emoji.widget.EmojiTextView;

/**
 * Privacy entry of the me tab: a short note on the app's data use, with rows opening the privacy
 * policy (yinsi) and the user terms (xieyi).
 */
public class PrivacyPolicyActivity extends TitledActivity {
    /**
     * The ids carry a face-id prefix, but on this screen these views hold the privacy title and
     * summary.
     */
    @BindView(R.id.activity_mine_face_id_title)
    TextView activityMineFaceIdTitle;
    @BindView(R.id.activity_mine_face_id_tv)
    EmojiTextView activityMineFaceIdTv;
    @BindView(R.id.yinsi)
    LinearLayout yinsi;
    @BindView(R.id.xieyi)
    LinearLayout xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // bind must follow setContentView because it looks the fields up in the inflated layout;
        // before this call the bound fields are null.
        ButterKnife.bind(this);
        setTitle(getString(R.string.privacy_policy_title));
        activityMineFaceIdTitle.setText(R.string.privacy_policy_title);
        activityMineFaceIdTv.setText(getString(R.string.privacy_policy_summary));
    }

    /**
     * One handler serves both rows; the view id chooses between TYPE_PRIVACY and TYPE_TERMS.
     */
    @OnClick({R.id.yinsi, R.id.xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yinsi:
                UserTermsTwoActivity.launcher(this, UserTermsTwoActivity.TYPE_PRIVACY);
                break;
            case R.id.xieyi:
                UserTermsTwoActivity.launcher(this, UserTermsTwoActivity.TYPE_TERMS);
                break;
        }
    }
}
