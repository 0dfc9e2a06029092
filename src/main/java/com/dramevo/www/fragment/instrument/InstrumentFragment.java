/*
 * Shows the signed-in user's avatar and name, the current week text and a total station count
 * above a child StationListFragment that lives in instrument_frame. onCreateView binds the views,
 * registers with EventBus and either reuses or adds the child list. onResume refreshes the header
 * and requests station page 0 with size 1, only to read the total item count. A
 * ReFreshInstrumentNumber event runs that count request again; the child list posts this event on
 * pull-down refresh. The switch image toggles isTrunOn and passes the new value to the child's
 * adapter; after onDestroyView clears the bindings, late callbacks must check the views for null.
 */
package com.dramevo.www.fragment.instrument;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramevo.www.R;
import com.dramevo.www.activity.instrument.AllTeamActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.utils.DateUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.widget.CircleImageView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import zenvavik.bean.Page;
import zenvavik.bean.ReFreshInstrumentNumber;
import zenvavik.bean.StationListBean;
import zenvavik.bean.UserDetailInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 自动运行设备
 */
public class InstrumentFragment extends Fragment {


    @BindView(R.id.instrument_personal_avatar)
    CircleImageView instrumentPersonalAvatar;
    @BindView(R.id.instrument_tv_name)
    TextView instrumentTvName;
    @BindView(R.id.task_ll_integral)
    LinearLayout taskLlIntegral;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.instrument_tv_num)
    TextView instrumentTvNum;
    @BindView(R.id.instrument_tv_mygroup)
    TextView instrumentTvMygroup;
    @BindView(R.id.instrument_tv_time)
    TextView instrumentTvTime;
    @BindView(R.id.instrument_iv_switch)
    ImageView instrumentIvSwitch;
    @BindView(R.id.instrument_frame)
    FrameLayout instrumentFrame;
    StationListFragment stationListFragment;
    /**
     * Switch state shown by instrumentIvSwitch. It starts false and changes only in onViewClicked.
     */
    private boolean isTrunOn = false;


    /**
     * Kept so onDestroyView can release the ButterKnife view bindings made here.
     */
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instrument, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Matched by the unregister in onDestroyView, so refreshTaskNumber is delivered only while
        // the views are bound.
        EventBus.getDefault().register(this);
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.instrument_frame);
        // A StationListFragment is added to the child manager only when none is already in the
        // frame, and the switch handler relies on this field pointing at the one currently shown.
        if (existing instanceof StationListFragment) {
            stationListFragment = (StationListFragment) existing;
        } else {
            stationListFragment = StationListFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.instrument_frame, stationListFragment).commit();
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // When AccountCenter has no user info, the avatar and name are left as they are, but
        // initData still runs.
        UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
        if (info != null) {
            NbzGlide.with(this)
                    .loadAvatar(info.getAvatar())
                    .into(instrumentPersonalAvatar);
            /* 判断是否为空 不空就显示数据 */
            if (info.getOwnershipInfo() != null && !TextUtils.isEmpty(info.getOwnershipInfo())) {
                // The name becomes the nickname, then "(", the ownership info, a fixed suffix and
                // ")".
                instrumentTvName.setText(info.getNickname() + "(" + info.getOwnershipInfo() + "气象局)");
            } else {
                instrumentTvName.setText(info.getNickname());
            }
        }
        initData();
    }

    /**
     * Only getTotalItems is read from the reply, so a page of one item is enough to get the count
     * shown in instrumentTvNum.
     */
    private void initData() {
        /* 判断是否为空 不空就显示数据 */
        if (DateUtils.getWeek() != null) {
            instrumentTvTime.setText(DateUtils.getWeek());
        }

        AutoLoginCall<Response<Page<StationListBean>>> call = Services.instrumentServices.getStationList(0, 1);
        call.enqueue(new ListenerCallback<Response<Page<StationListBean>>>() {

            @Override
            public void onResponse(Response<Page<StationListBean>> response) {
                // The callback touches the view, so it skips the update once onDestroyView
                // has cleared the bindings.
                if (instrumentTvNum == null) {
                    return;
                }
                // Concatenating with "" makes a String, so setText does not read the number as a
                // resource id.
                instrumentTvNum.setText("" + response.getPayload().getTotalItems());
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null. The network callback in initData depends
        // on that to detect a destroyed view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * ButterKnife wires both ids to this method through debouncing click listeners.
     */
    @OnClick({R.id.instrument_tv_mygroup, R.id.instrument_iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.instrument_tv_mygroup:
                // The team screen opens only when isFastClick returns false.
                if (!NoFastClickUtils.isFastClick()) {
                    AllTeamActivity.launch(getContext());
                }
                break;
            case R.id.instrument_iv_switch:
                // Each tap flips isTrunOn, swaps the icon and pushes the new value to the child.
                // For example, from false a tap shows kaiguan_kai and calls updateUi(true).
                if (isTrunOn) {
                    instrumentIvSwitch.setImageResource(R.drawable.kaiguan_guan);
                    isTrunOn = false;
                    stationListFragment.updateUi(isTrunOn);
                } else {
                    instrumentIvSwitch.setImageResource(R.drawable.kaiguan_kai);
                    isTrunOn = true;
                    stationListFragment.updateUi(isTrunOn);
                }
                break;
        }
    }

    /**
     * 收到刷新通知后重新加载站点数量
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshTaskNumber(ReFreshInstrumentNumber event) {
        // Runs on the main thread because initData writes to views.
        initData();
    }

}
