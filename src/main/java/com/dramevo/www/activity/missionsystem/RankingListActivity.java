/*
 * Shows the current account's result and a leaderboard for one task. launch starts the activity
 * with a task number and type as extras. onCreate reads those extras, binds views, shows the
 * account's avatar and nickname, and attaches an adapter that shares the list field. It then calls
 * getRankIng. On a response with code 0, the callback fills the summary text views, refills list
 * in place and notifies the adapter. The back button and finish both play the slide animation
 * pair.
 */
package com.dramevo.www.activity.missionsystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.BaseActivity;
import com.dramevo.www.adapter.RankingAdapter;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.widget.CircleImageView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Ranklist;
import zenvavik.bean.UserDetailInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class RankingListActivity extends BaseActivity {

    @BindView(R.id.task_rank_iv_back)
    ImageView taskRankIvBack;
    @BindView(R.id.task_rank_avatar)
    CircleImageView taskRankAvatar;
    @BindView(R.id.task_rank_tv_grade)
    TextView taskRankTvGrade;
    @BindView(R.id.task_rank_tv_peoplecounting)
    TextView taskRankTvPeoplecounting;
    @BindView(R.id.task_rank_tv_ranking)
    TextView taskRankTvRanking;
    @BindView(R.id.task_rank_tv_taskname)
    TextView taskRankTvTaskname;
    @BindView(R.id.task_rank_tv_time)
    TextView taskRankTvTime;
    @BindView(R.id.task_rank_recycle)
    RecyclerView taskRankRecycle;
    @BindView(R.id.task_rank_rl)
    RelativeLayout taskRankRl;
    /**
     * Read from the intent in onCreate and passed unchanged to the ranking request along with
     * taskType.
     */
    private String taskNum;
    private int taskType;
    @BindView(R.id.task_rank_tv_name)
    TextView taskRankTvName;
    RankingAdapter rankingAdapter;
    /**
     * The same list object is handed to rankingAdapter, so getRankIng must change it in place, not
     * replace it, for the adapter to see new rows.
     */
    List<Ranklist.RankListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the opening animation pair applies to this activity's
        // entry.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        Intent intent = getIntent();
        taskNum = intent.getStringExtra("taskNum");
        // Defaults to 0 when the extra is absent; taskNum is null in that case.
        taskType = intent.getIntExtra("taskType", 0);
        // Must follow setContentView, because the views are looked up in the layout set just
        // above.
        ButterKnife.bind(this);
        UserDetailInfo userDetailInfo = AccountCenter.getInstance().getUserDetailInfo();
        // With no stored account details, the avatar and name views keep their layout contents.
        if (userDetailInfo != null) {
            NbzGlide.with(this).loadAvatar(userDetailInfo.getAvatar()).into(taskRankAvatar);
            taskRankTvName.setText(userDetailInfo.getNickname());
        }
        rankingAdapter = new RankingAdapter(this, list);
        // Returning false from canScrollVertically stops the RecyclerView from scrolling its rows
        // itself.
        taskRankRecycle.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        taskRankRecycle.setAdapter(rankingAdapter);
        // The request runs last, after the adapter is attached, so its callback can notify an
        // adapter that is already in place.
        getRankIng();
    }

    @Override
    public void finish() {
        super.finish();
        // The closing animation is skipped when this activity is the root of its task.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    @OnClick(R.id.task_rank_iv_back)
    public void onViewClicked() {
        finish();
    }

    public void getRankIng() {
        // The request uses the task number and type stored in onCreate; enqueue runs it and
        // reports back through the listener callback.
        AutoLoginCall<Response<Ranklist>> call = Services.taskServices.rankIng(taskNum, taskType);
        call.enqueue(new ListenerCallback<Response<Ranklist>>() {
            @Override
            public void onResponse(Response<Ranklist> response) {
                // Only code 0 updates the screen; other codes, and onErrorResponse, leave the
                // views unchanged.
                if (response.getCode() == 0) {
                    Ranklist ranklist = response.getPayload();
                    taskRankTvPeoplecounting.setText(ranklist.getTotal() + "");
                    // Numbers get a unit suffix, e.g. a score of 85 shows as "85分".
                    taskRankTvGrade.setText(ranklist.getScore() + "分");
                    // A ranking of -1 is shown as "-"; otherwise, e.g., 3 shows as "3名".
                    if (ranklist.getRanking() == -1) {
                        taskRankTvRanking.setText("-");
                    } else {
                        taskRankTvRanking.setText(ranklist.getRanking() + "名");
                    }
                    taskRankTvTaskname.setText(ranklist.getTaskName());
                    // Shows only the first ten characters of startTime.
                    taskRankTvTime.setText(ranklist.getStartTime().substring(0, 10));
                    // Cleared first so that a repeated request replaces the old rows rather than
                    // appending to them.
                    list.clear();
                    if (ranklist.getRankList() != null && ranklist.getRankList().size() != 0) {
                        for (int i = 0; i < ranklist.getRankList().size(); i++) {
                            list.add(ranklist.getRankList().get(i));
                        }
                        // Shows the rank container and refreshes the adapter once the copy holds
                        // rows.
                        if (list != null && list.size() > 0) {
                            taskRankRl.setVisibility(View.VISIBLE);
                            rankingAdapter.notifyDataSetChanged();
                        } else {
                            taskRankRl.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });

    }

    /**
     * Static entry point: puts the task number and type under the keys onCreate reads back.
     */
    public static void launch(Context context, String taskNum, int taskType) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra("taskNum", taskNum);
        intent.putExtra("taskType", taskType);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
