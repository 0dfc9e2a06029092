/*
 * Shows one observe_drill_layout row per DrillInfo, each bound by a DrillViewHolder. The page type
 * chosen at construction decides how each row binds: the MAIN_MY page binds through the record
 * path, and every other page binds the plain data.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.adapter.viewholder.DrillViewHolder;
import com.dramevo.www.enums.PageType;

import java.util.List;

import zenvavik.DrillInfo;

public class ObserveDrillAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Kept by reference; a null list gives a count of zero, so onBindViewHolder is never called on
     * it.
     */
    private List<DrillInfo> mDatas;
    /**
     * Public and read on every bind, so changing it affects rows bound after the change.
     */
    public PageType mPageType;
    public ObserveDrillAdpater(List<DrillInfo> datas,PageType pageType){
        mDatas = datas;
        mPageType = pageType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View dataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.observe_drill_layout,parent,false);
        RecyclerView.ViewHolder holder = new DrillViewHolder(dataView);
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read before the holder check, so it is fetched for every bound row.
        DrillInfo drillInfo = mDatas.get(position);

        if(holder instanceof DrillViewHolder){
            // On MAIN_MY the holder gets the page type before setDataByRecord; on any other page
            // it gets only setData.
            if(mPageType == PageType.MAIN_MY){//如果是在我的页面 数据需要处理
                ((DrillViewHolder) holder).setType(mPageType);
                ((DrillViewHolder) holder).setDataByRecord(drillInfo);
            }else{
                ((DrillViewHolder) holder).setData(drillInfo);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
