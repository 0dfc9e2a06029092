/*
 * Shows a flipping banner of rolling messages from the message service, hosts a
 * NewObServerFragmentRefresh child in a frame of its layout, and opens the message list or the
 * station list from two icons. refreshData requests the messages. Its callback refills the shared
 * list, then either rebuilds the ViewFlipper through initFlipper or hides the banner row, and then
 * schedules runnable through startWeatherTimer. runnable calls refreshData again, so the banner
 * repolls 300000 ms (five minutes) after each reply or error. onDestroy removes the pending
 * runnable and cancels the last call, which ends the loop.
 */
package com.dramevo.www.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.MessageContentActivity;
import com.dramevo.www.activity.MessageListActivity;
import com.dramevo.www.activity.NewObServerFragmentRefresh;
import com.dramevo.www.activity.instrument.StationListActivity;
import com.dramevo.www.utils.NoFastClickUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.MessageBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * A simple {@link Fragment} subclass.
 */
public class NewObServerFragmentTwo extends Fragment {


    /**
     * Latest messages from the service, cleared and refilled on each reply and passed to
     * initFlipper, whose click listeners read from it.
     */
    List<MessageBean> list = new ArrayList<>();
    private Handler mHandler = new Handler();
    ViewFlipper viewFlipper;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_instrument)
    ImageView ivInstrument;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    /**
     * The most recent rolling-messages request, kept so onDestroy can cancel it; each refreshData
     * overwrites it.
     */
    private AutoLoginCall<Response<List<MessageBean>>> call;
    private TextView textViewMessage;
    private TextView tvType;
    private View view;

    public NewObServerFragmentTwo() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        // The child fragment below is added into a container inside this layout, through the
        // child manager, which keeps it when the view is recreated.
        view = inflater.inflate(R.layout.fragment_new_ob_server_fragment_two, container, false);
        // 连接到换成的界面
        if (getChildFragmentManager().findFragmentById(R.id.new_observer_fragment_two_frame) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.new_observer_fragment_two_frame, new NewObServerFragmentRefresh()).commit();
        }
        // The flipper is looked up by hand while the other views come from ButterKnife; both must
        // be set before refreshData, whose callback touches llMessage and viewFlipper.
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        ButterKnife.bind(this, view);
        refreshData();
        List<MessageBean> list = new ArrayList<>();
        return view;
    }

    private void refreshData() {
        call = Services.messageService.getRolling();
        call.enqueue(new ListenerCallback<Response<List<MessageBean>>>() {
            @Override
            public void onResponse(Response<List<MessageBean>> response) {
                // Clearing first means the banner shows only the newest reply rather than piling
                // up items across polls.
                list.clear();
                list.addAll(response.getPayload());
                if (list != null && list.size() > 0) {
                    llMessage.setVisibility(View.VISIBLE);
                    initFlipper(list);
                } else {
                    llMessage.setVisibility(View.GONE);

                }
                // 300000 ms is five minutes; the next poll is scheduled whether the list came back
                // empty or not.
                startWeatherTimer(300000);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // On failure the banner row hides, but polling goes on at the same interval.
                llMessage.setVisibility(View.GONE);

                startWeatherTimer(300000);
            }
        });
    }

    /**
     * Rebuilds the flipper from scratch, one inflated flipper_layout item per message, labelled by
     * type and tappable to open that message's content screen, then restarts flipping with the
     * come_in and go_out animations.
     */
    private void initFlipper(final List<MessageBean> list) {
        viewFlipper.clearFocus();
        viewFlipper.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Copy of the loop index for the click listener, which opens the message at this
            // position by its id.
            final int finalI = i;
            view = LayoutInflater.from(getContext()).inflate(R.layout.flipper_layout, null);
            textViewMessage = (TextView) view.findViewById(R.id.tv_message);
            tvType = (TextView) view.findViewById(R.id.message_type);
            textViewMessage.setSelected(true);
            // Type 1 gets the 通知 label and type 2 the 资讯 label, each with its own background; any
            // other type keeps the label as inflated.
            switch (list.get(i).getType()) {
                case 1:
                    tvType.setText("通知");
                    tvType.setBackgroundResource(R.drawable.message_bg2);
                    break;
                case 2:
                    tvType.setText("资讯");
                    tvType.setBackgroundResource(R.drawable.message_bg3);
                    break;

            }
            textViewMessage.setText(list.get(i).getContent());
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageContentActivity.launch(getContext(), list.get(finalI).getId());
                }
            });
            viewFlipper.addView(view);
        }
        viewFlipper.setInAnimation(getContext(), R.anim.come_in);
        viewFlipper.setOutAnimation(getContext(), R.anim.go_out);

        // With one message the interval is 600000000 ms, about 6.9 days, so the single item stays
        // put; with two or more it flips every 6000 ms.
        if (list.size() == 1) {
            viewFlipper.setFlipInterval(600000000);
        } else {
            viewFlipper.setFlipInterval(6000);
        }
        viewFlipper.startFlipping();
    }

    private void startWeatherTimer(long time) {
        // One poll is pending at most (a recreated view starts refreshData again), and none once
        // the fragment is gone.
        mHandler.removeCallbacks(runnable);
        if (isAdded()) {
            mHandler.postDelayed(runnable, time);
        }
    }

    /**
     * Delayed task posted by startWeatherTimer; it runs refreshData, whose callback posts it
     * again, forming the polling loop.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshData();
        }
    };

    @OnClick({R.id.iv, R.id.iv_instrument})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv:
                // Each action runs only when NoFastClickUtils.isFastClick returns false, so a tap
                // it reports as too fast is dropped.
                if (!NoFastClickUtils.isFastClick()) {
                    MessageListActivity.launch(getContext());

                }
                break;
            case R.id.iv_instrument:
                if (!NoFastClickUtils.isFastClick()) {
                    Intent intent = new Intent(getContext(), StationListActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending refresh and the request in flight, so no callback runs after the
        // fragment is gone.
        mHandler.removeCallbacks(runnable);
        if (call != null) {
            call.cancel();
        }

    }
}
