/*
 * Shows the team list by hosting a TeamFragment in the team_frame container under the title
 * "我的小组"; launch() starts it with no extras.
 */
package com.dramevo.www.activity.instrument;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.fragment.instrument.TeamFragment;

public class AllTeamActivity extends TitledActivityV3 {

    TeamFragment teamFragment;
    /**
     * Needs no extras; the screen reads nothing from its intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AllTeamActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_team);
        setTitleTv("我的小组");
        teamFragment = (TeamFragment) getSupportFragmentManager().findFragmentById(R.id.team_frame);
        // The fragment is added only when the frame holds none yet; a restored one is reused.
        if (teamFragment == null) {
            teamFragment = TeamFragment.newInstance();
            // commit() schedules the add, so the fragment is attached after this call returns
            // rather than during it.
            getSupportFragmentManager().beginTransaction().add(R.id.team_frame, teamFragment).commit();
        }
    }
}
