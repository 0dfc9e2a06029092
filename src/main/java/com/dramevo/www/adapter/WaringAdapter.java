/*
 * Builds each warning row from WarningInfo: a title made of the signal type, the level and an
 * optional time, and a content line optionally prefixed by the publisher. The list is held by
 * reference, and getItemCount treats null as empty, so the adapter can be created before data
 * arrives.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;

import java.util.List;

import zenvavik.bean.WarningInfo;

/**
 * 预警列表adapter：每条预警显示类型、等级、发布时间和内容
 */
public class WaringAdapter extends RecyclerView.Adapter<WaringAdapter.WaringHolder> {

    private Context mContext;
    /**
     * Held by reference; the pageable fragment fills it and notifies.
     */
    private List<WarningInfo> mWarningInfos;

    public WaringAdapter(Context context, List<WarningInfo> warningInfos) {
        this.mContext = context;
        this.mWarningInfos = warningInfos;
    }

    @Override
    public WaringHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weather_warn, parent, false);
        return new WaringHolder(view);
    }

    @Override
    public void onBindViewHolder(WaringHolder holder, int position) {
        WarningInfo warningInfo = mWarningInfos.get(position);
        // Title such as "暴雨蓝色预警  2019-06-01 08:00"; the publisher and content go below.
        String title = warningInfo.getSignalType() + warningInfo.getSignalLevel() + "预警";
        if (!TextUtils.isEmpty(warningInfo.getwTime())) {
            title = title + "  " + warningInfo.getwTime();
        }
        holder.tvTitle.setText(title);
        String content = warningInfo.getwContent();
        // The publisher is prefixed with a full-width colon only when non-empty. For example, from
        // "X" and content "Y" gives "X：Y"; otherwise the content is shown alone.
        if (!TextUtils.isEmpty(warningInfo.getwFrom())) {
            content = warningInfo.getwFrom() + "：" + content;
        }
        holder.tvContent.setText(content);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mWarningInfos == null ? 0 : mWarningInfos.size();
    }

    /**
     * Resolves the title and content views once per inflated row.
     */
    public class WaringHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        public WaringHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_warn_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_warn_content);
        }
    }
}
