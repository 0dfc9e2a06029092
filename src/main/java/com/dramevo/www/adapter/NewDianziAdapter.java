/*
 * Binds document entries to rows with a type icon, title, description and an author line. Each
 * row's download controls are driven by two things: whether the file is already in the external
 * cache dir, and the downloadStatus, total and progress stored on the bean. A tap hands a
 * ListBeanXChild copy of the bean to FileUtils.isExitDownLoad, unless DownloadLimitManager already
 * has a call for the file's url. The cancel button asks DownloadLimitManager to cancel by url and
 * file name. Because the state lives on the beans, the caller updates them and notifies for a row
 * to redraw.
 */
package com.dramevo.www.adapter;

import android.content.Context;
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
import com.dramevo.www.donwloadfiles.download.DownloadInfo;
import com.dramevo.www.donwloadfiles.download.limit.DownloadLimitManager;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.widget.RoundRectImageView;

import java.io.File;
import java.util.List;

import zenvavik.bean.ListBeanXChild;
import zenvavik.bean.NewObserverTwoBottomZcBean;

/**
 * Document section of the observe home page. Types 2, 3 and 4 are pdf, doc and txt files. A row
 * shows its download state (kept on the bean by NewObServerAdapterDetail.updateProgress); a tap
 * downloads or opens the file, the cancel button stops a running download.
 */
public class NewDianziAdapter extends RecyclerView.Adapter<NewDianziAdapter.MyHolder> {
    private Context context;
    /**
     * Held by reference. The beans also carry download state that is written outside this adapter.
     */
    private List<NewObserverTwoBottomZcBean> list;

    public NewDianziAdapter(Context context, List<NewObserverTwoBottomZcBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.new_observer_adapter_two_bottom_dz, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final NewObserverTwoBottomZcBean bean = list.get(position);
        // The time view is always hidden in this section.
        holder.time.setVisibility(View.GONE);
        // Builds the author text as "nick(prov-city)". For example, nick "A" with prov "X" and a
        // null city gives "A(X)". With both places null no brackets are added, and a null nick
        // leaves only the bracket part.
        StringBuilder stringBuilder = new StringBuilder("");
        if (bean.getNickName() != null) {
            stringBuilder.append(bean.getNickName());
        }
        if (bean.getUserProv() != null || bean.getUserCity() != null) {
            stringBuilder.append("(");
            if (bean.getUserProv() != null) {
                stringBuilder.append(bean.getUserProv());
            }
            if (bean.getUserCity() != null) {
                if (bean.getUserProv() != null) {
                    stringBuilder.append("-" + bean.getUserCity());
                } else {
                    stringBuilder.append(bean.getUserCity());
                }
            }
            stringBuilder.append(")");
        }
        holder.author.setText(stringBuilder.toString());
        if (bean.getTitle() != null) {
            holder.title.setText(bean.getTitle());
        }
        if (bean.getDescription() != null) {
            holder.content.setText(bean.getDescription());
        }
        // The extension follows the type: 2 gives .pdf, 3 gives .doc and 4 gives .txt. The same
        // name and extension are used for the cache check below and in the url that downLoad
        // builds.
        String fileName = null;
        switch (bean.getType()) {
            case 2://pdf
                NbzGlide.with(context).load(R.drawable.pdf).into(holder.imageView);
                fileName = bean.getFileName() + ".pdf";
                break;
            case 3://word
                NbzGlide.with(context).load(R.drawable.word).into(holder.imageView);
                fileName = bean.getFileName() + ".doc";
                break;
            case 4://txt
                NbzGlide.with(context).load(R.drawable.txt).into(holder.imageView);
                fileName = bean.getFileName() + ".txt";
                break;
        }
        // A file already in the external cache counts as downloaded.
        File file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + fileName);
        // For example, fileName "a" with type 2 checks <externalCacheDir>/a.pdf. If the file is
        // present, the progress layout and the view are hidden. Otherwise the row is reset to
        // idle: the download icon shows, the progress bar is invisible and cancel is hidden.
        if (file.exists()) {
            holder.progressbarLayout.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
            holder.progressbarLayout.setVisibility(View.VISIBLE);
            holder.download.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.author.setVisibility(View.VISIBLE);
            holder.cancelDownload.setVisibility(View.GONE);
        }
        // When getWaitUrl is true for this url, the row keeps the state set by the cache check
        // above. The status branches below apply only when it is false.
        if (!DownloadLimitManager.getInstance().getWaitUrl(bean.getUrl())) {
            // "cancel" shows the download icon again. "pause" restores the idle layout. "over"
            // hides the progress area, as for a cached file. Any other status, including null, is
            // treated as a running download.
            if ("cancel".equals(bean.getDownloadStatus())) {
                holder.progressbarLayout.setVisibility(View.INVISIBLE);
                holder.download.setVisibility(View.VISIBLE);
            } else if ("pause".equals(bean.getDownloadStatus())) {
                holder.view.setVisibility(View.VISIBLE);
                holder.progressbarLayout.setVisibility(View.VISIBLE);
                holder.download.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.author.setVisibility(View.VISIBLE);
                holder.cancelDownload.setVisibility(View.GONE);
            } else if ("over".equals(bean.getDownloadStatus())) {
                holder.view.setVisibility(View.GONE);
                holder.progressbarLayout.setVisibility(View.GONE);
                holder.author.setVisibility(View.VISIBLE);
            } else {
                // A total of 0 only zeroes the bar and leaves visibility unchanged. Otherwise
                // progress is truncated to int (for example 42.7 becomes 42), and the download
                // icon and author line give way to the bar and the cancel button.
                if (bean.getTotal() == 0) {
                    holder.progressBar.setProgress(0);
                } else {
                    holder.progressbarLayout.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress((int) bean.getProgress());
                    holder.download.setVisibility(View.GONE);
                    holder.cancelDownload.setVisibility(View.VISIBLE);
                    holder.author.setVisibility(View.GONE);
                }
            }
        }
        // The whole row triggers downLoad. Whether that starts a download or opens the file is
        // decided inside FileUtils.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoad(bean);
            }
        });
        holder.cancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the url and name that updateProgress stored on the bean.
                DownloadInfo downloadInfo = new DownloadInfo(bean.getUrl());
                downloadInfo.setFileName(bean.getFileNameTwo());
                DownloadLimitManager.getInstance().cancelDownload(downloadInfo);
            }
        });
    }

    /**
     * Starts the download (or opens the cached file) through FileUtils unless a download of this
     * url is already running.
     */
    private void downLoad(NewObserverTwoBottomZcBean bean) {
        // The url is built from the file name plus the extension for the type, matching
        // onBindViewHolder. For any other type the url stays null.
        String url = null;
        if (bean.getType() == 2) {
            url = "https://weather-obs.example/resource/file/" + bean.getFileName() + ".pdf";
        } else if (bean.getType() == 3) {
            url = "https://weather-obs.example/resource/file/" + bean.getFileName() + ".doc";
        } else if (bean.getType() == 4) {
            url = "https://weather-obs.example/resource/file/" + bean.getFileName() + ".txt";
        }
        // getDownCalls is keyed by url. If a call for this url is already held, the tap does
        // nothing, so repeated taps never start a second download.
        if (!DownloadLimitManager.getInstance().getDownCalls().containsKey(url)) {
            // Copies the fields FileUtils needs onto a ListBeanXChild. The trailing 0 is passed to
            // isExitDownLoad unchanged.
            ListBeanXChild child = new ListBeanXChild();
            child.setFileName(bean.getFileName());
            child.setType(bean.getType());
            child.setId(bean.getId());
            child.setTitle(bean.getTitle());
            child.setNickName(bean.getNickName());
            child.setAuditTime(bean.getAuditTime());
            child.setUserProv(bean.getUserProv());
            child.setUserCity(bean.getUserCity());
            FileUtils.isExitDownLoad(context, child, 0);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are looked up once per inflated row and then reused on every bind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RoundRectImageView imageView;
        TextView title;
        TextView content;
        TextView author;
        TextView time;
        LinearLayout progressbarLayout;
        ProgressBar progressBar;
        Button cancelDownload;
        ImageView download;
        View view;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_image);
            title = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_title);
            content = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_content);
            author = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_author);
            time = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_time);
            progressbarLayout = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_layout_progressbar_layout);
            progressBar = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_progressbar);
            cancelDownload = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_cancel_download);
            download = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_download);
            view = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_view);
        }
    }
}
