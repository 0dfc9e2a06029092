/*
 * Builds a scrolling observer home page in a RecyclerView. It has four fixed rows: a grid of
 * observation template links, a row of exam, task and game entries, a category grid built from
 * list, and an image banner. Two optional sections follow, media items from zhongChuangBeans and
 * downloadable documents from dianZiBeans, each opened by a header row. getItemCount,
 * getItemViewType and the index arithmetic in onBindViewHolder all encode this row layout, so they
 * must change together. updateProgress copies download state into document beans and rebinds their
 * rows, and tapping a document row goes through downLoad to FileUtils.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.AddOriginalDataActivity;
import com.dramevo.www.activity.AliVcMediaPlayerActivity;
import com.dramevo.www.activity.ErrorQuestionOverviewActivityTwo;
import com.dramevo.www.activity.GameWebTwoActivity;
import com.dramevo.www.activity.NewObserverBottomMoreActivity;
import com.dramevo.www.activity.ShareWebActivity;
import com.dramevo.www.activity.ShowImageActivity;
import com.dramevo.www.activity.WeWorkActivity;
import com.dramevo.www.activity.WebActivityActivity;
import com.dramevo.www.activity.ZxExamActivity;
import com.dramevo.www.activity.login.ZongheExamActivity;
import com.dramevo.www.activity.missionsystem.SpecialTasksActivity;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;
import com.dramevo.www.donwloadfiles.download.limit.DownloadLimitManager;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.widget.RoundRectImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ListBeanXChild;
import zenvavik.bean.NewObserverTwoBottomZcBean;
import zenvavik.bean.ObserverThreeTop;
import zenvavik.bean.wework.WeWorkSecondBean;

/**
 * Uses the base ViewHolder type because rows come from seven holder classes. Each bind branch
 * casts to the class that onCreateViewHolder created for that view type.
 */
public class NewObServerAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Entries of the category grid at position 2. A non-null list also adds two rows to
     * getItemCount.
     */
    private List<ObserverThreeTop> list;
    /**
     * Banner drawable ids. This list is filled by the banner holder's constructor, not here, and
     * that holder hands it to the Banner as its image list.
     */
    private List<Integer> bannerImages = new ArrayList<>();
    /**
     * View type codes. getItemViewType returns them, and onCreateViewHolder and onBindViewHolder
     * compare against them, so the values only need to be distinct.
     */
    private int TYPE_TOP = 0;
    private int TYPE_MIDDLE = 1;
    private int TYPE_BOTTOM = 2;
    private int TYPE_ZC_TITLE = 3;
    private int TYPE_ZC = 4;
    private int TYPE_ZC_YX = 5;
    private int TYPE_ZC_YX_CONTENT = 6;
    private int TYPE_ZC_DZ = 7;
    private int TYPE_ZC_DZ_CONTENT = 8;
    /**
     * Returned for positions past the fixed rows when both section lists are empty. With a
     * non-null list the item count is then 4, so such positions are not reached.
     */
    private int TYPE_NULL = 9;
    /**
     * Media items for the first optional section. Item i is drawn at position 5 + i, after the
     * four fixed rows and the media header.
     */
    private List<NewObserverTwoBottomZcBean> zhongChuangBeans;
    /**
     * Document items. Item i is drawn at 6 + zhongChuangBeans.size() + i when the media section is
     * present, otherwise at 5 + i. updateProgress writes download progress and status into these
     * beans.
     */
    private List<NewObserverTwoBottomZcBean> dianZiBeans;
    /**
     * Scratch row used while building the category grid. It carries the current two-cell row from
     * one loop pass to the next and is replaced at each even index.
     */
    private LinearLayout linearLayoutH;
    /**
     * Scratch layout params for the grid cell being built, recreated on every pass.
     */
    private LinearLayout.LayoutParams textViewlylp;
    /**
     * Available width used to size a lone last cell in the category grid. It stays 0 until
     * setWidth is called.
     */
    private int width;

    /**
     * Keeps the context for inflation, image loads and starting activities. The section lists
     * start null, so only the fixed rows count until their setters run.
     */
    public NewObServerAdapterTwo(Context context, List<ObserverThreeTop> list){
        this.context = context;
        this.list = list;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Read when the category grid is bound with an odd number of entries, because the lone last
     * cell gets width / 2 - 40 pixels.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Replaces the document list without notifying the RecyclerView. A notify call has to follow
     * so the item count and view types are recomputed.
     */
    public void setDianZiBeans(List<NewObserverTwoBottomZcBean> dianZiBeans) {
        this.dianZiBeans = dianZiBeans;
    }

    /**
     * Works like setDianZiBeans for the media list. Document positions are offset by this list's
     * size, so changing it moves every document row.
     */
    public void setZhongChuangBeans(List<NewObserverTwoBottomZcBean> zhongChuangBeans) {
        this.zhongChuangBeans = zhongChuangBeans;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Also changes the context that every listener created later in this adapter uses to start
     * activities.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public List<ObserverThreeTop> getList() {
        return list;
    }

    /**
     * Swaps the category list without a refresh. Switching between null and non-null changes
     * getItemCount by two.
     */
    public void setList(List<ObserverThreeTop> list) {
        this.list = list;
    }

    /**
     * Inflates the layout for the view type, with attachToRoot false because RecyclerView attaches
     * the view itself. Both section headers share one layout and holder class and differ only in
     * the title and button action set during binding. A view type with no branch here, such as
     * TYPE_NULL, leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_TOP) {
            view = LayoutInflater.from(context).inflate(R.layout.new_observer_two_top_layout, parent, false);
            holder = new NewObServerViewHolderTwoTop(view);
        } else if (viewType == TYPE_MIDDLE) {
            view = LayoutInflater.from(context).inflate(R.layout.new_observer_two_middle_layout, parent, false);
            holder = new NewObServerViewHolderTwoMiddle(view);
        } else if (viewType == TYPE_BOTTOM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_new_observer_fragment_layout, parent, false);
            holder = new NewObServerViewHolderTwoBottom(view);
        } else if (viewType == TYPE_ZC_TITLE) {
            view = LayoutInflater.from(context).inflate(R.layout.new_observer_two_bottom_zc_layout, parent, false);
            holder = new NewObServerViewHolderTwoBottomZc(view);
        } else if (viewType == TYPE_ZC_YX) {
            view = LayoutInflater.from(context).inflate(R.layout.new_observer_adapter_two_bottom_zc_and_dz_more, parent, false);
            holder = new NewObServerAdapterTwoYxAndDzMoreViewHolder(view);
        } else if (viewType == TYPE_ZC_YX_CONTENT) {
            view = LayoutInflater.from(context).inflate(R.layout.new_observer_adapter_two_bottom_yx, parent, false);
            holder = new NewObServerAdapterTwoYxViewHolder(view);
        } else if (viewType == TYPE_ZC_DZ) {
            view = LayoutInflater.from(context).inflate(R.layout.new_observer_adapter_two_bottom_zc_and_dz_more, parent, false);
            holder = new NewObServerAdapterTwoYxAndDzMoreViewHolder(view);
        } else if (viewType == TYPE_ZC_DZ_CONTENT) {
            view = LayoutInflater.from(context).inflate(R.layout.new_observer_adapter_two_bottom_dz, parent, false);
            holder = new NewObServerAdapterTwoDzViewHolder(view);
        }
        return holder;
    }

    /**
     * Context.getDrawable(int), used for the grid cell backgrounds, needs API 21, hence the
     * annotation. The top and middle rows are fully wired in their holder constructors, so their
     * branches here only cast.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_TOP) {
            final NewObServerViewHolderTwoTop newObServerViewHolderTwoTop = (NewObServerViewHolderTwoTop) holder;
        } else if (getItemViewType(position) == TYPE_MIDDLE) {
            final NewObServerViewHolderTwoMiddle newObServerViewHolderTwoMiddle = (NewObServerViewHolderTwoMiddle) holder;
        } else if (getItemViewType(position) == TYPE_BOTTOM) {
            final NewObServerViewHolderTwoBottom newObServerViewHolderTwoBottom = (NewObServerViewHolderTwoBottom) holder;
            // The grid is rebuilt on every bind, so the rows added by an earlier bind of this
            // holder are removed first.
            newObServerViewHolderTwoBottom.ivLy.removeAllViewsInLayout();
            for (int i = 0; i < list.size(); i++) {
                // Cells pair up into rows. Each even index opens a new horizontal row with a 12 px
                // top margin, and each odd index joins the row opened just before it.
                if (i % 2 == 0) {
                    linearLayoutH = new LinearLayout(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = 12;
                    linearLayoutH.setLayoutParams(lp);
                    linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
                }

                LinearLayout textViewly = new LinearLayout(context);

                // Cells use width 0 with weight 1, so two cells split a row evenly. With an odd
                // count the last cell sits alone and gets a fixed width of width / 2 - 40 instead,
                // which is 500 px when width is 1080, keeping it about as wide as a paired cell.
                // Every cell is 160 px tall.
                if(list.size() % 2 == 1){
                    if (i == list.size() - 1) {
                        textViewlylp = new LinearLayout.LayoutParams(width / 2 - 40, 160);

                    } else {
                        textViewlylp = new LinearLayout.LayoutParams(0, 160, 1);
                    }
                }else{
                    textViewlylp = new LinearLayout.LayoutParams(0, 160, 1);
                }
                // The second cell of a row is pushed 20 px away from the first.
                if(i%2 == 1){
                    textViewlylp.leftMargin = 20;
                }
                textViewly.setLayoutParams(textViewlylp);
                textViewly.setOrientation(LinearLayout.HORIZONTAL);
                textViewly.setGravity(Gravity.CENTER_VERTICAL);

                // Each cell is a vertically centred icon and label on the shared cell background.
                textViewly.setBackground(context.getDrawable(R.drawable.train_ima_v));

                //创建ImageView
                ImageView imageView = new ImageView(context);
                // 70 px icon, 30 px from the cell edge, loaded from the entry's image URL with a
                // placeholder until the image arrives.
                LinearLayout.LayoutParams lpImageView = new LinearLayout.LayoutParams(70, 70);
                lpImageView.leftMargin = 30;
                imageView.setLayoutParams(lpImageView);
                NbzGlide.with(context).load(list.get(i).getImageUrl()).placeholder(R.drawable.default_image).into(imageView);
                //创建TextView
                TextView textView = new TextView(context);
                textView.setText(list.get(i).getName());
                LinearLayout.LayoutParams lpTextView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpTextView.leftMargin = 30;
                textView.setLayoutParams(lpTextView);

                textViewly.addView(imageView);
                textViewly.addView(textView);

                linearLayoutH.addView(textViewly);

                // A row is attached to ivLy once it is complete: after its second cell (odd i), or
                // after the lone last cell when the count is odd. For five entries, rows are added
                // at i = 1, 3 and 4. The last index of an odd count is even, so the two checks
                // never add the same row twice.
                if(list.size() % 2 == 1){
                    if (i == list.size() - 1) {
                        newObServerViewHolderTwoBottom.ivLy.addView(linearLayoutH);
                    }
                    if(i %2 == 1){
                        newObServerViewHolderTwoBottom.ivLy.addView(linearLayoutH);
                    }
                }else{
                    if (i %2 == 1){
                        newObServerViewHolderTwoBottom.ivLy.addView(linearLayoutH);
                    }
                }

                // The name is copied to a final local so each cell's listener opens the more page
                // for its own entry. NoFastClickUtils drops rapid repeat taps before the activity
                // starts.
                final String name = list.get(i).getName();
                textViewly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoFastClickUtils.isFastClick()) {
                            Intent intent = new Intent(context, NewObserverBottomMoreActivity.class);
                            intent.putExtra("name", name);
                            context.startActivity(intent);
                        }
                    }
                });

            }
        } else if (getItemViewType(position) == TYPE_ZC_TITLE) {
            final NewObServerViewHolderTwoBottomZc newObServerViewHolderTwoBottomZc = (NewObServerViewHolderTwoBottomZc) holder;
        } else if (getItemViewType(position) == TYPE_ZC_YX) {
            ///////////////影像资料
            final NewObServerAdapterTwoYxAndDzMoreViewHolder newObServerAdapterTwoYxAndDzMoreViewHolder = (NewObServerAdapterTwoYxAndDzMoreViewHolder) holder;
            // Header row for the media section. Its button opens WeWorkActivity through launch,
            // while the document header uses launchDianZi.
            newObServerAdapterTwoYxAndDzMoreViewHolder.NewObServerAdapterTwoYxAndDzMoreTv.setText("影像资料");
            newObServerAdapterTwoYxAndDzMoreViewHolder.NewObServerAdapterTwoYxAndDzMoreBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeWorkActivity.launch(context);
                }
            });
        } else if (getItemViewType(position) == TYPE_ZC_YX_CONTENT) {
            final NewObServerAdapterTwoYxViewHolder newObServerAdapterTwoYxViewHolder = (NewObServerAdapterTwoYxViewHolder) holder;
            // Media row, read at index position - 5 because four fixed rows and the media header
            // come first, so position 7 reads zhongChuangBeans.get(2). The time view is hidden,
            // although its text is still filled below.
            newObServerAdapterTwoYxViewHolder.time.setVisibility(View.GONE);
            if(zhongChuangBeans.get(position - 5).getTitle() != null){
                // Title and description are written only when non-null.
                newObServerAdapterTwoYxViewHolder.title.setText(zhongChuangBeans.get(position - 5).getTitle());
            }
            if(zhongChuangBeans.get(position - 5).getDescription() != null){
                newObServerAdapterTwoYxViewHolder.content.setText(zhongChuangBeans.get(position - 5).getDescription());
            }
            // A zero auditTime means no time. Any other value is formatted by TimeFormatUtils
            // against the current clock.
            if(zhongChuangBeans.get(position - 5).getAuditTime() != 0){
                newObServerAdapterTwoYxViewHolder.time.setText(TimeFormatUtils.getFormatTimeStringV2HaveHour(zhongChuangBeans.get(position - 5).getAuditTime(), System.currentTimeMillis()));
            }
            // The author line is the nickname followed by the region in brackets. Nickname A,
            // province P and city C give A(P-C). With only a city it is A(C), and with neither the
            // brackets are left out.
            StringBuilder stringBuilder = new StringBuilder("");
            if(zhongChuangBeans.get(position - 5).getNickName() != null){
                stringBuilder.append(zhongChuangBeans.get(position - 5).getNickName());
            }
            if(zhongChuangBeans.get(position - 5).getUserProv() != null || zhongChuangBeans.get(position - 5).getUserCity() != null){
                stringBuilder.append("(");
                if(zhongChuangBeans.get(position - 5).getUserProv() != null){
                    stringBuilder.append(zhongChuangBeans.get(position - 5).getUserProv());
                }
                if(zhongChuangBeans.get(position - 5).getUserCity() != null){
                    if(zhongChuangBeans.get(position - 5).getUserProv() != null){
                        stringBuilder.append("-" + zhongChuangBeans.get(position - 5).getUserCity());
                    }else{
                        stringBuilder.append(zhongChuangBeans.get(position - 5).getUserCity());
                    }
                }
                stringBuilder.append(")");
            }
            newObServerAdapterTwoYxViewHolder.author.setText(stringBuilder.toString());
            // Type 1 items are pictures: the play badge is hidden and fileUrl itself is shown.
            // Other types show the play badge over the cover image from getImg.
            if(zhongChuangBeans.get(position - 5).getType() == 1){
                newObServerAdapterTwoYxViewHolder.imageViewPlay.setVisibility(View.GONE);
                if(zhongChuangBeans.get(position - 5).getFileUrl() != null){
                    NbzGlide.with(context).placeholder(R.drawable.default_image).load(zhongChuangBeans.get(position - 5).getFileUrl()).into(newObServerAdapterTwoYxViewHolder.roundRectImageView);
                }
            }else{
                newObServerAdapterTwoYxViewHolder.imageViewPlay.setVisibility(View.VISIBLE);
                if(zhongChuangBeans.get(position - 5).getImg() != null){
                    NbzGlide.with(context).placeholder(R.drawable.default_image).load(zhongChuangBeans.get(position - 5).getImg()).into(newObServerAdapterTwoYxViewHolder.roundRectImageView);
                }
            }
            // The click reads the bean at the position captured when this bind ran. Type 1 opens
            // the picture viewer when fileUrl is non-empty, type 0 opens the media player on
            // fileUrl, and other types do nothing.
            newObServerAdapterTwoYxViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(zhongChuangBeans.get(position - 5).getType() == 1){
                        if(zhongChuangBeans.get(position - 5).getFileUrl() != null && !zhongChuangBeans.get(position - 5).getFileUrl().equals("")){
                            Intent intent = new Intent(context, ShowImageActivity.class);
                            intent.putExtra("imageUrl", zhongChuangBeans.get(position - 5).getFileUrl());
                            context.startActivity(intent);
                        }
                    }else if(zhongChuangBeans.get(position - 5).getType() == 0){
                        if(zhongChuangBeans.get(position - 5).getFileUrl() != null){
                            Intent intent = new Intent(context, AliVcMediaPlayerActivity.class);
                            intent.putExtra("url", zhongChuangBeans.get(position - 5).getFileUrl());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_ZC_DZ) {
            ////////////////电子资料
            final NewObServerAdapterTwoYxAndDzMoreViewHolder newObServerAdapterTwoYxAndDzMoreViewHolder = (NewObServerAdapterTwoYxAndDzMoreViewHolder) holder;
            // Header row for the document section. Its button opens the document listing through
            // launchDianZi.
            newObServerAdapterTwoYxAndDzMoreViewHolder.NewObServerAdapterTwoYxAndDzMoreTv.setText("电子资料");
            newObServerAdapterTwoYxAndDzMoreViewHolder.NewObServerAdapterTwoYxAndDzMoreBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeWorkActivity.launchDianZi(context);
                }
            });
        } else if (getItemViewType(position) == TYPE_ZC_DZ_CONTENT) {
            // Document row. The time view stays hidden throughout both branches below.
            final NewObServerAdapterTwoDzViewHolder newObServerAdapterTwoDzViewHolder = (NewObServerAdapterTwoDzViewHolder) holder;
            newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
            // The index depends on whether the media section is present. With it, position - 6 -
            // zhongChuangBeans.size() skips the four fixed rows, both headers and the media rows,
            // so with 3 media items position 9 reads dianZiBeans.get(0). Without it, position - 5
            // is used, so position 5 reads index 0. The branches otherwise repeat the same
            // binding.
            if (zhongChuangBeans != null && zhongChuangBeans.size() > 0) {
                newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
                if(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getAuditTime() != 0){
                    newObServerAdapterTwoDzViewHolder.time.setText(TimeFormatUtils.getFormatTimeStringV2HaveHour(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getAuditTime(), System.currentTimeMillis()));
                }
                StringBuilder stringBuilder = new StringBuilder("");
                if(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getNickName() != null){
                    stringBuilder.append(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getNickName());
                }
                if(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUserProv() != null || dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUserCity() != null){
                    stringBuilder.append("(");
                    if(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUserProv() != null){
                        stringBuilder.append(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUserProv());
                    }
                    if(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUserCity() != null){
                        if(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUserProv() != null){
                            stringBuilder.append("-" + dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUserCity());
                        }else{
                            stringBuilder.append(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUserCity());
                        }
                    }
                    stringBuilder.append(")");
                }
                // The author line uses the same nickname and region format as media rows.
                newObServerAdapterTwoDzViewHolder.author.setText(stringBuilder.toString());
                if(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getTitle() != null){
                    newObServerAdapterTwoDzViewHolder.title.setText(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getTitle());
                }
                if(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getDescription() != null){
                    newObServerAdapterTwoDzViewHolder.content.setText(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getDescription());
                }
                // Picks the icon by document type: 2 pdf, 3 word, 4 txt. Other types load nothing
                // here.
                switch (dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getType()) {
                    case 2:
                        /*
                        pdf
                         */
                        NbzGlide.with(context).load(R.drawable.pdf).into(newObServerAdapterTwoDzViewHolder.imageView);
                        break;
                    case 3:
                        /*
                        word
                         */
                        NbzGlide.with(context).load(R.drawable.word).into(newObServerAdapterTwoDzViewHolder.imageView);
                        break;
                    case 4:
                        /*
                        txt
                         */
                        NbzGlide.with(context).load(R.drawable.txt).into(newObServerAdapterTwoDzViewHolder.imageView);
                        break;
                }
                // Rebuilds the local file name as fileName plus the extension for its type (.pdf,
                // .doc or .txt). Other types, or a null fileName, leave it null.
                String fileName = null;
                if(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getFileName() != null){
                    if (dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getType() == 2) {
                        /*
                        pdf
                         */
                        fileName = dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getFileName() + ".pdf";
                    } else if (dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getType() == 3) {
                        /*
                        word
                         */
                        fileName = dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getFileName() + ".doc";
                    } else if (dianZiBeans.get(position  - 6 - zhongChuangBeans.size()).getType() == 4) {
                        /*
                        txt
                         */
                        fileName = dianZiBeans.get(position  - 6 - zhongChuangBeans.size()).getFileName() + ".txt";
                    }
                }
                // A file with that name in the app's external cache directory counts as
                // downloaded, and the progress block and the view are hidden. Otherwise the row
                // shows the download icon with an empty progress area and no cancel button.
                File file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + fileName);
                if (file.exists()) {
                    newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.GONE);
                    newObServerAdapterTwoDzViewHolder.view.setVisibility(View.GONE);
                } else {
                    newObServerAdapterTwoDzViewHolder.view.setVisibility(View.VISIBLE);
                    newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                    newObServerAdapterTwoDzViewHolder.download.setVisibility(View.VISIBLE);
                    newObServerAdapterTwoDzViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    newObServerAdapterTwoDzViewHolder.author.setVisibility(View.VISIBLE);
                    newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
                    newObServerAdapterTwoDzViewHolder.cancelDownload.setVisibility(View.GONE);
                }
                // Live state from the bean overrides the file check only when getWaitUrl returns
                // false for the bean's URL. The status strings are cancel, pause and over, and any
                // other value, null included, is treated as a download in progress.
                if (!DownloadLimitManager.getInstance().getWaitUrl(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUrl())) {
                    if ("cancel".equals(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getDownloadStatus())) {
                        // Cancelled: the progress block is hidden but keeps its space, and the
                        // download icon is offered again.
                        newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.INVISIBLE);
                        newObServerAdapterTwoDzViewHolder.download.setVisibility(View.VISIBLE);
                    } else if ("pause".equals(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getDownloadStatus())) {
                        newObServerAdapterTwoDzViewHolder.view.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.download.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.progressBar.setVisibility(View.INVISIBLE);
                        newObServerAdapterTwoDzViewHolder.author.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
                        newObServerAdapterTwoDzViewHolder.cancelDownload.setVisibility(View.GONE);
                    } else if ("over".equals(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getDownloadStatus())) {
                        newObServerAdapterTwoDzViewHolder.view.setVisibility(View.GONE);
                        newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.GONE);
                        newObServerAdapterTwoDzViewHolder.author.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
                    } else {
                        // A zero total keeps the bar at 0. Otherwise the bar shows getProgress
                        // truncated to int, the cancel button replaces the download icon, and the
                        // author line is hidden while the download runs.
                        if (dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getTotal() == 0) {
                            newObServerAdapterTwoDzViewHolder.progressBar.setProgress(0);
                        } else {
                            newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                            newObServerAdapterTwoDzViewHolder.progressBar.setVisibility(View.VISIBLE);
                            newObServerAdapterTwoDzViewHolder.progressBar.setProgress((int) dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getProgress());
                            newObServerAdapterTwoDzViewHolder.download.setVisibility(View.GONE);
                            newObServerAdapterTwoDzViewHolder.cancelDownload.setVisibility(View.VISIBLE);
                            newObServerAdapterTwoDzViewHolder.author.setVisibility(View.GONE);
                            newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
                        }
                    }
                }
                // Copies the fields that downLoad and FileUtils need into a WeWorkSecondBean.
                // downLoad rebuilds the server URL from type and fileName.
                newObServerAdapterTwoDzViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WeWorkSecondBean weWorkSecondBean = new WeWorkSecondBean();
                        weWorkSecondBean.setType(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getType());
                        weWorkSecondBean.setFileName(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getFileName());
                        weWorkSecondBean.setId(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getId());
                        weWorkSecondBean.setTitle(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getTitle());
                        weWorkSecondBean.setAuditTime(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getAuditTime());
                        weWorkSecondBean.setNickName(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getNickName());
                        weWorkSecondBean.setUserCity(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUserCity());
                        weWorkSecondBean.setUserProv(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUserProv());
                        downLoad(weWorkSecondBean);
                    }
                });
                // Cancel uses the url and fileNameTwo stored on the bean. In this class both are
                // written only by updateProgress, so they are set once a progress callback for
                // this file has arrived.
                newObServerAdapterTwoDzViewHolder.cancelDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadInfo downloadInfo = new DownloadInfo(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getUrl());
                        downloadInfo.setFileName(dianZiBeans.get(position - 6 - zhongChuangBeans.size()).getFileNameTwo());
                        DownloadLimitManager.getInstance().cancelDownload(downloadInfo);
                    }
                });
            } else {
                // Media section absent: the same binding as above, with index position - 5.
                newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
                if(dianZiBeans.get(position - 5).getAuditTime() != 0){
                }
                StringBuilder stringBuilder = new StringBuilder("");
                if(dianZiBeans.get(position - 5).getNickName() != null){
                    stringBuilder.append(dianZiBeans.get(position - 5).getNickName());
                }
                if(dianZiBeans.get(position - 5).getUserProv() != null || dianZiBeans.get(position - 5).getUserCity() != null){
                    stringBuilder.append("(");
                    if(dianZiBeans.get(position - 5).getUserProv() != null){
                        stringBuilder.append(dianZiBeans.get(position - 5).getUserProv());
                    }
                    if(dianZiBeans.get(position - 5).getUserCity() != null){
                        if(dianZiBeans.get(position - 5).getUserProv() != null){
                            stringBuilder.append("-" + dianZiBeans.get(position - 5).getUserCity());
                        }else{
                            stringBuilder.append(dianZiBeans.get(position - 5).getUserCity());
                        }
                    }
                    stringBuilder.append(")");
                }
                newObServerAdapterTwoDzViewHolder.author.setText(stringBuilder.toString());
                // Unlike the branch above, title and description are written even when null.
                newObServerAdapterTwoDzViewHolder.title.setText(dianZiBeans.get(position - 5).getTitle());
                newObServerAdapterTwoDzViewHolder.content.setText(dianZiBeans.get(position - 5).getDescription());
                switch (dianZiBeans.get(position - 5).getType()) {
                    case 2:
                        /*
                        pdf
                         */
                        NbzGlide.with(context).load(R.drawable.pdf).into(newObServerAdapterTwoDzViewHolder.imageView);
                        break;
                    case 3:
                        /*
                        word
                         */
                        NbzGlide.with(context).load(R.drawable.word).into(newObServerAdapterTwoDzViewHolder.imageView);
                        break;
                    case 4:
                        /*
                        txt
                         */
                        NbzGlide.with(context).load(R.drawable.txt).into(newObServerAdapterTwoDzViewHolder.imageView);
                        break;
                }
                String fileName = null;
                if(dianZiBeans.get(position - 5).getFileName() != null){
                    if (dianZiBeans.get(position - 5).getType() == 2) {
                        /*
                        pdf
                         */
                        fileName = dianZiBeans.get(position - 5).getFileName() + ".pdf";
                    } else if (dianZiBeans.get(position - 5).getType() == 3) {
                        /*
                        word
                         */
                        fileName = dianZiBeans.get(position - 5).getFileName() + ".doc";
                    } else if (dianZiBeans.get(position - 5).getType() == 4) {
                        /*
                        txt
                         */
                        fileName = dianZiBeans.get(position - 5).getFileName() + ".txt";
                    }
                }
                // Same cache-directory check as above decides between the downloaded and the
                // not-downloaded layout.
                File file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + fileName);
                if (file.exists()) {
                    newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.GONE);
                    newObServerAdapterTwoDzViewHolder.view.setVisibility(View.GONE);
                } else {
                    newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                    newObServerAdapterTwoDzViewHolder.view.setVisibility(View.VISIBLE);
                    newObServerAdapterTwoDzViewHolder.download.setVisibility(View.VISIBLE);
                    newObServerAdapterTwoDzViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    newObServerAdapterTwoDzViewHolder.author.setVisibility(View.VISIBLE);
                    newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
                    newObServerAdapterTwoDzViewHolder.cancelDownload.setVisibility(View.GONE);
                }
                if (!DownloadLimitManager.getInstance().getWaitUrl(dianZiBeans.get(position - 5).getUrl())) {
                    // Cancelled: the progress block is hidden but keeps its space, and the view
                    // stays visible with the download icon.
                    if ("cancel".equals(dianZiBeans.get(position - 5).getDownloadStatus())) {
                        newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.INVISIBLE);
                        newObServerAdapterTwoDzViewHolder.view.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.download.setVisibility(View.VISIBLE);
                    } else if ("pause".equals(dianZiBeans.get(position - 5).getDownloadStatus())) {
                        newObServerAdapterTwoDzViewHolder.view.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.download.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.progressBar.setVisibility(View.INVISIBLE);
                        newObServerAdapterTwoDzViewHolder.author.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
                        newObServerAdapterTwoDzViewHolder.cancelDownload.setVisibility(View.GONE);
                    } else if ("over".equals(dianZiBeans.get(position - 5).getDownloadStatus())) {
                        newObServerAdapterTwoDzViewHolder.view.setVisibility(View.GONE);
                        newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.GONE);
                        newObServerAdapterTwoDzViewHolder.author.setVisibility(View.VISIBLE);
                        newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
                    } else {
                        // A zero total keeps the bar at 0. Otherwise the row switches to the
                        // in-progress layout with cancel available.
                        if (dianZiBeans.get(position - 5).getTotal() == 0) {
                            newObServerAdapterTwoDzViewHolder.progressBar.setProgress(0);
                        } else {
                            newObServerAdapterTwoDzViewHolder.view.setVisibility(View.VISIBLE);
                            newObServerAdapterTwoDzViewHolder.progressbarLayout.setVisibility(View.VISIBLE);
                            newObServerAdapterTwoDzViewHolder.progressBar.setVisibility(View.VISIBLE);
                            newObServerAdapterTwoDzViewHolder.progressBar.setProgress((int) dianZiBeans.get(position - 5).getProgress());
                            newObServerAdapterTwoDzViewHolder.download.setVisibility(View.GONE);
                            newObServerAdapterTwoDzViewHolder.cancelDownload.setVisibility(View.VISIBLE);
                            newObServerAdapterTwoDzViewHolder.author.setVisibility(View.GONE);
                            newObServerAdapterTwoDzViewHolder.time.setVisibility(View.GONE);
                        }
                    }
                }
                // Same hand-off to downLoad as in the branch above.
                newObServerAdapterTwoDzViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WeWorkSecondBean weWorkSecondBean = new WeWorkSecondBean();
                        weWorkSecondBean.setType(dianZiBeans.get(position - 5).getType());
                        weWorkSecondBean.setFileName(dianZiBeans.get(position - 5).getFileName());
                        weWorkSecondBean.setId(dianZiBeans.get(position - 5).getId());
                        weWorkSecondBean.setTitle(dianZiBeans.get(position - 5).getTitle());
                        weWorkSecondBean.setUserProv(dianZiBeans.get(position - 5).getUserProv());
                        weWorkSecondBean.setUserCity(dianZiBeans.get(position - 5).getUserCity());
                        weWorkSecondBean.setNickName(dianZiBeans.get(position - 5).getNickName());
                        weWorkSecondBean.setAuditTime(dianZiBeans.get(position - 5).getAuditTime());
                        downLoad(weWorkSecondBean);
                    }
                });
                // Cancels through DownloadLimitManager using the url and fileNameTwo that
                // updateProgress stored on the bean.
                newObServerAdapterTwoDzViewHolder.cancelDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadInfo downloadInfo = new DownloadInfo(dianZiBeans.get(position - 5).getUrl());
                        downloadInfo.setFileName(dianZiBeans.get(position - 5).getFileNameTwo());
                        DownloadLimitManager.getInstance().cancelDownload(downloadInfo);
                    }
                });
            }
        }
    }

    /**
     * Positions 0 to 3 are top, middle, category grid and banner. With M media items and some
     * documents, position 4 is the media header, 5 to M + 4 are media rows, M + 5 is the document
     * header, and the rest are document rows. With media only, everything past 4 is a media row.
     * With documents only, 4 is the document header and the rest are document rows. Example for M
     * = 3 and 2 documents: 4 header, 5 to 7 media, 8 header, 9 and 10 documents.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : position == 1 ? TYPE_MIDDLE : position == 2 ? TYPE_BOTTOM : position == 3 ? TYPE_ZC_TITLE : ((zhongChuangBeans == null || zhongChuangBeans.size() == 0) ? (dianZiBeans != null && dianZiBeans.size() > 0 ? (position == 4 ? TYPE_ZC_DZ : TYPE_ZC_DZ_CONTENT) : TYPE_NULL) : (zhongChuangBeans != null && zhongChuangBeans.size() > 0 ? (dianZiBeans != null && dianZiBeans.size() > 0 ? (position == 4 ? TYPE_ZC_YX : ((position < zhongChuangBeans.size() + 5) ? TYPE_ZC_YX_CONTENT : (position == zhongChuangBeans.size() + 5 ? TYPE_ZC_DZ : TYPE_ZC_DZ_CONTENT))) : (position == 4 ? TYPE_ZC_YX : TYPE_ZC_YX_CONTENT)) : TYPE_NULL));
    }

    /**
     * Two rows for a non-null list plus two more fixed rows, then one header plus the items for
     * each non-empty section. With 3 media items and 2 documents this gives 2 + 2 + 4 + 3 = 11,
     * matching the last document row at position 10.
     */
    @Override
    public int getItemCount() {
        return (list == null ? 0 : 2) + 2 + ((zhongChuangBeans == null || zhongChuangBeans.size() == 0) ? 0 : (zhongChuangBeans.size() + 1)) + ((dianZiBeans == null || dianZiBeans.size() == 0) ? 0 : (dianZiBeans.size() + 1));
    }

    /**
     * Top row of eight observation entries, each opening ShareWebActivity on its web template with
     * a page title. All eight listeners share lastClickTime, so a tap on any entry within 1000 ms
     * of the last accepted tap in this row is ignored.
     */
    public class NewObServerViewHolderTwoTop extends RecyclerView.ViewHolder {
        private LinearLayout cloudLy, njdLy, dxjbLy, jsLy, dmnsLy, sczaLy, ldLy, othrerLy;
        /**
         * Starting at 0 lets the first tap through, because the current time minus 0 is far above
         * 1000.
         */
        long lastClickTime = 0;

        public NewObServerViewHolderTwoTop(View itemView) {
            super(itemView);
            cloudLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_cloud_ly);
            njdLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_njd_ly);
            dxjbLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_dxjb_ly);
            jsLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_js_ly);
            dmnsLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_dmns_ly);
            sczaLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_scza_ly);
            ldLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_ld_ly);
            othrerLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_other_ly);
            njdLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    // A tap at 5000 ms after one accepted at 4500 ms is dropped, because 500 is
                    // not above 1000. Only accepted taps move lastClickTime forward.
                    if (nowTime - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://portal.observe.example/manage/mobile/obtemplate/visibility/index.html", "能见度的观测");
                        lastClickTime = nowTime;
                    }
                }
            });
            cloudLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://portal.observe.example/manage/mobile/obtemplate/cloud/index.html", "云的观测");
                        lastClickTime = nowTime;
                    }
                }
            });
            jsLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        // Several observation types share one weather template and are told apart
                        // by the weatherType query value, from 1 to 5 across these entries.
                        ShareWebActivity.launch(context, "https://portal.observe.example/manage/mobile/obtemplate/weather/index.html?weatherType=1", "降水的观测");
                        lastClickTime = nowTime;
                    }
                }
            });
            dmnsLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://portal.observe.example/manage/mobile/obtemplate/weather/index.html?weatherType=2", "地面凝结的观测");
                        lastClickTime = nowTime;
                    }
                }
            });
            dxjbLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://portal.observe.example/manage/mobile/obtemplate/wireice/index.html", "电线积冰的观测");
                        lastClickTime = nowTime;
                    }
                }
            });
            ldLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://portal.observe.example/manage/mobile/obtemplate/weather/index.html?weatherType=4", "雷电的观测");
                        lastClickTime = nowTime;
                    }
                }
            });
            sczaLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://portal.observe.example/manage/mobile/obtemplate/weather/index.html?weatherType=3", "视程障碍的观测");
                        lastClickTime = nowTime;
                    }
                }
            });
            othrerLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://portal.observe.example/manage/mobile/obtemplate/weather/index.html?weatherType=5", "其他观测");
                        lastClickTime = nowTime;
                    }
                }
            });
        }
    }

    /**
     * Middle row with entries to the comprehensive exam, special exam, special tasks,
     * error-question overview, a web game and an active-station page. Its listeners use one shared
     * 1000 ms window, in the same way as the top row.
     */
    public class NewObServerViewHolderTwoMiddle extends RecyclerView.ViewHolder {
        private LinearLayout zjcpLy, ctbLy, zxcpLy, taskLy, jfdzLy;
        private TextView moreLy;
        ImageView activeStation;
        private long lastClickTime = 0;

        public NewObServerViewHolderTwoMiddle(View itemView) {
            super(itemView);
            zjcpLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_middle_zhcp_ly);
            zxcpLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_middle_zxcp_ly);
            ctbLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_middle_ctb_ly);
            taskLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_middle_task);
            activeStation = (ImageView) itemView.findViewById(R.id.fragment_new_observer_two_middle_active);
            moreLy = (TextView) itemView.findViewById(R.id.fragment_new_observer_two_bottom_more);
            jfdzLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_middle_jfdz_ly);
            activeStation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        WebActivityActivity.launch(context, "https://portal.observe.example/manage/mobile/test/home.html");
                        lastClickTime = nowTime;
                    }
                }
            });
            zjcpLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        // Activities are started directly from the adapter's context, with no
                        // extras.
                        context.startActivity(new Intent(context, ZongheExamActivity.class));
                        lastClickTime = nowTime;
                    }
                }
            });
            zxcpLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        context.startActivity(new Intent(context, ZxExamActivity.class));
                        lastClickTime = nowTime;
                    }
                }
            });
            taskLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        Intent intent = new Intent(context, SpecialTasksActivity.class);
                        context.startActivity(intent);
                        lastClickTime = nowTime;
                    }
                }
            });
            ctbLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        ErrorQuestionOverviewActivityTwo.launch(context);
                        lastClickTime = nowTime;
                    }
                }
            });
            jfdzLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime > 1000) {
                        GameWebTwoActivity.launch(context, "https://portal.observe.example/manage/mobile/wargame/index.html");
                        lastClickTime = nowTime;
                    }
                }
            });
        }
    }

    /**
     * Holds only the container that onBindViewHolder fills with rows of category cells.
     */
    public class NewObServerViewHolderTwoBottom extends RecyclerView.ViewHolder {
        LinearLayout ivLy;

        public NewObServerViewHolderTwoBottom(View itemView) {
            super(itemView);
            ivLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_observe_ly);
        }
    }

    /**
     * Banner row, set up completely in the constructor, which is why its bind branch only casts.
     */
    public class NewObServerViewHolderTwoBottomZc extends RecyclerView.ViewHolder {
        private Banner banner;
        private MyImageLoader myImageLoader;


        public NewObServerViewHolderTwoBottomZc(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.home_banner);
            // Appends three drawables to the adapter-wide bannerImages, which the banner then
            // receives as its page list.
            bannerImages.add(R.drawable.banner_one);
            bannerImages.add(R.drawable.banner_two);
            bannerImages.add(R.drawable.banner_three);
            myImageLoader = new MyImageLoader();
            // Banner style 1, a zoom-out slide transition and a 3000 ms delay between pages.
            // start() comes last, after the images, loader and click listener are in place.
            banner.setBannerStyle(1);
            banner.setImageLoader(myImageLoader);
            banner.setBannerAnimation(Transformer.ZoomOutSlide);
            banner.setDelayTime(3000);
            banner.setImages(bannerImages)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Page index 0 opens the media listing, 1 opens the document listing,
                            // and any other index opens the upload screen with type 0.
                            if (position == 0) {
                                WeWorkActivity.launch(getContext());
                            } else if (position == 1) {
                                WeWorkActivity.launchDianZi(getContext());
                            } else {
                                Intent intent = new Intent(context, AddOriginalDataActivity.class);
                                intent.putExtra("type", 0);
                                context.startActivity(intent);
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Image loader for the Banner library. The path is whatever setImages received, here drawable
     * resource ids. Glide is bound to the application context, so these loads are not tied to an
     * activity's lifecycle.
     */
    private class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    /**
     * Shared holder for both section headers. Binding sets the title text and the button's target.
     */
    public class NewObServerAdapterTwoYxAndDzMoreViewHolder extends RecyclerView.ViewHolder {
        TextView NewObServerAdapterTwoYxAndDzMoreTv;
        TextView NewObServerAdapterTwoYxAndDzMoreBt;

        public NewObServerAdapterTwoYxAndDzMoreViewHolder(View itemView) {
            super(itemView);
            NewObServerAdapterTwoYxAndDzMoreBt = itemView.findViewById(R.id.new_observer_adapter_two_bottom_zc_and_dz_more_button);
            NewObServerAdapterTwoYxAndDzMoreTv = itemView.findViewById(R.id.new_observer_adapter_two_bottom_zc_and_dz_more_title);
        }
    }

    /**
     * Media row views. The time view is looked up but kept hidden by binding.
     */
    public class NewObServerAdapterTwoYxViewHolder extends RecyclerView.ViewHolder {
        private RoundRectImageView roundRectImageView;
        private ImageView imageViewPlay;
        private TextView title;
        private TextView content;
        private TextView author;
        private TextView time;

        public NewObServerAdapterTwoYxViewHolder(View itemView) {
            super(itemView);
            roundRectImageView = (RoundRectImageView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_image);
            imageViewPlay = (ImageView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_image_play);
            title = (TextView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_title);
            content = (TextView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_content);
            author = (TextView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_author);
            time = (TextView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_time);
        }

    }

    /**
     * Document row views. Binding toggles download, cancelDownload, progressBar, progressbarLayout
     * and view between three states: downloaded, not downloaded and in progress.
     */
    public class NewObServerAdapterTwoDzViewHolder extends RecyclerView.ViewHolder {
        RoundRectImageView imageView;
        TextView title;
        TextView content;
        TextView author;
        LinearLayout progressbarLayout;
        ProgressBar progressBar;
        Button cancelDownload;
        ImageView download;
        TextView time;
        View view;

        public NewObServerAdapterTwoDzViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundRectImageView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_image);
            title = (TextView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_title);
            content = (TextView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_content);
            author = (TextView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_author);
            progressbarLayout = (LinearLayout) itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_layout_progressbar_layout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_progressbar);
            cancelDownload = (Button) itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_cancel_download);
            download = (ImageView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_download);
            time = (TextView) itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_time);
            view = (View) itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_view);
        }
    }

    /**
     * Finds the first document whose server path, built from fileName without an extension, occurs
     * in the download's URL. It copies progress, total, status, file name and URL into that bean
     * and rebinds its row. dianZiBeans must be set before this runs, since its size is read
     * directly. A URL that matches no document changes nothing.
     */
    public void updateProgress(DownloadInfo downloadInfo) {
        for (int i = 0; i < dianZiBeans.size(); i++) {
            // contains rather than equals is used because the URL built in downLoad also carries
            // the extension after fileName.
            String fileUrl = "https://portal.observe.example/resource/file/" + dianZiBeans.get(i).getFileName();
            if (downloadInfo.getUrl().contains(fileUrl)) {
                NewObserverTwoBottomZcBean newObserverTwoBottomZcBean = dianZiBeans.get(i);
                newObserverTwoBottomZcBean.setProgress(downloadInfo.getProgress());
                newObserverTwoBottomZcBean.setFileNameTwo(downloadInfo.getFileName());
                newObserverTwoBottomZcBean.setDownloadStatus(downloadInfo.getDownloadStatus());
                newObserverTwoBottomZcBean.setTotal(downloadInfo.getTotal());
                newObserverTwoBottomZcBean.setUrl(downloadInfo.getUrl());
                // The row index mirrors onBindViewHolder. With 3 media items, document 1 is at 3 +
                // 6 + 1 = 10; without media it is at 1 + 5 = 6.
                if (zhongChuangBeans != null && zhongChuangBeans.size() > 0) {
                    // The payload 0 is not read, because the payload form of onBindViewHolder is
                    // not overridden and RecyclerView falls back to the full bind. A non-empty
                    // payload does let the default animator reuse the same holder instead of
                    // cross-fading a new one.
                    notifyItemChanged(zhongChuangBeans.size() + 6 + i, 0);
                } else {
                    notifyItemChanged(i + 5, 0);
                }
                // Stops at the first match, so at most one row is refreshed per callback.
                return;
            }
        }
    }

    /**
     * Builds the file URL from type and fileName with the same extension rule used in binding:
     * type 2 maps a file named X to the server path ending X.pdf. If DownloadLimitManager has no
     * call keyed by that URL, the bean's fields are copied into a ListBeanXChild and passed to
     * FileUtils.isExitDownLoad with 0. Otherwise a tap while that URL is tracked does nothing.
     */
    private void downLoad(WeWorkSecondBean bean){
        String fileQuestionUrl = null;
        // Type -1, and any type other than 2, 3 or 4, leaves the URL null.
        if (bean.getType() != -1) {
            if (bean.getType() == 2) {
                /*
                pdf
                 */
                fileQuestionUrl = "https://portal.observe.example/resource/file/" + bean.getFileName() + ".pdf";
            } else if (bean.getType() == 3) {
                /*
                word
                 */
                fileQuestionUrl = "https://portal.observe.example/resource/file/" + bean.getFileName() + ".doc";
            } else if (bean.getType() == 4) {
                /*
                txt
                 */
                fileQuestionUrl = "https://portal.observe.example/resource/file/" + bean.getFileName() + ".txt";
            }
        }
        if (!DownloadLimitManager.getInstance().getDownCalls().containsKey(fileQuestionUrl)) {
            if(bean != null){
                // Only the descriptive fields are carried over. The URL is not stored on the
                // ListBeanXChild here.
                ListBeanXChild listBeanXChild = new ListBeanXChild();
                listBeanXChild.setFileName(bean.getFileName());
                listBeanXChild.setType(bean.getType());
                listBeanXChild.setId(bean.getId());
                listBeanXChild.setTitle(bean.getTitle());
                listBeanXChild.setNickName(bean.getNickName());
                listBeanXChild.setAuditTime(bean.getAuditTime());
                listBeanXChild.setUserProv(bean.getUserProv());
                listBeanXChild.setUserCity(bean.getUserCity());
                FileUtils.isExitDownLoad(context, listBeanXChild, 0);
            }
        }
    }
}
