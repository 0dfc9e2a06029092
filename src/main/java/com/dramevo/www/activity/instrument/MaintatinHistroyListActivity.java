/*
 * Shows a station's name and type, both taken from intent extras, above a MaintainHistroyFragment
 * that lists the maintenance history for the station id. The fragment is created only on the first
 * creation of the activity. After a configuration change, the restored fragment is looked up
 * instead.
 */
package com.dramevo.www.activity.instrument;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.fragment.instrument.MaintainHistroyFragment;

public class MaintatinHistroyListActivity extends TitledActivityV3 {
    @BindView(R.id.hisrory_station_name)
    TextView hisroryStationName;
    @BindView(R.id.history_station_type)
    TextView historyStationType;
    private long stationId;
    private String stationName;
    private String stationType;

    MaintainHistroyFragment maintainHistroyFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintatin_histroy_list);
        ButterKnife.bind(this);
        setTitleTv("维护历史");
        Intent intent=getIntent();
        // The id falls back to 0 and the two strings to null when the extras are missing; a null
        // text leaves the matching label empty.
        stationId = intent.getLongExtra("stationId", 0);
        stationName = intent.getStringExtra("stationName");
        stationType = intent.getStringExtra("stationType");
        historyStationType.setText(stationType);
        hisroryStationName.setText(stationName);
        // The fragment is added on first creation only; after a configuration change the
        // restored instance is reused.
        if (savedInstanceState == null) {
            // newInstance receives only the station id; the name and type are used only for the
            // labels here.
            maintainHistroyFragment = MaintainHistroyFragment.newInstance(stationId);
            getSupportFragmentManager().beginTransaction().add(R.id.history_frame, maintainHistroyFragment).commit();
        } else {
            maintainHistroyFragment = (MaintainHistroyFragment) getSupportFragmentManager().findFragmentById(R.id.history_frame);
        }
    }

    /**
     * Extra keys must match the ones read in onCreate.
     */
    public static void launch(Context context, long stationId, String stationName, String stationType) {
        Intent intent = new Intent(context, MaintatinHistroyListActivity.class);
        intent.putExtra("stationId", stationId);
        intent.putExtra("stationName", stationName);
        intent.putExtra("stationType", stationType);
        context.startActivity(intent);
    }


}
