/*
 * Hosts a StationListFragment in instrument_frame and a switch icon that flips a boolean and
 * passes its new value to the fragment through updateUi. The fragment is created only when none is
 * already attached to the frame, and the same reference is used by the click handler. A tap on the
 * my-group text opens AllTeamActivity.
 */
package com.dramevo.www.activity.instrument;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.fragment.instrument.StationListFragment;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.widget.CircleImageView;

public class StationListActivity extends TitledActivityV3 {

    @BindView(R.id.instrument_personal_avatar)
    CircleImageView instrumentPersonalAvatar;
    @BindView(R.id.instrument_tv_name)
    TextView instrumentTvName;
    @BindView(R.id.task_ll_integral)
    LinearLayout taskLlIntegral;
    @BindView(R.id.instrument_tv_num)
    TextView instrumentTvNum;
    @BindView(R.id.instrument_tv_mygroup)
    TextView instrumentTvMygroup;
    @BindView(R.id.instrument_tv_time)
    TextView instrumentTvTime;
    @BindView(R.id.instrument_iv_switch)
    ImageView instrumentIvSwitch;
    @BindView(R.id.instrument_frame)
    FrameLayout instrumentFrame;
    /**
     * Starts false and is not saved across recreation, so after a restart the next tap always
     * switches to the on state.
     */
    private boolean isTrunOn = false;
    StationListFragment stationListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_list);
        ButterKnife.bind(this);
        setTitleTv("仪器场地维护");


        // Looking the fragment up first means a recreated activity reuses the restored fragment
        // instead of stacking a second one in the frame.
        stationListFragment = (StationListFragment) getSupportFragmentManager().findFragmentById(R.id.instrument_frame);
        if (stationListFragment == null) {
            stationListFragment = StationListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.instrument_frame,stationListFragment).commit();
        }
    }


    @OnClick({R.id.instrument_tv_mygroup, R.id.instrument_iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.instrument_tv_mygroup:
                if (!NoFastClickUtils.isFastClick()) {
                    AllTeamActivity.launch(this);
                }
                break;
            case R.id.instrument_iv_switch:
                // Trace: with isTrunOn false, a tap shows kaiguan_kai, sets true and calls
                // updateUi(true); the next tap shows kaiguan_guan, sets false and calls
                // updateUi(false).
                if (isTrunOn) {
                    instrumentIvSwitch.setImageResource(R.drawable.kaiguan_guan);
                    isTrunOn = false;
                    // stationListFragment was assigned in onCreate, either found in the frame or
                    // newly created, before any click can arrive.
                    stationListFragment.updateUi(isTrunOn);
                }
                else {
                    instrumentIvSwitch.setImageResource(R.drawable.kaiguan_kai);
                    isTrunOn = true;
                    stationListFragment.updateUi(isTrunOn);
                }

                break;
        }
    }
}
