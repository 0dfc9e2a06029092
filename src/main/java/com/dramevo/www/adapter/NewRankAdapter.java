/*
 * Shows a level ranking as a single RecyclerView row, much like the major ranking adapter but
 * without background changes. The row appears only when a MajorList is set and its rank list is
 * non-empty. It shows the current rank, the observer total labelled by num, and a rules link. It
 * also nests a list, driven by NewRankClassAdapter, that does not scroll. setMajorList only stores
 * the data, so the caller must notify the adapter to rebind.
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
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.RuleWebActivity;
import com.dramevo.www.utils.NoFastClickUtils;

import java.util.List;

import zenvavik.bean.MajorList;
import zenvavik.bean.RankListBean;

public class NewRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced with a new instance on every bind of the top row.
     */
    NewRankClassAdapter adapter;//适配器
    private MajorList majorList;
    private int TYPE_TOP = 0;
    private int TYPE_NULL = 2;
    private Context context;//上下文
    private List<String> list;
    private NewDianziAdapter newDianziAdapter;
    /**
     * Any value other than 1 takes the provincial label.
     */
    private int num;//1 全国，2 全省

    public NewRankAdapter(Context context, List<String> list, int num) {
        this.context = context;
        this.list = list;
        this.num = num;

    }

    public void setMajorList(MajorList majorList) {
        this.majorList = majorList;

    }

    public NewDianziAdapter getNewDianziAdapter() {
        return newDianziAdapter;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_TOP gets a holder. With at most one row, which is always position 0, the null
        // result is never returned for this adapter's own counts.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_rank_detail, parent, false);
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

                // A missing current rank, or rank 0, shows "--". For example, rank 7 shows "7".
                if (majorList.getCurrentRank() != null && majorList.getCurrentRank().getRankNum() != 0) {
                    top.tvRank.setText(majorList.getCurrentRank().getRankNum() + "");
                } else {
                    top.tvRank.setText("--");
                }
                if (num == 1) {
                    // For example, allNum 120 shows "全国合计120名观测员".
                    top.tvHeadcount.setText("全国合计" + majorList.getAllNum() + "名观测员");
                } else {
                    top.tvHeadcount.setText("全省合计" + majorList.getAllNum() + "名观测员");
                }
                top.llGzsm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps that NoFastClickUtils counts as too fast do not open the rules
                        // page.
                        if (!NoFastClickUtils.isFastClick()) {
                            RuleWebActivity.launch(context, "https://portal.example/portal/rule.html?id=1", "等级榜规则");
                        }
                    }
                });
                // Turning off vertical scrolling and nested scrolling lets the inner list show
                // every row while the outer list scrolls.
                top.rankRecylce.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                List<RankListBean> list = majorList.getRankList();
                top.rankRecylce.setNestedScrollingEnabled(false);
                // Unlike the major ranking adapter, the inner adapter is not given num.
                adapter = new NewRankClassAdapter(context, list);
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


        // Requires getRankList to be non-null whenever majorList is set. An empty rank list yields
        // zero rows.
        return majorList == null || majorList.getRankList().size() <= 0 ? 0 : 1;

    }

    public class NewObServerViewHolderTwoTop extends RecyclerView.ViewHolder {
        private RecyclerView rankRecylce;
        private TextView tvRank;
        private TextView tvHeadcount;
        private TextView tvRuleDescription;

        private LinearLayout llGzsm;

        public NewObServerViewHolderTwoTop(View itemView) {
            super(itemView);
            rankRecylce = (RecyclerView) itemView.findViewById(R.id.rank_recylce);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvHeadcount = (TextView) itemView.findViewById(R.id.tv_headcount);
            tvRuleDescription = (TextView) itemView.findViewById(R.id.tv_rule_description);
            llGzsm = (LinearLayout) itemView.findViewById(R.id.ll_gzsm);
        }
    }

}
