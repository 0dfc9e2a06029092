/*
 * Hosts MaintenanceTeamFragment for the station id passed in the intent. The existing fragment is
 * reused when the activity is recreated, and a new one is added only when none is in the
 * container.
 */
package com.dramevo.www.activity.instrument;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.fragment.instrument.MaintenanceTeamFragment;

public class MyTeamActivity extends TitledActivityV3 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        ButterKnife.bind(this);
        setTitleTv("维护小组");
        // Defaults to 0 when launched without the extra.
        stationId = getIntent().getLongExtra("stationId", 0);
        // Checking the container first keeps a restored fragment from being stacked under a new
        // one after recreation.
        teamFragment = (MaintenanceTeamFragment) getSupportFragmentManager().findFragmentById(R.id.maintenance_team_frame);
        if (teamFragment == null) {
            teamFragment = MaintenanceTeamFragment.newInstance(stationId);
            getSupportFragmentManager().beginTransaction().add(R.id.maintenance_team_frame, teamFragment).commit();
        }
    }

    public static void launch(Context context, long stationId) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        intent.putExtra("stationId", stationId);
        context.startActivity(intent);
    }

    private long stationId;

    MaintenanceTeamFragment teamFragment;

}
