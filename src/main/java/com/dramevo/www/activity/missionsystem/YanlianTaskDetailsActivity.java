/*
 * Shows the details of one task, chosen by the taskNum extra: name, introduction, status, dates,
 * completion rate, progress and a list of rounds. Each time the screen is created or resumed,
 * initData requests the task detail, and the response callback fills every view and rebuilds the
 * round list. The round list is shared between the adapter and two code paths. The response
 * normally shows only rounds with status 1, and changeList, reached by clicking ll_control,
 * switches between that subset and all rounds. isAll records which of the two is shown.
 */
package com.dramevo.www.activity.missionsystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.BaseActivity;
import com.dramevo.www.adapter.TaskListAdapter;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.TextViewSpanUtil;
import com.dramevo.www.widget.MarqueeTextView;
import com.dramevo.www.widget.MyTextView;
import com.gyf.immersionbar.ImmersionBar;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.DailyDetail;
import zenvavik.bean.DetailListBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class YanlianTaskDetailsActivity extends BaseActivity {
    @BindView(R.id.task_details_iv_back)
    ImageView taskDetailsIvBack;
    @BindView(R.id.task_details_iv)
    ImageView taskDetailsIv;
    @BindView(R.id.task_details_tv_type)
    MarqueeTextView taskDetailsTvType;
    @BindView(R.id.task_details_iv_state)
    ImageView taskDetailsIvState;
    @BindView(R.id.task_details_tv_state)
    TextView taskDetailsTvState;
    @BindView(R.id.task_card_tv_taskstate)
    MyTextView taskCardTvTaskstate;
    @BindView(R.id.task_card_tv_tasktime)
    MyTextView taskCardTvTasktime;
    @BindView(R.id.task_card_tv_introduce)
    MyTextView taskCardTvIntroduce;
    @BindView(R.id.task_details_tv_statistics_types)
    TextView taskDetailsTvStatisticsTypes;
    @BindView(R.id.task_recycle)
    RecyclerView taskRecycle;
    @BindView(R.id.task_details_tv_describe)
    TextView taskDetailsTvDescribe;
    @BindView(R.id.task_details_tv_grade)
    TextView taskDetailsTvGrade;
    @BindView(R.id.task_card_ll_introduce)
    LinearLayout taskCardLlIntroduce;
    @BindView(R.id.task_details_rl_grade)
    RelativeLayout taskDetailsRlGrade;
    /**
     * Introduction text kept from the last response, so a tap can redraw the text view expanded.
     */
    private String introduce;
    /**
     * True once the introduction has been expanded; each response resets it to false.
     */
    private boolean isExpandDescripe = false;
    /**
     * Task id from the launch intent; sent with every detail request and passed on to the adapter.
     */
    private String taskNum;
    /**
     * False after each response and after collapsing, true after changeList has switched to all
     * rounds; changeList reads it to pick the next state.
     */
    private boolean isAll = false;

    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_task_num)
    TextView tvTaskNum;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.tv_look_details)
    TextView tvLookDetails;
    @BindView(R.id.tv_packup)
    TextView tvPackup;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;


    TaskListAdapter taskListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanlian_task_details);
        // Needs the content view set just above; fills every @BindView field and attaches
        // onViewClicked to its three ids.
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.new_main_color).keyboardEnable(true).init();
        taskNum = getIntent().getStringExtra("taskNum");
        Log.e("aaa", taskNum);
        // The adapter is built over list, and every later update clears and refills that same list
        // before notifying, instead of assigning a new one.
        taskListAdapter = new TaskListAdapter(YanlianTaskDetailsActivity.this, list);
        // Vertical scrolling is turned off in the RecyclerView's own layout manager.
        taskRecycle.setLayoutManager(new LinearLayoutManager(this) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        taskRecycle.setAdapter(taskListAdapter);

        // onResume also calls initData and runs after onCreate on start, so a fresh launch sends
        // the request twice; each response redraws the whole screen.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();

    }

    /**
     * Last loaded detail; changeList reads its round list.
     */
    DailyDetail dailyDetail;
    List<DetailListBean> list = new ArrayList<>();

    private void initData() {
        // Asynchronous request: nothing changes until onResponse, and a failure leaves the views
        // as they were.
        AutoLoginCall<Response<DailyDetail>> call = Services.taskServices.detail(taskNum);
        call.enqueue(new ListenerCallback<Response<DailyDetail>>() {
            @Override
            public void onErrorResponse(InvocationError invocationError) {

            }

            @Override
            public void onResponse(Response<DailyDetail> dailyDetailResponse) {
                dailyDetail = dailyDetailResponse.getPayload();
                introduce = dailyDetail.getIntroduction();
                if (dailyDetail.getName() != null&&!TextUtils.isEmpty(dailyDetail.getName())) {
                    taskDetailsTvType.setText(dailyDetail.getName());
                }
                if (dailyDetail.getIntroduction() != null&&!TextUtils.isEmpty(dailyDetail.getIntroduction()) ) {
                    taskCardLlIntroduce.setVisibility(View.VISIBLE);
                    // Shows the introduction collapsed; a tap on it later expands it.
                    TextViewSpanUtil.toggleEllipsize(YanlianTaskDetailsActivity.this, taskCardTvIntroduce, dailyDetail.getIntroduction(), false);
                    isExpandDescripe = false;
                } else {
                    taskCardLlIntroduce.setVisibility(View.GONE);

                }
                // Integer percentage, truncated: 3 complete out of 8 gives 300 / 8 = 37, shown as
                // 37%. A total of zero gives 0 instead of dividing by zero.
                int totle = dailyDetail.getAllPaper();
                //完成率
                int rate = totle == 0 ? 0 : dailyDetail.getCompletePaper() * 100 / totle;
                taskDetailsTvGrade.setText(rate + "%");
                tvFinish.setText("" + dailyDetail.getCompletePaper());
                tvAll.setText("" + dailyDetail.getAllPaper());
                // Only statuses 2, 3 and 4 set the state label, icon and visible sections. Any
                // other status leaves these views as the previous response or the layout left
                // them.
                switch (dailyDetail.getStatus()) {
                    case 2:
                        llDetail.setVisibility(View.GONE);

                        taskDetailsTvState.setText("未开始");
                        taskDetailsIvState.setImageResource(R.drawable.task_state_notstart);
                        taskDetailsRlGrade.setVisibility(View.GONE);

                        break;
                    // In progress: the toggle row is shown here, but the round logic below may
                    // hide it again.
                    case 3:
                        llDetail.setVisibility(View.VISIBLE);
                        llControl.setVisibility(View.VISIBLE);
                        taskDetailsTvState.setText("进行中");
                        taskDetailsIvState.setImageResource(R.drawable.task_jinxingzhong);
                        taskDetailsRlGrade.setVisibility(View.VISIBLE);
                        taskDetailsTvDescribe.setText("当前完成率");
                        break;
                    // Ended: the toggle row is hidden because all rounds are listed below anyway.
                    case 4:
                        llDetail.setVisibility(View.VISIBLE);
                        llControl.setVisibility(View.GONE);
                        taskDetailsTvState.setText("已结束");
                        taskDetailsIvState.setImageResource(R.drawable.task_finished);
                        taskDetailsRlGrade.setVisibility(View.VISIBLE);
                        taskDetailsTvDescribe.setText("任务结束，完成率");

                        break;
                }
                // Builds "start 至 end" from the first ten characters of each time. Either part is
                // left out when its time is null, and each non-null time must be at least ten
                // characters long.
                StringBuilder stringBuilder = new StringBuilder("");

                if (dailyDetail.getStartTime() != null) {
                    stringBuilder.append(dailyDetail.getStartTime().substring(0, 10));
                }
                if (dailyDetail.getEndTime() != null)
                    stringBuilder.append(" 至 " + dailyDetail.getEndTime().substring(0, 10));

                taskCardTvTasktime.setText(stringBuilder.toString());
                progressbar.setProgress(dailyDetail.getProgress());
                tvProgress.setText(dailyDetail.getProgress() + "%");
                tvTaskNum.setText("共" + dailyDetail.getAllPeriod() + "轮任务");
                // Reset to the collapsed state: clear the list, mark isAll false and show the down
                // arrow and the look-details label.
                taskListAdapter.setTaskNum(taskNum);
                list.clear();
                isAll = false;
                ivJiantou.setImageResource(R.drawable.jiatou_xia);
                tvLookDetails.setVisibility(View.VISIBLE);
                tvPackup.setVisibility(View.GONE);
                // Ended tasks list every round.
                if (dailyDetail.getStatus() == 4) {

                    if (dailyDetail.getDetailList() != null && dailyDetail.getDetailList().size() != 0) {
                        for (int i = 0; i < dailyDetail.getDetailList().size(); i++) {
                            list.add(dailyDetail.getDetailList().get(i));
                        }
                    }

                } else {
                    // Other statuses list only rounds with status 1.
                    if (dailyDetail.getDetailList() != null && dailyDetail.getDetailList().size() != 0) {
                        for (int i = 0; i < dailyDetail.getDetailList().size(); i++) {
                            if (dailyDetail.getDetailList().get(i).getStatus() == 1) {
                                list.add(dailyDetail.getDetailList().get(i));
                            }
                        }

                        // No round has status 1: fall back to all rounds and hide the toggle,
                        // since there is no subset to switch to.
                        if (list.size() == 0) {
                            llControl.setVisibility(View.GONE);
                            for (int i = 0; i < dailyDetail.getDetailList().size(); i++) {
                                list.add(dailyDetail.getDetailList().get(i));
                            }
                        } else {
                            // A single round that has status 1 makes the subset equal to the full
                            // list, so the toggle is hidden.
                            if (dailyDetail.getDetailList().size() == 1) {
                                llControl.setVisibility(View.GONE);
                            } else {
                                llControl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // One notify covers every branch above, including those that leave the list empty.
                taskListAdapter.notifyDataSetChanged();


            }
        });
    }

    /**
     * Handles three ids. A toggle tap runs changeList only when NoFastClickUtils.isFastClick
     * returns false.
     */
    @OnClick({R.id.task_details_iv_back, R.id.ll_control, R.id.task_card_tv_introduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_details_iv_back:
                finish();
                break;
            case R.id.task_card_tv_introduce:
                // The introduction expands only once per load. Later taps do nothing until the next
                // reload collapses it and resets the flag.
                if (!isExpandDescripe) {
                    // Lifts the line limit before redrawing, so the full introduction fits.
                    taskCardTvIntroduce.setMaxLines(Integer.MAX_VALUE);
                    TextViewSpanUtil.toggleEllipsize(this, taskCardTvIntroduce, introduce, true);
                    isExpandDescripe = true;
                }

                break;
            case R.id.ll_control:
                if (!NoFastClickUtils.isFastClick()) {
                    changeList();
                }

                break;
        }
    }


    /**
     * Switches between all rounds and only the status-1 rounds. This requires dailyDetail to be
     * loaded. It does nothing when the detail list is null.
     */
    private void changeList() {
        if (dailyDetail.getDetailList() == null) {
            return;
        }
        // Show all: up arrow, pack-up label, every round.
        if (isAll == false) {//没点击过，则展开
            ivJiantou.setImageResource(R.drawable.jiantou_shang);
            tvLookDetails.setVisibility(View.GONE);
            tvPackup.setVisibility(View.VISIBLE);
            list.clear();
            for (int i = 0; i < dailyDetail.getDetailList().size(); i++) {
                list.add(dailyDetail.getDetailList().get(i));
            }
            taskListAdapter.notifyDataSetChanged();
            isAll = true;
        } else {
            // Back to the subset: down arrow, look-details label, status-1 rounds only. Unlike the
            // response handler, this branch does not fall back to all rounds when none has status
            // 1.
            ivJiantou.setImageResource(R.drawable.jiatou_xia);
            tvLookDetails.setVisibility(View.VISIBLE);
            tvPackup.setVisibility(View.GONE);
            list.clear();
            for (int i = 0; i < dailyDetail.getDetailList().size(); i++) {
                if (dailyDetail.getDetailList().get(i).getStatus() == 1) {
                    list.add(dailyDetail.getDetailList().get(i));
                }
            }
            taskListAdapter.notifyDataSetChanged();
            isAll = false;
        }
    }

    /**
     * Starts the screen for the given task. FLAG_ACTIVITY_NEW_TASK lets the caller pass a context
     * that is not an activity, such as the application context.
     */
    public static void launch(Context context, String taskNum) {
        Intent intent = new Intent(context, YanlianTaskDetailsActivity.class);
        intent.putExtra("taskNum", taskNum);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
