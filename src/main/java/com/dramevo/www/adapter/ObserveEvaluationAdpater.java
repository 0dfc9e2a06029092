/*
 * Shows a list of CourseInfo items whose own getItemType() value picks each row's layout. Title
 * items use item_observe_title with ObserveTitleViewHolder, and both data types share item_observe
 * with ObserveEvaluationViewHolder. Binding dispatches on the holder class, so both data types
 * bind the same way.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.adapter.viewholder.ObserveEvaluationViewHolder;
import com.dramevo.www.adapter.viewholder.ObserveTitleViewHolder;

import java.util.List;

import zenvavik.bean.CourseInfo;

public class ObserveEvaluationAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Rows in display order; each item carries its own view type.
     */
    private List<CourseInfo> mDatas;

    /**
     * Type codes matched against CourseInfo.getItemType(); only 1, 2 and 3 get a holder in
     * onCreateViewHolder.
     */
    public static final int OBSERVE_ITEM_TYPE_TITLE = 1;

    public static final int OBSERVE_ITEM_TYPE_DATA = 2;

    public static final int OBSERVE_ITEM_TYPE_DATA2 = 3;

    public static final int OBSERVE_ZHUAN_XIANG = 4;

    public static final int OBSERVE_CUO_TI = 5;

    public static final int OBSERVE_ZHAGIN = 6;

    public static final int OBSERVE_CTBAGIN = 7;

    public ObserveEvaluationAdpater(List<CourseInfo> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the data item, so whoever builds the list decides the
        // layout of each row.
        return mDatas.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // DATA and DATA2 fall through to the same layout and holder; any other code leaves the
        // holder null.
        switch (viewType) {
          case OBSERVE_ITEM_TYPE_TITLE :{
              View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_observe_title,parent,false);
              holder = new ObserveTitleViewHolder(titleView);
              break;
          }
          case OBSERVE_ITEM_TYPE_DATA :
          case OBSERVE_ITEM_TYPE_DATA2 :
              {
             View dataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_observe,parent,false);
              holder = new ObserveEvaluationViewHolder(dataView);
              break;
          }


        }
        return holder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the holder's class instead of the view type, so each holder gets the same
        // CourseInfo through its own setData.
        CourseInfo courseInfo = mDatas.get(position);
        if(holder instanceof ObserveTitleViewHolder){
            ((ObserveTitleViewHolder) holder).setData(courseInfo);
        }
        if(holder instanceof ObserveEvaluationViewHolder){
            ((ObserveEvaluationViewHolder) holder).setData(courseInfo);

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }
}
