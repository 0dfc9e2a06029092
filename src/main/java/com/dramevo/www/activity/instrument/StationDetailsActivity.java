/*
 * Shows one station's name and type, hosts a StationDetailListFragment in station_frame, and opens
 * the team or maintenance-history screen for that station. The launch method writes three extras
 * under the keys that onCreate reads back, so the two must use the same key strings. The station
 * id, name and type read in onCreate are kept in fields and reused by the click handler to launch
 * the next screens.
 */
package com.dramevo.www.activity.instrument;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.fragment.instrument.StationDetailListFragment;
import com.dramevo.www.utils.NoFastClickUtils;

public class StationDetailsActivity extends TitledActivityV3 {

    @BindView(R.id.station_name)
    TextView stationName;
    @BindView(R.id.station_type)
    TextView stationType;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.station_frame)
    FrameLayout stationFrame;
    StationDetailListFragment fragment;
    private String name;
    private String type;
    /**
     * Falls back to 0 when the intent has no "stationid" extra, and that 0 is then passed to the
     * fragment and to both launched screens.
     */
    private long stationid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_details);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        name = intent.getStringExtra("stationName");
        type = intent.getStringExtra("stationType");
        stationid = intent.getLongExtra("stationid", 0);
        setTitleTv("站点维护");
        // When an extra is absent, the setText call is skipped, so the view keeps whatever text
        // the layout gave it.
        if (name != null) {
            stationName.setText(name);
        }
        if (type != null) {
            stationType.setText(type);
        }

        // Type and name may be null here; they are forwarded unchanged.
        // Added only on a fresh create; a recreated activity reuses the restored fragment.
        if (savedInstanceState == null) {
            fragment = StationDetailListFragment.newInstance(stationid, type,name);
            getSupportFragmentManager().beginTransaction().add(R.id.station_frame, fragment).commit();
        } else {
            // The cast expects that only a StationDetailListFragment is ever added to
            // station_frame.
            fragment = (StationDetailListFragment) getSupportFragmentManager().findFragmentById(R.id.station_frame);
        }
    }


    /**
     * The caller supplies all three values; name and type may be null and are read back as null.
     */
    public static void launch(Context context, String name, String type, long stationid) {
        Intent intent = new Intent(context, StationDetailsActivity.class);
        intent.putExtra("stationName", name);
        intent.putExtra("stationType", type);
        intent.putExtra("stationid", stationid);

        context.startActivity(intent);
    }

    @OnClick({R.id.ll_group, R.id.ll_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_group:
                // When isFastClick reports a recent click, the tap does nothing, so a double tap
                // does not open two team screens.
                if (!NoFastClickUtils.isFastClick()) {
                    MyTeamActivity.launch(this, stationid);
                }
                break;
            case R.id.ll_history:
                if (!NoFastClickUtils.isFastClick()) {
                    // The history screen gets the same id, name and type this screen received,
                    // including any nulls.
                    MaintatinHistroyListActivity.launch(this, stationid, name, type);
                }
                break;
        }
    }
}
