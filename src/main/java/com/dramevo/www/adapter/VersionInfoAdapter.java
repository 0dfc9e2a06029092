/*
 * Binds each VersionBean to a row showing its version name and its change text. The list is held
 * by reference and must be non-null; rows only display text and react to no clicks.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.bean.VersionBean;

import java.util.List;

/**
 * One row per release of the version history: the version name above what changed in it.
 */
public class VersionInfoAdapter extends RecyclerView.Adapter<VersionInfoAdapter.VersionHolder> {

    private Context mContext;
    private List<VersionBean> mVersionList;

    public VersionInfoAdapter(Context context, List<VersionBean> versionList) {
        mContext = context;
        mVersionList = versionList;
    }

    @Override
    public VersionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VersionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_version_info, parent, false));
    }

    @Override
    public void onBindViewHolder(VersionHolder holder, int position) {
        VersionBean versionBean = mVersionList.get(position);
        // Both values go to setText as they are, with no formatting or null handling.
        holder.versionTv.setText(versionBean.getVersion());
        holder.contentTv.setText(versionBean.getContent());
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the constructor must receive a list.
        return mVersionList.size();
    }

    /**
     * Declared static, so the holder keeps no reference to the adapter, unlike the inner holders
     * of the other adapters.
     */
    static class VersionHolder extends RecyclerView.ViewHolder {
        TextView versionTv;
        TextView contentTv;

        public VersionHolder(View itemView) {
            super(itemView);
            versionTv = (TextView) itemView.findViewById(R.id.item_version_info_version_tv);
            contentTv = (TextView) itemView.findViewById(R.id.item_version_info_content_tv);
        }
    }
}
