/*
 * Shows a RecyclerView list that mixes section header rows with downloadable document rows, and
 * picks each row's layout from its bean's isTitle flag. Tapping a header row opens
 * ObserveDetilesActivity with that row's title and category id. A document row shows a type icon,
 * the author with province and city, and a download area. The download area's state comes from the
 * cached file, the wait queue in DownloadLimitManager and the bean's downloadStatus. Tapping a
 * document row hands a ListBeanXChild to FileUtils.isExitDownLoad, and callers push progress back
 * through updateProgress, which writes it onto the beans in list and rebinds that one row.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.ObserveDetilesActivity;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;
import com.dramevo.www.donwloadfiles.download.limit.DownloadLimitManager;
import com.dramevo.www.fragment.ObserveDetilesFragment;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.widget.RoundRectImageView;

import java.io.File;
import java.util.List;

import zenvavik.bean.ListBeanXChild;
import zenvavik.bean.wework.WeWorkSecondBean;

public class WeWorkZiliaoAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; the two must stay distinct or the holder casts in onBindViewHolder fail.
     */
    private int TYPE_ONE = 0;
    private int TYPE_TWO = 1;
    /**
     * The adapter keeps the caller's list reference rather than a copy, and updateProgress changes
     * its beans in place, so the beans hold the shared download state.
     */
    List<WeWorkSecondBean> list;
    /**
     * Used to start ObserveDetilesActivity, to load icons through NbzGlide and to start downloads
     * through FileUtils.isExitDownLoad.
     */
    Context context;

    public WeWorkZiliaoAdapter(List<WeWorkSecondBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows get the title layout in WeWorkZiliaoAdapterOne; any other view type falls to
        // the document layout in WeWorkZiliaoAdapterTwo.
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ONE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_observe_titke, parent, false);
            holder = new WeWorkZiliaoAdapterOne(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.original_fragment_adapter_item, parent, false);
            holder = new WeWorkZiliaoAdapterTwo(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every click listener below captures the final position, so a tap reads whichever bean
        // sits at that index when the tap happens.
        if (getItemViewType(position) == TYPE_ONE) {
            WeWorkZiliaoAdapterOne one = (WeWorkZiliaoAdapterOne) holder;
            one.titleTitle.setText(list.get(position).getTitle() + "");
            one.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ObserveDetilesActivity.class);
                    intent.putExtra(ObserveDetilesActivity.TITLE, list.get(position).getTitle());
                    intent.putExtra(ObserveDetilesActivity.ISZHONGCHUANG, 1);
                    intent.putExtra("type", 1);
                    //把当前id传过去
                    intent.putExtra(ObserveDetilesFragment.CATEGORYID, list.get(position).getCategoryId() + "");
                    context.startActivity(intent);
                }
            });
        } else {
            WeWorkZiliaoAdapterTwo two = (WeWorkZiliaoAdapterTwo) holder;
            // Type 2 loads the pdf icon, 3 the word icon and 4 the txt icon; for any other type no
            // load is made, so the image keeps whatever was last bound to this recycled holder.
            if (list.get(position).getType() == 2) {
                NbzGlide.with(context).load(R.drawable.pdf).into(two.newOriginalItemImage);
            } else if (list.get(position).getType() == 3) {
                NbzGlide.with(context).load(R.drawable.word).into(two.newOriginalItemImage);
            } else if (list.get(position).getType() == 4) {
                NbzGlide.with(context).load(R.drawable.txt).into(two.newOriginalItemImage);
            }
            // Builds the author label from the nickname plus an optional bracketed place; for
            // example nick "abc", prov "P" and city "C" give "abc(P-C)", city alone gives
            // "abc(C)", and neither gives "abc". A null or empty nickname hides the author tag and
            // clears the text, so a recycled holder shows no stale name.
            if (list.get(position).getNickName() != null && !list.get(position).getNickName().equals("")) {
                two.tvAuthor.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder("");
                if (list.get(position).getNickName() != null) {
                    stringBuilder.append(list.get(position).getNickName());
                }
                if (list.get(position).getUserProv() != null || list.get(position).getUserCity() != null) {
                    stringBuilder.append("(");
                    if (list.get(position).getUserProv() != null) {
                        stringBuilder.append(list.get(position).getUserProv());
                    }
                    if (list.get(position).getUserCity() != null) {
                        if (list.get(position).getUserProv() != null) {
                            stringBuilder.append("-" + list.get(position).getUserCity());
                        } else {
                            stringBuilder.append(list.get(position).getUserCity());
                        }
                    }
                    stringBuilder.append(")");
                }
                two.newOriginalItemLayoutNickName.setText(stringBuilder.toString() + "");
            } else {
                two.tvAuthor.setVisibility(View.GONE);
                two.newOriginalItemLayoutNickName.setText("");
            }
            // The audit time view is hidden for every document row; its text is still written when
            // auditTime is nonzero, but it stays invisible.
            two.newOriginalItemLayoutTime.setVisibility(View.GONE);
            if (list.get(position).getAuditTime() != 0) {
                two.newOriginalItemLayoutTime.setText(TimeFormatUtils.getFormatTimeStringV2HaveHour(list.get(position).getAuditTime(), System.currentTimeMillis()));
            }
            if (list.get(position).getTitle() != null) {
                two.newOriginalItemLayoutTitle.setText(list.get(position).getTitle() + "");
            }
            if (list.get(position).getDescription() != null) {
                two.newOriginalItemLayoutContent.setText(list.get(position).getDescription() + "");
            }
            // The cache file name adds the extension for the type: 2 gives .pdf, 3 gives .doc and
            // 4 gives .txt. With a null file name or another type, fileName stays null.
            String fileName = null;
            if (list.get(position).getFileName() != null) {
                if (list.get(position).getType() == 2) {
                    fileName = list.get(position).getFileName() + ".pdf";
                } else if (list.get(position).getType() == 3) {
                    fileName = list.get(position).getFileName() + ".doc";
                } else if (list.get(position).getType() == 4) {
                    fileName = list.get(position).getFileName() + ".txt";
                }
            }
            // If the file is already in the app's external cache directory, the row shows "已下载"
            // (downloaded) and hides the download and cancel buttons. Otherwise the row shows the
            // download button and the size in megabytes; for example fileSize 3 shows "文件大小3M".
            File oldfile = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + fileName);
            if (oldfile.exists()) {
                two.newOriginalItemLayoutProgressbarLayout.setVisibility(View.VISIBLE);
                two.newOriginalItemLayoutProgressbar.setVisibility(View.GONE);
                two.newOriginalItemLayoutDownload.setVisibility(View.INVISIBLE);
                two.newOriginalItemLayoutCancelDownload.setVisibility(View.INVISIBLE);
                two.newOriginalItemLayoutFileSize.setVisibility(View.VISIBLE);
                two.newOriginalItemLayoutFileSize.setText("已下载");
                two.inewOriginalItemLayoutTimeTwo.setVisibility(View.VISIBLE);
                if (list.get(position).getCreationTime() != 0) {
                    two.inewOriginalItemLayoutTimeTwo.setText("");
                }
            } else {
                two.newOriginalItemLayoutProgressbarLayout.setVisibility(View.VISIBLE);
                two.newOriginalItemLayoutProgressbar.setVisibility(View.GONE);
                two.newOriginalItemLayoutDownload.setVisibility(View.VISIBLE);
                two.newOriginalItemLayoutCancelDownload.setVisibility(View.GONE);
                two.newOriginalItemLayoutFileSize.setVisibility(View.VISIBLE);
                two.newOriginalItemLayoutFileSize.setText("文件大小" + list.get(position).getFileSize() + "M");
                two.inewOriginalItemLayoutTimeTwo.setVisibility(View.VISIBLE);
                if (list.get(position).getCreationTime() != 0) {
                    two.inewOriginalItemLayoutTimeTwo.setText("");
                }
            }
            // This block runs after the cache check and overrides it, because the last
            // setVisibility or setText call wins. A URL waiting in DownloadLimitManager shows "等待"
            // (waiting) and the formatted creation time. Otherwise the downloadStatus that
            // updateProgress stored decides the state.
            if (DownloadLimitManager.getInstance().getWaitUrl(list.get(position).getUrl())) {
                two.newOriginalItemLayoutProgressbarLayout.setVisibility(View.VISIBLE);
                two.newOriginalItemLayoutProgressbar.setVisibility(View.GONE);
                two.newOriginalItemLayoutDownload.setVisibility(View.INVISIBLE);
                two.newOriginalItemLayoutCancelDownload.setVisibility(View.INVISIBLE);
                two.newOriginalItemLayoutFileSize.setVisibility(View.VISIBLE);
                two.newOriginalItemLayoutFileSize.setText("等待");
                two.inewOriginalItemLayoutTimeTwo.setVisibility(View.VISIBLE);
                if (list.get(position).getCreationTime() != 0) {
                    two.inewOriginalItemLayoutTimeTwo.setText("");
                    two.inewOriginalItemLayoutTimeTwo.setText(TimeFormatUtils.getFormatTimeStringV2HaveHour(list.get(position).getCreationTime(), System.currentTimeMillis()));
                }
            } else {
                // "cancel" and "pause" both return the row to the idle state of a file that has
                // not been downloaded, with the download button and file size showing.
                if ("cancel".equals(list.get(position).getDownloadStatus())) {
                    two.newOriginalItemLayoutProgressbarLayout.setVisibility(View.VISIBLE);
                    two.newOriginalItemLayoutProgressbar.setVisibility(View.GONE);
                    two.newOriginalItemLayoutDownload.setVisibility(View.VISIBLE);
                    two.newOriginalItemLayoutCancelDownload.setVisibility(View.GONE);
                    two.newOriginalItemLayoutFileSize.setVisibility(View.VISIBLE);
                    two.newOriginalItemLayoutFileSize.setText("文件大小" + list.get(position).getFileSize() + "M");
                    two.inewOriginalItemLayoutTimeTwo.setVisibility(View.VISIBLE);
                    if (list.get(position).getCreationTime() != 0) {
                        two.inewOriginalItemLayoutTimeTwo.setText("");
                    }
                } else if ("pause".equals(list.get(position).getDownloadStatus())) {
                    two.newOriginalItemLayoutProgressbarLayout.setVisibility(View.VISIBLE);
                    two.newOriginalItemLayoutProgressbar.setVisibility(View.GONE);
                    two.newOriginalItemLayoutDownload.setVisibility(View.VISIBLE);
                    two.newOriginalItemLayoutCancelDownload.setVisibility(View.GONE);
                    two.newOriginalItemLayoutFileSize.setVisibility(View.VISIBLE);
                    two.newOriginalItemLayoutFileSize.setText("文件大小" + list.get(position).getFileSize() + "M");
                    two.inewOriginalItemLayoutTimeTwo.setVisibility(View.VISIBLE);
                    if (list.get(position).getCreationTime() != 0) {
                        two.inewOriginalItemLayoutTimeTwo.setText("");
                    }
                } else if ("over".equals(list.get(position).getDownloadStatus())) {
                    two.newOriginalItemLayoutProgressbarLayout.setVisibility(View.VISIBLE);
                    two.newOriginalItemLayoutProgressbar.setVisibility(View.GONE);
                    two.newOriginalItemLayoutDownload.setVisibility(View.INVISIBLE);
                    two.newOriginalItemLayoutCancelDownload.setVisibility(View.INVISIBLE);
                    two.newOriginalItemLayoutFileSize.setVisibility(View.VISIBLE);
                    two.newOriginalItemLayoutFileSize.setText("已下载");
                    two.inewOriginalItemLayoutTimeTwo.setVisibility(View.VISIBLE);
                    if (list.get(position).getCreationTime() != 0) {
                        two.inewOriginalItemLayoutTimeTwo.setText("");
                    }
                } else {
                    // Any other status, including null, lands here. With total 0, only the bar
                    // value is reset to 0 and the views set by the cache check stay as they are.
                    // With a nonzero total, the bar shows progress cast to int, the cancel button
                    // replaces the download button, and the label reads "正在下载" (downloading).
                    if (list.get(position).getTotal() == 0) {
                        two.newOriginalItemLayoutProgressbar.setProgress(0);
                    } else {
                        two.newOriginalItemLayoutProgressbarLayout.setVisibility(View.VISIBLE);
                        two.newOriginalItemLayoutProgressbar.setVisibility(View.VISIBLE);
                        two.newOriginalItemLayoutProgressbar.setProgress((int) list.get(position).getProgress());

                        two.newOriginalItemLayoutDownload.setVisibility(View.GONE);
                        two.newOriginalItemLayoutCancelDownload.setVisibility(View.VISIBLE);
                        two.newOriginalItemLayoutFileSize.setVisibility(View.VISIBLE);
                        two.newOriginalItemLayoutFileSize.setText("正在下载");
                        two.inewOriginalItemLayoutTimeTwo.setVisibility(View.GONE);
                    }
                }
            }
            // A tap anywhere on a document row starts a download through downLoad; while a
            // download is running, the cancel button offers the way to stop it.
            two.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoad(list.get(position));
                }
            });

            two.newOriginalItemLayoutCancelDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // url and fileNameTwo are filled only by updateProgress, so cancelling uses
                    // the values from the last progress report for this bean.
                    String mUrl = list.get(position).getUrl();
                    DownloadInfo info = new DownloadInfo(mUrl);
                    info.setFileName(list.get(position).getFileNameTwo());
                    DownloadLimitManager.getInstance().cancelDownload(info);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so a null list never reaches this line.
        return list.get(position).isTitle() ? TYPE_ONE : TYPE_TWO;
    }

    /**
     * Builds the download URL from the type and file name, using the same 2/3/4 extension mapping
     * as onBindViewHolder. If DownloadLimitManager's active calls already contain that URL, the
     * tap does nothing. Otherwise it copies the file name, type, id, title and author fields into
     * a ListBeanXChild and passes that to FileUtils.isExitDownLoad with 0.
     */
    private void downLoad(WeWorkSecondBean weWorkSecondBean) {
        String url = null;
        if (weWorkSecondBean.getType() != -1) {
            if (weWorkSecondBean.getType() == 2) {
                url = "https://files.example/resource/file/" + weWorkSecondBean.getFileName() + ".pdf";
            } else if (weWorkSecondBean.getType() == 3) {
                url = "https://files.example/resource/file/" + weWorkSecondBean.getFileName() + ".doc";
            } else if (weWorkSecondBean.getType() == 4) {
                url = "https://files.example/resource/file/" + weWorkSecondBean.getFileName() + ".txt";
            }
        }

        if (!DownloadLimitManager.getInstance().getDownCalls().containsKey(url)) {
            //否则直接下载
            //实例化对象
            if (weWorkSecondBean != null) {
                ListBeanXChild data = new ListBeanXChild();
                data.setFileName(weWorkSecondBean.getFileName());
                data.setType(weWorkSecondBean.getType());
                //id
                data.setId(weWorkSecondBean.getId());
                //title
                data.setTitle(weWorkSecondBean.getTitle());
                data.setNickName(weWorkSecondBean.getNickName());
                data.setAuditTime(weWorkSecondBean.getAuditTime());
                data.setUserProv(weWorkSecondBean.getUserProv());
                data.setUserCity(weWorkSecondBean.getUserCity());
                FileUtils.isExitDownLoad(context, data, 0);
            }
        }
    }


    /**
     * Looks up every view of the document row layout once per holder so that binding does no
     * findViewById calls; the information_and_exam block is hidden here, so that part of the
     * shared layout never shows in this list.
     */
    public class WeWorkZiliaoAdapterTwo extends RecyclerView.ViewHolder {
        RoundRectImageView newOriginalItemImage;
        TextView informationAndExamRightTime, newOriginalItemLayoutTitle, tvAuthor;
        ImageView informationAndExamLeftImage, newOriginalItemImagePlay;
        TextView informationAndExamTitle, newOriginalItemLayoutContent, newOriginalItemLayoutTime;
        RelativeLayout informationAndExamLinearlayout, newOriginalItemLayout;
        ImageView newOriginalItemLayoutDownload;
        TextView inewOriginalItemLayoutTimeTwo, newOriginalItemLayoutNickName;
        LinearLayout newOriginalItemLayoutProgressbarLayout;
        TextView newOriginalItemLayoutFileSize;
        ProgressBar newOriginalItemLayoutProgressbar;
        Button newOriginalItemLayoutCancelDownload;

        public WeWorkZiliaoAdapterTwo(View itemView) {
            super(itemView);
            informationAndExamLinearlayout = itemView.findViewById(R.id.information_and_exam_linearlayout);
            informationAndExamLeftImage = (ImageView) itemView.findViewById(R.id.information_and_exam_left_image);
            informationAndExamTitle = (TextView) itemView.findViewById(R.id.information_and_exam_title);
            informationAndExamRightTime = (TextView) itemView.findViewById(R.id.information_and_exam_right_time);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            informationAndExamLinearlayout.setVisibility(View.GONE);
            newOriginalItemLayout = itemView.findViewById(R.id.new_original_item_layout_relativelayout);
            newOriginalItemImage = itemView.findViewById(R.id.new_original_item_layout_image);
            newOriginalItemImagePlay = itemView.findViewById(R.id.new_original_item_layout_image_play);
            newOriginalItemLayoutTitle = itemView.findViewById(R.id.new_original_item_layout_title);
            newOriginalItemLayoutContent = itemView.findViewById(R.id.new_original_item_layout_content);
            newOriginalItemLayoutTime = itemView.findViewById(R.id.inew_original_item_layout_time);
            newOriginalItemLayoutNickName = itemView.findViewById(R.id.new_original_item_layout_nickName);
            newOriginalItemLayoutProgressbarLayout = itemView.findViewById(R.id.new_original_item_layout_progressbar_layout);
            newOriginalItemLayoutFileSize = itemView.findViewById(R.id.new_original_item_layout_file_size);
            inewOriginalItemLayoutTimeTwo = itemView.findViewById(R.id.inew_original_item_layout_time_two);
            newOriginalItemLayoutProgressbar = itemView.findViewById(R.id.new_original_item_layout_progressbar);
            newOriginalItemLayoutCancelDownload = itemView.findViewById(R.id.new_original_item_layout_cancel_download);//取消按钮
            newOriginalItemLayoutDownload = itemView.findViewById(R.id.new_original_item_layout_download);
        }
    }

    /**
     * Holder for header rows; it holds only the title text.
     */
    public class WeWorkZiliaoAdapterOne extends RecyclerView.ViewHolder {

        TextView titleTitle;

        public WeWorkZiliaoAdapterOne(View itemView) {
            super(itemView);
            titleTitle = itemView.findViewById(R.id.item_observer_title_title);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be set on the RecyclerView before any
        // data arrives.
        return list != null ? list.size() : 0;
    }


    /**
     * Walks the list for the first bean whose portal URL, built from its file name, is contained
     * in info's URL. For example, file name "abc" matches an info URL ending in
     * "resource/file/abc.pdf". It copies progress, stored file name, status, total and URL onto
     * that bean and rebinds only its row. The payload 0 goes to the two-argument onBindViewHolder,
     * which redraws the whole row. info.getUrl() must be non-null, and since this notifies the
     * adapter it belongs on the UI thread.
     */
    public void updateProgress(DownloadInfo info) {
        for (int i = 0; i < list.size(); i++) {
            String mUrl = "https://portal.lessons.example/resource/file/" + list.get(i).getFileName();
            String url = info.getUrl();
            if (url.contains(mUrl)) {
                WeWorkSecondBean model = list.get(i);
                model.setProgress(info.getProgress());
                model.setFileNameTwo(info.getFileName());
                model.setDownloadStatus(info.getDownloadStatus());//下载状态
                model.setTotal(info.getTotal());
                model.setUrl(info.getUrl());
                notifyItemChanged(i, 0);
                // Stops at the first match, so only one row is updated for each progress report.
                break;
            }
        }
    }
}
