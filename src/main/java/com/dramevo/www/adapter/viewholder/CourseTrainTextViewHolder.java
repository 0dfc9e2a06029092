/*
 * Binds one study document to a list row, showing its title, its description and a download status
 * area, and reacts to taps. setData picks the status in steps. It first checks whether the
 * document file is already in the app's external cache. Overriding that, it then checks whether
 * the download manager has the URL waiting, and otherwise it uses the CourseInfo's download status
 * string. Tapping the row opens types 1 and 2 in a web page. For other types it builds the file's
 * URL from the original file's extension and passes the document to FileUtils unless a call for
 * that URL is already running. The cancel button hands the current URL and file name to the
 * download manager.
 */
package com.dramevo.www.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.WebTwoActivity;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;
import com.dramevo.www.donwloadfiles.download.limit.DownloadLimitManager;
import com.dramevo.www.utils.FileUtils;

import java.io.File;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.ListBeanXChild;

/**
 * 学习-学习文档
 */
public class CourseTrainTextViewHolder extends RecyclerView.ViewHolder {
    private TextView tvObserveTitle;
    private TextView tvObserveContent;
    private final LinearLayout progressBarLy;
    private final ProgressBar progressBar;
    private final ImageView downLoad;
    private final Button cancelDownLoad;
    private final TextView fileSize;
    private Context mContext;
    /**
     * Course from the last setData. Both click listeners are set once in the constructor and read
     * this field when tapped.
     */
    private CourseInfo mData;


    public CourseTrainTextViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        tvObserveTitle = (TextView) itemView.findViewById(R.id.tv_observe_title);
        tvObserveContent = (TextView) itemView.findViewById(R.id.tv_observe_content);
        progressBarLy = (LinearLayout) itemView.findViewById(R.id.iv_observe_progressbar_layout);
        progressBar = (ProgressBar) itemView.findViewById(R.id.iv_observe_progressbar);
        downLoad = (ImageView) itemView.findViewById(R.id.iv_observe_download);
        cancelDownLoad = (Button) itemView.findViewById(R.id.iv_observe_cancel_download);
        fileSize = (TextView) itemView.findViewById(R.id.iv_observe_file_size);

        // Listeners are attached once here rather than on each bind, because they read mData at
        // click time.
        setOnItemClick();
    }


    public void setData(CourseInfo courseInfo) {
        if (courseInfo != null) {
            mData = courseInfo;
            tvObserveTitle.setText(courseInfo.getTitle());
            tvObserveContent.setText(courseInfo.getDescription());

            // The last four characters of the original name choose the cached file's extension:
            // report.docx yields docx and report.doc yields .doc, and both map to .doc; .txt and
            // .pdf keep their own. The base name is the content field.
            String fileName = null;
            if (courseInfo.getOriginalFileName() != null) {
                String sub = courseInfo.getOriginalFileName().substring(courseInfo.getOriginalFileName().length() - 4, courseInfo.getOriginalFileName().length());
                if (sub.contains(".doc") || sub.contains("docx")) {
                    fileName = courseInfo.getContent() + ".doc";
                } else if (sub.contains(".txt")) {
                    fileName = courseInfo.getContent() + ".txt";
                } else if (sub.contains(".pdf")) {
                    fileName = courseInfo.getContent() + ".pdf";
                }
            }
            // The cached copy is expected directly in the application's external cache directory
            // under that name.
            File file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + fileName);

            if (file.exists()) {
                progressBarLy.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                downLoad.setVisibility(View.GONE);
                cancelDownLoad.setVisibility(View.GONE);
                fileSize.setVisibility(View.VISIBLE);
                fileSize.setText("已下载");
            } else {

                progressBarLy.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                downLoad.setVisibility(View.VISIBLE);
                cancelDownLoad.setVisibility(View.GONE);
                fileSize.setVisibility(View.VISIBLE);
                fileSize.setText("文件大小" + courseInfo.getFileSize() + "M");
            }


            // This block runs after the cache check and replaces its visibility settings in every
            // branch except one: for an unknown status with a zero total, only the progress is
            // reset and the cache-based display stays.
            if (DownloadLimitManager.getInstance().getWaitUrl(courseInfo.getUrl())) {
                progressBarLy.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                downLoad.setVisibility(View.GONE);
                cancelDownLoad.setVisibility(View.GONE);
                fileSize.setVisibility(View.VISIBLE);
                fileSize.setText("等待");
            } else {
                // Cancelled and paused downloads both show the download button and the size again;
                // cancel also resets the bar to zero.
                if ("cancel".equals(courseInfo.getDownloadStatus())) {
                    progressBarLy.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.INVISIBLE);
                    downLoad.setVisibility(View.VISIBLE);
                    cancelDownLoad.setVisibility(View.GONE);
                    fileSize.setVisibility(View.VISIBLE);
                    fileSize.setText("文件大小" + courseInfo.getFileSize() + "M");
                } else {
                    if ("pause".equals(courseInfo.getDownloadStatus())) {
                        progressBarLy.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        downLoad.setVisibility(View.VISIBLE);
                        cancelDownLoad.setVisibility(View.GONE);
                        fileSize.setVisibility(View.VISIBLE);
                        fileSize.setText("文件大小" + courseInfo.getFileSize() + "M");
                    } else if ("over".equals(courseInfo.getDownloadStatus())) {
                        progressBarLy.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        downLoad.setVisibility(View.GONE);
                        cancelDownLoad.setVisibility(View.GONE);
                        fileSize.setVisibility(View.VISIBLE);
                        fileSize.setText("已下载");
                    } else {
                        // Any other status is treated as in progress. With a nonzero total, the
                        // bar shows getProgress truncated to int, and the cancel button replaces
                        // the download button.
                        if (courseInfo.getTotal() == 0) {
                            progressBar.setProgress(0);
                        } else {
                            progressBarLy.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress((int) courseInfo.getProgress());
                            downLoad.setVisibility(View.GONE);
                            cancelDownLoad.setVisibility(View.VISIBLE);
                            fileSize.setVisibility(View.VISIBLE);
                            fileSize.setText("正在下载");
                        }

                    }
                }
            }
        }
    }

    private void setOnItemClick() {

        cancelDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download to cancel is identified by the current row's URL and file name; the
                // row's views are not changed here.
                DownloadInfo downloadInfo = new DownloadInfo(mData.getUrl());
                downloadInfo.setFileName(mData.getFileName());
                DownloadLimitManager.getInstance().cancelDownload(downloadInfo);

            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    // Types 1 and 2 open in a web page, with only the id and the favourite flag
                    // copied into a fresh CourseInfo.
                    if (mData.getType() == 1 || mData.getType() == 2) {
                        CourseInfo c = new CourseInfo();
                        c.setId(mData.getId());
                        c.setFavorite(mData.isFavorite());
                        WebTwoActivity.launchWithTrain(mContext, mContext.getResources().getString(R.string.tran_title), c);
                    } else {
                        // url stays null when the name has no recognised extension; the same
                        // extension mapping as in setData picks the remote file suffix.
                        String url = null;
                        if (mData.getOriginalFileName() != null) {
                            String sub = mData.getOriginalFileName().substring(mData.getOriginalFileName().length() - 4, mData.getOriginalFileName().length());
                            if (sub.contains(".doc") || sub.contains("docx")) {
                                url = "https://files.example/resource/course/" + mData.getContent() + ".doc";
                            } else if (sub.contains(".txt")) {
                                url = "https://files.example/resource/course/" + mData.getContent() + ".txt";
                            } else if (sub.contains(".pdf")) {
                                url = "https://files.example/resource/course/" + mData.getContent() + ".pdf";
                            }
                        }

                        // A running call for this URL means the download is already under way, so
                        // the tap does nothing further.
                        if (!DownloadLimitManager.getInstance().getDownCalls().containsKey(url)) {

                            // The course fields are copied into a ListBeanXChild because
                            // FileUtils.isExitDownLoad takes that type. This step is skipped when
                            // the content or the original file name is missing.
                            if (mData.getContent() != null && mData.getOriginalFileName() != null) {
                                ListBeanXChild listBeanXChild = new ListBeanXChild();
                                listBeanXChild.setType(mData.getType());
                                listBeanXChild.setContent(mData.getContent());
                                listBeanXChild.setId(mData.getId());
                                listBeanXChild.setFavorite(mData.isFavorite());
                                listBeanXChild.setTitle(mData.getTitle());
                                listBeanXChild.setFileSize(mData.getFileSize());
                                listBeanXChild.setOriginalFileName(mData.getOriginalFileName());
                                FileUtils.isExitDownLoad(tvObserveTitle.getContext(), listBeanXChild, 1);
                            }
                        }
                    }
                }
            }
        });

    }
}
