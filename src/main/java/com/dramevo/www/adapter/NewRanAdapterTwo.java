/*
 * Shows a major ranking as a single RecyclerView row. The row appears only when a MajorList is set
 * and its rank list is non-empty. The row shows the current rank, the observer total labelled
 * nationwide or provincial by num, a matching background and a rules link. It also holds a nested
 * list, driven by NewRankMajorAdapter, that does not scroll. setMajorList only stores the data, so
 * the caller must notify the adapter for the row to be rebound.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.RuleWebActivity;
import com.dramevo.www.utils.NoFastClickUtils;

import java.util.List;

import zenvavik.bean.MajorList;
import zenvavik.bean.RankListBean;

public class NewRanAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced with a new instance on every bind of the top row.
     */
    NewRankMajorAdapter adapter;//适配器
    private MajorList majorList;
    private int TYPE_TOP = 0;
    private int TYPE_NULL = 2;
    private Context context;//上下文
    private List<String> list;
    /**
     * Any value other than 1 takes the provincial text and background.
     */
    private int num;//1 全国，2 全省

    public NewRanAdapterTwo(Context context, List<String> list, int num) {
        this.context = context;
        this.list = list;
        this.num = num;

    }

    public void setMajorList(MajorList majorList) {
        this.majorList = majorList;

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_TOP gets a holder. getItemCount never exceeds 1 and position 0 maps to
        // TYPE_TOP, so this adapter's own counts never reach the null path.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_major_rank_detail, parent, false);
            viewHolder = new NewObServerViewHolderTwoTop(view);
        }

        return viewHolder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TOP) {
            NewObServerViewHolderTwoTop top = (NewObServerViewHolderTwoTop) holder;
            if (majorList != null) {
                // A missing current rank, or rank 0, shows "--". For example, rank 12 shows "12".
                if (majorList.getCurrentRank() != null && majorList.getCurrentRank().getRankNum() != 0) {
                    top.tvRank.setText(majorList.getCurrentRank().getRankNum() + "");
                } else {
                    top.tvRank.setText("--");
                }
                if (num == 1) {
                    // For example, allNum 350 shows "全国合计350名观测员".
                    top.tvHeadcount.setText("全国合计" + majorList.getAllNum() + "名观测员");
                    top.rlBg.setBackground(context.getResources().getDrawable(R.drawable.new_rank_cheng_bg));
                } else {
                    top.tvHeadcount.setText("全省合计" + majorList.getAllNum() + "名观测员");
                    top.rlBg.setBackground(context.getResources().getDrawable(R.drawable.new_rank_huang_bg));
                }
                // Vertical scrolling is turned off, together with nested scrolling below, so the
                // inner list lays out all its rows and the outer list does the scrolling.
                top.rankRecylce.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                top.llGz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps that NoFastClickUtils counts as too fast are dropped, so rapid taps
                        // do not open the rules page more than once.
                        if (!NoFastClickUtils.isFastClick()) {
                            RuleWebActivity.launch(context, "https://portal.example/portal/rule.html?id=2", "专业榜规则");
                        }
                    }
                });

                List<RankListBean> list = majorList.getRankList();
                top.rankRecylce.setNestedScrollingEnabled(false);
                // num is passed on so the inner rows can follow the same nationwide or provincial
                // choice.
                adapter = new NewRankMajorAdapter(context, num, list);
                top.rankRecylce.setAdapter(adapter);
            }

        }


    }

    @Override
    public int getItemViewType(int position) {

        return position == 0 ? TYPE_TOP : TYPE_NULL;
    }

    @Override
    public int getItemCount() {


        // Requires getRankList to be non-null whenever majorList is set. An empty rank list hides
        // the whole row.
        return majorList == null || majorList.getRankList().size() <= 0 ? 0 : 1;

    }

    public class NewObServerViewHolderTwoTop extends RecyclerView.ViewHolder {
        private RecyclerView rankRecylce;
        private TextView tvRank;
        private TextView tvHeadcount;
        private TextView tvRuleDescription;

        private RelativeLayout rlBg;
        private LinearLayout llGz;

        public NewObServerViewHolderTwoTop(View itemView) {
            super(itemView);
            rankRecylce = (RecyclerView) itemView.findViewById(R.id.rank_recylce);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvHeadcount = (TextView) itemView.findViewById(R.id.tv_headcount);
            tvRuleDescription = (TextView) itemView.findViewById(R.id.tv_rule_description);
            rlBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            llGz = (LinearLayout) itemView.findViewById(R.id.ll_gz);

        }
    }


}
