/*
 * Shows an optional video header row followed by one text row per CourseInfo in mTexts. The header
 * exists only while mVideos is non-empty, and getItemViewType, onBindViewHolder, getItemCount and
 * updateProgress all shift text indices by one when it does. updateProgress copies download state
 * into the matching course and refreshes just that row.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.adapter.viewholder.CourseTrainTextViewHolder;
import com.dramevo.www.adapter.viewholder.CourseVideoViewHolder;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;

import java.util.List;

import zenvavik.bean.CourseInfo;

public class ObserveCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: the header row is 0 and every other row is 1.
     */
    private static final int COURSE_ITEM_TYPE_VIDEO = 0;
    private static final int COURSE_ITEM_TYPE_TEXT = 1;

    /**
     * Text rows, kept by reference; updateProgress changes these objects in place.
     */
    private List<CourseInfo> mTexts;
    private List<CourseInfo> mVideos;

    public ObserveCourseAdapter(List<CourseInfo> mTexts) {
        this.mTexts = mTexts;
    }

    /**
     * Compares each course's resource URL, a fixed prefix plus getContent(), against the download
     * URL and updates only the first course that matches.
     */
    public void updateProgress(DownloadInfo downloadInfo) {
        for (int index = 0; index < mTexts.size(); index++) {
            // Uses contains rather than equals, so any download URL that holds this string as a
            // substring counts as a match.
            String url = "https://portal.example/resource/course/" + mTexts.get(index).getContent();
            if (downloadInfo.getUrl().contains(url)) {
                CourseInfo courseInfo = mTexts.get(index);
                courseInfo.setProgress(downloadInfo.getProgress());
                courseInfo.setFileName(downloadInfo.getFileName());
                courseInfo.setDownloadStatus(downloadInfo.getDownloadStatus());
                courseInfo.setTotal(downloadInfo.getTotal());
                courseInfo.setUrl(downloadInfo.getUrl());
                // The header is counted here only for a non-empty mVideos, matching getItemCount
                // and onBindViewHolder.
                if (mVideos != null && mVideos.size() > 0) {
                    notifyItemChanged(index + 1, 0);
                } else {
                    notifyItemChanged(index, 0);
                }
                break;
            }
        }
    }

    /**
     * Stores the list without notifying the adapter, so the caller must refresh for the header row
     * to change.
     */
    public void setVideos(List<CourseInfo> mVideos) {
        this.mVideos = mVideos;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 can be the header, and only when videos exist; all other rows are text rows.
        return position == 0 && mVideos != null && mVideos.size() > 0 ? COURSE_ITEM_TYPE_VIDEO : COURSE_ITEM_TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for a view type that getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case COURSE_ITEM_TYPE_VIDEO:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false);
                holder = new CourseVideoViewHolder(view);
                break;

            case COURSE_ITEM_TYPE_TEXT:
                View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_observe, parent, false);
                holder = new CourseTrainTextViewHolder(textView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == COURSE_ITEM_TYPE_VIDEO) {
            ((CourseVideoViewHolder) holder).setData(mVideos);
        } else if (getItemViewType(position) == COURSE_ITEM_TYPE_TEXT) {
            // Turns the adapter position into a text index: with videos present, row 1 maps to
            // mTexts index 0.
            int positionx = position;
            if (mVideos != null && mVideos.size() > 0) {
                positionx = position - 1;
            }
            ((CourseTrainTextViewHolder) holder).setData(mTexts.get(positionx));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for a non-empty video list.
        int tagCount = 0;
        if (mVideos != null && mVideos.size() > 0) {
            tagCount = 1;
        }
        // A null text list counts as zero text rows, so a videos-only adapter shows one row.
        int textCount = mTexts == null ? 0 : mTexts.size();
        return textCount + tagCount;
    }
}
