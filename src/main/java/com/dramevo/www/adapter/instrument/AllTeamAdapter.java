/*
 * Shows each MyTeam as a card with its name, a nested list of members and a nested list of
 * stations. Every bind builds new child adapters and LinearLayoutManagers that cannot scroll
 * vertically. This lets the nested RecyclerViews lay out inside the card while the outer list does
 * all vertical scrolling. A null or empty sub-list hides its section, and MyHolder gets its views
 * from ButterKnife.
 */
package com.dramevo.www.adapter.instrument;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;

import java.util.List;

import zenvavik.bean.MyTeam;

public class AllTeamAdapter extends RecyclerView.Adapter<AllTeamAdapter.MyHolder>{
    Context context;
    List<MyTeam> list;

    public AllTeamAdapter(Context context, List<MyTeam> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<MyTeam> list) {
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.all_team_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        if (this.list.get(position).getTeamName()!=null){
            holder.teamName.setText(this.list.get(position).getTeamName());
        }
        // Null and empty member lists are treated the same and hide the member list with GONE,
        // which also removes the space it took.
        if (this.list.get(position).getTeams()!=null&&this.list.get(position).getTeams().size()!=0){
            holder.teamRecycler.setVisibility(View.VISIBLE);
            TeamMenberAdapter teamMenberAdapter = new TeamMenberAdapter(context,this.list.get(position).getTeams());
            // Turning off vertical scrolling on the inner manager keeps the nested list from
            // taking vertical drags, so dragging inside the card scrolls the outer list.
            holder.teamRecycler.setLayoutManager(new LinearLayoutManager(context){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            holder.teamRecycler.setAdapter(teamMenberAdapter);
        }else {
            holder.teamRecycler.setVisibility(View.GONE);
        }
        // For stations, the whole llStation container is hidden rather than only recyclertwo, so
        // everything inside that container disappears with the list.
        if (this.list.get(position).getStations()!=null&&this.list.get(position).getStations().size()!=0){
            holder.llStation.setVisibility(View.VISIBLE);
            TeamStationAdapter teamStationAdapter = new TeamStationAdapter(context,this.list.get(position).getStations());
            holder.recyclertwo.setLayoutManager(new LinearLayoutManager(context){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            holder.recyclertwo.setAdapter(teamStationAdapter);
        }else {
            holder.llStation.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * ButterKnife.bind fills these fields in the constructor through
     * AllTeamAdapter$MyHolder_ViewBinding, which is why they are package-private and not private.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.team_name)
        TextView teamName;
        @BindView(R.id.team_recycler)
        RecyclerView teamRecycler;
        @BindView(R.id.ll_station)
        LinearLayout llStation;
        @BindView(R.id.recyclertwo)
        RecyclerView recyclertwo;
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
