/*
 * Fills in the maintenance record for one task and sends it to the server. onCreate reads the task
 * id, finds the views and calls initData, which loads the task's record. Once that arrives it
 * fills in the screen and starts loadWarning with the record's station and device ids. The user
 * picks a result with selectResult, which keeps maintenanceResult and result in step, and writes
 * remarks. commit checks these and saves them, then opens the detail screen.
 */
package com.dramevo.www.activity.instrument;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.GetRecordByTaskId;
import zenvavik.bean.InstrumentWarningInfo;
import zenvavik.bean.SaveInfoBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Non-routine maintenance of one task (the "id" extra is the task id): loads the task's record and
 * the device's warning line, lets the user pick a result and write a note, and saves it.
 */
public class MaintainInstrumnetActivity extends TitledActivityV3 {

    private TextView tvStationName;
    private TextView tvName;
    private TextView tvTaskNow;
    private TextView tvWarning;
    private LinearLayout llExplan;
    private TextView tvExplain;
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView ivRight;
    private ImageView ivFault;
    private EditText etRemarks;
    private TextView tvEtnum;

    /**
     * Stays 0 when the launching intent has no "id" extra.
     */
    private long taskId;
    /**
     * Null until initData's reply arrives; commit does nothing while it is null.
     */
    private GetRecordByTaskId record;
    /**
     * 1 正常，2 存在问题
     */
    private int maintenanceResult = 0;
    /**
     * The text of the chosen option's label, taken from the screen, is what gets saved, not the
     * number in maintenanceResult.
     */
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_instrumnet);
        setTitleTv("仪器场地维护");
        // The key "id" must match the one launch writes.
        taskId = getIntent().getLongExtra("id", 0);

        tvStationName = (TextView) findViewById(R.id.tv_station_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTaskNow = (TextView) findViewById(R.id.tv_task_now);
        tvWarning = (TextView) findViewById(R.id.tv_warning);
        llExplan = (LinearLayout) findViewById(R.id.ll_explan);
        tvExplain = (TextView) findViewById(R.id.tv_explain);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivFault = (ImageView) findViewById(R.id.iv_fault);
        etRemarks = (EditText) findViewById(R.id.et_remarks);
        tvEtnum = (TextView) findViewById(R.id.tv_etnum);
        // The activity itself handles these clicks in onClick.
        findViewById(R.id.ll_right).setOnClickListener(this);
        findViewById(R.id.ll_fault).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        // The warning line scrolls as a marquee, which only runs while the view is selected.
        tvWarning.setSelected(true);
        etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed length is counted, so "  abc  " shows "3/300".
                tvEtnum.setText(etRemarks.getText().toString().trim().length() + "/300");
            }
        });
        initData();
    }

    private void initData() {
        // Everything else on the screen depends on this reply, including the warning request and
        // the record id used when saving.
        AutoLoginCall<Response<GetRecordByTaskId>> call = Services.instrumentServices.getRecordByTaskId(taskId);
        call.enqueue(new ListenerCallback<Response<GetRecordByTaskId>>() {
            @Override
            public void onResponse(Response<GetRecordByTaskId> response) {
                record = response.getPayload();
                // A null field leaves the layout's default text in place.
                if (record.getStationName() != null) {
                    tvStationName.setText("所属站点:" + record.getStationName());
                }
                if (record.getDeviceName() != null) {
                    tvName.setText(record.getDeviceName());
                }
                if (record.getThisTitle() != null) {
                    tvTaskNow.setText(record.getThisTitle());
                }
                // The explanation row is shown only for a non-empty note and hidden otherwise.
                if (!TextUtils.isEmpty(record.getNote())) {
                    llExplan.setVisibility(View.VISIBLE);
                    tvExplain.setText(record.getNote());
                } else {
                    llExplan.setVisibility(View.GONE);
                }
                // A saved result is mapped back the same way as in the yearly form: text holding
                // "正常" selects the left option, anything else the right one.
                if (!TextUtils.isEmpty(record.getResult())) {
                    if (record.getResult().contains("正常")) {
                        selectResult(1);
                    } else {
                        selectResult(2);
                    }
                }
                // An empty saved content leaves the box as it is, so text the user has already
                // typed is kept.
                if (!TextUtils.isEmpty(record.getContent())) {
                    etRemarks.setText(record.getContent());
                }
                // This runs only after the record arrives, because the warning request needs the
                // station and device ids from it.
                loadWarning(record.getStationId(), record.getDeviceBaseId());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // An error whose message contains "结束" gets a long toast and closes the screen;
                // any other error gets the usual error toast and the screen stays open.
                if (error.getMessage() != null && error.getMessage().contains("结束")) {
                    ToastUtils.showLongToast(error.getMessage());
                    finish();
                } else {
                    NetWorkErrorUtils.showToastOfNormalError(error);
                }
            }
        });
    }

    /**
     * 获取预警滚动条
     */
    private void loadWarning(long stationId, long deviceId) {
        // This lookup is optional: every outcome just shows or hides the warning line.
        AutoLoginCall<Response<InstrumentWarningInfo>> call = Services.instrumentServices.getWarningInfo(stationId, deviceId);
        call.enqueue(new ListenerCallback<Response<InstrumentWarningInfo>>() {
            @Override
            public void onResponse(Response<InstrumentWarningInfo> response) {
                InstrumentWarningInfo info = response.getPayload();
                if (info != null && !TextUtils.isEmpty(info.getContent())) {
                    tvWarning.setVisibility(View.VISIBLE);
                    tvWarning.setText(info.getContent());
                } else {
                    tvWarning.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // A failed lookup hides the line without telling the user.
                tvWarning.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps maintenanceResult, result and the two radio icons in step; for example, which = 2
     * stores tvRight's text, marks ivFault as selected and clears ivRight. Any value other than 1
     * is treated as the second option.
     */
    private void selectResult(int which) {
        maintenanceResult = which;
        if (which == 1) {
            result = tvLeft.getText().toString();
            ivRight.setImageResource(R.drawable.danxuan_xuanzhong);
            ivFault.setImageResource(R.drawable.danxuan_weixuanzhong);
        } else {
            result = tvRight.getText().toString();
            ivFault.setImageResource(R.drawable.danxuan_xuanzhong);
            ivRight.setImageResource(R.drawable.danxuan_weixuanzhong);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                selectResult(1);
                break;
            case R.id.ll_fault:
                selectResult(2);
                break;
            case R.id.tv_commit:
                // Fast repeated taps on commit are ignored, so only one confirm dialog opens.
                if (!NoFastClickUtils.isFastClick()) {
                    // Only the second button listener calls commit; the other button and closing
                    // the dialog do nothing.
                    DialogUtils.showConfirmDialog(this, "", "是否提交维护结果",
                            getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancel), R.color.button_color, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    commit();
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                }
                break;
            default:
                // The title bar's own views are handled by the base class.
                super.onClick(view);
                break;
        }
    }

    /**
     * Needs the record loaded and a result chosen; the second option ("存在问题") also needs remarks.
     */
    private void commit() {
        if (record == null) {
            return;
        }
        // result is null until an option is picked, either by the user or from a saved result.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShortToast("请选择维护结果");
            return;
        } else if (maintenanceResult == 2 && TextUtils.isEmpty(etRemarks.getText().toString())) {
            ToastUtils.showShortToast("请填写维护记录");
            return;
        }
        // The remarks go as typed, untrimmed, together with the record id from the loaded record.
        SaveInfoBean saveInfoBean = new SaveInfoBean(taskId, result, etRemarks.getText().toString(), record.getRecordId());
        AutoLoginCall<Response<Long>> call = Services.instrumentServices.saveInfo(saveInfoBean);
        call.enqueue(new ListenerCallback<Response<Long>>() {
            @Override
            public void onResponse(Response<Long> response) {
                // The saved record opens in the detail screen, as after the yearly form.
                MaintainInstrumentDetailActivity.launch(MaintainInstrumnetActivity.this, response.getPayload());
                // Closes the form so Back does not return to it.
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * The id given here is read back in onCreate as taskId.
     */
    public static void launch(Context context, long id) {
        Intent launchIntent = new Intent(context, MaintainInstrumnetActivity.class);
        launchIntent.putExtra("id", id);
        context.startActivity(launchIntent);
    }
}
