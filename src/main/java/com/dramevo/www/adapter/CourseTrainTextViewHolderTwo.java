/*
 * Displays one course-training attachment in a list row: its title, its description and a download
 * area whose state comes from a cached local file and the item's download status. setData stores
 * the item in mData and picks one of five displays: downloaded, not downloaded with file size,
 * waiting, downloading with progress, or cancelled. The click listeners are set once in the
 * constructor and read mData at tap time. A row tap either opens a web page for types 1 and 2 or
 * starts a download, and the cancel button cancels the item's download through
 * DownloadLimitManager. setData therefore has to run before any tap.
 */
package com.dramevo.www.adapter;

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

public class CourseTrainTextViewHolderTwo extends RecyclerView.ViewHolder{
    //标题
    private TextView tvObserveTitle;
    //显示下载进度
    private LinearLayout ivObserveProgressbarLayout;
    //文件大小
    private TextView ivObserveFileSize;
    //下载进度
    private ProgressBar ivObserveProgressbar;
    //取消下载
    private Button ivObserveCancelDownload;
    //下载
    private ImageView ivObserveDownload;
    //课程内容
    private TextView tvObserveContent;
    //上下文
    private Context mContext;
    //数据
    private ListBeanXChild mData;


    /**
     * Looks up the views once and registers the listeners. The item view's context is kept for
     * launching WebTwoActivity and reading strings.
     */
    public CourseTrainTextViewHolderTwo(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        tvObserveTitle = (TextView) itemView.findViewById(R.id.tv_observe_title);
        ivObserveProgressbarLayout = (LinearLayout) itemView.findViewById(R.id.iv_observe_progressbar_layout);
        ivObserveFileSize = (TextView) itemView.findViewById(R.id.iv_observe_file_size);
        ivObserveProgressbar = (ProgressBar) itemView.findViewById(R.id.iv_observe_progressbar);
        ivObserveCancelDownload = (Button) itemView.findViewById(R.id.iv_observe_cancel_download);
        ivObserveDownload = (ImageView) itemView.findViewById(R.id.iv_observe_download);
        tvObserveContent = (TextView) itemView.findViewById(R.id.tv_observe_content);
        setOnItemClick();
    }

    //设置数据
    public void setData(ListBeanXChild data){
        // A null item changes nothing and keeps the previous mData.
        if(data!=null) {
            mData = data;
            tvObserveTitle.setText(""+data.getTitle());
            tvObserveContent.setText(""+data.getDescription());
            File file = null;
            String  extension=null;
            String fileUrl=null;
            if(mData.getOriginalFileName()!=null) {
                // The last four characters of the original name pick the suffix. "notes.docx"
                // gives "docx" and "plan.doc" gives ".doc", and both map to ".doc"; "a.pdf" gives
                // ".pdf".
                extension = mData.getOriginalFileName().substring(mData.getOriginalFileName().length() - 4, mData.getOriginalFileName().length());
                if (extension.contains(".doc") || extension.contains("docx")) {
                    fileUrl = mData.getContent() + ".doc";
                }else if(extension.contains(".txt")){
                    fileUrl = mData.getContent() + ".txt";
                }else if(extension.contains(".pdf")){
                    fileUrl = mData.getContent() + ".pdf";
                }
            }
            // The cached copy is looked for at external cache dir + "/" + content + suffix.
            // Whether it exists sets the starting display, which the status checks below may
            // replace.
            file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + fileUrl);
            if (file.exists()) {
                fileExists();
            } else {
                fileNoExists();
            }
            //判断是否在等待下载队列
            if(DownloadLimitManager.getInstance().getWaitUrl(data.getUrl())){
                // Order matters here. An item still in the wait queue shows the waiting state
                // whatever its status; only then are cancel, pause and over checked. So "over"
                // shows as downloaded even when no cached file was found.
                waitDownLoadFile();
            }else if("cancel".equals(data.getDownloadStatus())){//判断是否取消
                cancelDownLoad();
            }else if("pause".equals(data.getDownloadStatus())){
                fileNoExists();
            }else if("over".equals(data.getDownloadStatus())){
                fileExists();
            }else if(data.getTotal() == 0){
                // With a total of 0, only the bar is reset, and the display chosen by the file
                // check stays.
                ivObserveProgressbar.setProgress(0);
            }else{
                // Otherwise a download is running, and its progress is cast to int for the bar.
                downLoadFile((int) data.getProgress());
            }
        }
    }



    /**
     * Shows the download icon and the file size again, with the bar hidden and reset to 0. For
     * example, a size of 2.5 gives "文件大小2.5M".
     */
    private void cancelDownLoad(){
        ivObserveProgressbarLayout.setVisibility(View.VISIBLE);
        ivObserveProgressbar.setProgress(0);
        ivObserveProgressbar.setVisibility(View.INVISIBLE);
        ivObserveDownload.setVisibility(View.VISIBLE);
        ivObserveCancelDownload.setVisibility(View.GONE);
        ivObserveFileSize.setVisibility(View.VISIBLE);
        ivObserveFileSize.setText("文件大小"+mData.getFileSize()+"M");

    }

    /**
     * 文件已经存在
     */
    private void fileExists(){
        ivObserveProgressbarLayout.setVisibility(View.VISIBLE);
        ivObserveProgressbar.setVisibility(View.INVISIBLE);
        ivObserveDownload.setVisibility(View.GONE);
        ivObserveCancelDownload.setVisibility(View.GONE);
        ivObserveFileSize.setVisibility(View.VISIBLE);
        ivObserveFileSize.setText("已下载");
    }

    /**
     * 文件不存在
     */
    private void fileNoExists(){
        ivObserveProgressbarLayout.setVisibility(View.VISIBLE);
        ivObserveProgressbar.setVisibility(View.INVISIBLE);
        ivObserveDownload.setVisibility(View.VISIBLE);
        ivObserveCancelDownload.setVisibility(View.GONE);
        ivObserveFileSize.setVisibility(View.VISIBLE);
        ivObserveFileSize.setText("文件大小"+mData.getFileSize()+"M");
    }

    /**
     * 正在下载数据
     * @param percent
     */
    private void downLoadFile(int percent){
        // Shows a running download: the bar is visible at the given progress, and the cancel
        // button replaces the download icon.
        ivObserveProgressbarLayout.setVisibility(View.VISIBLE);
        ivObserveProgressbar.setVisibility(View.VISIBLE);
        ivObserveProgressbar.setProgress(percent);
        ivObserveDownload.setVisibility(View.GONE);
        ivObserveCancelDownload.setVisibility(View.VISIBLE);
        ivObserveFileSize.setVisibility(View.VISIBLE);
        ivObserveFileSize.setText("正在下载");
    }

    /**
     * Queued but not started: neither the download nor the cancel control is shown, and the label
     * reads "等待" (waiting).
     */
    private void waitDownLoadFile(){
        ivObserveProgressbarLayout.setVisibility(View.VISIBLE);
        ivObserveProgressbar.setVisibility(View.INVISIBLE);
        ivObserveDownload.setVisibility(View.GONE);
        ivObserveCancelDownload.setVisibility(View.GONE);
        ivObserveFileSize.setVisibility(View.VISIBLE);
        ivObserveFileSize.setText("等待");
    }

    private void setOnItemClick(){
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String downLoadUrl = null;
                String extension=null;
                if(mData.getOriginalFileName()!=null) {
                    // Applies the same suffix rule as setData to build the remote address from
                    // content plus suffix.
                    extension = mData.getOriginalFileName().substring(mData.getOriginalFileName().length() - 4, mData.getOriginalFileName().length());
                    if (extension.contains(".doc") || extension.contains("docx")) {
                        downLoadUrl ="https://courses.example/resource/course/" + mData.getContent() + ".doc" ;
                    }else if(extension.contains(".txt")){
                        downLoadUrl ="https://courses.example/resource/course/" + mData.getContent() + ".txt" ;
                    }else if(extension.contains(".pdf")){
                        downLoadUrl ="https://courses.example/resource/course/" + mData.getContent() + ".pdf" ;
                    }
                }
                //检测是否正在下载
                if(!DownloadLimitManager.getInstance().getDownCalls().containsKey(downLoadUrl)) {
                    // Reached only when DownloadLimitManager has no call stored under that
                    // address; otherwise the tap does nothing.
                    if (mData != null) {
                        // Types 1 and 2 open the training page with the item's id and favorite
                        // flag instead of downloading.
                        if(mData.getType()==1||mData.getType()==2){
                            CourseInfo info=new CourseInfo();
                            info.setId(mData.getId());
                            info.setFavorite(mData.isFavorite());
                            WebTwoActivity.launchWithTrain(mContext,mContext.getResources().getString(R.string.tran_title),info);
                        }else {
                            downLoad();
                        }
                    }
                }
            }
        });

        // A tap on cancel cancels the download for mData's URL.
        ivObserveCancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel is keyed by getUrl and the file name, not by the address built on a
                // row tap.
                DownloadInfo item = new DownloadInfo( mData.getUrl());
                item.setFileName(mData.getFileName());
                DownloadLimitManager.getInstance().cancelDownload(item);
            }
        });
    }

    /*
    下载数据
     */
    private void downLoad() {
        // A download starts only when both the content and the original file name are present.
        if (mData.getContent() != null && mData.getOriginalFileName() != null) {
            FileUtils.isExitDownLoad(ivObserveCancelDownload.getContext(),mData,1);
        }
    }

}
