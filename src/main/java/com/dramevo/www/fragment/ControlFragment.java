/*
 * Shows the control screen header (the weekday, the signed-in user's nickname after a fixed label,
 * and an alert total) and hosts a ControlListFragment in control_frame. The filter icon opens a
 * dialog where the user picks a year, a month and one of three status buttons. Confirming pushes a
 * year-month string and the status code into the child list and makes it reload from page 0. The
 * status field is shared between the dialog's button listeners and its confirm listener, and it is
 * reset to 0 each time the dialog is built. The history link opens ControlHistoryActivity.
 */
package com.dramevo.www.fragment;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramevo.www.R;
import com.dramevo.www.activity.ControlHistoryActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.utils.DateUtils;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.widget.dialog.PopupDialog;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.AlertorList;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class ControlFragment extends Fragment {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.control_frame)
    FrameLayout controlFrame;
    Unbinder unbinder;

    /**
     * Child list that receives the filter. It is assigned in onCreateView, either as the instance
     * already in control_frame or as a new one, and the dialog's confirm listener reads it.
     */
    ControlListFragment controlListFragment;
    /**
     * Status filter picked in the dialog: select_all sets 0, select_not sets 1 and select_yes sets
     * 2. It is sent to the child list only when the user confirms.
     */
    int status = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control, container, false);
        // Binds the @BindView fields to this view; onDestroyView releases the returned Unbinder.
        unbinder = ButterKnife.bind(this, view);
        tvTime.setText(DateUtils.getWeek());
        tvName.setText("维护人： " + AccountCenter.getInstance().getUserDetailInfo().getNickname());
        // Requests the alert total asynchronously, so the count appears in tvNum only when the
        // response arrives.
        setNum();
        // The child is added through getChildFragmentManager(), so it lives and goes with this
        // fragment and is reused when the view is recreated. commitAllowingStateLoss lets the add
        // go ahead even after state has been saved, at the cost of losing it on restore.
        controlListFragment = (ControlListFragment) getChildFragmentManager().findFragmentById(R.id.control_frame);
        if (controlListFragment == null) {
            controlListFragment = ControlListFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.control_frame, controlListFragment).commitAllowingStateLoss();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so callbacks that arrive later, such as the one
        // in setNum, must check them for null.
        unbinder.unbind();
    }

    /**
     * Current filter dialog. A new one is built on every open, and the confirm listener dismisses
     * it through this field.
     */
    PopupDialog popupWindow;
    TextView textView ;
    @OnClick({R.id.iv_select, R.id.tv_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                initPopupWindow();
                break;
            case R.id.tv_history:
                // Skips the launch when the click follows too closely on a previous one, so
                // repeated taps do not open several history screens.
                if (!NoFastClickUtils.isFastClick()) {
                    ControlHistoryActivity.launcher(getContext());
                }

                break;
        }
    }

    private void initPopupWindow() {
        // Each open starts from status 0, and the next lines highlight select_all to match, so the
        // highlighted button always agrees with the code that will be sent.
        status =0;
        popupWindow = new PopupDialog(getContext());
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.setContentView(R.layout.dialog_right_item);
        popupWindow.setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
        TextView tvYear =  popupWindow.findViewById(R.id.tv_year);
        TextView tvMonth = popupWindow.findViewById(R.id.tv_month);
        TextView tvAll = popupWindow.findViewById(R.id.select_all);
        TextView tvNot = popupWindow.findViewById(R.id.select_not);
        TextView tvYes = popupWindow.findViewById(R.id.select_yes);
        tvAll.setTextColor(getContext().getResources().getColor(R.color.white));
        tvAll.setBackgroundResource(R.drawable.jiankongqueren);
        tvNot.setTextColor(getContext().getResources().getColor(R.color.weather_color));
        tvNot.setBackgroundResource(R.drawable.jiankongtime);
        tvYes.setTextColor(getContext().getResources().getColor(R.color.weather_color));
        tvYes.setBackgroundResource(R.drawable.jiankongtime);
        // Month picker that offers two-digit months, so the confirmed string always has the form
        // year-MM. For example, picking index 4 writes "05" into tvMonth.
        popupWindow.findViewById(R.id.rl_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NoFastClickUtils.isFastClick()) {
                    List<String> list = new ArrayList<>();
                    list.add("01");
                    list.add("02");
                    list.add("03");
                    list.add("04");
                    list.add("05");
                    list.add("06");
                    list.add("07");
                    list.add("08");
                    list.add("09");
                    list.add("10");
                    list.add("11");
                    list.add("12");

                    DialogUtils.showBottomSelectDialog(getActivity(), list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            tvMonth.setText(list.get(i));
                        }
                    });
                }
            }
        });
        // Year picker with a single entry, so any chosen year is "2023".
        popupWindow.findViewById(R.id.rl_year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NoFastClickUtils.isFastClick()) {
                    List<String> list = new ArrayList<>();
                    list.add("2023");
                    DialogUtils.showBottomSelectDialog(getActivity(), list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            tvYear.setText(list.get(i));
                        }
                    });
                }
            }
        });
        // Reset clears only the date choice; the selected status button and the status field stay
        // as they are.
        popupWindow.findViewById(R.id.chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvYear.setText("");
                tvMonth.setText("");

            }
        });
        popupWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A date filter is sent only when both year and month are set: year "2023" and
                // month "05" give "2023-05". If either is blank, the filter is sent as an empty
                // string. The setters run before updateUi because the reload reads solt and status
                // when it builds its request.
                if(!tvYear.getText().toString().trim().isEmpty()&&!tvMonth.getText().toString().trim().isEmpty()){
                    controlListFragment.setSolt(tvYear.getText().toString().trim()+"-"+tvMonth.getText().toString().trim());
                }else {
                    controlListFragment.setSolt("");
                }
                controlListFragment.setStatus(status);
                controlListFragment.updateUi();
                popupWindow.dismiss();
            }
        });
        // The three status buttons share one look. The chosen button gets white text on the
        // jiankongqueren background, the other two get weather_color text on jiankongtime, and
        // status takes the chosen button's code.
        popupWindow.findViewById(R.id.select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvAll.setTextColor(getContext().getResources().getColor(R.color.white));
                tvAll.setBackgroundResource(R.drawable.jiankongqueren);
                tvNot.setTextColor(getContext().getResources().getColor(R.color.weather_color));
                tvNot.setBackgroundResource(R.drawable.jiankongtime);
                tvYes.setTextColor(getContext().getResources().getColor(R.color.weather_color));
                tvYes.setBackgroundResource(R.drawable.jiankongtime);
                status = 0;
            }
        });
        popupWindow.findViewById(R.id.select_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvAll.setTextColor(getContext().getResources().getColor(R.color.weather_color));
                tvAll.setBackgroundResource(R.drawable.jiankongtime);
                tvNot.setTextColor(getContext().getResources().getColor(R.color.weather_color));
                tvNot.setBackgroundResource(R.drawable.jiankongtime);
                tvYes.setTextColor(getContext().getResources().getColor(R.color.white));
                tvYes.setBackgroundResource(R.drawable.jiankongqueren);
                status = 2;
            }
        });
        popupWindow.findViewById(R.id.select_not).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvAll.setTextColor(getContext().getResources().getColor(R.color.weather_color));
                tvAll.setBackgroundResource(R.drawable.jiankongtime);
                tvNot.setTextColor(getContext().getResources().getColor(R.color.white));
                tvNot.setBackgroundResource(R.drawable.jiankongqueren);
                tvYes.setTextColor(getContext().getResources().getColor(R.color.weather_color));
                tvYes.setBackgroundResource(R.drawable.jiankongtime);
                status =1;
            }
        });
        // Places the dialog on the right, with the wrap-content width and match-parent height
        // requested above.
        popupWindow.setGravity(Gravity.RIGHT);
        popupWindow.show();
    }
    /**
     * Asks for the first page (20 items) of alerts with status 0 and no date filter, and shows
     * only the page's total item count, not the items.
     */
    public void setNum(){
        AutoLoginCall<Response<Page<AlertorList>>> call= Services.monitoringService.getAlertorList(0, 0,"", 0, 20);
        call.enqueue(new ListenerCallback<Response<Page<AlertorList>>>() {
            @Override
            public void onResponse(Response<Page<AlertorList>> response) {
                // The view may have been destroyed and unbound before the reply arrives; in that
                // case the count is dropped.
                if (tvNum != null) {
                    tvNum.setText(response.getPayload().getTotalItems()+"");
                }

            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }
}
