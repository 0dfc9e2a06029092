/*
 * Shows a CloudResultFragment in discern_content and attaches a DiscernPresenter built over the
 * flowers repository with its remote source. The presenter writes its state into the saved bundle
 * and reads it back when the activity is re-created, so a rotation keeps the presenter's state.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dramevo.www.R;
import com.dramevo.www.data.source.FlowersRepository;
import com.dramevo.www.data.source.remote.FlowersRemoteDataSource;
import com.dramevo.www.discernment.DiscernPresenter;
import com.dramevo.www.fragment.CloudResultFragment;

/**
 * 云识别结果页：承载CloudResultFragment，并为它创建DiscernPresenter。
 * The picture itself is handed over through DataHolder ("ImageSource", "targetDirection",
 * "SrcBitmap" or "GalleryPath") by the screen that launches this one.
 */
public class DiscernActivity extends BaseFragmentActivity {

    /**
     * Set on every onCreate, so onSaveInstanceState can use it without a null check.
     */
    private DiscernPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discern);

        // After a restore the fragment manager already holds the fragment; it only needs a new
        // presenter before its view is created.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.discern_content);
        CloudResultFragment resultFragment;
        if (fragment instanceof CloudResultFragment) {
            resultFragment = (CloudResultFragment) fragment;
        } else {
            resultFragment = CloudResultFragment.newInstance();
            // commit only schedules the add. The fragment object already exists, so it can be
            // given to the presenter right away.
            getSupportFragmentManager().beginTransaction().add(R.id.discern_content, resultFragment).commit();
        }
        // The presenter registers itself on the fragment through setPresenter.
        mPresenter = new DiscernPresenter(FlowersRepository.getInstance(FlowersRemoteDataSource.getInstance()), resultFragment);
        // The presenter is restored only after it exists, because the bundle is read into it. On a
        // first start there is nothing to restore.
        if (savedInstanceState != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the presenter's entries go into the same bundle the framework
        // writes and come back in onCreate.
        mPresenter.onSaveInstanceState(outState);
    }

    public static void launcher(Context context) {
        Intent intent = new Intent(context, DiscernActivity.class);
        context.startActivity(intent);
    }
}
