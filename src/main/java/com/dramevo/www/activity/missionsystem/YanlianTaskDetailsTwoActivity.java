/*
 * Shows one task's details for the taskNum passed in by launch. It fetches them from the server on
 * create and again on each resume, then fills the header, the status views, the completion rate
 * and a round list. The round list and its adapter share one list that is cleared and refilled in
 * place. A control row toggles that list between every round and only status-1 rounds, with isAll
 * tracking which view is shown. A tap on the introduction text expands it once.
 */
package com.dramevo.www.activity.missionsystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dramevo.www.adapter.TaskListAdapterTwo;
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

import zenvavik.bean.DailyDetailTwo;
import zenvavik.bean.DetailListBeanTwo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class YanlianTaskDetailsTwoActivity extends BaseActivity {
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
  @BindView(R.id.task_card_ll_introduce)
  LinearLayout taskCardLlIntroduce;
  @BindView(R.id.task_details_tv_statistics_types)
  TextView taskDetailsTvStatisticsTypes;
  @BindView(R.id.progressbar)
  ProgressBar progressbar;
  @BindView(R.id.tv_progress)
  TextView tvProgress;
  @BindView(R.id.view)
  View view;
  @BindView(R.id.task_details_tv_describe)
  TextView taskDetailsTvDescribe;
  @BindView(R.id.task_details_tv_grade)
  TextView taskDetailsTvGrade;
  @BindView(R.id.task_details_rl_grade)
  RelativeLayout taskDetailsRlGrade;
  @BindView(R.id.tv_task_num)
  TextView tvTaskNum;
  @BindView(R.id.task_recycle)
  RecyclerView taskRecycle;
  @BindView(R.id.tv_look_details)
  TextView tvLookDetails;
  @BindView(R.id.iv_jiantou)
  ImageView ivJiantou;
  @BindView(R.id.tv_packup)
  TextView tvPackup;
  @BindView(R.id.ll_control)
  LinearLayout llControl;
  @BindView(R.id.tv_finish)
  TextView tvFinish;
  @BindView(R.id.tv_all)
  TextView tvAll;
  @BindView(R.id.ll_detail)
  LinearLayout llDetail;
  //用来判断简介
  private boolean isExpandDescripe = false;
  /**
   * Comes from the "taskNum" extra; it is null if the extra is absent. It is sent both to the
   * detail request and to the adapter.
   */
  private String taskNum;
  /**
   * True while the full round list is shown. Each server response resets it to false along with
   * the arrow and labels.
   */
  private boolean isAll = false;
  TaskListAdapterTwo taskListAdapter;
  DailyDetailTwo dailyDetail;
  private String introduce;
  /**
   * The same instance the adapter was built with, so it is only ever cleared and refilled, never
   * reassigned, and each change is followed by notifyDataSetChanged.
   */
  List<DetailListBeanTwo> list = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Called before super.onCreate to set the enter and exit transition animations.
    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_yanlian_task_details_two);
    ButterKnife.bind(this);
    ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.new_main_color)
            .keyboardEnable(true)
            .init();
    taskNum = getIntent().getStringExtra("taskNum");
    taskListAdapter = new TaskListAdapterTwo(this, list);
    taskRecycle.setLayoutManager(new LinearLayoutManager(this){
      @Override
      public boolean canScrollVertically() {
        //列表自身不纵向滚动
        return false;
      }
    });
    taskRecycle.setAdapter(taskListAdapter);
    // onResume also calls initData and runs right after onCreate, so a first launch sends two
    // requests. Each response rebuilds the whole screen and collapses the list again.
    initData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    initData();
  }

  private void initData() {
    // Asynchronous. Views change only inside onResponse, and the error callback leaves the screen
    // as it was.
    AutoLoginCall<Response<DailyDetailTwo>> call = Services.taskServices.ylDetail(taskNum);
    call.enqueue(new ListenerCallback<Response<DailyDetailTwo>>() {
      @Override
      public void onResponse(Response<DailyDetailTwo> response) {
        // The payload is dereferenced at once, so a response without one is not handled here.
        dailyDetail = response.getPayload();
        introduce = dailyDetail.getIntroduction();
        // If the name is empty, the previous text (from the layout or an earlier load) stays in
        // place.
        if (dailyDetail.getName()!=null&&!TextUtils.isEmpty(dailyDetail.getName())){
          taskDetailsTvType.setText(dailyDetail.getName());
        }
        if (dailyDetail.getIntroduction()!=null&&!TextUtils.isEmpty(dailyDetail.getIntroduction())){
          taskCardLlIntroduce.setVisibility(View.VISIBLE);
          // Shown through toggleEllipsize with false, and the flag is reset, so the next tap on
          // the text takes the expand branch in onViewClicked.
          TextViewSpanUtil.toggleEllipsize(YanlianTaskDetailsTwoActivity.this, taskCardTvIntroduce,dailyDetail.getIntroduction(),false);
          isExpandDescripe = false;
        }else{
          taskCardLlIntroduce.setVisibility(View.GONE);
        }
        // Integer percentage rounded down, with 0 when there are no items to avoid dividing by
        // zero. For example, 3 complete of 8 gives 300/8 = 37, shown as "37%".
        int progress = dailyDetail.getAllNum() == 0 ? 0 : dailyDetail.getCompleteNum()*100/dailyDetail.getAllNum();
        taskDetailsTvGrade.setText(progress+"%");
        tvFinish.setText(dailyDetail.getCompleteNum()+"");
        tvAll.setText(dailyDetail.getAllNum()+"");
        // Only codes 2, 3 and 4 are handled. Any other status leaves the state label, icon, grade
        // block and detail block as they were.
        switch (dailyDetail.getStatus()){
          case 2:
            llDetail.setVisibility(View.GONE);
            taskDetailsTvState.setText("未开始");
            taskDetailsIvState.setImageResource(R.drawable.task_state_notstart);
            taskDetailsRlGrade.setVisibility(View.GONE);
            break;
          case 3:
            llDetail.setVisibility(View.VISIBLE);
            llControl.setVisibility(View.VISIBLE);
            taskDetailsTvState.setText("进行中");
            taskDetailsIvState.setImageResource(R.drawable.task_jinxingzhong);
            taskDetailsRlGrade.setVisibility(View.VISIBLE);
            taskDetailsTvDescribe.setText("当前完成率");
            break;
          case 4:
            llDetail.setVisibility(View.VISIBLE);
            llControl.setVisibility(View.GONE);
            taskDetailsTvState.setText("已结束");
            taskDetailsIvState.setImageResource(R.drawable.task_finished);
            taskDetailsRlGrade.setVisibility(View.VISIBLE);
            taskDetailsTvDescribe.setText("任务结束，完成率");
            break;
        }
        // Takes the first 10 characters of each time string present. With both present the text
        // reads start + " 至 " + end. With only an end time it begins with " 至 ", and with neither
        // it is empty.
        StringBuilder temp = new StringBuilder("");
        if (dailyDetail.getStartTime()!=null){
          temp.append(dailyDetail.getStartTime().substring(0,10));
        }
        if (dailyDetail.getEndTime()!=null){
          temp.append(" 至 "+dailyDetail.getEndTime().substring(0,10));
        }
        taskCardTvTasktime.setText(temp.toString());
        // The bar and its label use the server's progress value, which is separate from the
        // completion rate computed above.
        progressbar.setProgress(dailyDetail.getProgress());
        tvProgress.setText(dailyDetail.getProgress()+"%");
        tvTaskNum.setText("共"+dailyDetail.getAllPeriod()+"轮任务");
        // Resets to the collapsed state (down arrow, "look details" shown, "pack up" hidden, isAll
        // false). This matches changeList's else branch, so the next tap on the control expands
        // the list.
        taskListAdapter.setTaskNum(taskNum);
        list.clear();
        isAll = false;
        ivJiantou.setImageResource(R.drawable.jiatou_xia);
        tvLookDetails.setVisibility(View.VISIBLE);
        tvPackup.setVisibility(View.GONE);
        // Status 4 always lists every round, and the switch above has already hidden the control.
        if (dailyDetail.getStatus()==4){
          if (dailyDetail.getDetailList()!=null && dailyDetail.getDetailList().size()!=0){
            for (int i=0;i<dailyDetail.getDetailList().size();i++){
              list.add(dailyDetail.getDetailList().get(i));
            }
          }
        }else{
          // Other statuses list only status-1 rounds. If the detail list is null or empty, the
          // list stays empty and the control keeps the visibility set by the switch.
          if (dailyDetail.getDetailList()!=null && dailyDetail.getDetailList().size()!=0){
            for (int i=0;i<dailyDetail.getDetailList().size();i++){
              if (dailyDetail.getDetailList().get(i).getStatus() == 1){
                list.add(dailyDetail.getDetailList().get(i));
              }
            }
            //如果进行中任务数为0，则显示全部，都已完成
            if (list.size()==0){
              llControl.setVisibility(View.GONE);
              for (int i=0;i<dailyDetail.getDetailList().size();i++){
                list.add(dailyDetail.getDetailList().get(i));
              }
            }else if (dailyDetail.getDetailList().size()==1){
              llControl.setVisibility(View.GONE);
            }else{
              llControl.setVisibility(View.VISIBLE);
            }
          }
        }
        taskListAdapter.notifyDataSetChanged();
      }

      @Override
      public void onErrorResponse(InvocationError invocationError) {

      }
    });
  }

  /**
   * Handles the back icon, the round-list control and the introduction text; any other id does
   * nothing.
   */
  @OnClick({R.id.task_details_iv_back, R.id.ll_control,R.id.task_card_tv_introduce})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.task_details_iv_back:
        finish();
        break;
      case R.id.task_card_tv_introduce:
        // Expansion is one-way: no branch collapses the text, and the flag goes back to false only
        // when a reload finds a non-empty introduction.
        if (!isExpandDescripe){
          // The line limit is lifted first so the full text set by toggleEllipsize is not cut off.
          taskCardTvIntroduce.setMaxLines(Integer.MAX_VALUE);
          TextViewSpanUtil.toggleEllipsize(this, taskCardTvIntroduce,introduce,true);
          isExpandDescripe = true;
        }
        break;
      case R.id.ll_control:
        // Taps that NoFastClickUtils reports as too fast are ignored, so rapid taps don't flip the
        // list back and forth.
        if (!NoFastClickUtils.isFastClick()){
          changeList();
        }

        break;
    }
  }

  /**
   * Switches between all rounds and only status 1 rounds, keeping arrow, labels and isAll in step.
   * It needs dailyDetail to be loaded. It does nothing when the detail list is null.
   */
  private void changeList() {
    if (dailyDetail.getDetailList() == null) {
      return;
    }
    // In the expand branch the arrow points up and "pack up" replaces "look details". The else
    // branch restores the collapsed view with the same status-1 filter that initData uses.
    if (!isAll){
      ivJiantou.setImageResource(R.drawable.jiantou_shang);
      tvLookDetails.setVisibility(View.GONE);
      tvPackup.setVisibility(View.VISIBLE);
      list.clear();
      for (int i=0;i<dailyDetail.getDetailList().size();i++){
          list.add(dailyDetail.getDetailList().get(i));
      }
      taskListAdapter.notifyDataSetChanged();
      isAll = true;
    }else {
      ivJiantou.setImageResource(R.drawable.jiatou_xia);
      tvLookDetails.setVisibility(View.VISIBLE);
      tvPackup.setVisibility(View.GONE);
      list.clear();
      for (int i=0;i<dailyDetail.getDetailList().size();i++){
        if (dailyDetail.getDetailList().get(i).getStatus() == 1){
          list.add(dailyDetail.getDetailList().get(i));
        }
      }
      taskListAdapter.notifyDataSetChanged();
      isAll = false;
    }
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK is set, so the activity can be started from a Context that is not an
   * Activity. Callers must pass the taskNum that initData will request.
   */
  public static void launch(Context context,String taskNum) {
    Intent intent = new Intent(context, YanlianTaskDetailsTwoActivity.class);
    intent.putExtra("taskNum",taskNum);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
