/*
 * Lists maintenance records for one station, device and year. isHistrory chooses between the
 * history endpoint and the current listing endpoint. All four values go from newInstance into the
 * arguments and are read back in onAttach. updateUi changes only the year and reloads. Data loads
 * on every resume, on pull-down and on updateUi. Each load replaces the whole list and sets the
 * load-state view to either the list or an empty message.
 */
package com.dramevo.www.fragment.instrument;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.instrument.RecordListAdapter;
import com.dramevo.www.fragment.BasePageableFragment;

import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.TaskListBean;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 维修记录
 */
public class MaintainRecordFragment extends BasePageableFragment {

    /* 站点id */
    private long stationId;

    /**
     * getLong, getInt and getBoolean give 0, 0 and false when a key is absent.
     */
    private long deviceBaseId;
    private int year;
    /**
     * Chooses the endpoint in loadPageData and is also handed to the adapter.
     */
    private boolean isHistrory;
    RecordListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            /* 站点 */
            stationId = bundle.getLong("stationId", 0);
            deviceBaseId = bundle.getLong("deviceBaseId");
            year = bundle.getInt("year");
            isHistrory = bundle.getBoolean("isHistrory");
        }
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List mList) {
        adapter = new RecordListAdapter(getContext(), mList);
        /* 设置是否是历史 true是 */
        adapter.setHistory(isHistrory);
        getHFRecyclerView().setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPageData(0);
            }
        });
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment comes back to the front, so the list follows the current
        // year and arguments.
        loadPageData(0);
    }

    @Override
    protected void loadPageData(int page) {
        AutoLoginCall<Response<TaskListBean>> call;
        /* 如果传入的是true 就是走的历史 */
        if (isHistrory) {
            // The page value is not sent; both endpoints return the records in one reply.
            call = Services.instrumentServices.getHistoryDetail(stationId, deviceBaseId, year);
        } else {
            call = Services.instrumentServices.getListing(stationId, deviceBaseId, year);
        }
        call.enqueue(new ListenerCallback<Response<TaskListBean>>() {
            @Override
            public void onResponse(Response<TaskListBean> response) {
                TaskListBean mList = response.getPayload();
                // A null payload gives null records, which then take the empty branch below.
                List records = mList == null ? null : mList.getList();
                // Turned off before either branch because one reply holds every record.
                setLoadMoreEnable(false);
                if (records != null && records.size() != 0) {
                    // Reported as page 0 of 1, after which the state view is switched to NONE.
                    loadSuccess(0, 1, records);
                    mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                    adapter.setList(records);
                    adapter.notifyDataSetChanged();
                } else {
                    // The adapter gets records even when they are null or empty, so rows from an
                    // earlier load are replaced before the empty message shows.
                    adapter.setList(records);
                    adapter.notifyDataSetChanged();
                    loadSuccess(0, 1, records);
                    mLoadStateView.updateUIByType(LoadStateView.TYPE.EMPTY);
                    mLoadStateView.setTipUI(1, "暂无更多数据");
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }


    /**
     * @param isHistrory 是否为历史   true 是
     * @param stationId  站点id
     * @param deviceId   设备id
     * @param year       年份
     */
    public static MaintainRecordFragment newInstance(boolean isHistrory, long stationId, long deviceId, int year) {
        MaintainRecordFragment fragment = new MaintainRecordFragment();
        Bundle args = new Bundle();
        args.putBoolean("isHistrory", isHistrory);
        args.putLong("stationId", stationId);
        args.putLong("deviceBaseId", deviceId);
        args.putInt("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据年份刷新
     *
     * @param year 年份
     */
    public void updateUi(int year) {
        // The new year is kept in the field, so later resumes and pull-downs also use it.
        this.year = year;
        loadPageData(0);
    }
}
