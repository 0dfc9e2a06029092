/*
 * Lists rehearsal records, one row each, showing a checkbox, a thumbnail, a title and a time. The
 * adapter inflates each row and binds the record at that position into it. Field lookup happens
 * once per row in the holder's constructor through ButterKnife, so binding only sets values, and
 * the image is loaded asynchronously through Glide.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;

import java.text.SimpleDateFormat;
import java.util.List;

import zenvavik.bean.RehearsalRecordsBean;

public class RehearsalRecordsAdapter extends RecyclerView.Adapter<RehearsalRecordsAdapter.RehearsalRecordsHolder> {
    private Context mContext;
    /**
     * Indexed by adapter position; getItemCount reports its size, so the list must not be null.
     */
    private List<RehearsalRecordsBean> mRehearsalRecordsInfos;
    private SimpleDateFormat format;

    public RehearsalRecordsAdapter(Context context, List<RehearsalRecordsBean> mInfoList) {
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mContext = context;
        mRehearsalRecordsInfos = mInfoList;
    }

    @Override
    public RehearsalRecordsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RehearsalRecordsHolder holder = new RehearsalRecordsHolder(LayoutInflater.from(mContext).inflate(R.layout.rehearsal_records_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RehearsalRecordsHolder holder, int position) {
        RehearsalRecordsBean rehearsalRecordsBean = mRehearsalRecordsInfos.get(position);
        // Rows are reused, so the checked state is set from the record on every bind rather than
        // being kept from a previous row.
        holder.mItemRehearsalRecordsCheckbox.setChecked(rehearsalRecordsBean.isCheck());

        // The placeholder shows until the image arrives; loading into the same ImageView again
        // replaces any request still pending from a recycled row.
        Glide.with(mContext)
                .load(rehearsalRecordsBean.getImageUrl())
                .placeholder(R.drawable.default_image)
                .into(holder.mItemRehearsalRecordsIamgeview);

        holder.mItemRehearsalRecordsTextView.setText(rehearsalRecordsBean.getTitle());
        holder.mItemRehearsalRecordsTime.setText(rehearsalRecordsBean.getTime());

    }

    @Override
    public int getItemCount() {
        return mRehearsalRecordsInfos.size();
    }

    /**
     * Inner (non-static) holder whose four view fields start null and are filled by
     * ButterKnife.bind in the constructor.
     */
    public class RehearsalRecordsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_rehearsal_records_checkbox)
        CheckBox mItemRehearsalRecordsCheckbox;
        @BindView(R.id.item_rehearsal_records_iamgeview)
        ImageView mItemRehearsalRecordsIamgeview;
        @BindView(R.id.item_rehearsal_records_tv)
        TextView mItemRehearsalRecordsTextView;
        @BindView(R.id.item_rehearsal_records_time)
        TextView mItemRehearsalRecordsTime;

        public RehearsalRecordsHolder(View itemView) {
            super(itemView);
            // Must run before any bind uses the fields, or they stay null.
            ButterKnife.bind(this, itemView);
        }
    }
}
