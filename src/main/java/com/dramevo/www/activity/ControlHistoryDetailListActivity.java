/*
 * Shows one station's control history by hosting a list fragment in a frame, with a right-side
 * popup dialog for filtering it. Callers start it through launcher(), which passes the station
 * number and name as intent extras; onCreate shows them in the header and creates the fragment
 * with the station number. The popup keeps the chosen year, month and status; confirming pushes a
 * year-month slot string and the status into the fragment, then asks it to refresh. The popup
 * handlers use the fragment field, which onCreate always sets before the select icon can be
 * tapped.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.fragment.ControlHistoryDetailListFragment;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.widget.dialog.PopupDialog;

import java.util.ArrayList;
import java.util.List;

public class ControlHistoryDetailListActivity extends TitledActivity {


    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.tv_station_list)
    TextView tvStationList;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.control_history_detail_list_frame)
    FrameLayout controlHistoryDetailListFrame;


    /**
     * Station number from the launch intent; it is passed to the fragment's newInstance and can be
     * null if the extra was not supplied.
     */
    private String stationNum;
    private String stationName;

    /**
     * Shared between onCreate, which finds or creates it, and the popup's confirm handler, which
     * pushes filter values into it.
     */
    ControlHistoryDetailListFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_history_detail_list);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // just inflated.
        ButterKnife.bind(this);
        setTitle("历史详情");
        Intent intent =getIntent();
        stationNum = intent.getStringExtra("stationNum");
        stationName = intent.getStringExtra("stationName");
        // The label is set only when both extras exist, e.g. name "North" and number "017" give
        // "North   (017)"; otherwise it keeps its layout text.
        if (null!=stationNum&&stationName!=null){
            tvStationList.setText(stationName+"   ("+stationNum+")");
        }
        // After the activity is recreated, the fragment manager restores the fragment into the
        // frame, so looking it up first avoids adding a second copy.
        fragment = (ControlHistoryDetailListFragment) getSupportFragmentManager().findFragmentById(R.id.control_history_detail_list_frame);
        if (fragment == null) {
            fragment = ControlHistoryDetailListFragment.newInstance(stationNum);
            getSupportFragmentManager().beginTransaction().add(R.id.control_history_detail_list_frame,fragment).commit();
        }
    }

    @OnClick(R.id.iv_select)
    public void onViewClicked() {
        if (!NoFastClickUtils.isFastClick()){
            initPopupWindow();
        }
        
    }

    /**
     * Both extras are read back in onCreate under these same keys, so the keys must stay in step.
     */
    public static void launcher(Context context,String stationNum, String stationName) {

        Intent intent =new Intent();
        intent.putExtra("stationNum",stationNum);
        intent.putExtra("stationName",stationName);
        intent.setClass(context,ControlHistoryDetailListActivity.class);
        context.startActivity(intent);

    }

    /**
     * Status filter chosen in the popup: empty for the "all" button, "4" or "3" for the other two;
     * it only reaches the fragment when the user confirms.
     */
    String status ="";
    PopupDialog popupWindow;

    /**
     * A new dialog is built on each call, so year and month start from the layout's text and
     * status resets to empty, while the fragment keeps whatever filter was last confirmed.
     */
    private void initPopupWindow() {
        status="";
        popupWindow = new PopupDialog(this);
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.setContentView(R.layout.dialog_history_right_item);
        popupWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvYear = popupWindow.findViewById(R.id.tv_year);
        TextView tvMonth = popupWindow.findViewById(R.id.tv_month);
        TextView tvAll = popupWindow.findViewById(R.id.select_all);
        TextView tvNot = popupWindow.findViewById(R.id.select_not);
        TextView tvYes = popupWindow.findViewById(R.id.select_yes);
        // The three status buttons behave like a radio group: the chosen one gets white text and
        // the jiankongqueren background, the others weather_color text and jiankongtime; "all"
        // starts selected to match the empty status.
        tvAll.setTextColor(getResources().getColor(R.color.white));
        tvAll.setBackgroundResource(R.drawable.jiankongqueren);
        tvNot.setTextColor(getResources().getColor(R.color.weather_color));
        tvNot.setBackgroundResource(R.drawable.jiankongtime);
        tvYes.setTextColor(getResources().getColor(R.color.weather_color));
        tvYes.setBackgroundResource(R.drawable.jiankongtime);

        // Months are offered as two-digit strings, so the slot built on confirm has a fixed width;
        // picking the fifth entry sets the month text to "05".
        popupWindow.findViewById(R.id.rl_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    DialogUtils.showBottomSelectDialog(ControlHistoryDetailListActivity.this, list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tvMonth.setText(list.get(position));

                        }
                    });
                }
            }
        });
        // Only one year is offered; the picked entry is copied into the year text exactly as
        // listed.
        popupWindow.findViewById(R.id.rl_year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();

                if (!NoFastClickUtils.isFastClick()) {
                    list.add("2023");
                    DialogUtils.showBottomSelectDialog(ControlHistoryDetailListActivity.this, list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tvYear.setText(list.get(position));
                        }
                    });
                }
            }
        });
        // Reset clears only year and month; the status selection and the status field stay as they
        // were.
        popupWindow.findViewById(R.id.chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvYear.setText("");
                tvMonth.setText("");
            }
        });
        popupWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A slot needs both parts: if either text is blank the slot is empty, else they
                // are joined with a hyphen, e.g. year text Y and month "05" give "Y-05".
                if (tvYear.getText().toString().trim().isEmpty() || tvMonth.getText().toString().trim().isEmpty() ){
                    fragment.setSolt("");

                }else {
                    fragment.setSolt(tvYear.getText().toString().trim() + "-" + tvMonth.getText().toString().trim());

                }
                // Both setters run before updateUi so the refresh sees the new slot and status
                // together.
                fragment.setStatus(status);
                fragment.updateUi();
                popupWindow.dismiss();
            }
        });
        popupWindow.findViewById(R.id.select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvAll.setBackgroundResource(R.drawable.jiankongqueren);
                tvNot.setTextColor(getResources().getColor(R.color.weather_color));
                tvNot.setBackgroundResource(R.drawable.jiankongtime);
                tvYes.setTextColor(getResources().getColor(R.color.weather_color));
                tvYes.setBackgroundResource(R.drawable.jiankongtime);
                // Selecting "all" clears the status, the same value the popup starts with.
                status="";


            }
        });

        popupWindow.findViewById(R.id.select_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAll.setTextColor(getResources().getColor(R.color.weather_color));
                tvAll.setBackgroundResource(R.drawable.jiankongtime);
                tvNot.setTextColor(getResources().getColor(R.color.weather_color));
                tvNot.setBackgroundResource(R.drawable.jiankongtime);
                tvYes.setTextColor(getResources().getColor(R.color.white));
                tvYes.setBackgroundResource(R.drawable.jiankongqueren);
                // The selected button passes "4" to the fragment on confirm.
                status="4";

            }
        });
        popupWindow.findViewById(R.id.select_not).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAll.setTextColor(getResources().getColor(R.color.weather_color));
                tvAll.setBackgroundResource(R.drawable.jiankongtime);
                tvNot.setTextColor(getResources().getColor(R.color.white));
                tvNot.setBackgroundResource(R.drawable.jiankongqueren);
                tvYes.setTextColor(getResources().getColor(R.color.weather_color));
                tvYes.setBackgroundResource(R.drawable.jiankongtime);
                // The selected button passes "3" to the fragment on confirm.
                status="3";
            }
        });
        // With the WRAP_CONTENT width and MATCH_PARENT height set earlier, right gravity makes the
        // dialog a full-height panel along the right edge.
        popupWindow.setGravity(Gravity.RIGHT);
        popupWindow.show();

    }

}
