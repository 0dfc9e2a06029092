/*
 * Shows the task list for one device at a station, using the ids and names passed in by launch,
 * and hosts a MaintainRecordFragment in task_frame. The fragment starts with the current calendar
 * year; choosing a year in the bottom dialog updates the year label and passes that year to the
 * fragment through updateUi. The right title button opens MaintainRecordActivity for the same
 * station and device ids. launch and onCreate must use the same four extra keys.
 */
package com.dramevo.www.activity.instrument;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.fragment.instrument.MaintainRecordFragment;
import com.dramevo.www.utils.DateUtils;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NoFastClickUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskListActivity extends TitledActivityV3 {


    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_yearselect)
    TextView tvYearselect;
    @BindView(R.id.rl_year_select)
    RelativeLayout rlYearSelect;
    @BindView(R.id.task_frame)
    FrameLayout taskFrame;
    MaintainRecordFragment fragment;
    /**
     * Set once in onCreate and never changed by a selection, so the dialog always offers the
     * current year and the one after it.
     */
    private int currentyear;
    private long stationId;
    private long deviceBaseId;
    private String name;
    private String stationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        setTitleTv("任务清单");
        getTitleBarRightTv().setText("历史");

        Intent intent = getIntent();
        // Both ids fall back to 0 when the intent has no matching extra.
        stationId = intent.getLongExtra("stationId", 0);
        deviceBaseId = intent.getLongExtra("deviceBaseId", 0);
        name = intent.getStringExtra("name");
        stationName = intent.getStringExtra("stationName");
        tvName.setText(name);
        tvStationName.setText("所属站点：" + stationName);
        // When getWeek returns null, tvTime keeps the text from the layout.
        if (DateUtils.getWeek() != null) {
            tvTime.setText(DateUtils.getWeek());
        }
        // The year is turned into text for the label and then parsed back, so the label and
        // currentyear hold the same number.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        tvYearselect.setText(year);
        currentyear = Integer.parseInt(year);

        //默认当前的年份。
        fragment = (MaintainRecordFragment) getSupportFragmentManager().findFragmentById(R.id.task_frame);
        // On a fresh start the fragment is built with false, both ids and currentyear; on
        // recreation the restored fragment is reused and is not rebuilt.
        if (fragment == null) {
          fragment =  MaintainRecordFragment.newInstance( false,stationId,deviceBaseId,currentyear);
            getSupportFragmentManager().beginTransaction().add(R.id.task_frame, fragment).commit();
        }
    }

    @Override
    public void onRightClick() {
        if (!NoFastClickUtils.isFastClick()) {
            // The isFastClick check stops a double tap from opening two history screens; only the
            // two ids are passed on.
            MaintainRecordActivity.launch(this, stationId, deviceBaseId);
        }

    }

    public static void launch(Context context, long stationId, long deviceBaseId, String name, String stationName) {
        Intent intent = new Intent(context, TaskListActivity.class);
        intent.putExtra("stationId", stationId);
        intent.putExtra("deviceBaseId", deviceBaseId);
        intent.putExtra("name", name);
        intent.putExtra("stationName", stationName);
        context.startActivity(intent);
    }

    /**
     * A tap on the year row opens the two-item year picker.
     */
    @OnClick(R.id.rl_year_select)
    public void onViewClicked() {

        selectYear();
    }

    private void selectYear() {

        // The list always has two entries: with currentyear Y, position 0 is "Y" and position 1 is
        // "Y+1".
        final List<String> list = new ArrayList<>();
        int year = currentyear;
        list.add(year + "");
        list.add((year + 1) + "");

        DialogUtils.showBottomSelectDialog(this,list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                tvYearselect.setText(list.get(position));
                // The chosen string is parsed back to an int, so picking position 1 sends Y+1 to
                // the fragment, which onCreate has already assigned.
                int year = Integer.parseInt(list.get(position));
                fragment.updateUi(year);
            }
        });
    }
}
