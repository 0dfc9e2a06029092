/*
 * Shows the maintenance history of one device base at one station for a chosen year. The station
 * and device base ids come from the intent. getHistoryDetail fills the header with the device and
 * station names, and MaintainRecordFragment shows the records. The year label starts at the
 * device's current year. Choosing another year in the bottom dialog updates only the label and the
 * fragment.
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

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import zenvavik.bean.TaskListBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 历史列表
 */
public class MaintainRecordActivity extends TitledActivityV3 {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_yearselect)
    TextView tvYearselect;
    @BindView(R.id.rl_year_select)
    RelativeLayout rlYearSelect;

    private long stationId;
    private long deviceBaseId;
    private String stationName;
    private String name;

    MaintainRecordFragment fragment;

    private int currentyear;

    @BindView(R.id.record_frame)
    FrameLayout recordFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_record);
        ButterKnife.bind(this);
        setTitleTv("仪器场地维护");
        Intent intent = getIntent();
        // Both ids default to 0 when the extra is missing, and they are passed to the request and
        // the fragment unchanged.
        stationId = intent.getLongExtra("stationId", 0);
        deviceBaseId = intent.getLongExtra("deviceBaseId", 0);
        if (DateUtils.getWeek() != null) {
            tvTime.setText(DateUtils.getWeek());
        }
        // Taken from the device clock, so the initial year and the choices offered later follow
        // the phone's date.
        Calendar a = Calendar.getInstance();
        String year = String.valueOf(a.get(Calendar.YEAR));
        tvYearselect.setText(year);
        currentyear = Integer.parseInt(year);
        // currentyear must be set before this call, because the header request is built from it.
        initData();

        // Looking up the container first lets a recreated activity reuse the restored fragment;
        // only when none exists is a new one added with the launch year.
        fragment = (MaintainRecordFragment) getSupportFragmentManager().findFragmentById(R.id.record_frame);
        if (fragment == null) {
            fragment = MaintainRecordFragment.newInstance(true, stationId, deviceBaseId, currentyear);
            getSupportFragmentManager().beginTransaction().add(R.id.record_frame, fragment).commit();
        }
    }


    private void initData() {
        // Uses the year held at launch; a later year choice does not repeat this request.
        AutoLoginCall<Response<TaskListBean>> call = Services.instrumentServices.getHistoryDetail(this.stationId, deviceBaseId, currentyear);
        call.enqueue(new ListenerCallback<Response<TaskListBean>>() {
            @Override
            public void onResponse(Response<TaskListBean> response) {
                TaskListBean taskListBean = response.getPayload();
                // The payload may be empty even on a successful response.
                if (taskListBean == null) {
                    return;
                }
                if (taskListBean.getDeviceName() != null) {
                    tvName.setText(taskListBean.getDeviceName());
                }
                if (taskListBean.getStationName() != null) {
                    tvStationName.setText("所属站点：" + taskListBean.getStationName());
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });
    }

    /**
     * The keys match the ones read in onCreate; MaintainInstrumentDetailActivity opens this screen
     * from its history button.
     */
    public static void launch(Context context, long stationId, long deviceBaseId) {
        Intent intent = new Intent(context, MaintainRecordActivity.class);
        intent.putExtra("stationId", stationId);
        intent.putExtra("deviceBaseId", deviceBaseId);
        context.startActivity(intent);
    }

    /**
     * Offers only two choices. If the field holds year Y, the list is Y then Y-1, and picking
     * position 1 passes Y-1 to the fragment.
     */
    private void selectYear() {
        final List<String> list;
        list = new ArrayList<>();
        int year = currentyear;
        list.add("" + year);
        list.add("" + (year - 1));
        DialogUtils.showBottomSelectDialog(this, list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvYearselect.setText(list.get(position));
                // This local hides the field of the same name, so the field and the header keep
                // the launch year while the fragment receives the picked one.
                int currentyear = Integer.parseInt(list.get(position));
                fragment.updateUi(currentyear);
            }
        });
    }

    @OnClick(R.id.rl_year_select)
    public void onViewClicked() {
        selectYear();
    }
}
