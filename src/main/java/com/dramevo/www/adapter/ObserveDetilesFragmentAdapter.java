/*
 * Binds a list of entries to RecyclerView rows in one of two modes chosen by isZhongChuang: the
 * value 1 shows a typed media or document card with author and time, and any other value shows a
 * plain document row. For document entries each bind first checks the external cache dir for a
 * saved file, then lets the download queue and the entry's stored download status override that
 * baseline. updateProgress is how download events reach the rows: it copies progress, status,
 * total, URL and saved file name onto the matching entry and requests a rebind. Row clicks open a
 * player, image viewer or web page, or start a download through FileUtils, and the cancel button
 * reads back the URL and file name that updateProgress stored.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.AliVcMediaPlayerActivity;
import com.dramevo.www.activity.ShowImageActivity;
import com.dramevo.www.activity.WebTwoActivity;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;
import com.dramevo.www.donwloadfiles.download.limit.DownloadLimitManager;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.widget.RoundRectImageView;

import java.io.File;
import java.util.List;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.ListBeanXChild;
import zenvavik.bean.ObserveDetilesFragmentBean;

public class ObserveDetilesFragmentAdapter extends RecyclerView.Adapter<ObserveDetilesFragmentAdapter.ObserveDetilesFragmentViewHolder> {
    private Context context;
    /**
     * Held by reference, as the constructor and setList just assign it; updateProgress writes
     * download fields into these same entry objects, so a caller keeping the list sees those
     * changes.
     */
    private List<ObserveDetilesFragmentBean.ListBean> list;
    //标记是中创还是观点项目
    private int isZhongChuang = 0;//0:观点,1:中创

    public int getIsZhongChuang() {
        return isZhongChuang;
    }

    /**
     * Only the value 1 selects the card layout, the file URL pattern in updateProgress and the
     * card click rules; any other value, including the default 0, takes the plain path everywhere.
     * Rows already bound keep their look until the adapter is notified again, so set this before
     * binding or notify afterwards.
     */
    public void setIsZhongChuang(int isZhongChuang) {
        this.isZhongChuang = isZhongChuang;
    }

    public ObserveDetilesFragmentAdapter(Context context, List<ObserveDetilesFragmentBean.ListBean> list) {
        this.context = context;
        this.list = list;

    }

    public Context getContext() {
        return context;
    }

    /**
     * The context is used for image loading, reading the placeholder colour and string resources,
     * and starting activities from the click handlers, so it has to be able to start activities.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public List<ObserveDetilesFragmentBean.ListBean> getList() {
        return list;
    }

    /**
     * Swaps the backing list without notifying the RecyclerView; the caller must call
     * notifyDataSetChanged or a similar method for the rows to follow the new data.
     */
    public void setList(List<ObserveDetilesFragmentBean.ListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ObserveDetilesFragmentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row view itself; passing the
        // parent still lets the item layout's own layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.observe_detiles_fragment_adapter_item, viewGroup, false);
        ObserveDetilesFragmentViewHolder viewHolder = new ObserveDetilesFragmentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ObserveDetilesFragmentViewHolder holder, int i) {
        // An empty or null list binds nothing, which matches getItemCount returning 0 for both
        // cases; a null entry also leaves the recycled row showing whatever it held before.
        if (list != null && list.size() > 0) {
            int position = i;
            ObserveDetilesFragmentBean.ListBean listBean = list.get(position);
            if (listBean != null) {
                String title = listBean.getTitle();
                if (title != null) {
                    holder.title.setText(title);
                }
                String description = listBean.getDescription();
                if (description != null) {
                    holder.content.setText(description);
                }
                // The small cover image is loaded first with a gray placeholder; in card mode the
                // type switch below may load a different image into the same view for types 0 and
                // 1 or a file icon for types 2 to 4.
                ObserveDetilesFragmentBean.ListBean.CoverInfoBean coverInfo = listBean.getCoverInfo();
                if (coverInfo != null) {
                    String smallUrl = coverInfo.getSmallUrl();
                    NbzGlide.with(context).load(smallUrl).placeholder(context.getResources().getColor(R.color.gray)).into(holder.roundRectImageView);
                }
                // Card mode. Every visibility is set explicitly in each branch because holders are
                // recycled, and a view left untouched would keep the state of the row it last
                // showed.
                if (isZhongChuang == 1) {
                    holder.progressBarLy.setVisibility(View.GONE);
                    holder.roundRectImageView.setVisibility(View.VISIBLE);
                    holder.time.setVisibility(View.GONE);
                    int type = listBean.getType();
                    // Type 0 shows the play icon over the entry's img thumbnail, type 1 loads
                    // fileUrl as the picture, and types 2, 3 and 4 show the pdf, word and txt
                    // icons; any other type keeps the cover loaded above with no play icon change.
                    switch (type) {
                        case 0:
                            holder.progressBarLy.setVisibility(View.GONE);
                            holder.playImage.setVisibility(View.VISIBLE);
                            if (list.get(i).getImg() != null) {
                                NbzGlide.with(context).load(list.get(i).getImg()).into(holder.roundRectImageView);
                            }
                            break;
                        case 1:
                            holder.progressBarLy.setVisibility(View.GONE);
                            holder.playImage.setVisibility(View.GONE);
                            if (listBean.getFileUrl() != null) {
                                NbzGlide.with(context).load(listBean.getFileUrl()).into(holder.roundRectImageView);
                            }
                            break;
                        case 2:
                            holder.playImage.setVisibility(View.GONE);
                            NbzGlide.with(context).load(R.drawable.pdf).into(holder.roundRectImageView);
                            break;
                        case 3:
                            holder.playImage.setVisibility(View.GONE);
                            NbzGlide.with(context).load(R.drawable.word).into(holder.roundRectImageView);
                            break;
                        case 4:
                            holder.playImage.setVisibility(View.GONE);
                            NbzGlide.with(context).load(R.drawable.txt).into(holder.roundRectImageView);
                            break;
                        default:
                            break;
                    }
                    // Builds the author label as nickname, then province and city in brackets
                    // joined by a dash. Example: nickname N, province P, city C gives "N(P-C)";
                    // with only city C it gives "N(C)"; with neither it is just "N". An empty or
                    // null nickname hides the author tag and clears the text.
                    if (list.get(i).getNickName() != null && !list.get(i).getNickName().equals("")) {
                        holder.tvAuthor.setVisibility(View.VISIBLE);
                        StringBuilder nickNameAll = new StringBuilder();
                        nickNameAll.append("");
                        if (list.get(i).getNickName() != null) {
                            nickNameAll.append(list.get(i).getNickName());
                        }
                        if (list.get(i).getUserProv() != null || list.get(i).getUserCity() != null) {
                            nickNameAll.append("(");
                            if (list.get(i).getUserProv() != null) {
                                nickNameAll.append(list.get(i).getUserProv());
                            }
                            if (list.get(i).getUserCity() != null) {
                                if (list.get(i).getUserProv() != null) {
                                    nickNameAll.append("-" + list.get(i).getUserCity());
                                } else {
                                    nickNameAll.append(list.get(i).getUserCity());
                                }
                            }
                            nickNameAll.append(")");
                        }
                        holder.nickName.setText(nickNameAll.toString());
                    } else {
                        holder.tvAuthor.setVisibility(View.GONE);
                        holder.nickName.setText("");
                    }
                    // The time view stays hidden in card mode; the audit time is still formatted
                    // against the current time and written into it, so showing the view later
                    // would need no rebind.
                    holder.time.setVisibility(View.GONE);
                    if (list.get(i).getAuditTime() != 0) {
                        holder.time.setText(TimeFormatUtils.getFormatTimeStringV2HaveHour(list.get(i).getAuditTime(), System.currentTimeMillis()));
                    }
                    // Types 0 and 1 have no download controls; progressBarLy was already set to
                    // GONE at the top of card mode, so nothing further is needed for them.
                    if (type == 0 || type == 1) {
                        //不需要下载的类型
                    } else {
                        //只有doc,pdf,txt需要下载
                        //获取文件的localPath
                        String localPath;
                        String fileName = null;
                        // The local name is the entry's file name plus an extension picked from
                        // the type. Example: file name "abc" with type 2 gives "abc.pdf", looked
                        // up in the external cache dir.
                        if (list.get(i).getFileName() != null) {
                            if (list.get(i).getType() == 2) {
                                fileName = list.get(i).getFileName() + ".pdf";
                            } else if (list.get(i).getType() == 3) {
                                fileName = list.get(i).getFileName() + ".doc";
                            } else if (list.get(i).getType() == 4) {
                                fileName = list.get(i).getFileName() + ".txt";
                            }
                        }
                        localPath = MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + fileName;
                        File file = new File(localPath);
                        // This file check only sets a baseline: a saved file shows the downloaded
                        // label with both buttons invisible, otherwise the size label and download
                        // icon show. The queue and status checks below may overwrite it.
                        if (file.exists()) {
                            holder.progressBarLy.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.downLoad.setVisibility(View.INVISIBLE);
                            holder.cancelDownLoad.setVisibility(View.INVISIBLE);
                            holder.fileSize.setVisibility(View.VISIBLE);
                            holder.fileSize.setText("已下载");
                            holder.observeDetilesFragmentAdapterItemContentTimeTwo.setVisibility(View.VISIBLE);
                            if (list.get(i).getCreationTime() != 0) {
                                holder.observeDetilesFragmentAdapterItemContentTimeTwo.setText("");
                            }
                        } else {
                            holder.progressBarLy.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.downLoad.setVisibility(View.VISIBLE);
                            holder.cancelDownLoad.setVisibility(View.GONE);
                            holder.fileSize.setVisibility(View.VISIBLE);
                            holder.fileSize.setText("文件大小" + list.get(i).getFileSize() + "M");
                            holder.observeDetilesFragmentAdapterItemContentTimeTwo.setVisibility(View.VISIBLE);
                            if (list.get(i).getCreationTime() != 0) {
                                holder.observeDetilesFragmentAdapterItemContentTimeTwo.setText("");
                            }
                        }
                        //判断是否加入了下载队列
                        if (DownloadLimitManager.getInstance().getWaitUrl(list.get(i).getUrl())) {
                            holder.progressBarLy.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.downLoad.setVisibility(View.GONE);
                            holder.cancelDownLoad.setVisibility(View.GONE);
                            holder.fileSize.setVisibility(View.VISIBLE);
                            holder.fileSize.setText("等待");
                            holder.observeDetilesFragmentAdapterItemContentTimeTwo.setVisibility(View.VISIBLE);
                            if (list.get(i).getCreationTime() != 0) {
                                holder.observeDetilesFragmentAdapterItemContentTimeTwo.setText("");
                            }
                        } else if ("cancel".equals(list.get(i).getDownloadStatus())) {
                            holder.progressBarLy.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.downLoad.setVisibility(View.VISIBLE);
                            holder.cancelDownLoad.setVisibility(View.GONE);
                            holder.fileSize.setVisibility(View.VISIBLE);
                            holder.fileSize.setText("文件大小" + list.get(i).getFileSize() + "M");
                            holder.observeDetilesFragmentAdapterItemContentTimeTwo.setVisibility(View.VISIBLE);
                            if (list.get(i).getCreationTime() != 0) {
                                holder.observeDetilesFragmentAdapterItemContentTimeTwo.setText("");
                            }
                        } else if ("pause".equals(list.get(i).getDownloadStatus())) {
                            holder.progressBarLy.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.downLoad.setVisibility(View.VISIBLE);
                            holder.cancelDownLoad.setVisibility(View.GONE);
                            holder.fileSize.setVisibility(View.VISIBLE);
                            holder.fileSize.setText("文件大小" + list.get(i).getFileSize() + "M");
                            holder.observeDetilesFragmentAdapterItemContentTimeTwo.setVisibility(View.VISIBLE);
                            if (list.get(i).getCreationTime() != 0) {
                                holder.observeDetilesFragmentAdapterItemContentTimeTwo.setText("");
                            }
                        } else if ("over".equals(list.get(i).getDownloadStatus())) {
                            holder.progressBarLy.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.downLoad.setVisibility(View.INVISIBLE);
                            holder.cancelDownLoad.setVisibility(View.INVISIBLE);
                            holder.fileSize.setVisibility(View.VISIBLE);
                            holder.fileSize.setText("已下载");
                            holder.observeDetilesFragmentAdapterItemContentTimeTwo.setVisibility(View.GONE);
                            if (list.get(i).getCreationTime() != 0) {
                                holder.observeDetilesFragmentAdapterItemContentTimeTwo.setText(TimeFormatUtils.getFormatTimeStringV2HaveHour(list.get(i).getCreationTime(), System.currentTimeMillis()));
                            }
                        } else {
                            // With a total of 0 no download data has arrived yet, so only the bar
                            // is reset and every other view keeps the baseline set by the file
                            // check above.
                            if (list.get(i).getTotal() == 0) {
                                holder.progressBar.setProgress(0);
                            } else {
                                // An active download shows the bar with the entry's progress cast
                                // to int, the cancel button instead of the download icon, and the
                                // downloading label.
                                holder.progressBarLy.setVisibility(View.VISIBLE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                holder.progressBar.setProgress((int) list.get(i).getProgress());
                                holder.downLoad.setVisibility(View.GONE);
                                holder.cancelDownLoad.setVisibility(View.VISIBLE);
                                holder.fileSize.setVisibility(View.VISIBLE);
                                holder.fileSize.setText("正在下载");
                                holder.observeDetilesFragmentAdapterItemContentTimeTwo.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Plain mode hides the image, time, play icon and author tag, leaving title,
                    // description and the download controls.
                    holder.roundRectImageView.setVisibility(View.GONE);
                    holder.time.setVisibility(View.GONE);
                    holder.playImage.setVisibility(View.GONE);
                    holder.tvAuthor.setVisibility(View.GONE);
                    //如果是普通项目，只需要pdf,doc,txt,的下载
                    //获取文件的localPath
                    String localPath;
                    String fileName = null;
                    if (list.get(i).getOriginalFileName() != null) {
                        // The type is read from the last four characters of the original file
                        // name. Example: "report.docx" ends in "docx" and "notes.doc" ends in
                        // ".doc", both giving content plus ".doc"; "notes.txt" gives ".txt" and
                        // "plan.pdf" gives ".pdf".
                        String fileNameStr = list.get(i).getOriginalFileName().substring(list.get(i).getOriginalFileName().length() - 4, list.get(i).getOriginalFileName().length());
                        if (fileNameStr.contains(".doc") || fileNameStr.contains("docx")) {
                            fileName = list.get(i).getContent() + ".doc";
                        } else if (fileNameStr.contains(".txt")) {
                            fileName = list.get(i).getContent() + ".txt";
                        } else if (fileNameStr.contains(".pdf")) {
                            fileName = list.get(i).getContent() + ".pdf";
                        }
                    }
                    localPath = MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + fileName;
                    File file = new File(localPath);
                    // Plain mode uses INVISIBLE for the bar instead of GONE, so the bar keeps its
                    // layout space and the row does not change height as downloads start and stop.
                    if (file.exists()) {
                        holder.progressBarLy.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.downLoad.setVisibility(View.GONE);
                        holder.cancelDownLoad.setVisibility(View.GONE);
                        holder.fileSize.setVisibility(View.VISIBLE);
                        holder.fileSize.setText("已下载");
                    } else {
                        holder.progressBarLy.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.downLoad.setVisibility(View.VISIBLE);
                        holder.cancelDownLoad.setVisibility(View.GONE);
                        holder.fileSize.setVisibility(View.VISIBLE);
                        holder.fileSize.setText("文件大小" + list.get(i).getFileSize() + "M");
                    }
                    //判断是否加入了下载队列
                    if (DownloadLimitManager.getInstance().getWaitUrl(list.get(i).getUrl())) {
                        holder.progressBarLy.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.downLoad.setVisibility(View.GONE);
                        holder.cancelDownLoad.setVisibility(View.GONE);
                        holder.fileSize.setVisibility(View.VISIBLE);
                        holder.fileSize.setText("等待");
                    } else if ("cancel".equals(list.get(i).getDownloadStatus())) {
                        holder.progressBarLy.setVisibility(View.VISIBLE);
                        // Cancel clears the bar so it holds no fill from the stopped run if it
                        // becomes visible again for a new download.
                        holder.progressBar.setProgress(0);//初始进度
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.downLoad.setVisibility(View.VISIBLE);
                        holder.cancelDownLoad.setVisibility(View.GONE);
                        holder.fileSize.setVisibility(View.VISIBLE);
                        holder.fileSize.setText("文件大小" + list.get(i).getFileSize() + "M");
                    } else if ("pause".equals(list.get(i).getDownloadStatus())) {
                        holder.progressBarLy.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.downLoad.setVisibility(View.VISIBLE);
                        holder.cancelDownLoad.setVisibility(View.GONE);
                        holder.fileSize.setVisibility(View.VISIBLE);
                        holder.fileSize.setText("文件大小" + list.get(i).getFileSize() + "M");
                    } else if ("over".equals(list.get(i).getDownloadStatus())) {
                        holder.progressBarLy.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.downLoad.setVisibility(View.GONE);
                        holder.cancelDownLoad.setVisibility(View.GONE);
                        holder.fileSize.setVisibility(View.VISIBLE);
                        holder.fileSize.setText("已下载");
                    } else {
                        // As in card mode, a total of 0 leaves the baseline from the file check in
                        // place and only resets the bar.
                        if (list.get(i).getTotal() == 0) {
                            holder.progressBar.setProgress(0);
                        } else {
                            holder.progressBarLy.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress((int) list.get(i).getProgress());
                            holder.downLoad.setVisibility(View.GONE);
                            holder.cancelDownLoad.setVisibility(View.VISIBLE);
                            holder.fileSize.setVisibility(View.VISIBLE);
                            holder.fileSize.setText("正在下载");
                        }
                    }
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Null and empty lists both report 0 rows, so onBindViewHolder is never asked for a
        // position in them.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    /**
     * Finds the entry whose resource URL is contained in the event's URL and copies the event's
     * progress, saved file name, status, total and URL onto it. The URL is built from getFileName
     * in card mode and from getContent otherwise, using contains so the event URL may carry an
     * extension after it. Only the first match is updated because of the break. Call it on the
     * main thread, as notifyItemChanged requires.
     */
    public void updateProgress(DownloadInfo downloadInfo) {
        if (isZhongChuang == 1) {
            for (int i = 0; i < list.size(); i++) {
                String url = "https://portal.lessons.example/resource/file/" + list.get(i).getFileName();
                if (downloadInfo.getUrl().contains(url)) {
                    ObserveDetilesFragmentBean.ListBean listBean = list.get(i);
                    listBean.setProgress(downloadInfo.getProgress());
                    listBean.setFileNameTwo(downloadInfo.getFileName());
                    listBean.setDownloadStatus(downloadInfo.getDownloadStatus());
                    listBean.setTotal(downloadInfo.getTotal());
                    listBean.setUrl(downloadInfo.getUrl());
                    // No payload-aware onBindViewHolder is overridden, so the full bind runs
                    // again; a non-empty payload lets the default item animator rebind the same
                    // holder in place rather than cross-fading a copy.
                    notifyItemChanged(i, 0);
                    break;
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                String url = "https://portal.lessons.example/resource/course/" + list.get(i).getContent();
                if (downloadInfo.getUrl().contains(url)) {
                    ObserveDetilesFragmentBean.ListBean listBean = list.get(i);
                    listBean.setProgress(downloadInfo.getProgress());
                    listBean.setFileNameTwo(downloadInfo.getFileName());
                    listBean.setDownloadStatus(downloadInfo.getDownloadStatus());
                    listBean.setTotal(downloadInfo.getTotal());
                    listBean.setUrl(downloadInfo.getUrl());
                    notifyItemChanged(i, 0);
                    break;
                }
            }
        }
    }


    /**
     * Looks up each row view once and wires both click listeners. The listeners read list,
     * isZhongChuang and context from the adapter at click time, so they follow later setList and
     * setIsZhongChuang calls.
     */
    public class ObserveDetilesFragmentViewHolder extends RecyclerView.ViewHolder {
        private RoundRectImageView roundRectImageView;
        private TextView title;
        private TextView content;
        private TextView time;
        private TextView tvAuthor;
        private TextView nickName;
        private ImageView playImage;
        private final LinearLayout progressBarLy;
        private final TextView fileSize;
        private final ProgressBar progressBar;
        private final Button cancelDownLoad;
        private final ImageView downLoad;
        private final TextView observeDetilesFragmentAdapterItemContentTimeTwo;


        public ObserveDetilesFragmentViewHolder(@NonNull View itemView) {
            super(itemView);
            roundRectImageView = itemView.findViewById(R.id.observe_detiles_fragment_adapter_item_observe);
            title = itemView.findViewById(R.id.observe_detiles_fragment_adapter_item_title);
            content = itemView.findViewById(R.id.observe_detiles_fragment_adapter_item_content_two);
            time = itemView.findViewById(R.id.observe_detiles_fragment_adapter_item_content_time);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            nickName = itemView.findViewById(R.id.new_original_item_layout_nickName);
            // Rounds the corners of the image view once per holder, so every row drawn through it
            // has the same corner radius.
            roundRectImageView.setCorner(10);
            playImage = itemView.findViewById(R.id.observe_detiles_fragment_adapter_item_image_play);
            progressBarLy = itemView.findViewById(R.id.new_original_item_layout_progressbar_layout);
            fileSize = itemView.findViewById(R.id.new_original_item_layout_file_size);
            progressBar = itemView.findViewById(R.id.new_original_item_layout_progressbar);
            cancelDownLoad = itemView.findViewById(R.id.new_original_item_layout_cancel_download);
            downLoad = itemView.findViewById(R.id.new_original_item_layout_download);
            observeDetilesFragmentAdapterItemContentTimeTwo = itemView.findViewById(R.id.observe_detiles_fragment_adapter_item_content_time_two);
            // Cancel builds a DownloadInfo from the entry's URL and fileNameTwo; both are written
            // by updateProgress, so the cancel request carries the values of the last progress
            // event for that entry.
            cancelDownLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消下载
                    DownloadInfo downloadInfo = new DownloadInfo(list.get(getPosition() - 1).getUrl());
                    downloadInfo.setFileName(list.get(getPosition() - 1).getFileNameTwo());
                    DownloadLimitManager.getInstance().cancelDownload(downloadInfo);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each branch of this handler reads the entry at getPosition() - 1, the same
                    // index the cancel listener uses.
                    if (list.get(getPosition() - 1) == null) {
                        return;
                    }
                    // In card mode video and image entries open a viewer only when they have a
                    // file URL, and for images it must also be non-empty; every other type goes to
                    // downLoadZcFile.
                    if (isZhongChuang == 1) {//中创
                        switch (list.get(getPosition() - 1).getType()) {
                            case 0://视频
                                if (list.get(getPosition() - 1).getFileUrl() != null) {
                                    Intent mediaIntent = new Intent(context, AliVcMediaPlayerActivity.class);
                                    mediaIntent.putExtra("url", list.get(getPosition() - 1).getFileUrl());
                                    context.startActivity(mediaIntent);
                                }
                                break;
                            case 1://图片,跳转到大图预览
                                if (list.get(getPosition() - 1).getFileUrl() != null && !list.get(getPosition() - 1).getFileUrl().equals("")) {
                                    Intent intent = new Intent(context, ShowImageActivity.class);
                                    intent.putExtra("imageUrl", list.get(getPosition() - 1).getFileUrl());
                                    context.startActivity(intent);
                                }
                                break;
                            default://下载到本地：防止重复点击做了一层网络url判断
                                downLoadZcFile(list.get(getPosition() - 1));
                                break;
                        }
                    } else {//普通项目：doc,txt,pdf需要本地下载:防止重复点击做了一层判断
                        // The URL is built with the same last-four-characters rule used when
                        // binding plain rows; a name matching none of the three endings leaves it
                        // null.
                        String httpUrl = null;
                        if (list.get(getPosition() - 1).getOriginalFileName() != null) {
                            String fileNameStr = list.get(getPosition() - 1).getOriginalFileName().substring(list.get(getPosition() - 1).getOriginalFileName().length() - 4, list.get(getPosition() - 1).getOriginalFileName().length());
                            if (fileNameStr.contains(".doc") || fileNameStr.contains("docx")) {
                                httpUrl = "https://files.example/resource/course/" + list.get(getPosition() - 1).getContent() + ".doc";
                            } else if (fileNameStr.contains(".txt")) {
                                httpUrl = "https://files.example/resource/course/" + list.get(getPosition() - 1).getContent() + ".txt";
                            } else if (fileNameStr.contains(".pdf")) {
                                httpUrl = "https://files.example/resource/course/" + list.get(getPosition() - 1).getContent() + ".pdf";
                            }
                        }
                        if (DownloadLimitManager.getInstance().getDownCalls().containsKey(httpUrl)) {
                            return;
                        } else if (list.get(getPosition() - 1).getType() == 1 || list.get(getPosition() - 1).getType() == 2) {
                            CourseInfo info = new CourseInfo();
                            info.setId(list.get(getPosition() - 1).getId());
                            info.setFavorite(list.get(getPosition() - 1).isFavorite());
                            WebTwoActivity.launchWithTrain(context, context.getResources().getString(R.string.tran_title), info);
                        } else {
                            // The download path needs both content and original file name; the
                            // copied fields let FileUtils work from a ListBeanXChild, and the
                            // plain path passes 1 where the card path passes 0.
                            if (list.get(getPosition() - 1).getContent() != null && list.get(getPosition() - 1).getOriginalFileName() != null) {
                                //准备下载
                                ListBeanXChild listBeanXChild = new ListBeanXChild();
                                listBeanXChild.setType(list.get(getPosition() - 1).getType());
                                listBeanXChild.setContent(list.get(getPosition() - 1).getContent());
                                listBeanXChild.setId(list.get(getPosition() - 1).getId());
                                listBeanXChild.setFavorite(list.get(getPosition() - 1).isFavorite());
                                listBeanXChild.setTitle(list.get(getPosition() - 1).getTitle());
                                listBeanXChild.setFileSize(list.get(getPosition() - 1).getFileSize());
                                listBeanXChild.setOriginalFileName(list.get(getPosition() - 1).getOriginalFileName());
                                FileUtils.isExitDownLoad(getContext(), listBeanXChild, 1);
                            }
                        }
                    }
                }

                // Builds the file URL from the file name and an extension chosen by type 2, 3 or
                // 4, and returns early if the download manager's calls already hold that URL.
                // Otherwise it copies the name, type, id, title and author fields into a
                // ListBeanXChild and hands it to FileUtils with the card-mode flag 0.
                private void downLoadZcFile(ObserveDetilesFragmentBean.ListBean longItemBean) {
                    //准备下载
                    //直接在这里,去判断:url添加防止重复点击
                    //拼接原始文件资源
                    String httpUrl = null;
                    if (longItemBean.getType() != -1) {
                        if (longItemBean.getType() == 2) {
                            httpUrl = "https://files.example/resource/file/" + longItemBean.getFileName() + ".pdf";
                        } else if (longItemBean.getType() == 3) {
                            httpUrl = "https://files.example/resource/file/" + longItemBean.getFileName() + ".doc";
                        } else if (longItemBean.getType() == 4) {
                            httpUrl = "https://files.example/resource/file/" + longItemBean.getFileName() + ".txt";
                        }
                    }
                    if (DownloadLimitManager.getInstance().getDownCalls().containsKey(httpUrl)) {
                        return;
                    } else if (longItemBean != null) {
                        ListBeanXChild listBeanXChild = new ListBeanXChild();
                        listBeanXChild.setFileName(longItemBean.getFileName());
                        listBeanXChild.setType(longItemBean.getType());
                        listBeanXChild.setId(longItemBean.getId());
                        listBeanXChild.setTitle(longItemBean.getTitle());
                        listBeanXChild.setNickName(longItemBean.getNickName());
                        listBeanXChild.setAuditTime(longItemBean.getAuditTime());
                        listBeanXChild.setUserProv(longItemBean.getUserProv());
                        listBeanXChild.setUserCity(longItemBean.getUserCity());
                        FileUtils.isExitDownLoad(context, listBeanXChild, 0);
                    }
                }
            });
        }
    }


}
