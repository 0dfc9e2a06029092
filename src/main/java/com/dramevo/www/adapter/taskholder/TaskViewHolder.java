/*
 * Renders one exam task as a list card and wires up its taps. setData reads a Task's type, time
 * window, status and exam state to fill the bound views. It then attaches listeners that open the
 * details screen, show a hint dialog, or launch a test screen; the start path asks isTime whether
 * the start-valid deadline has passed. getExam shows a loading dialog that cannot be dismissed
 * and, after three seconds, replaces it with a retry dialog that calls getExam again. setData
 * depends on the constructor having bound the view fields.
 */
package com.dramevo.www.adapter.taskholder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.activity.missionsystem.GeneralTestActivity;
import com.dramevo.www.activity.missionsystem.HeartTestActivity;
import com.dramevo.www.activity.missionsystem.TaskDetailsActivity;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.dialog.PopupDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import zenvavik.bean.Task;

import ptr.ptrview.HFRecyclerView;

public class TaskViewHolder extends HFRecyclerView.HFViewHolder {

    @BindView(R.id.task_card_tv_taskvalidtime)
    TextView taskCardTvTaskvalidtime;
    @BindView(R.id.task_card_tv_score)
    TextView taskCardTvScore;
    @BindView(R.id.task_card_tv_scoredetails)
    TextView taskCardTvScoredetails;
    @BindView(R.id.task_card_rl_finish)
    RelativeLayout taskCardRlFinish;
    @BindView(R.id.task_card_ll_all)
    LinearLayout taskCardLlAll;
    @BindView(R.id.task_card_tv_name)
    TextView taskCardTvName;
    @BindView(R.id.task_card_iv_state)
    ImageView taskCardIvState;
    @BindView(R.id.task_card_tv_state)
    TextView taskCardTvState;
    @BindView(R.id.task_card_tv_taskstate)
    TextView taskCardTvTaskstate;
    @BindView(R.id.task_card_iv_hint)
    ImageView taskCardIvHint;
    @BindView(R.id.task_card_tv_tasktime)
    TextView taskCardTvTasktime;
    @BindView(R.id.task_card_tv_start)
    TextView taskCardTvStart;
    @BindView(R.id.task_card_tv_entitytype)
    TextView taskCardTvEntitytype;

    /**
     * Used only by getExam. They hold views from the most recently inflated loading layout and the
     * dialog showing it, and each getExam call overwrites them.
     */
    private TextView tvLoading, tvTime;
    private PopupDialog popupWindow;
    private LinearLayout llLoading;


    public TaskViewHolder(View itemView) {
        super(itemView);
        // Fills every @BindView field from itemView, and setData dereferences those fields. The
        // returned Unbinder is not kept.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called with the Task for this row. Context is taken from the card root so the listeners
     * below can start activities and show dialogs. The Task is captured as final, so the listeners
     * read this same object when tapped later.
     */
    public void setData(final Task task) {
        final Context context = taskCardLlAll.getContext();
        //跑马灯效果的设置
        taskCardTvName.setSelected(true);
        taskCardTvName.setText(task.getName());//任务名称
        // Types 1, 2 and 3 map to three exam labels; any other type leaves the label text as it
        // was.
        switch (task.getType()) {
            case 1:
                taskCardTvTaskstate.setText("考试(普通考试)");
                break;
            case 2:
                taskCardTvTaskstate.setText("考试(心跳模式)");
                break;
            case 3:
                taskCardTvTaskstate.setText("考试(竞速模式)");
                break;
        }

        //进行时间 任务开始时间至结束时间
        StringBuilder sb1 = new StringBuilder("");
        // Either bound may be absent. With only a start time the text is that time alone, with
        // only an end time it begins with the " 至 " separator, and with neither it is empty.
        if (task.getStartTime() != null) {
            sb1.append(task.getStartTime());
        }

        if (task.getEndTime() != null) {
            sb1.append(" 至 " + task.getEndTime());
        }
        taskCardTvTasktime.setText(sb1.toString());//任务时间
        taskCardTvTaskvalidtime.setText("需在" + task.getStartValidTime() + "前开始考试");//任务有效时间

        // Status picks the card layout: 2 shows a disabled start button, 3 shows the button with
        // its text and enabled state driven by getState, and 4 hides the button and shows the
        // result panel. Any other status changes none of these views.
        switch (task.getStatus()) {
            case 2: {
                //未开始
                taskCardTvStart.setVisibility(View.VISIBLE);
                taskCardRlFinish.setVisibility(View.GONE);
                taskCardTvStart.setEnabled(false);
                taskCardTvStart.setText("考试未开始");
                taskCardTvState.setText("未开始");
                taskCardIvState.setImageResource(R.drawable.task_state_notstart);
            }
            break;
            case 3: {
                //进行中
                taskCardTvStart.setVisibility(View.VISIBLE);
                taskCardRlFinish.setVisibility(View.GONE);
                //判断考试的状态
                switch (task.getState()) {
                    case 1: {
                        taskCardTvStart.setEnabled(true);
                        taskCardTvStart.setText("继续考试");
                    }
                    break;
                    case 2: {
                        taskCardTvStart.setEnabled(false);
                        taskCardTvStart.setText("考试已完成");
                    }
                    break;
                    case 3: {
                        taskCardTvStart.setEnabled(true);
                        taskCardTvStart.setText("开始考试");
                    }
                    break;
                }
                taskCardTvState.setText("进行中");
                taskCardIvState.setImageResource(R.drawable.task_jinxingzhong);
            }
            break;
            case 4: {
                //结束
                taskCardTvStart.setVisibility(View.GONE);
                taskCardRlFinish.setVisibility(View.VISIBLE);
                taskCardTvState.setText("已结束");
                taskCardIvState.setImageResource(R.drawable.task_finished);

                //得出题型分类 分值分类
                StringBuilder s1 = new StringBuilder("");
                StringBuilder s2 = new StringBuilder("");
                if (task.getRadioNum() != 0) {
                    s1.append(task.getScoreRadio() + "分/");
                    s2.append("单选/");
                }

                if (task.getChoiceNum() != 0) {
                    s1.append(task.getScoreChoice() + "分/");
                    s2.append("多选/");
                }

                if (task.getJudgeNum() != 0) {
                    s1.append(task.getScoreJudge() + "分/");
                    s2.append("判断/");
                }
                String s11 = "";
                String s22 = "";
                // Trims the trailing "/". Example: a radio score of 2 and a judge score of 1, with
                // no multi-choice questions, gives s1 "2分/1分/" trimmed to "2分/1分" and s2 "单选/判断".
                // With no questions of any kind, both stay empty.
                if (s1.toString().length() > 0) {
                    s11 = s1.toString().substring(0, s1.toString().length() - 1);
                }
                if (s2.toString().length() > 0) {
                    s22 = s2.toString().substring(0, s2.toString().length() - 1);
                }

                taskCardTvScoredetails.setText(s11);
                taskCardTvEntitytype.setText(s22);
                // Concatenating "" hands setText a String whatever type the score has.
                taskCardTvScore.setText(task.getUserScore() + "");
            }
            break;
        }

        //弹出提醒dialog
        taskCardIvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();

                DialogUtils.showHintDialog(context);
            }
        });

        //进入任务详情页面
        taskCardLlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that NoFastClickUtils.isFastClick reports as too quick are ignored, so
                // rapid repeated taps do not open several screens.
                if (!NoFastClickUtils.isFastClick()) {
                    Intent intent = new Intent(context, TaskDetailsActivity.class);
                    intent.putExtra("id", task.getId());//考试id
                    intent.putExtra("taskNum", task.getTaskNum());//考试任务编号
                    intent.putExtra("taskType", task.getTaskType());//考试详情的类型
                    context.startActivity(intent);
                }
            }
        });

        //答题正式开始或者继续答题
        taskCardTvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoFastClickUtils.isFastClick()) {
                    String startValidTime = task.getStartValidTime();

                    // Only in-progress tasks (status 3) react. For state 1 the exam resumes
                    // without a deadline check. For state 3 it starts only when isTime says the
                    // start-valid time has not passed, and state 2 does nothing. Type 1 opens
                    // GeneralTestActivity and every other type opens HeartTestActivity; both
                    // receive the task number, type, state and status.
                    if (task.getStatus() == 3) {
                        switch (task.getState()) {
                            case 1:
                                //继续考试
                                if (task.getType() == 1) {
                                    GeneralTestActivity.launch(context, task.getTaskNum(), task.getType(), task.getState(), task.getStatus());
                                } else {
                                    HeartTestActivity.launch(context, task.getTaskNum(), task.getType(), task.getState(), task.getStatus());
                                }
                                break;
                            case 3:
                                //开始考试
                                if (isTime(startValidTime)) {
                                    if (task.getType() == 1) {
                                        GeneralTestActivity.launch(context, task.getTaskNum(), task.getType(), task.getState(), task.getStatus());
                                    } else {
                                        HeartTestActivity.launch(context, task.getTaskNum(), task.getType(), task.getState(), task.getStatus());
                                    }

                                } else {

                                    // Once the deadline has passed, a tip dialog with the
                                    // task_tip_outtime text is shown instead of launching.
                                    DialogUtils.showTaskTipDialog(context, context.getResources().getString(R.string.task_tip_outtime));

                                }
                                break;
                        }
                    }
                }
            }
        });

    }

    /**
     * 当前日期是否有效
     */
    private boolean isTime(String startValidTime) {
        // Starts as true, so a startValidTime that fails to parse leaves the result true and the
        // start goes ahead.
        boolean returnValue = true;

        // startValidTime is parsed as year/month/day hour:minute. A string not in this layout
        // throws ParseException and falls back to the default above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        try {

            Date startValidTimeDate = sdf.parse(startValidTime); //开始有效时间

            Date nowDate = new Date(); //当前时间

            // diff is the milliseconds from the deadline to now, and positive means now is later.
            // Example: one minute past the deadline gives diff 60000 and false; at or before it,
            // diff <= 0 gives true. Minute precision makes the deadline fall at second zero of its
            // minute.
            long diff = nowDate.getTime() - startValidTimeDate.getTime();

            if (diff > 0) {
                //当前时间大于开始有效时间
                returnValue = false;

            } else {
                returnValue = true;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }


        return returnValue;
    }

    private void answerAgain(Context context) {
        // Shows the read prompt only while the tip-read flag in DataCenter is false; its listener
        // only shows a toast.
        if (!DataCenter.getInstance().getIsTipRead()) {
            DialogUtils.showIsRead(context, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showShortToast("再答一遍好了");
                }
            });
        }
    }

    /**
     * 显示考试加载弹窗，3秒后提示重试
     */
    public void getExam(final Context context) {
        // A new dialog is built on every call, including each retry, and replaces the previous
        // reference in popupWindow.
        popupWindow = new PopupDialog(context, R.style.Transparent_Dialog);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // 设置外部是否可以点击
        popupWindow.setCanceledOnTouchOutside(false);
        // 返回按钮是否可以消失
        popupWindow.setCancelable(false);

        View titlePopupView = LayoutInflater.from(context).inflate(R.layout.exam_loading_layout, null);
        tvLoading = (TextView) titlePopupView.findViewById(R.id.tv_loading);
        tvTime = (TextView) titlePopupView.findViewById(R.id.tv_time);
        llLoading = (LinearLayout) titlePopupView.findViewById(R.id.ll_loading);

        // Only the loading text is shown and the ll_loading section is hidden. tvTime is looked up
        // but not changed here.
        llLoading.setVisibility(View.GONE);
        tvLoading.setVisibility(View.VISIBLE);
        popupWindow.setContentView(titlePopupView);
        popupWindow.show();

        // new Handler() attaches to the calling thread's Looper, so getExam must run on a thread
        // that has one, normally the main thread, where the delayed Runnable also runs.
        Handler handler = new Handler();
        // 执行任务
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
                DialogUtils.showAgainDialog(context, "", context.getString(R.string.task_dialog_tip), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getExam(context);
                    }
                });
            }
        }, 3000);

    }
}
