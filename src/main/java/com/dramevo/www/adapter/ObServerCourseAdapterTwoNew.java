/*
 * Shows an optional video header row followed by one row per ListBeanXChild, where each child
 * appears either as a clickable category title row or as a text row. Whenever mVideos is
 * non-empty, getItemViewType, onBindViewHolder, getItemCount and updateProgress all shift list
 * indices by one, so mVideos and list together decide which row shows which item. Tapping a title
 * row opens ObserveDetilesActivity with that child's category name and id. updateProgress copies
 * download state into the matching child and refreshes only that child's row.
 */
package com.dramevo.www.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.ObserveDetilesActivity;
import com.dramevo.www.adapter.viewholder.CourseVideoViewHolder;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;

import java.util.List;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.ListBeanXChild;

/**
 * @Description:观测详情条目适配器
 */
public class ObServerCourseAdapterTwoNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder: video
     * header 0, text row 1, title row 2.
     */
    private static final int COURSE_ITEM_TYPE_TEXT_TITLE = 2;
    private static final int COURSE_ITEM_TYPE_TEXT = 1;
    private static final int COURSE_ITEM_TYPE_VIDEO = 0;
    /**
     * When non-empty, this list takes row 0 as a single header and pushes every child in list down
     * one row.
     */
    private List<CourseInfo> mVideos;
    /**
     * Child rows, kept by reference; updateProgress writes download state into these objects in
     * place.
     */
    private List<ListBeanXChild> list;

    public ObServerCourseAdapterTwoNew(List<ListBeanXChild> list) {
        this.list = list;
    }

    /**
     * Only stores the list without notifying, so the caller has to refresh the adapter before the
     * header appears or disappears.
     */
    public void setVideos(List<CourseInfo> mVideos) {
        this.mVideos = mVideos;
    }

    /**
     * With videos present, row 0 is the header and row n reads list.get(n - 1); without videos,
     * row n reads list.get(n). isIsTitle then picks title or text. Example: videos [v] and list
     * [title, text] give rows 0 video, 1 title, 2 text.
     */
    @Override
    public int getItemViewType(int position) {
        //有视频时第一个位置显示视频
        if (position == 0 && mVideos != null && mVideos.size() > 0) {
            return COURSE_ITEM_TYPE_VIDEO;
        } else if (mVideos != null && mVideos.size() > 0 && list != null && list.size() > 0 && list.get(position - 1).isIsTitle()) {
            return COURSE_ITEM_TYPE_TEXT_TITLE;
        } else if (mVideos != null && mVideos.size() > 0 && list != null && list.size() > 0 && !list.get(position - 1).isIsTitle()) {
            return COURSE_ITEM_TYPE_TEXT;
        } else if (list != null && list.size() > 0 && list.get(position).isIsTitle()) {
            return COURSE_ITEM_TYPE_TEXT_TITLE;
        } else {
            return COURSE_ITEM_TYPE_TEXT;
        }
    }

    /**
     * Each of the three view types gets its own layout and holder; the holder stays null only for
     * a type that getItemViewType does not return.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case COURSE_ITEM_TYPE_VIDEO:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false);
                holder = new CourseVideoViewHolder(view);
                break;
            case COURSE_ITEM_TYPE_TEXT_TITLE:
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_observe_titke, parent, false);
                holder = new ObserveCourseAdapterTwoNewViewHolder(inflate);
                break;

            case COURSE_ITEM_TYPE_TEXT:
                View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_observe, parent, false);
                holder = new CourseTrainTextViewHolderTwo(textView);
                break;
        }
        return holder;

    }

    /**
     * Works out the view type again in each branch and reads list at position - 1 when the video
     * header is present, the same shift that getItemViewType uses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == COURSE_ITEM_TYPE_VIDEO) {
            ((CourseVideoViewHolder) holder).setData(mVideos);
        } else if (getItemViewType(position) == COURSE_ITEM_TYPE_TEXT && mVideos != null && mVideos.size() > 0) {
            ((CourseTrainTextViewHolderTwo) holder).setData(list.get(position - 1));
        } else if (getItemViewType(position) == COURSE_ITEM_TYPE_TEXT) {
            ((CourseTrainTextViewHolderTwo) holder).setData(list.get(position));
        } else if (getItemViewType(position) == COURSE_ITEM_TYPE_TEXT_TITLE && mVideos != null && mVideos.size() > 0) {
            ObserveCourseAdapterTwoNewViewHolder observeCourseAdapterTwoNewViewHolder = (ObserveCourseAdapterTwoNewViewHolder) holder;
            observeCourseAdapterTwoNewViewHolder.textView.setText(list.get(position - 1).getCourseSecondCategoryName());
            // The listener captures the position from bind time and reads the child again when
            // tapped, passing its category name and id to the detail screen.
            observeCourseAdapterTwoNewViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(observeCourseAdapterTwoNewViewHolder.textView.getContext(), ObserveDetilesActivity.class);
                    intent.putExtra(ObserveDetilesActivity.TITLE, list.get(position - 1).getCourseSecondCategoryName());
                    // Adding "" turns the category id into a String, so the id travels as a string
                    // extra.
                    intent.putExtra(ObserveDetilesActivity.CATEGORYID, list.get(position - 1).getCourseSecondCategoryId() + "");
                    observeCourseAdapterTwoNewViewHolder.textView.getContext().startActivity(intent);
                }
            });
            //无视频 显示集合数据
        } else if (getItemViewType(position) == COURSE_ITEM_TYPE_TEXT_TITLE) {
            ObserveCourseAdapterTwoNewViewHolder observeCourseAdapterTwoNewViewHolder = (ObserveCourseAdapterTwoNewViewHolder) holder;
            observeCourseAdapterTwoNewViewHolder.textView.setText(list.get(position).getCourseSecondCategoryName());
            observeCourseAdapterTwoNewViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(observeCourseAdapterTwoNewViewHolder.textView.getContext(), ObserveDetilesActivity.class);
                    intent.putExtra(ObserveDetilesActivity.TITLE, list.get(position).getCourseSecondCategoryName());
                    intent.putExtra(ObserveDetilesActivity.CATEGORYID, list.get(position).getCourseSecondCategoryId() + "");
                    observeCourseAdapterTwoNewViewHolder.textView.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for title rows, which bind only the category name into item_observer_title_title.
     */
    private class ObserveCourseAdapterTwoNewViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ObserveCourseAdapterTwoNewViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_observer_title_title);
        }
    }

    /**
     * An empty video list adds no header row here, matching getItemViewType, which only yields the
     * video type when it is non-empty; with 2 items and an empty video list the count is 2.
     */
    @Override
    public int getItemCount() {
        //有视频有数据
        if (list != null && list.size() > 0) {
            if (mVideos != null && mVideos.size() > 0) {
                return list.size() + 1;
                //只有数据没有视频
            } else {
                return list.size();
            }
        } else {
            //只有视频没有数据
            if (mVideos != null && mVideos.size() > 0) {
                // Only videos and no children gives just the header row.
                return 1;
            } else {
                return 0;
            }
        }

    }

    /**
     * Finds the first child whose course resource URL (a fixed prefix plus the child's content)
     * appears in the download URL, copies progress, file name, status, total and URL into it, then
     * refreshes that row with payload 0.
     */
    public void updateProgress(DownloadInfo downloadInfo) {
        for (int index = 0; index < list.size(); index++) {
            String url = "https://portal.lessons.example/resource/course/" + list.get(index).getContent();
            if (downloadInfo.getUrl().contains(url)) {
                ListBeanXChild courseInfo = list.get(index);
                courseInfo.setProgress(downloadInfo.getProgress());
                courseInfo.setFileName(downloadInfo.getFileName());
                courseInfo.setDownloadStatus(downloadInfo.getDownloadStatus());
                courseInfo.setTotal(downloadInfo.getTotal());
                courseInfo.setUrl(downloadInfo.getUrl());
                if (mVideos != null && mVideos.size() > 0) {
                    // The header shifts rows by one: with videos present, a match at index 2
                    // refreshes row 3.
                    notifyItemChanged(index + 1, 0);
                } else {
                    notifyItemChanged(index, 0);
                }
                // Only the first matching child is updated.
                break;
            }
        }
    }
}
