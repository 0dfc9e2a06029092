/*
 * Builds a fixed seven-row RecyclerView screen in which each position has its own view type: a
 * grid of observation web-page tiles (0), a flipping broadcast message strip (1), a row of entries
 * that open exam, error-question and web activities (2), a two-column grid built at bind time from
 * the ObserverThreeTop list (3), a share entry (4), a two-column video grid (5) and a list of
 * downloadable items (6). Data reaches the adapter through the constructor and setters, which only
 * store references and never call notify, so the caller must refresh the list after changing them.
 * Rows 0, 2 and 4 wire their click handlers once, in holder constructors, while rows 1, 3, 5 and 6
 * rebuild child views or child adapters on every bind. Download progress comes in through
 * updateProgress, which writes into the matching dianZi bean and rebinds row 6 so that a fresh
 * NewDianziAdapter shows it.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.activity.AddOriginalDataActivity;
import com.dramevo.www.activity.ErrorQuestionOverviewActivityTwo;
import com.dramevo.www.activity.GameWebTwoActivity;
import com.dramevo.www.activity.MessageContentActivity;
import com.dramevo.www.activity.MessageListActivity;
import com.dramevo.www.activity.NewObserverBottomMoreActivity;
import com.dramevo.www.activity.ShareWebActivity;
import com.dramevo.www.activity.WeWorkActivity;
import com.dramevo.www.activity.WebActivityActivity;
import com.dramevo.www.activity.ZxExamActivity;
import com.dramevo.www.activity.login.ZongheExamActivity;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;
import com.dramevo.www.donwloadfiles.download.limit.DownloadLimitManager;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.widget.RoundRectImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ListBeanXChild;
import zenvavik.bean.MessageBean;
import zenvavik.bean.NewObserverTwoBottomZcBean;
import zenvavik.bean.ObserverThreeTop;
import zenvavik.bean.wework.WeWorkSecondBean;

/**
 * Every row is decided by its position alone, so the number and order of sections stay the same
 * whatever the sizes of the data lists.
 */
public class NewObServerAdapterDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ObserverThreeTop> list;
    /**
     * Filled by the NewObServerViewHolderTwoBottomZc constructor, which appends three drawable ids
     * each time it runs, so the list grows by three per construction.
     */
    private List<Integer> bannerImages = new ArrayList<>();
    /**
     * Starts empty but can be replaced with null through the setter, which is why the video bind
     * checks for both null and an empty list.
     */
    private List<NewObserverTwoBottomZcBean> zhongChuangBeans = new ArrayList<>();
    /**
     * Same null-or-empty rule as zhongChuangBeans; updateProgress also walks this list and updates
     * its beans in place.
     */
    private List<NewObserverTwoBottomZcBean> dianZiBeans = new ArrayList<>();
    /**
     * Null by default, and null hides the whole message strip in row 1. A non-null empty list
     * shows the strip with no messages in it.
     */
    private List<MessageBean> brodcastBeans;
    /**
     * Replaced on every bind of row 6 that has data, so getNewDianziAdapter returns the most
     * recently built adapter, or null until row 6 has been bound with a non-empty list.
     */
    private NewDianziAdapter newDianziAdapter;
    /**
     * The view type ids 0 to 6 equal the positions that getItemViewType maps to them, and
     * TYPE_NULL (7) is returned only for positions from 7 upward.
     */
    private int TYPE_TOP = 0;
    private int TYPE_BRODCAST = 1;
    private int TYPE_MIDDLE = 2;
    private int TYPE_BOTTOM = 3;
    private int TYPE_ZC = 4;
    private int TYPE_ZC_YX = 5;
    private int TYPE_ZC_DZ = 6;
    private int TYPE_NULL = 7;
    /**
     * Reused as scratch space for each cell while the row-3 grid is built, so it only holds the
     * params of the last cell created.
     */
    private LinearLayout.LayoutParams textViewlylp;
    private int width;
    /**
     * The row currently being filled in the row-3 grid. It is a field because one loop iteration
     * creates it and the next iteration adds the second cell and attaches it.
     */
    private LinearLayout linearLayoutH;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public NewDianziAdapter getNewDianziAdapter() {
        return newDianziAdapter;
    }

    public void setDianZiBeans(List<NewObserverTwoBottomZcBean> dianZiBeans) {
        this.dianZiBeans = dianZiBeans;
    }

    public void setZhongChuangBeans(List<NewObserverTwoBottomZcBean> zhongChuangBeans) {
        this.zhongChuangBeans = zhongChuangBeans;
    }

    /**
     * The list is stored by reference, so later changes to it by the caller show up on the next
     * bind of row 3.
     */
    public NewObServerAdapterDetail(Context context, List<ObserverThreeTop> list) {
        this.context = context;
        this.list = list;
    }

    public void setBrodcastBeans(List<MessageBean> brodcastBeans) {
        this.brodcastBeans = brodcastBeans;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<ObserverThreeTop> getList() {
        return list;
    }

    public void setList(List<ObserverThreeTop> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_observer_three_top_layout, parent, false);
            holder = new NewObServerViewHolderTwoTop(view);
        } else if (viewType == TYPE_BRODCAST) {
            View view = LayoutInflater.from(context).inflate(R.layout.broadcast_layout, parent, false);
            holder = new BroadcastViewHolder(view);
        } else if (viewType == TYPE_MIDDLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.answer_layout, parent, false);
            holder = new NewObServerViewHolderTwoMiddle(view);
        } else if (viewType == TYPE_BOTTOM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_observer_fragment_layout, parent, false);
            holder = new NewObServerViewHolderTwoBottom(view);
        } else if (viewType == TYPE_ZC) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_zc_layout, parent, false);
            holder = new ShareViewHolder(view);
        } else if (viewType == TYPE_ZC_YX) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_zc_yx_layout, parent, false);
            holder = new VideoViewHolder(view);
        } else if (viewType == TYPE_ZC_DZ) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_zc_dz_layout, parent, false);
            holder = new DZViewHolder(view);
        }

        return holder;
    }

    /**
     * LOLLIPOP is required because the row-3 cells call context.getDrawable, which was added in
     * API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TOP) {
            // The top and middle holders set up all their click handlers in their constructors, so
            // binding them does nothing beyond the cast.
            NewObServerViewHolderTwoTop top = (NewObServerViewHolderTwoTop) holder;
        } else if (getItemViewType(position) == TYPE_BRODCAST) {//广播消息

            BroadcastViewHolder broadcastViewHolder = (BroadcastViewHolder) holder;
            // A null message list hides the strip; otherwise the flipper is rebuilt from the
            // current list on every bind.
            if (brodcastBeans != null) {
                broadcastViewHolder.llMessage.setVisibility(View.VISIBLE);
                initFlipper(brodcastBeans, broadcastViewHolder.viewFlipper);
            } else {
                broadcastViewHolder.llMessage.setVisibility(View.GONE);
            }
            // Set on every bind; the listener opens the message list only when NoFastClickUtils
            // does not flag the tap as too fast.
            broadcastViewHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NoFastClickUtils.isFastClick()) {
                        MessageListActivity.launch(context);
                    }
                }
            });

        } else if (getItemViewType(position) == TYPE_MIDDLE) {//测试台

            NewObServerViewHolderTwoMiddle middle = (NewObServerViewHolderTwoMiddle) holder;
        } else if (getItemViewType(position) == TYPE_BOTTOM) {//文字

            NewObServerViewHolderTwoBottom newObServerViewHolderTwoBottom = (NewObServerViewHolderTwoBottom) holder;
            // Clears the grid first because every bind builds all rows again; without this a
            // rebind would append a second copy of the grid.
            newObServerViewHolderTwoBottom.ivLy.removeAllViewsInLayout();
            // Pairs items into rows of two. With five items the rows are (0,1), (2,3) and (4), and
            // item 4 alone gets a fixed width instead of a weight.
            for (int i = 0; i < list.size(); i++) {
                // An even index starts a new row. The odd index that follows adds its cell to the
                // same linearLayoutH.
                if (i % 2 == 0) {
                    linearLayoutH = new LinearLayout(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = (int) getContext().getResources().getDimension(R.dimen.dp_16);
                    linearLayoutH.setLayoutParams(lp);
                    linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
                }

                LinearLayout textViewly = new LinearLayout(context);
                // With an odd count, the last cell sits alone in its row, so it gets half the
                // screen width minus dp_30 instead of weight 1. This keeps it close to the width
                // of a paired cell rather than stretching across the row.
                if (list.size() % 2 == 1) {
                    if (i == list.size() - 1) {
                        textViewlylp = new LinearLayout.LayoutParams(ScreenUtil.getScreen().width() / 2 - (int) getContext().getResources().getDimension(R.dimen.dp_30), (int) getContext().getResources().getDimension(R.dimen.dp_32));
                    } else {
                        // Width 0 with weight 1 makes the two cells of a row split the row width
                        // equally.
                        textViewlylp = new LinearLayout.LayoutParams(0, (int) getContext().getResources().getDimension(R.dimen.dp_32), 1);
                    }
                } else {
                    textViewlylp = new LinearLayout.LayoutParams(0, (int) getContext().getResources().getDimension(R.dimen.dp_32), 1);
                }
                // Only the right-hand cell of a pair gets a left margin, which forms the dp_23 gap
                // between the two cells.
                if (i % 2 == 1) {
                    textViewlylp.leftMargin = (int) getContext().getResources().getDimension(R.dimen.dp_23);
                }
                textViewly.setLayoutParams(textViewlylp);
                textViewly.setOrientation(LinearLayout.HORIZONTAL);
                textViewly.setGravity(Gravity.CENTER_VERTICAL);
                // Each cell is a horizontal strip holding a dp_16 icon loaded from the item's
                // image URL, followed by its name on one line.
                textViewly.setBackground(context.getDrawable(R.drawable.new_peixun_bg));

                //创建ImageView
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams lpImageView = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.dp_16), (int) getContext().getResources().getDimension(R.dimen.dp_16));
                lpImageView.leftMargin = (int) getContext().getResources().getDimension(R.dimen.dp_16);
                imageView.setLayoutParams(lpImageView);
                NbzGlide.with(context)
                        .load(list.get(i).getImageUrl())
                        .placeholder(R.drawable.default_image)
                        .into(imageView);

                //创建TextView
                TextView textView = new TextView(context);
                textView.setText(list.get(i).getName());
                textView.setSingleLine(true);
                LinearLayout.LayoutParams lpTextView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpTextView.leftMargin = (int) getContext().getResources().getDimension(R.dimen.dp_11);
                textView.setLayoutParams(lpTextView);
                textViewly.addView(imageView);
                textViewly.addView(textView);
                linearLayoutH.addView(textViewly);
                // A row is attached once it holds its second cell (odd index), or at the last item
                // of an odd-length list. With five items, rows are added at i=1, i=3 and i=4. When
                // the count is odd the last index is even, so the two checks never add the same
                // row twice.
                if (list.size() % 2 == 1) {
                    if (i == list.size() - 1) {
                        newObServerViewHolderTwoBottom.ivLy.addView(linearLayoutH);
                    }
                    if (i % 2 == 1) {
                        newObServerViewHolderTwoBottom.ivLy.addView(linearLayoutH);
                    }
                } else {
                    if (i % 2 == 1) {
                        newObServerViewHolderTwoBottom.ivLy.addView(linearLayoutH);
                    }
                }
                // Copied into a local variable so the click listener keeps this item's name
                // instead of reading the list when it is tapped.
                String name = list.get(i).getName();
                textViewly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NoFastClickUtils.isFastClick()) {
                            // The tapped item's name is passed as the "name" extra, so the opened
                            // screen depends on that string matching what it expects.
                            Intent intent = new Intent(context, NewObserverBottomMoreActivity.class);
                            intent.putExtra("name", name);
                            context.startActivity(intent);
                        }
                    }
                });
            }

        } else if (getItemViewType(position) == TYPE_ZC) {//分享

            ShareViewHolder holder1 = (ShareViewHolder) holder;
        } else if (getItemViewType(position) == TYPE_ZC_YX) {//影像模块

            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Builds a new NewVideoAdapter over the current list on every bind, in a two-column
            // grid. Nested scrolling is turned off so that the outer list handles the scrolling.
            if (zhongChuangBeans != null && zhongChuangBeans.size() > 0) {
                NewVideoAdapter newVideoAdapter = new NewVideoAdapter(context, zhongChuangBeans);
                videoViewHolder.videoRecycle.setLayoutManager(new GridLayoutManager(context, 2));
                videoViewHolder.videoRecycle.setAdapter(newVideoAdapter);
                videoViewHolder.videoRecycle.setNestedScrollingEnabled(false);
            }
        } else if (getItemViewType(position) == TYPE_ZC_DZ) {//图文模块

            DZViewHolder dzViewHolder = (DZViewHolder) holder;
            if (dianZiBeans != null && dianZiBeans.size() > 0) {
                // Kept in the field so that getNewDianziAdapter exposes the adapter actually on
                // screen; the next bind replaces it.
                newDianziAdapter = new NewDianziAdapter(context, dianZiBeans);
                dzViewHolder.dzRecycle.setLayoutManager(new LinearLayoutManager(context));
                ((SimpleItemAnimator) dzViewHolder.dzRecycle.getItemAnimator()).setSupportsChangeAnimations(false);
                // Change animations are turned off so that the frequent notifyItemChanged(6) calls
                // from updateProgress don't run the item-change animation on every progress step.
                dzViewHolder.dzRecycle.setAdapter(newDianziAdapter);
                dzViewHolder.dzRecycle.setNestedScrollingEnabled(false);
            }
        } else {

            // Reached only for TYPE_NULL, which the positions allowed by getItemCount never
            // produce.
            NewObServerViewHolderTwoTop top = (NewObServerViewHolderTwoTop) holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps position straight to type, so position 4 gives TYPE_ZC and position 7 or above
        // gives TYPE_NULL.
        return position == 0 ? TYPE_TOP : position == 1 ? TYPE_BRODCAST : position == 2 ? TYPE_MIDDLE : position == 3 ? TYPE_BOTTOM : position == 4 ? TYPE_ZC : position == 5 ? TYPE_ZC_YX : position == 6 ? TYPE_ZC_DZ : TYPE_NULL;
    }

    @Override
    public int getItemCount() {
        // Always seven rows, even when every data list is empty; the size of list only changes how
        // many cells row 3 contains.
        return 7;
    }


    /**
     * Holds eight tiles, each opening a fixed web page with a title through ShareWebActivity. All
     * the tiles share one lastClickTime, so a launch from any tile blocks every tile in this
     * holder for one second.
     */
    public class NewObServerViewHolderTwoTop extends RecyclerView.ViewHolder {
        private LinearLayout cloudLy, njdLy, dxjbLy, jsLy, dmnsLy, sczaLy, ldLy, othrerLy;
        /**
         * Updated only when a click actually launches something. It belongs to this holder
         * instance, not to the adapter.
         */
        long lastClickTime = 0L;

        public NewObServerViewHolderTwoTop(View itemView) {
            super(itemView);
            cloudLy = itemView.findViewById(R.id.fragment_new_observer_two_top_cloud_ly);
            njdLy = itemView.findViewById(R.id.fragment_new_observer_two_top_njd_ly);
            dxjbLy = itemView.findViewById(R.id.fragment_new_observer_two_top_dxjb_ly);
            jsLy = itemView.findViewById(R.id.fragment_new_observer_two_top_js_ly);
            dmnsLy = itemView.findViewById(R.id.fragment_new_observer_two_top_dmns_ly);
            sczaLy = itemView.findViewById(R.id.fragment_new_observer_two_top_scza_ly);
            ldLy = itemView.findViewById(R.id.fragment_new_observer_two_top_ld_ly);
            othrerLy = itemView.findViewById(R.id.fragment_new_observer_two_top_other_ly);
            njdLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce example: a launch at 1000 ms, then a tap at 1800 ms, gives a
                    // difference of 800, which is not over 1000, so the tap is ignored. A tap at
                    // 2100 ms gives 1100 and launches.
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://weather-obs.example/manage/mobile/obtemplate/visibility/index.html", "能见度的观测");
                        lastClickTime = now;
                    }
                }
            });
            cloudLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://weather-obs.example/manage/mobile/obtemplate/cloud/index.html", "云的观测");
                        lastClickTime = now;
                    }
                }
            });
            jsLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        // The precipitation, ground-condensation, obstruction, lightning and other
                        // tiles all open the same page and differ only in the weatherType query
                        // value (1 to 5) and the title.
                        ShareWebActivity.launch(context, "https://weather-obs.example/manage/mobile/obtemplate/weather/index.html?weatherType=1", "降水的观测");
                        lastClickTime = now;
                    }
                }
            });
            dmnsLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://weather-obs.example/manage/mobile/obtemplate/weather/index.html?weatherType=2", "地面凝结的观测");
                        lastClickTime = now;
                    }
                }
            });
            dxjbLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://weather-obs.example/manage/mobile/obtemplate/wireice/index.html", "电线积冰的观测");
                        lastClickTime = now;
                    }
                }
            });
            ldLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://weather-obs.example/manage/mobile/obtemplate/weather/index.html?weatherType=4", "雷电的观测");
                        lastClickTime = now;
                    }
                }
            });
            sczaLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://weather-obs.example/manage/mobile/obtemplate/weather/index.html?weatherType=3", "视程障碍的观测");
                        lastClickTime = now;
                    }
                }
            });
            othrerLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        ShareWebActivity.launch(context, "https://weather-obs.example/manage/mobile/obtemplate/weather/index.html?weatherType=5", "其他观测");
                        lastClickTime = now;
                    }
                }
            });
        }
    }

    /**
     * Entry row whose image tiles open a test web page, two exam activities, the error-question
     * overview and a game web page. It uses its own one-second timestamp debounce, shared by all
     * tiles of this holder.
     */
    public class NewObServerViewHolderTwoMiddle extends RecyclerView.ViewHolder {
        private ImageView zjcpLy, zxcpLy, ctbLy, jfdzLy;
        ImageView activeStation;
        private TextView moreLy;
        private long lastClickTime = 0L;

        public NewObServerViewHolderTwoMiddle(View itemView) {
            super(itemView);

            zjcpLy = itemView.findViewById(R.id.fragment_new_observer_two_middle_zhcp_ly);//综合题
            zxcpLy = itemView.findViewById(R.id.fragment_new_observer_two_middle_zxcp_ly);//专项题
            ctbLy = itemView.findViewById(R.id.fragment_new_observer_two_middle_ctb_ly);//错题本
            activeStation = itemView.findViewById(R.id.fragment_new_observer_two_middle_active);//活动浏览
            moreLy = itemView.findViewById(R.id.fragment_new_observer_two_bottom_more);

            jfdzLy = itemView.findViewById(R.id.fragment_new_observer_two_middle_jfdz_ly);

            activeStation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        // Opened through WebActivityActivity with only an address and no title,
                        // unlike the top tiles.
                        WebActivityActivity.launch(context, "https://weather-obs.example/manage/mobile/test/home.html");
                        lastClickTime = now;
                    }
                }
            });
            zjcpLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        context.startActivity(new Intent(context, ZongheExamActivity.class));
                        lastClickTime = now;
                    }
                }
            });
            zxcpLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        context.startActivity(new Intent(context, ZxExamActivity.class));
                        lastClickTime = now;
                    }
                }
            });
            ctbLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        ErrorQuestionOverviewActivityTwo.launch(context);
                        lastClickTime = now;
                    }
                }
            });
            jfdzLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        // Opened through GameWebTwoActivity rather than the plain web activity
                        // used by the active-station tile.
                        GameWebTwoActivity.launch(context, "https://weather-obs.example/manage/mobile/wargame/index.html");
                        lastClickTime = now;
                    }
                }
            });
        }


    }

    /**
     * Holder for row 6. The RecyclerView inside it gets its adapter on each bind, while the "more"
     * link is wired once here and guarded by NoFastClickUtils instead of a per-holder timestamp.
     */
    public class DZViewHolder extends RecyclerView.ViewHolder {
        RecyclerView dzRecycle;
        TextView tvMoreDz;

        public DZViewHolder(View itemView) {
            super(itemView);
            dzRecycle = itemView.findViewById(R.id.dz_recycle);
            tvMoreDz = itemView.findViewById(R.id.tv_more_dz);
            tvMoreDz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NoFastClickUtils.isFastClick()) {
                        WeWorkActivity.launchDianZi(context);
                    }
                }
            });
        }
    }

    /**
     * Holder for row 5, which follows the same pattern as DZViewHolder, but its "more" link calls
     * WeWorkActivity.launch instead of launchDianZi.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        RecyclerView videoRecycle;
        TextView tvMoreVideo;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoRecycle = itemView.findViewById(R.id.video_recycle);
            tvMoreVideo = itemView.findViewById(R.id.tv_more_video);
            tvMoreVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NoFastClickUtils.isFastClick()) {
                        WeWorkActivity.launch(context);
                    }
                }
            });
        }
    }

    /**
     * Sets up an auto-playing banner of three local images that changes every 3000 ms. A tap on
     * image 0 or 1 opens one of the two WeWorkActivity screens, and any other position opens
     * AddOriginalDataActivity with type 0.
     */
    public class NewObServerViewHolderTwoBottomZc extends RecyclerView.ViewHolder {
        private Banner banner;
        private MyImageLoader myImageLoader;

        public NewObServerViewHolderTwoBottomZc(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.home_banner);

            // Appends to the adapter-wide bannerImages list, so the list the banner receives grows
            // with each construction of this holder.
            bannerImages.add(R.drawable.banner_one);
            bannerImages.add(R.drawable.banner_two);
            bannerImages.add(R.drawable.banner_three);

            //轮播图
            myImageLoader = new MyImageLoader();
            banner.setBannerStyle(1);
            banner.setImageLoader(myImageLoader);
            banner.setBannerAnimation(Transformer.ZoomOutSlide);
            banner.setDelayTime(3000);
            // The images must be set and the listener registered before start() is called in this
            // chain, because start() begins playing with whatever has been set up to that point.
            banner.setImages(bannerImages)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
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
                    }).start();
        }
    }

    /**
     * Holder for row 3. Its container is emptied and refilled with rows of cells on every bind.
     */
    public class NewObServerViewHolderTwoBottom extends RecyclerView.ViewHolder {
        LinearLayout ivLy;

        public NewObServerViewHolderTwoBottom(View itemView) {
            super(itemView);
            ivLy = itemView.findViewById(R.id.fragment_new_observer_observe_ly);
        }
    }

    /**
     * Holder for row 4. The share strip opens AddOriginalDataActivity with type 0, the same target
     * as the third banner image.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llShare;

        public ShareViewHolder(View itemView) {
            super(itemView);
            llShare = itemView.findViewById(R.id.ll_new_share);
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NoFastClickUtils.isFastClick()) {
                        Intent intent = new Intent(context, AddOriginalDataActivity.class);
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Holder for row 1. llMessage is the container that gets shown or hidden depending on whether
     * broadcast data is present.
     */
    public class BroadcastViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ViewFlipper viewFlipper;
        LinearLayout llMessage;

        public BroadcastViewHolder(View itemView) {
            super(itemView);
            llMessage = itemView.findViewById(R.id.ll_message);
            iv = itemView.findViewById(R.id.iv);
            viewFlipper = itemView.findViewById(R.id.viewFlipper);
        }
    }

    /**
     * Loads banner images with Glide through the application context, so the requests are tied to
     * the application's lifecycle instead of an activity's.
     */
    private class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    /**
     * Scratch fields that initFlipper overwrites for each message, so after it runs they refer
     * only to the views of the last message.
     */
    private TextView textViewMessage;
    private View view;
    private TextView tvType;

    /**
     * Rebuilds the flipper from scratch, one inflated view per message: its content text, a type
     * label set for types 1 and 2, and a tap that opens that message by id. Then it sets the
     * animations and starts flipping.
     */
    private void initFlipper(List<MessageBean> list, ViewFlipper viewFlipper) {
        viewFlipper.clearFocus();
        // Removing the old children first keeps repeated binds from piling up duplicate messages.
        viewFlipper.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.flipper_layout, null);
            textViewMessage = (TextView) view.findViewById(R.id.tv_message);
            tvType = (TextView) view.findViewById(R.id.message_type);
            textViewMessage.setSelected(true);
            // Only types 1 and 2 set the label text and background; any other type keeps whatever
            // the inflated layout provides.
            switch (list.get(i).getType()) {
                case 1:
                    tvType.setText("通知");
                    tvType.setBackgroundResource(R.drawable.message_bg2);
                    break;
                case 2:
                    tvType.setText("资讯");
                    tvType.setBackgroundResource(R.drawable.message_bg3);
                    break;
            }
            textViewMessage.setText(list.get(i).getContent());
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll);
            // Copies the loop index into a variable that does not change, which the anonymous
            // listener needs in order to capture it; each view then opens its own message.
            int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageContentActivity.launch(getContext(), list.get(finalI).getId());
                }
            });
            viewFlipper.addView(view);
        }

        viewFlipper.setInAnimation(getContext(), R.anim.come_in);
        viewFlipper.setOutAnimation(getContext(), R.anim.go_out);
        // With one message there is nothing to rotate to, so the interval is set so long (about
        // 6.9 days) that the view effectively stays in place. Otherwise messages change every 6000
        // ms.
        if (list.size() == 1) {
            viewFlipper.setFlipInterval(600000000);
        } else {
            viewFlipper.setFlipInterval(6000);
        }
        viewFlipper.startFlipping();
    }

    /**
     * Finds the first dianZi bean whose base-address-plus-fileName string occurs anywhere inside
     * the download's URL, copies progress, name, status, total and URL into it, and refreshes row
     * 6. A DownloadInfo that matches no bean changes nothing.
     */
    public void updateProgress(DownloadInfo downloadInfo) {
        for (int i = 0; i < dianZiBeans.size(); i++) {
            String url = "https://weather-obs.example/resource/file/" + dianZiBeans.get(i).getFileName();
            if (downloadInfo.getUrl().contains(url)) {
                NewObserverTwoBottomZcBean newObserverTwoBottomZcBean = dianZiBeans.get(i);
                newObserverTwoBottomZcBean.setProgress(downloadInfo.getProgress());
                newObserverTwoBottomZcBean.setFileNameTwo(downloadInfo.getFileName());
                newObserverTwoBottomZcBean.setDownloadStatus(downloadInfo.getDownloadStatus());
                newObserverTwoBottomZcBean.setTotal(downloadInfo.getTotal());
                newObserverTwoBottomZcBean.setUrl(downloadInfo.getUrl());
                // Rebinding row 6 builds a new NewDianziAdapter over dianZiBeans, which is how the
                // updated bean fields reach the screen.
                notifyItemChanged(6);
                // Stops at the first match, so only one bean is updated per call even if several
                // file names would match.
                break;
            }
        }
    }

    /**
     * Builds a file URL from the message type: 2 adds .pdf, 3 .doc and 4 .txt, and any other type
     * leaves url null. If DownloadLimitManager has no call registered under that url, it copies
     * the message fields into a ListBeanXChild and hands it to FileUtils.isExitDownLoad with 0.
     */
    private void downLoad(WeWorkSecondBean message) {
        String url = null;
        if (message.getType() != -1) {
            int type = message.getType();
            switch (type) {
                case 2://文档
                    url = "https://weather-obs.example/resource/file/" + message.getFileName() + ".pdf";
                    break;
                case 3:
                    url = "https://weather-obs.example/resource/file/" + message.getFileName() + ".doc";
                    break;
                case 4://文本
                    url = "https://weather-obs.example/resource/file/" + message.getFileName() + ".txt";
                    break;
            }
        }
        // The download-calls map is keyed by URL, so a file already registered there is not
        // started again.
        if (!(DownloadLimitManager.getInstance().getDownCalls().containsKey(url))) {
            if (message != null) {
                ListBeanXChild child = new ListBeanXChild();
                child.setFileName(message.getFileName());
                child.setType(message.getType());
                child.setId(message.getId());
                child.setTitle(message.getTitle());
                child.setNickName(message.getNickName());
                child.setAuditTime(message.getAuditTime());
                child.setUserProv(message.getUserProv());
                child.setUserCity(message.getUserCity());
                FileUtils.isExitDownLoad(context, child, 0);
            }
        }
    }

    /**
     * Finds the views of a downloadable-item row: cover image, texts, progress bar with its
     * layout, cancel button and download icon. It attaches no behaviour here.
     */
    public class NewObServerAdapterTwoDzViewHolder extends RecyclerView.ViewHolder {
        RoundRectImageView imageView;
        TextView title, content, author, time;
        Button cancelDownload;
        LinearLayout progressbarLayout;
        ProgressBar progressBar;
        ImageView download;
        View view;

        public NewObServerAdapterTwoDzViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_image);
            title = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_title);
            content = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_content);
            author = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_author);

            progressbarLayout = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_layout_progressbar_layout);
            progressBar = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_progressbar);

            cancelDownload = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_cancel_download);

            download = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_download);

            time = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_time);
            view = itemView.findViewById(R.id.new_observer_adapter_two_bottom_dz_view);
        }
    }


    /**
     * Finds the views of a video item row: cover image, play icon, title, content, author and
     * time. It attaches no behaviour here.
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
            roundRectImageView = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_image);
            imageViewPlay = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_image_play);
            title = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_title);
            content = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_content);
            author = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_author);
            time = itemView.findViewById(R.id.new_observer_adapter_two_bottom_yx_time);
        }
    }
}
