/*
 * Feeds a RecyclerView with rows built from a list of OriginalRarityListBean entries. Each row is
 * drawn in one of three modes, chosen by the adapter's type string: "1" for image or video
 * entries, "2" for quiz questions and "3" for document attachments. One inflated item holds two
 * alternative view groups. onBindViewHolder shows the group the mode needs, fills it from the bean
 * at that position, and installs tap and long-press listeners. Taps open a viewer or editor
 * screen, and for attachments they first download the file into the external cache directory. Long
 * presses offer a delete that calls the course service and, on success, removes the bean from the
 * shared list and redraws.
 */
package com.dramevo.www.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.AliVcMediaPlayerActivity;
import com.dramevo.www.activity.ModifyExamActivity;
import com.dramevo.www.activity.ReadPdfActivity;
import com.dramevo.www.activity.ShowImageActivity;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.download.DownloadListener;
import com.dramevo.www.utils.download.DownloadUtil;
import com.dramevo.www.widget.RoundRectImageView;
import com.dramevo.www.widget.dialog.MenuListDialog;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.OriginalRarityListBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * The adapter keeps no copy of its data. Every read in binding and in listeners, and every removal
 * after a delete, goes straight to the list given to the constructor, so the caller holding that
 * list sees the same contents the adapter draws.
 */
public class OriginalFragmentAdapter extends RecyclerView.Adapter<OriginalFragmentAdapter.OriginalFragmentViewHolder> {

    /**
     * Stored by reference as passed in. The delete success callbacks remove beans from it
     * directly. It may be null, which getItemCount reports as zero rows, so no binding happens for
     * a null list.
     */
    List<OriginalRarityListBean> originalRarityList;
    /**
     * Mode string compared with "1", "2" and "3" each time a row is bound. Any other value,
     * including null, makes onBindViewHolder change nothing, so the row keeps its inflated
     * defaults and gets no listeners.
     */
    private String type;

    /**
     * The list reference is kept as is, so later changes the caller makes to the same list are
     * what the adapter binds the next time rows are drawn.
     */
    public OriginalFragmentAdapter(List<OriginalRarityListBean> originalRarityList) {
        this.originalRarityList = originalRarityList;
    }

    public String getType() {
        return type;
    }

    /**
     * Only rows bound after this call use the new mode, because onBindViewHolder reads the field
     * at bind time; rows already on screen keep their old mode until they are rebound.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public OriginalFragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType, and the two view groups inside it
        // are switched per mode during binding. Passing false for attachToRoot leaves adding the
        // view to the RecyclerView itself, while the parent still supplies layout parameters.
        final View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.original_fragment_adapter_item, parent, false);
        final OriginalFragmentViewHolder originalFragmentViewHolder = new OriginalFragmentViewHolder(itemview);

        return originalFragmentViewHolder;
    }

    @Override
    public void onBindViewHolder(final OriginalFragmentViewHolder holder, final int position) {
        // With a null type the whole bind is skipped, so no views are filled and no click or
        // long-press listener is installed on the row.
        if (type != null) {
            if (type.equals("1")) {             //原创备课
                // Both group visibilities are set on every bind, so what this row shows depends
                // only on the current mode and not on what the layout or an earlier bind left
                // visible.
                holder.informationAndExamLinearlayout.setVisibility(View.GONE);
                holder.newOriginalItemLayout.setVisibility(View.VISIBLE);

                // A null or empty list makes getItemCount return zero, so in normal use these
                // guards pass whenever a row is bound. They only protect the bean reads, not the
                // listeners installed below.
                if (originalRarityList != null) {
                    if (originalRarityList.size() > 0) {
                        // The empty-string prefix converts the title value to a String for
                        // setText; the description on the next line is handled the same way.
                        holder.newOriginalItemLayoutTitle.setText("" + originalRarityList.get(position).getTitle());
                        holder.newOriginalItemLayoutContent.setText("" + originalRarityList.get(position).getDescription());
                        // Bean type 1 is a still image: the picture comes from getFileUrl and the
                        // play overlay is hidden. Any other type shows the overlay and takes its
                        // cover from getImg. For example, a type 2 bean with a cover URL shows
                        // that cover with the play icon on top. In both cases a null URL skips the
                        // image load.
                        if (originalRarityList.get(position).getType() == 1) {
                            holder.newOriginalItemImagePlay.setVisibility(View.GONE);
                            if (originalRarityList.get(position).getFileUrl() != null) {
                                NbzGlide
                                        .with(holder.newOriginalItemImage.getContext())
                                        .load(originalRarityList.get(position).getFileUrl()).into(holder.newOriginalItemImage);
                            }
                        } else {
                            holder.newOriginalItemImagePlay.setVisibility(View.VISIBLE);
                            if (originalRarityList.get(position).getImg() != null) {
                                NbzGlide
                                        .with(holder.newOriginalItemImage.getContext())
                                        .load(originalRarityList.get(position).getImg()).into(holder.newOriginalItemImage);
                            }
                        }

                        // A creation time of zero is skipped and the time text is not set.
                        // Otherwise the stored timestamp is formatted against the current clock,
                        // which is read at the moment of binding.
                        if (originalRarityList.get(position).getCreationTime() != 0) {
                            holder.newOriginalItemLayoutTime.setText(TimeFormatUtils.getFormatTimeStringV2HaveHour(originalRarityList.get(position).
                                    getCreationTime(), System.currentTimeMillis()));
                        }

                        // Status picks which review badge is visible: 0 shows the in-progress
                        // badge, 1 hides both and 2 shows the failure badge. A status outside 0 to
                        // 2 matches no branch, so both badges keep their current visibility.
                        if (originalRarityList.get(position).getStatus() == 0) {           //审核中
                            holder.newOriginalItemLayoutCheckMiddle.setVisibility(View.VISIBLE);
                            holder.newOriginalItemLayoutCheckError.setVisibility(View.GONE);

                        } else if (originalRarityList.get(position).getStatus() == 1) {
                            holder.newOriginalItemLayoutCheckMiddle.setVisibility(View.GONE);
                            holder.newOriginalItemLayoutCheckError.setVisibility(View.GONE);

                        } else if (originalRarityList.get(position).getStatus() == 2) {    //审核失败
                            holder.newOriginalItemLayoutCheckError.setVisibility(View.VISIBLE);
                            holder.newOriginalItemLayoutCheckMiddle.setVisibility(View.GONE);
                        }
                    }
                }
                // Listeners are replaced on every bind. Because of that, a recycled holder drops
                // its old listener, which captured a different position, and gets one for the
                // position it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is read again at tap time through the position captured during
                        // this bind, so the tap uses the list contents as they are when the user
                        // taps.
                        if (originalRarityList.get(position).getType() == 1) {
                            // An image opens ShowImageActivity only when its URL is neither null
                            // nor empty; in either of those cases the tap does nothing.
                            if (originalRarityList.get(position).getFileUrl() != null && !originalRarityList.get(position).getFileUrl().equals("")) {
                                // Every view in the row returns the same Context, so views from
                                // the hidden question group are used here to build and start the
                                // intent even though that group is not shown in this mode.
                                Intent intent = new Intent(holder.informationAndExamLeftImage.getContext(), ShowImageActivity.class);
                                intent.putExtra("imageUrl", originalRarityList.get(position).getFileUrl());
                                holder.informationAndExamType.getContext().startActivity(intent);
                            }
                        } else {
                            // Non-image entries open AliVcMediaPlayerActivity with the file URL
                            // under the url key. Only null is filtered here, so an empty URL still
                            // opens the player.
                            if (originalRarityList.get(position).getFileUrl() != null) {
                                Intent intent = new Intent(holder.informationAndExamType.getContext(), AliVcMediaPlayerActivity.class);
                                intent.putExtra("url", originalRarityList.get(position).getFileUrl());
                                holder.informationAndExamType.getContext().startActivity(intent);
                            }
                        }
                    }
                });
                // The long press builds a menu with a single entry. Choosing it sends a delete
                // request for the pressed entry, and the row disappears only if the server call
                // succeeds.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (originalRarityList != null) {
                            if (originalRarityList.size() > 0) {
                                // The id is appended to the removal path, so an entry with id 42
                                // produces a request path ending in /remove/resource/42.
                                final int id = originalRarityList.get(position).getId();
                                // The bean object itself is kept so the success callback can
                                // remove it by identity. This works even if the list has shifted
                                // between the press and the server reply.
                                final OriginalRarityListBean item = originalRarityList.get(position);
                                ArrayList<String> menuItems = new ArrayList<>();
                                menuItems.add("删除");

                                DialogUtils.newMenuDialog(holder.informationAndExamLeftImage.getContext(), menuItems)
                                        .setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                                            @Override
                                            public void onMenuItemClick(int document) {
                                                // The clicked index is looked up in the same
                                                // menuItems list the dialog was built from, so index
                                                // 0, the only entry, matches the delete label.
                                                if (menuItems.get(document).contains("删除")) {
                                                    // Image and video entries use the resource-removal
                                                    // path. The question mode uses the same service
                                                    // method with a path that lacks the resource
                                                    // segment.
                                                    AutoLoginCall<Response> call = Services.courseServices.
                                                            removeYuanChuangDzYx("https://portal.example/rest/originalSpace/remove/resource/" + id);
                                                    // The request runs asynchronously, and the list is
                                                    // changed only in the success callback. Until the
                                                    // reply arrives the row stays visible and can still
                                                    // be tapped.
                                                    call.enqueue(new ListenerCallback<Response>() {
                                                        @Override
                                                        public void onResponse(Response response) {
                                                            // The item read at long-press time is removed from the
                                                            // list. notifyDataSetChanged then rebinds
                                                            // every row, which refreshes the positions captured
                                                            // by the other listeners.
                                                            originalRarityList.remove(item);
                                                            notifyDataSetChanged();
                                                        }

                                                        // A failed request changes nothing, so the entry
                                                        // stays in the list and on screen.
                                                        @Override
                                                        public void onErrorResponse(InvocationError error) {

                                                        }
                                                    });
                                                }
                                            }
                                        }).show();
                            }
                        }
                        // Returning true consumes the long press, so the tap handler does not
                        // also run after the menu is shown.
                        return true;
                    }
                });
            } else if (type.equals("2")) {          //原创试题
                // Question mode hides the media group and shows the question group, which has its
                // own title, type label, time and review badges.
                holder.newOriginalItemLayout.setVisibility(View.GONE);
                holder.informationAndExamLinearlayout.setVisibility(View.VISIBLE);
                // The question group's left image is hidden in this mode. The listeners below
                // still use it as a Context source, which works because a hidden view keeps its
                // Context.
                holder.informationAndExamLeftImage.setVisibility(View.GONE);
                if (originalRarityList != null) {
                    if (originalRarityList.size() > 0) {
                        // Question rows take their title text from getQuestion rather than
                        // getTitle.
                        holder.informationAndExamTitle.setText("" + originalRarityList.get(position).getQuestion());
                        // Bean types 1, 2 and 3 each set a question-kind label. Any other type
                        // leaves the label text as it was, because the default case sets nothing.
                        switch (originalRarityList.get(position).getType()) {
                            case 1:
                                holder.informationAndExamType.setText("单选");
                                break;
                            case 2:
                                holder.informationAndExamType.setText("多选");
                                break;
                            case 3:
                                holder.informationAndExamType.setText("判断");
                                break;
                            default:
                                break;
                        }

                        // As in the media mode, a zero creation time leaves the time text unset,
                        // and any other value is formatted against the current clock.
                        if (originalRarityList.get(position).getCreationTime() != 0) {
                            holder.informationAndExamRightTime.setText(TimeFormatUtils.
                                    getFormatTimeStringV2HaveHour(originalRarityList.get(position).getCreationTime(), System.currentTimeMillis()));
                        }

                        // Status drives the question group's own badges with the same rule as the
                        // media mode: 0 shows the in-progress badge, 1 hides both, 2 shows the
                        // failure badge, and other values change nothing.
                        if (originalRarityList.get(position).getStatus() == 0) {           //审核中
                            holder.informationAndExamCheckMiddle.setVisibility(View.VISIBLE);
                            holder.informationAndExamCheckError.setVisibility(View.GONE);

                        } else if (originalRarityList.get(position).getStatus() == 1) {
                            holder.informationAndExamCheckMiddle.setVisibility(View.GONE);
                            holder.informationAndExamCheckError.setVisibility(View.GONE);

                        } else if (originalRarityList.get(position).getStatus() == 2) {    //审核失败
                            holder.informationAndExamCheckError.setVisibility(View.VISIBLE);
                            holder.informationAndExamCheckMiddle.setVisibility(View.GONE);
                        }
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An approved question cannot be opened for editing, and tapping it only
                        // shows a toast. Status 0, 2 or any other value opens the editor.
                        if (originalRarityList.get(position).getStatus() == 1) {              //通过审核
                            ToastUtils.showShortToast(R.string.pass_the_audit);
                        } else {
                            // The editor receives the question kind, the id and the status as int
                            // extras under the keys questiontype, examid and status. All three are
                            // read from the bean at tap time.
                            Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ModifyExamActivity.class);
                            intent.putExtra("questiontype", originalRarityList.get(position).getType());
                            intent.putExtra("examid", originalRarityList.get(position).getId());
                            intent.putExtra("status", originalRarityList.get(position).getStatus());
                            holder.newOriginalItemImage.getContext().startActivity(intent);
                        }
                    }
                });
                // Question deletion follows the same sequence as media deletion: capture the id
                // and the bean, show the one-entry menu, send the request, then remove and redraw
                // on success.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (originalRarityList != null) {
                            if (originalRarityList.size() > 0) {
                                final int id = originalRarityList.get(position).getId();
                                final OriginalRarityListBean item = originalRarityList.get(position);
                                ArrayList<String> menuItems = new ArrayList<>();
                                menuItems.add("删除");

                                DialogUtils.newMenuDialog(holder.informationAndExamLeftImage.getContext(), menuItems)
                                        .setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                                            @Override
                                            public void onMenuItemClick(int document) {
                                                if (menuItems.get(document).contains("删除")) {
                                                    // The question path has no resource segment, so a
                                                    // question with id 7 produces a request path ending
                                                    // in /remove/7.
                                                    AutoLoginCall<Response> call = Services.courseServices.
                                                            removeYuanChuangDzYx("https://portal.example/rest/originalSpace/remove/" + id);
                                                    call.enqueue(new ListenerCallback<Response>() {
                                                        @Override
                                                        public void onResponse(Response response) {
                                                            // The bean is removed by identity, so a different
                                                            // bean that now sits at the original position is
                                                            // left alone.
                                                            originalRarityList.remove(item);
                                                            notifyDataSetChanged();
                                                        }

                                                        @Override
                                                        public void onErrorResponse(InvocationError error) {

                                                        }
                                                    });
                                                }
                                            }
                                        }).show();
                            }
                        }
                        return true;
                    }
                });
            } else if (type.equals("3")) {          //原创备课 附件
                // Attachment mode reuses the media group to show a file-kind icon, title,
                // description, time and review badges. The play overlay is not touched in this
                // mode.
                holder.informationAndExamLinearlayout.setVisibility(View.GONE);
                holder.newOriginalItemLayout.setVisibility(View.VISIBLE);
                if (originalRarityList != null) {
                    if (originalRarityList.size() > 0) {
                        // A zero creation time leaves the time text unset; any other value is
                        // formatted against the current clock at bind time.
                        if (originalRarityList.get(position).getCreationTime() != 0) {
                            holder.newOriginalItemLayoutTime.setText(TimeFormatUtils.getFormatTimeStringV2HaveHour(originalRarityList.get(position).
                                    getCreationTime(), System.currentTimeMillis()));
                        }
                        holder.newOriginalItemLayoutTitle.setText("" + originalRarityList.get(position).getTitle());
                        // Unlike the media mode, a null description is skipped here rather than
                        // concatenated, so the content text is simply not set.
                        if (originalRarityList.get(position).getDescription() != null) {
                            holder.newOriginalItemLayoutContent.setText(originalRarityList.get(position).getDescription());
                        }

                        // The picture is a bundled icon chosen by file kind: type 2 loads the pdf
                        // icon, 3 the word icon and 4 the txt icon. Any other type loads no icon.
                        if (originalRarityList.get(position).getType() == 2) {            //pdf
                            NbzGlide.with(holder.newOriginalItemImage.getContext()).load(R.drawable.pdf).into(holder.newOriginalItemImage);
                        } else if (originalRarityList.get(position).getType() == 3) {               //word
                            NbzGlide.with(holder.newOriginalItemImage.getContext()).load(R.drawable.word).into(holder.newOriginalItemImage);
                        } else if (originalRarityList.get(position).getType() == 4) {               //txt
                            NbzGlide.with(holder.newOriginalItemImage.getContext()).load(R.drawable.txt).into(holder.newOriginalItemImage);
                        }

                        // The review badges follow the same status rule as in the media mode, on
                        // the same media-group views.
                        if (originalRarityList.get(position).getStatus() == 0) {           //审核中
                            holder.newOriginalItemLayoutCheckMiddle.setVisibility(View.VISIBLE);
                            holder.newOriginalItemLayoutCheckError.setVisibility(View.GONE);

                        } else if (originalRarityList.get(position).getStatus() == 1) {
                            holder.newOriginalItemLayoutCheckMiddle.setVisibility(View.GONE);
                            holder.newOriginalItemLayoutCheckError.setVisibility(View.GONE);

                        } else if (originalRarityList.get(position).getStatus() == 2) {    //审核失败
                            holder.newOriginalItemLayoutCheckError.setVisibility(View.VISIBLE);
                            holder.newOriginalItemLayoutCheckMiddle.setVisibility(View.GONE);
                        }
                    }
                }

                // Attachments use the resource-removal path, the same one as image and video
                // entries, and update the list the same way on success.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (originalRarityList != null) {
                            if (originalRarityList.size() > 0) {
                                final int id = originalRarityList.get(position).getId();
                                final OriginalRarityListBean item = originalRarityList.get(position);
                                ArrayList<String> menuItems = new ArrayList<>();
                                menuItems.add("删除");

                                DialogUtils.newMenuDialog(holder.informationAndExamLeftImage.getContext(), menuItems)
                                        .setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                                            @Override
                                            public void onMenuItemClick(int document) {
                                                if (menuItems.get(document).contains("删除")) {
                                                    // The id is appended after the resource segment,
                                                    // exactly as in the media mode.
                                                    AutoLoginCall<Response> call = Services.courseServices.
                                                            removeYuanChuangDzYx("https://portal.example/rest/originalSpace/remove/resource/" + id);
                                                    call.enqueue(new ListenerCallback<Response>() {
                                                        @Override
                                                        public void onResponse(Response response) {
                                                            originalRarityList.remove(item);
                                                            notifyDataSetChanged();
                                                        }

                                                        @Override
                                                        public void onErrorResponse(InvocationError error) {

                                                        }
                                                    });
                                                }
                                            }
                                        }).show();
                            }
                        }
                        return true;
                    }
                });

                // Tapping an attachment either opens a cached copy or downloads it first. File
                // kinds other than 2, 3 and 4 match no branch, so the tap does nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each file kind maps to one extension in the external cache directory: 2
                        // to .pdf, 3 to .doc and 4 to .txt. For example, a pdf bean with file name
                        // report is looked up at the cache directory plus /report.pdf.
                        if (originalRarityList.get(position).getType() == 2) {            //pdf
                            // The cache directory is read at tap time through the application
                            // instance. The same expression is rebuilt for the intent and the
                            // download, so all three uses resolve to one path.
                            File file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                    getFileName() + ".pdf");

                            // If a file already exists at that path, it opens at once with no
                            // network use. The check is by path only, so any file with that name
                            // is treated as the cached copy.
                            if (file.exists()) {
                                // ReadPdfActivity receives the entry title under name and the
                                // absolute cache path under uri.
                                Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                intent.putExtra("name", originalRarityList.get(position).getTitle());
                                intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                        getFileName() + ".pdf");
                                holder.newOriginalItemImage.getContext().startActivity(intent);
                            } else {
                                // On Wi-Fi the download starts without asking. Off Wi-Fi, the file
                                // size decides whether the user is asked first.
                                if (NetWorkErrorUtils.isWifiConnected(holder.informationAndExamLeftImage.getContext())) {
                                    // A progress dialog is shown before the download starts and is
                                    // dismissed in both onFinish and onFailed, so it closes
                                    // whichever way the download ends.
                                    final Dialog dialog = DialogUtils.showDownLoadDialog(holder.newOriginalItemImage.getContext());

                                    // The bean's file name is passed as the first argument and the
                                    // cache path as the second. The viewer opened in onFinish
                                    // reads that same path, and the next tap's existence check
                                    // looks there.
                                    DownloadUtil.getInstance().downloadFile(originalRarityList.get(position).getFileName(),
                                            MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                    getFileName() + ".pdf", new DownloadListener() {
                                        @Override
                                        public void onFinish(final File file) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                            intent.putExtra("name", originalRarityList.get(position).getTitle());
                                            intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                    getFileName() + ".pdf");
                                            holder.newOriginalItemImage.getContext().startActivity(intent);
                                        }

                                        @Override
                                        public void onProgress(int progress) {

                                        }

                                        @Override
                                        public void onFailed(String errorInfo) {
                                            // After dismissing the dialog and showing a toast, the
                                            // file at the cache path is deleted. This keeps the
                                            // exists check on the next tap from finding a partial
                                            // download and opening it as if it were complete.
                                            dialog.dismiss();
                                            ToastUtils.showShortToast(holder.informationAndExamCheckError.getContext().getResources().getString(R.string.file_download_error));
                                            file.delete();

                                        }
                                    }, 0);

                                } else {
                                    // Off Wi-Fi, a size above 10 asks first. For example, a size
                                    // of 12 shows the confirm dialog, while a size of 10 or less
                                    // downloads at once.
                                    if (originalRarityList.get(position).getFileSize() > 10) {     //10M
                                        // Title and message both come from string resources. The
                                        // first click listener is empty, so that choice starts
                                        // nothing. The second runs the same download as the Wi-Fi
                                        // branch.
                                        DialogUtils.showConfirmDialog(holder.informationAndExamLeftImage.getContext(),
                                                holder.informationAndExamLeftImage.getContext().getResources().getString(R.string.prompt),
                                                holder.informationAndExamLeftImage.getContext().getResources().getString(R.string.is_big_ten_m),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // This progress dialog is created inside the confirm
                                                        // callback, so it appears only after the user agrees
                                                        // to the download.
                                                        final Dialog dialog = DialogUtils.showDownLoadDialog(holder.newOriginalItemImage.getContext());

                                                        // The same file name and cache path are used as in
                                                        // the Wi-Fi branch, so a completed download here is
                                                        // also found as cached on later taps.
                                                        DownloadUtil.getInstance().downloadFile(originalRarityList.get(position).getFileName(),
                                                                MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                                        getFileName() + ".pdf", new DownloadListener() {
                                                            @Override
                                                            public void onFinish(final File file) {
                                                                dialog.dismiss();
                                                                Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                                                intent.putExtra("name", originalRarityList.get(position).getTitle());
                                                                intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                                        getFileName() + ".pdf");
                                                                holder.newOriginalItemImage.getContext().startActivity(intent);
                                                            }

                                                            @Override
                                                            public void onProgress(int progress) {

                                                            }

                                                            @Override
                                                            public void onFailed(String errorInfo) {
                                                                // A failed download after confirmation is cleaned up
                                                                // the same way: the dialog is closed, a toast is
                                                                // shown, and the file at the cache path is removed.
                                                                dialog.dismiss();
                                                                ToastUtils.showShortToast(holder.informationAndExamCheckError.getContext().getResources().getString(R.string.file_download_error));
                                                                file.delete();

                                                            }
                                                        }, 0);
                                                    }
                                                });
                                    } else {
                                        // A file of size 10 or less downloads off Wi-Fi without a
                                        // prompt, with the same progress dialog and callbacks as
                                        // the other branches.
                                        final Dialog dialog = DialogUtils.showDownLoadDialog(holder.newOriginalItemImage.getContext());
                                        DownloadUtil.getInstance().downloadFile(originalRarityList.get(position).getFileName(),
                                                MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                        getFileName() + ".pdf", new DownloadListener() {
                                            @Override
                                            public void onFinish(final File file) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                                intent.putExtra("name", originalRarityList.get(position).getTitle());
                                                intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                        getFileName() + ".pdf");
                                                holder.newOriginalItemImage.getContext().startActivity(intent);
                                            }

                                            @Override
                                            public void onProgress(int progress) {

                                            }

                                            @Override
                                            public void onFailed(String errorInfo) {
                                                // The failure handling matches the other pdf
                                                // branches, so every pdf download path leaves no
                                                // file behind after an error.
                                                dialog.dismiss();
                                                ToastUtils.showShortToast(holder.informationAndExamCheckError.getContext().getResources().getString(R.string.file_download_error));
                                                file.delete();

                                            }
                                        }, 0);
                                    }
                                }
                            }
                        } else if (originalRarityList.get(position).getType() == 3) {               //word
                            // Word files are cached and downloaded with the .doc extension but
                            // still open in ReadPdfActivity, with the same name and uri extras.
                            File file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                    getFileName() + ".doc");
                            // A cached .doc opens at once. Otherwise the same Wi-Fi and size rules
                            // as the pdf branch decide whether and when to download.
                            if (file.exists()) {
                                Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                intent.putExtra("name", originalRarityList.get(position).getTitle());
                                intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                        getFileName() + ".doc");
                                holder.newOriginalItemImage.getContext().startActivity(intent);
                            } else {
                                // On Wi-Fi the .doc download starts straight away, behind a
                                // progress dialog.
                                if (NetWorkErrorUtils.isWifiConnected(holder.informationAndExamLeftImage.getContext())) {
                                    final Dialog dialog = DialogUtils.showDownLoadDialog(holder.newOriginalItemImage.getContext());

                                    DownloadUtil.getInstance().downloadFile(originalRarityList.get(position).getFileName(),
                                            MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                    getFileName() + ".doc", new DownloadListener() {
                                        @Override
                                        public void onFinish(final File file) {
                                            dialog.dismiss();
                                            // The viewer intent uses the same .doc path that was
                                            // just written, so it opens the downloaded copy.
                                            Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                            intent.putExtra("name", originalRarityList.get(position).getTitle());
                                            intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                    getFileName() + ".doc");
                                            holder.newOriginalItemImage.getContext().startActivity(intent);
                                        }

                                        @Override
                                        public void onProgress(int progress) {

                                        }

                                        @Override
                                        public void onFailed(String errorInfo) {
                                            dialog.dismiss();
                                            ToastUtils.showShortToast(holder.informationAndExamCheckError.getContext().getResources().getString(R.string.file_download_error));
                                            // Deleting the .doc path after a failure means the
                                            // next tap downloads again instead of opening a
                                            // partial file.
                                            file.delete();

                                        }
                                    }, 0);

                                } else {
                                    // Off Wi-Fi, a .doc with a size above 10 waits for
                                    // confirmation; with a size of 10 or less it downloads
                                    // immediately.
                                    if (originalRarityList.get(position).getFileSize() > 10) {     //10M
                                        DialogUtils.showConfirmDialog(holder.informationAndExamLeftImage.getContext(),
                                                holder.informationAndExamLeftImage.getContext().getResources().getString(R.string.prompt),
                                                holder.informationAndExamLeftImage.getContext().getResources().getString(R.string.is_big_ten_m),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The dialog appears only once the confirm callback
                                                        // runs.
                                                        final Dialog dialog = DialogUtils.showDownLoadDialog(holder.newOriginalItemImage.getContext());

                                                        DownloadUtil.getInstance().downloadFile(originalRarityList.get(position).getFileName(),
                                                                MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                                        getFileName() + ".doc", new DownloadListener() {
                                                            @Override
                                                            public void onFinish(final File file) {
                                                                dialog.dismiss();
                                                                Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                                                intent.putExtra("name", originalRarityList.get(position).getTitle());
                                                                intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                                        getFileName() + ".doc");
                                                                holder.newOriginalItemImage.getContext().startActivity(intent);
                                                            }

                                                            @Override
                                                            public void onProgress(int progress) {

                                                            }

                                                            @Override
                                                            public void onFailed(String errorInfo) {
                                                                dialog.dismiss();
                                                                ToastUtils.showShortToast(holder.informationAndExamCheckError.getContext().getResources().getString(R.string.file_download_error));
                                                                file.delete();

                                                            }
                                                        }, 0);
                                                    }
                                                });
                                    } else {
                                        // A small .doc off Wi-Fi downloads without a prompt.
                                        final Dialog dialog = DialogUtils.showDownLoadDialog(holder.newOriginalItemImage.getContext());
                                        DownloadUtil.getInstance().downloadFile(originalRarityList.get(position).getFileName(),
                                                MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                        getFileName() + ".doc", new DownloadListener() {
                                            @Override
                                            public void onFinish(final File file) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                                intent.putExtra("name", originalRarityList.get(position).getTitle());
                                                intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                        getFileName() + ".doc");
                                                holder.newOriginalItemImage.getContext().startActivity(intent);
                                            }

                                            @Override
                                            public void onProgress(int progress) {

                                            }

                                            @Override
                                            public void onFailed(String errorInfo) {
                                                dialog.dismiss();
                                                ToastUtils.showShortToast(holder.informationAndExamCheckError.getContext().getResources().getString(R.string.file_download_error));
                                                // The failure cleanup matches the Wi-Fi branch:
                                                // dismiss, toast, delete the cache file.
                                                file.delete();

                                            }
                                        }, 0);
                                    }
                                }
                            }
                        } else if (originalRarityList.get(position).getType() == 4) {             //txt
                            // The empty string in this concatenation adds nothing, so the lookup
                            // path is the cache directory plus /, the file name and .txt, matching
                            // the download path used below.
                            File file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "" + "/" + originalRarityList.get(position).
                                    getFileName() + ".txt");
                            // A cached text file opens in ReadPdfActivity at once. Otherwise the
                            // Wi-Fi and size rules decide when to download.
                            if (file.exists()) {
                                Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                intent.putExtra("name", originalRarityList.get(position).getTitle());
                                intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                        getFileName() + ".txt");
                                holder.newOriginalItemImage.getContext().startActivity(intent);
                            } else {
                                if (NetWorkErrorUtils.isWifiConnected(holder.informationAndExamLeftImage.getContext())) {

                                    final Dialog dialog = DialogUtils.showDownLoadDialog(holder.newOriginalItemImage.getContext());

                                    DownloadUtil.getInstance().downloadFile(originalRarityList.get(position).getFileName(),
                                            MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                    getFileName() + ".txt", new DownloadListener() {
                                        @Override
                                        public void onFinish(final File file) {
                                            // In the text branch the viewer is started before the
                                            // dialog is dismissed, the reverse of the pdf and doc
                                            // branches; both steps still run in onFinish.
                                            Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                            intent.putExtra("name", originalRarityList.get(position).getTitle());
                                            intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                    getFileName() + ".txt");
                                            holder.newOriginalItemImage.getContext().startActivity(intent);
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onProgress(int progress) {

                                        }

                                        @Override
                                        public void onFailed(String errorInfo) {
                                            dialog.dismiss();
                                            ToastUtils.showShortToast(holder.informationAndExamCheckError.getContext().getResources().getString(R.string.file_download_error));
                                            // The .txt file at the cache path is removed after a
                                            // failure, so the next tap starts a fresh download.
                                            file.delete();

                                        }
                                    }, 0);

                                } else {
                                    // Off Wi-Fi, a text file with a size above 10 needs
                                    // confirmation, for example a size of 11, while a size of 10
                                    // or less downloads at once.
                                    if (originalRarityList.get(position).getFileSize() > 10) {     //10M
                                        DialogUtils.showConfirmDialog(holder.informationAndExamLeftImage.getContext(),
                                                holder.informationAndExamLeftImage.getContext().getResources().getString(R.string.prompt),
                                                holder.informationAndExamLeftImage.getContext().getResources().getString(R.string.is_big_ten_m),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // The progress dialog is created only after the user
                                                        // confirms.
                                                        final Dialog dialog = DialogUtils.showDownLoadDialog(holder.newOriginalItemImage.getContext());

                                                        DownloadUtil.getInstance().downloadFile(originalRarityList.get(position).getFileName(),
                                                                MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                                        getFileName() + ".txt", new DownloadListener() {
                                                            @Override
                                                            public void onFinish(final File file) {
                                                                // As in the other text branches, the viewer is
                                                                // started first and the dialog is closed afterwards.
                                                                Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                                                intent.putExtra("name", originalRarityList.get(position).getTitle());
                                                                intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                                        getFileName() + ".txt");
                                                                holder.newOriginalItemImage.getContext().startActivity(intent);
                                                                dialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onProgress(int progress) {

                                                            }

                                                            @Override
                                                            public void onFailed(String errorInfo) {
                                                                dialog.dismiss();
                                                                ToastUtils.showShortToast(holder.informationAndExamCheckError.getContext().getResources().getString(R.string.file_download_error));
                                                                file.delete();

                                                            }
                                                        }, 0);
                                                    }
                                                });
                                    } else {
                                        // A small text file off Wi-Fi downloads without a prompt,
                                        // with the viewer opened once it finishes.
                                        final Dialog dialog = DialogUtils.showDownLoadDialog(holder.newOriginalItemImage.getContext());
                                        DownloadUtil.getInstance().downloadFile(originalRarityList.get(position).getFileName(),
                                                MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                        getFileName() + ".txt", new DownloadListener() {
                                            @Override
                                            public void onFinish(final File file) {
                                                Intent intent = new Intent(holder.newOriginalItemImage.getContext(), ReadPdfActivity.class);
                                                intent.putExtra("name", originalRarityList.get(position).getTitle());
                                                intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + originalRarityList.get(position).
                                                        getFileName() + ".txt");
                                                holder.newOriginalItemImage.getContext().startActivity(intent);
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onProgress(int progress) {

                                            }

                                            @Override
                                            public void onFailed(String errorInfo) {
                                                // The failure path dismisses the dialog, shows the
                                                // download error toast and removes the cache file.
                                                dialog.dismiss();
                                                ToastUtils.showShortToast(holder.informationAndExamCheckError.getContext().getResources().getString(R.string.file_download_error));
                                                file.delete();

                                            }
                                        }, 0);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list and the list size otherwise. For example, null gives 0, an
        // empty list gives 0, and three beans give 3. The inner test cannot change the result,
        // because size is never negative.
        return originalRarityList != null ? (originalRarityList.size() > 0 ? originalRarityList.size() : 0) : 0;
    }

    /**
     * Holds both view groups of the shared item layout, so one holder type can serve all three
     * modes; binding decides which group is visible.
     */
    public class OriginalFragmentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Question group, shown only in mode "2". Its views are also borrowed as Context sources
         * by the listeners of the other modes.
         */
        RelativeLayout informationAndExamLinearlayout;
        ImageView informationAndExamLeftImage;
        TextView informationAndExamTitle;
        TextView informationAndExamRightTime;
        TextView informationAndExamType;
        ImageView informationAndExamCheckError;
        ImageView informationAndExamCheckMiddle;
        /**
         * Author label, hidden for every row when the holder is built and not shown anywhere else
         * in this adapter.
         */
        TextView tvAuthor;

        /**
         * Media group, shown in modes "1" and "3" and hidden in mode "2".
         */
        RelativeLayout newOriginalItemLayout;
        RoundRectImageView newOriginalItemImage;
        /**
         * Play overlay on the picture. It is shown or hidden only in mode "1", depending on
         * whether the bean is a still image.
         */
        ImageView newOriginalItemImagePlay;
        TextView newOriginalItemLayoutTitle;
        TextView newOriginalItemLayoutContent;
        TextView newOriginalItemLayoutTime;
        ImageView newOriginalItemLayoutCheckError;
        ImageView newOriginalItemLayoutCheckMiddle;


        /**
         * Looks up every child view once per holder, so binding does not repeat findViewById
         * calls. Every id must exist in the item layout. If the author label were missing, the
         * lookup would return null and the setVisibility call would fail as the holder is built.
         */
        public OriginalFragmentViewHolder(View itemView) {
            super(itemView);
            informationAndExamLinearlayout = (RelativeLayout) itemView.findViewById(R.id.information_and_exam_linearlayout);
            informationAndExamLeftImage = (ImageView) itemView.findViewById(R.id.information_and_exam_left_image);
            informationAndExamTitle = (TextView) itemView.findViewById(R.id.information_and_exam_title);
            informationAndExamRightTime = (TextView) itemView.findViewById(R.id.information_and_exam_right_time);
            informationAndExamType = (TextView) itemView.findViewById(R.id.information_and_exam_type);
            informationAndExamCheckError = (ImageView) itemView.findViewById(R.id.information_and_exam_check_error);
            informationAndExamCheckMiddle = (ImageView) itemView.findViewById(R.id.information_and_exam_check_middle);
            tvAuthor= (TextView) itemView.findViewById(R.id.tv_author);
            tvAuthor.setVisibility(View.GONE);

            newOriginalItemLayout = (RelativeLayout) itemView.findViewById(R.id.new_original_item_layout_relativelayout);
            newOriginalItemImage = (RoundRectImageView) itemView.findViewById(R.id.new_original_item_layout_image);
            newOriginalItemImagePlay = (ImageView) itemView.findViewById(R.id.new_original_item_layout_image_play);
            newOriginalItemLayoutTitle = (TextView) itemView.findViewById(R.id.new_original_item_layout_title);
            newOriginalItemLayoutContent = (TextView) itemView.findViewById(R.id.new_original_item_layout_content);
            newOriginalItemLayoutTime = (TextView) itemView.findViewById(R.id.inew_original_item_layout_time);
            newOriginalItemLayoutCheckError = (ImageView) itemView.findViewById(R.id.inew_original_item_layout_check_error);
            newOriginalItemLayoutCheckMiddle = (ImageView) itemView.findViewById(R.id.inew_original_item_layout_check_middle);
        }
    }
}
