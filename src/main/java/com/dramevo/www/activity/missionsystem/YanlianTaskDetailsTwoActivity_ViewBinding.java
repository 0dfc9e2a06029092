/*
 * Binds the views of a YanlianTaskDetailsTwoActivity screen to the activity's fields, and later
 * clears them. The constructor looks up each view by id under the given root with butterknife's
 * Utils and stores it on the target. It also wires the back button, the introduction text and the
 * ll_control layout to the target's onViewClicked. Those three clickable views are kept in this
 * object so that unbind can detach their listeners. unbind works once per instance; a second call
 * throws IllegalStateException because target is already null.
 */
package com.dramevo.www.activity.missionsystem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.MarqueeTextView;
import com.dramevo.www.widget.MyTextView;

public class YanlianTaskDetailsTwoActivity_ViewBinding<T extends YanlianTaskDetailsTwoActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is also what
     * marks the bindings as already cleared.
     */
    protected T target;

    /**
     * This view is the back button. It is kept only so unbind can remove its click listener; the
     * local variable named view in the constructor shadows this field.
     */
    private View view;
    /**
     * The introduction text view, kept so unbind can detach its listener.
     */
    private View view2;
    /**
     * The ll_control layout, kept so unbind can detach its listener.
     */
    private View view3;

    /**
     * Must run on the UI thread. Every lookup is required: findRequiredView throws if the id is
     * missing under source, and castView throws if the view has another type. Both use the
     * description string to name the field, so a layout change fails here instead of leaving a
     * null field.
     */
    @UiThread
    public YanlianTaskDetailsTwoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The local view is reused for each of the three clickable views. Each one is copied into
        // its own field before the variable is overwritten.
        View view = Utils.findRequiredView(source, R.id.task_details_iv_back, "field 'taskDetailsIvBack' and method 'onViewClicked'");
        target.taskDetailsIvBack = Utils.castView(view, R.id.task_details_iv_back, "field 'taskDetailsIvBack'", ImageView.class);
        this.view = view;
        // DebouncingOnClickListener sends clicks to doClick and drops a click that follows too
        // closely on an earlier one. A quick double tap therefore calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views share one handler on the activity, which tells them
                // apart by the View passed in.
                target.onViewClicked(p0);
            }
        });
        target.taskDetailsIv = Utils.findRequiredViewAsType(source, R.id.task_details_iv, "field 'taskDetailsIv'", ImageView.class);
        target.taskDetailsTvType = Utils.findRequiredViewAsType(source, R.id.task_details_tv_type, "field 'taskDetailsTvType'", MarqueeTextView.class);
        target.taskDetailsIvState = Utils.findRequiredViewAsType(source, R.id.task_details_iv_state, "field 'taskDetailsIvState'", ImageView.class);
        target.taskDetailsTvState = Utils.findRequiredViewAsType(source, R.id.task_details_tv_state, "field 'taskDetailsTvState'", TextView.class);
        target.taskCardTvTaskstate = Utils.findRequiredViewAsType(source, R.id.task_card_tv_taskstate, "field 'taskCardTvTaskstate'", MyTextView.class);
        target.taskCardTvTasktime = Utils.findRequiredViewAsType(source, R.id.task_card_tv_tasktime, "field 'taskCardTvTasktime'", MyTextView.class);
        view = Utils.findRequiredView(source, R.id.task_card_tv_introduce, "field 'taskCardTvIntroduce' and method 'onViewClicked'");
        target.taskCardTvIntroduce = Utils.castView(view, R.id.task_card_tv_introduce, "field 'taskCardTvIntroduce'", MyTextView.class);
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.taskCardLlIntroduce = Utils.findRequiredViewAsType(source, R.id.task_card_ll_introduce, "field 'taskCardLlIntroduce'", LinearLayout.class);
        target.taskDetailsTvStatisticsTypes = Utils.findRequiredViewAsType(source, R.id.task_details_tv_statistics_types, "field 'taskDetailsTvStatisticsTypes'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        // target.view is a plain View field of the activity. It is unrelated to this binder's own
        // view field.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.taskDetailsTvDescribe = Utils.findRequiredViewAsType(source, R.id.task_details_tv_describe, "field 'taskDetailsTvDescribe'", TextView.class);
        target.taskDetailsTvGrade = Utils.findRequiredViewAsType(source, R.id.task_details_tv_grade, "field 'taskDetailsTvGrade'", TextView.class);
        target.taskDetailsRlGrade = Utils.findRequiredViewAsType(source, R.id.task_details_rl_grade, "field 'taskDetailsRlGrade'", RelativeLayout.class);

        target.tvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tvTaskNum'", TextView.class);

        target.taskRecycle = Utils.findRequiredViewAsType(source, R.id.task_recycle, "field 'taskRecycle'", RecyclerView.class);

        target.tvLookDetails = Utils.findRequiredViewAsType(source, R.id.tv_look_details, "field 'tvLookDetails'", TextView.class);
        target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
        target.tvPackup = Utils.findRequiredViewAsType(source, R.id.tv_packup, "field 'tvPackup'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_control, "field 'llControl' and method 'onViewClicked'");
        target.llControl = Utils.castView(view, R.id.ll_control, "field 'llControl'", LinearLayout.class);
        this.view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.taskDetailsIvBack = null;
        target.taskDetailsIv = null;
        target.taskDetailsTvType = null;
        target.taskDetailsIvState = null;
        target.taskDetailsTvState = null;
        target.taskCardTvTaskstate = null;
        target.taskCardTvTasktime = null;
        target.taskCardTvIntroduce = null;
        target.taskCardLlIntroduce = null;
        target.taskDetailsTvStatisticsTypes = null;
        target.progressbar = null;
        target.tvProgress = null;
        target.view = null;
        target.taskDetailsTvDescribe = null;
        target.taskDetailsTvGrade = null;
        target.taskDetailsRlGrade = null;
        target.tvTaskNum = null;
        target.taskRecycle = null;
        target.tvLookDetails = null;
        target.ivJiantou = null;
        target.tvPackup = null;
        target.llControl = null;
        target.tvFinish = null;
        target.tvAll = null;
        target.llDetail = null;

        // Removing the listeners stops the views from referencing the anonymous listeners, which
        // capture target.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;

        // Clearing target makes any later unbind call fail the check at the top.
        this.target = null;
    }
}
