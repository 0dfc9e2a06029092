/*
 * Backs a list of answer options for one question, drawing each option's text, a selection icon
 * and its picture. Each getView call inflates a new row and decides whether it is interactive.
 * Options that are answered and not flagged isCtb are read-only and highlight only the user's
 * recorded answers, while all other options toggle selection on tap. Selection lives in the
 * EvaluationOptionInfo objects themselves, and each tap calls notifyDataSetChanged so every row is
 * rebuilt from that state. The see-picture button opens a gallery of every option's picture.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.widget.deform.ImageViewInfo;
import com.dramevo.www.widget.deform.PhotoUtil;
import com.dramevo.www.widget.deform.PictureBean;
import com.dramevo.www.widget.deform.PictureBeanUtil;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.EvaluationOptionInfo;
import zenvavik.bean.nest.PictureInfo;

public class EvaluationOptionAdpater extends BaseAdapter {
    private List<EvaluationOptionInfo> mDatas;
    private Context mContext;
    private String[] mCharacters;
    /**
     * Selection mode: 1 and 3 make options mutually exclusive, while any other value lets several
     * be selected.
     */
    private int type;
    private OnOptionSelectedListener mOnOptionSelectedListener;
    /**
     * Option ids of the user's saved answer, compared as strings; this list may be null.
     */
    private List<String> userAnswerList;
    private boolean isDissent;

    public EvaluationOptionAdpater(List<String> userAnswerList, List<EvaluationOptionInfo> optionInfos, Context context, int type, boolean isDissent) {
        this.userAnswerList = userAnswerList;
        this.type = type;
        mDatas = optionInfos;
        mContext = context;
        mCharacters = context.getResources().getStringArray(R.array.characters);
        this.isDissent = isDissent;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public EvaluationOptionInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EvaluationOptionInfo optionInfo = getItem(position);
        View view = View.inflate(mContext, R.layout.item_option_horizontal, null);
        final EvaluationViewHolder holder = new EvaluationViewHolder();
        holder.tv_option = (TextView) view.findViewById(R.id.tv_option);
        holder.iv_option_icon = (ImageView) view.findViewById(R.id.iv_option_icon);
        holder.tv_see_picture = (TextView) view.findViewById(R.id.tv_see_picture);
        holder.iv_option = (ImageView) view.findViewById(R.id.iv_option);
        holder.rl_item_option = (RelativeLayout) view.findViewById(R.id.rl_item_option);
        holder.rl_item_option.setTag(position);
        // With isDissent set, the selection icon is hidden regardless of state.
        if (isDissent) {
            holder.iv_option_icon.setVisibility(View.GONE);
        }
        holder.tv_see_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ImageViewInfo> mImageViewInfo;
                List<PictureInfo> mPictureInfo;
                mImageViewInfo = new ArrayList<>();
                mPictureInfo = new ArrayList<>();
                // Each option gets one gallery entry, which uses this row's image view as its
                // start geometry and the option's picture as the large image. Example: with three
                // options, tapping the button on row 1 opens a three-picture gallery at index 1.
                for (int i = 0; i < mDatas.size(); i++) {
                    mImageViewInfo.add(PhotoUtil.getImageViewInfo(holder.iv_option));
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setLargeUrl(mDatas.get(i).getPicture());
                    mPictureInfo.add(pictureInfo);
                }
                //原图
                ArrayList<PictureBean> loadImageBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(mPictureInfo, mImageViewInfo);
                ShowPhotosAnimActivity.startShowPhotos(mContext, loadImageBeans, position);
            }
        });
        view.setTag(holder);

        // In the read-only branch the click listener is cleared, and a row is highlighted only
        // when its id appears in userAnswerList. With a null list, nothing is highlighted.
        if (optionInfo.isAnswered() && !optionInfo.isCtb()) {
            holder.rl_item_option.setOnClickListener(null);
            if (userAnswerList != null) {
                if (userAnswerList.contains(String.valueOf(optionInfo.getId()))) {
                    holder.iv_option_icon.setSelected(true);
                    holder.tv_option.setSelected(true);
                }
            }
        } else {
            holder.rl_item_option.setOnClickListener(new View.OnClickListener() {
                // Snapshot of the selection state when this row was built; it is still current at
                // tap time because every tap rebuilds all rows.
                final boolean selected = optionInfo.isSelected();

                @Override
                public void onClick(View v) {
                    // Example in single mode: tapping row 2 while row 0 is selected clears row 0
                    // and sets row 2, and tapping row 2 again clears it.
                    if (type == 1 || type == 3) {// types 1 and 3 allow only one selected option
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (i == position) {
                                mDatas.get(position).setSelected(!selected);
                            } else {
                                mDatas.get(i).setSelected(false);
                            }
                        }
                    } else {
                        optionInfo.setSelected(selected ? false : true);
                    }
                    notifyDataSetChanged();
                }
            });

            if (mDatas.get(position).isSelected()) {
                holder.iv_option_icon.setSelected(true);
                holder.tv_option.setSelected(true);
            } else {
                holder.iv_option_icon.setSelected(false);
                holder.tv_option.setSelected(false);
            }
            // This fires on every build of an interactive row, not only on taps, and reports that
            // row's current state; read-only rows never report.
            if (mOnOptionSelectedListener != null) {
                mOnOptionSelectedListener.onSelected(optionInfo.isSelected(), position);
            }

        }

        holder.tv_option.setText(optionInfo.getContent());
        Glide.with(mContext)
             .load(optionInfo.getPicture())
             .placeholder(mContext.getResources().getColor(R.color.gray))
             .into(holder.iv_option);
        return view;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener onOptionSelectedListener) {
        mOnOptionSelectedListener = onOptionSelectedListener;
    }

    public interface OnOptionSelectedListener {
        void onSelected(boolean zslected, int position);
    }

    /**
     * Plain holder stored as the row tag, created anew on each getView call.
     */
    public class EvaluationViewHolder {
        private TextView tv_option;
        private ImageView iv_option_icon;
        private TextView tv_see_picture;
        private ImageView iv_option;
        private RelativeLayout rl_item_option;
    }
}
