/*
 * Shows WeWorkSecondBean entries in a RecyclerView as two kinds of rows, chosen by each entry's
 * isTitle flag. Title rows show a heading and open ObserveDetilesActivity for the entry's
 * category. Content rows show title, description, author with province and city, and a thumbnail
 * with a play icon; a tap opens ShowImageActivity for type 1 and AliVcMediaPlayerActivity
 * otherwise. getItemViewType picks the type, onCreateViewHolder builds the matching holder class,
 * and onBindViewHolder casts to that class, so all three must use the same rule.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.AliVcMediaPlayerActivity;
import com.dramevo.www.activity.ObserveDetilesActivity;
import com.dramevo.www.activity.ShowImageActivity;
import com.dramevo.www.fragment.ObserveDetilesFragment;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.widget.RoundRectImageView;

import java.util.List;

import zenvavik.bean.wework.WeWorkSecondBean;

public class WeWorkZhengGuiAdapter extends RecyclerView.Adapter {
    List<WeWorkSecondBean> list;
    Context context;
    /**
     * TYPE_ONE is used for entries whose isTitle is true, and TYPE_TWO for all others.
     */
    private int TYPE_ONE = 0;//大标题
    private int TYPE_TWO = 1;//小标题

    public WeWorkZhengGuiAdapter(List<WeWorkSecondBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Every view type other than TYPE_ONE gets the content-row holder.
        if (viewType == TYPE_ONE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_observe_titke, parent, false);
            holder = new WeWorkZhengViewHolderOne(inflate);
        } else {
            View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.original_fragment_adapter_item,
                    parent, false);
            holder = new WeWorkZhengViewHolderTwo(textView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast depends on onCreateViewHolder having built the holder for the same view type.
        if (getItemViewType(position) == TYPE_ONE) {
            WeWorkZhengViewHolderOne weWorkZhengViewHolderOne = (WeWorkZhengViewHolderOne) holder;
            // Concatenating with "" makes a null title show as the text null.
            weWorkZhengViewHolderOne.titleTitle.setText(list.get(position).getTitle() + "");
            // The click handler reads the list at the captured position when tapped. It sends the
            // title, ISZHONGCHUANG set to 1, type 0 and the category id as a String.
            weWorkZhengViewHolderOne.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ObserveDetilesActivity.class);
                    intent.putExtra(ObserveDetilesActivity.TITLE, list.get(position).getTitle());
                    intent.putExtra(ObserveDetilesActivity.ISZHONGCHUANG, 1);
                    intent.putExtra("type", 0);
                    intent.putExtra(ObserveDetilesFragment.CATEGORYID, list.get(position).getCategoryId() + "");
                    context.startActivity(intent);
                }
            });
        } else {
            WeWorkZhengViewHolderTwo weWorkZhengViewHolderTwo = (WeWorkZhengViewHolderTwo) holder;
            //标题
            if (list.get(position).getTitle() != null) {
                // A null title or description leaves the view's current text as it was.
                weWorkZhengViewHolderTwo.newOriginalItemLayoutTitle.setText(list.get(position).getTitle() + "");
            }
            //content
            if (list.get(position).getDescription() != null) {
                weWorkZhengViewHolderTwo.newOriginalItemLayoutContent.setText(list.get(position).getDescription() + "");
            }
            //作者
            if (list.get(position).getNickName() != null && !list.get(position).getNickName().equals("")) {
                //现显现
                weWorkZhengViewHolderTwo.tvAuthor.setVisibility(View.VISIBLE);
                // The author labels are shown only when the nickname is non-null and not empty;
                // otherwise both are hidden.
                weWorkZhengViewHolderTwo.newOriginalItemLayoutNickName.setVisibility(View.VISIBLE);
                //赋值
                StringBuilder stringBuilder = new StringBuilder("");
                if (list.get(position).getNickName() != null) {
                    stringBuilder.append(list.get(position).getNickName());
                }
                //如果省市不为空
                if (list.get(position).getUserProv() != null || list.get(position).getUserCity() != null) {
                    stringBuilder.append("(");
                    //如果省不为空
                    if (list.get(position).getUserProv() != null) {
                        stringBuilder.append(list.get(position).getUserProv());
                    }
                    //如果市不为空
                    if (list.get(position).getUserCity() != null) {
                        //如果省不为空
                        if (list.get(position).getUserProv() != null) {
                            stringBuilder.append("-" + list.get(position).getUserCity());
                        } else {
                            stringBuilder.append(list.get(position).getUserCity());
                        }
                    }
                    stringBuilder.append(")");
                }
                weWorkZhengViewHolderTwo.newOriginalItemLayoutNickName.setText(stringBuilder.toString());
            } else {
                //现隐藏
                weWorkZhengViewHolderTwo.tvAuthor.setVisibility(View.GONE);
                weWorkZhengViewHolderTwo.newOriginalItemLayoutNickName.setVisibility(View.GONE);
            }
            //左侧背景图片
            if (list.get(position).getType() == 1) {
                weWorkZhengViewHolderTwo.newOriginalItemImagePlay.setVisibility(View.GONE);
                if (list.get(position).getFileUrl() != null) {
                    NbzGlide.with(context).load(list.get(position).getFileUrl())
                            .into(weWorkZhengViewHolderTwo.newOriginalItemImage);
                }
            } else if (list.get(position).getType() == 0) {
                weWorkZhengViewHolderTwo.newOriginalItemImagePlay.setVisibility(View.VISIBLE);
                if (list.get(position).getImg() != null) {
                    NbzGlide.with(context).load(list.get(position).getImg())
                            .into(weWorkZhengViewHolderTwo.newOriginalItemImage);
                }
            }
            //时间
            weWorkZhengViewHolderTwo.newOriginalItemLayoutTime.setVisibility(View.GONE);
            // The time view is hidden on every bind. Its text is still formatted from auditTime
            // against the current time whenever auditTime is non-zero.
            if (list.get(position).getAuditTime() != 0) {
                weWorkZhengViewHolderTwo.newOriginalItemLayoutTime.setText(TimeFormatUtils.getFormatTimeStringV2HaveHour
                        (list.get(position).getAuditTime(), System.currentTimeMillis()));
            }
            // Type 1 opens the image screen only for a non-empty fileUrl, passed as imageUrl.
            // Every other type opens the player for any non-null fileUrl, empty included, passed
            // as url.
            weWorkZhengViewHolderTwo.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getType() == 1) {
                        if (list.get(position).getFileUrl() != null && !list.get(position).getFileUrl().equals("")) {
                            //跳转到图片显示页面.
                            Intent intent = new Intent(context, ShowImageActivity.class);
                            intent.putExtra("imageUrl", list.get(position).getFileUrl());
                            context.startActivity(intent);
                        }
                    } else {
                        //视频原创就跳转到播放页面
                        if (list.get(position).getFileUrl() != null) {
                            Intent intent = new Intent(context, AliVcMediaPlayerActivity.class);
                            intent.putExtra("url", list.get(position).getFileUrl());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        //根据数据源的position返回需要显示的的layout的type
        return (list.get(position).isTitle() ? TYPE_ONE : TYPE_TWO);
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 rows, so the other methods are not asked for any
        // position.
        return list != null && list.size() > 0 ? list.size() : 0;
    }


    /**
     * Holder for title rows, holding only the heading text.
     */
    public class WeWorkZhengViewHolderOne extends RecyclerView.ViewHolder {
        TextView titleTitle;

        public WeWorkZhengViewHolderOne(View itemView) {
            super(itemView);
            titleTitle = (TextView) itemView.findViewById(R.id.item_observer_title_title);
        }
    }

    /**
     * Holder for content rows. Several fields are looked up but only some are used when binding.
     */
    public class WeWorkZhengViewHolderTwo extends RecyclerView.ViewHolder {
        RelativeLayout informationAndExamLinearlayout;
        ImageView informationAndExamLeftImage;
        TextView informationAndExamTitle;
        TextView informationAndExamRightTime;
        TextView tvAuthor;
        RelativeLayout newOriginalItemLayout;
        RoundRectImageView newOriginalItemImage;
        ImageView newOriginalItemImagePlay;
        TextView newOriginalItemLayoutTitle;
        TextView newOriginalItemLayoutContent;
        TextView newOriginalItemLayoutTime;
        TextView newOriginalItemLayoutNickName;

        public WeWorkZhengViewHolderTwo(View itemView) {
            super(itemView);
            informationAndExamLinearlayout = (RelativeLayout) itemView.findViewById(R.id
                    .information_and_exam_linearlayout);
            informationAndExamLeftImage = (ImageView) itemView.findViewById(R.id.information_and_exam_left_image);
            informationAndExamTitle = (TextView) itemView.findViewById(R.id.information_and_exam_title);
            informationAndExamRightTime = (TextView) itemView.findViewById(R.id.information_and_exam_right_time);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            // The information_and_exam block is hidden once when the holder is created, so no
            // content row ever shows it.
            informationAndExamLinearlayout.setVisibility(View.GONE);
            newOriginalItemLayout = (RelativeLayout) itemView.findViewById(R.id
                    .new_original_item_layout_relativelayout);
            newOriginalItemImage = (RoundRectImageView) itemView.findViewById(R.id.new_original_item_layout_image);
            newOriginalItemImagePlay = (ImageView) itemView.findViewById(R.id.new_original_item_layout_image_play);
            newOriginalItemLayoutTitle = (TextView) itemView.findViewById(R.id.new_original_item_layout_title);
            newOriginalItemLayoutContent = (TextView) itemView.findViewById(R.id.new_original_item_layout_content);
            newOriginalItemLayoutTime = (TextView) itemView.findViewById(R.id.inew_original_item_layout_time);

            newOriginalItemLayoutNickName = (TextView) itemView.findViewById(R.id.new_original_item_layout_nickName);
        }
    }
}
