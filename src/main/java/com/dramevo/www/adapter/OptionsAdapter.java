/*
 * Lists the answer options of a question being added, one option_item row per OptionBean, showing
 * its text, a right-answer mark and edit/delete controls. Every tap goes to a single
 * OnItemClickListener as an action code plus the row position: 0 to edit, 1 to set as the right
 * answer, 2 to delete. When isPanduan is set, the edit and delete controls are hidden and tapping
 * the text does nothing.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.bean.OptionBean;
import com.dramevo.www.callback.OnItemClickListener;

import java.util.List;

/**
 * 添加试题中答案的适配器
 */

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.Myholder> {
    /**
     * Kept by reference and exposed through getList, so the caller changes options on this same
     * list and then notifies the adapter.
     */
    List<OptionBean> list;

    /**
     * Every click handler calls this listener directly, so it must be set before any row can be
     * tapped.
     */
    OnItemClickListener onItemClickListener;


    public OptionsAdapter(List<OptionBean> list) {
        this.list = list;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isPanduan() {
        return isPanduan;
    }

    public void setPanduan(boolean panduan) {
        isPanduan = panduan;
    }

    /**
     * Read on each bind and in the content click handler, so changing it only affects rows bound
     * after the change.
     */
    private boolean isPanduan = false;


    public List<OptionBean> getList() {
        return list;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        Myholder myholder = new Myholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.option_item, parent, false));
        return myholder;
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        holder.tvContent.setText(list.get(position).getContent());
        // Edit and delete are hidden together in isPanduan mode and shown together otherwise.
        if (isPanduan) {
            holder.llDelete.setVisibility(View.GONE);
            holder.llEdit.setVisibility(View.GONE);
        } else {
            holder.llDelete.setVisibility(View.VISIBLE);
            holder.llEdit.setVisibility(View.VISIBLE);
        }
        // tvSelect shows its layout text for the right-answer row and the set-as-answer text for
        // the others.
        if (list.get(position).isRightAnswer()) {
            holder.ivSelect.setImageResource(R.drawable.add_original_exam_check_image);
            holder.tvSelect.setText(holder.tvSelectDefault);
        } else {
            holder.ivSelect.setImageResource(R.drawable.add_original_exam_image);
            holder.tvSelect.setText(R.string.add_original_exam_set_right_answer);
        }
        // Tapping the text sends code 0, the same as the edit control, but only outside isPanduan
        // mode.
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(!isPanduan){
                onItemClickListener.onClick(0, position);
            }
            }
        });
        // Setting the right answer (code 1) stays active even in isPanduan mode.
        holder.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(1, position);
            }
        });
        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(0, position);
            }
        });
        // Code 2 asks the listener to delete the option at this position.
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(2, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because it is not checked here.
        return list.size();
    }

    /**
     * Caches the row's views and the select label's starting text.
     */
    public class Myholder extends RecyclerView.ViewHolder {

        TextView tvContent;
        TextView tvSelect;
        CharSequence tvSelectDefault;
        ImageView ivSelect;
        LinearLayout llSelect;
        LinearLayout llEdit;
        LinearLayout llDelete;

        public Myholder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvSelect = itemView.findViewById(R.id.tv_select);
            // Taken from the layout before any bind rewrites the label, so a recycled row can get
            // its original text back when it shows the right answer.
            tvSelectDefault = tvSelect.getText();
            ivSelect = itemView.findViewById(R.id.iv_select);
            llSelect = itemView.findViewById(R.id.ll_select);
            llEdit = itemView.findViewById(R.id.ll_edit);
            llDelete = itemView.findViewById(R.id.ll_delete);
        }
    }
}
