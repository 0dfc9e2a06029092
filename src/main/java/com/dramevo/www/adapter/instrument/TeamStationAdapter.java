/*
 * Shows the name of each station of a team in a plain row without click handling; the list is set
 * once at construction and must be non-null, since getItemCount calls size() on it.
 */
package com.dramevo.www.adapter.instrument;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;

import java.util.List;

import zenvavik.bean.MyTeam;

/**
 * Stations looked after by a maintenance team, nested in an AllTeamAdapter row.
 */
public class TeamStationAdapter extends RecyclerView.Adapter<TeamStationAdapter.MyHolder> {
    Context context;
    List<MyTeam.StationsBean> list;

    public TeamStationAdapter(Context context, List<MyTeam.StationsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_team_station, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The position indexes the constructor list directly, so entries removed from that list
        // need a refresh before the next bind.
        holder.tvName.setText(list.get(position).getStationName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
