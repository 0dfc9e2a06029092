/*
 * Shows the maintenance history of one station. newInstance stores the station id in the arguments
 * and onAttach reads it back. onInitAdapter builds the adapter and makes pull-down reload the
 * data. loadPageData fetches the whole history in one request, so load-more is turned off after
 * each success. A non-zero response code shows the server's description as a toast, and a failed
 * call goes to loadFailed.
 */
package com.dramevo.www.fragment.instrument;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.instrument.StationMaintainHistroyAdapter;
import com.dramevo.www.fragment.BasePageableFragment;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.HistroryDetail;
import zenvavik.bean.Histroy;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 维修历史
 */
public class MaintainHistroyFragment extends BasePageableFragment {

    /**
     * Created in onInitAdapter and refilled by each successful response.
     */
    StationMaintainHistroyAdapter adapter;
    private long stationId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to 0 when the argument is missing.
            stationId = bundle.getLong("stationId", 0);
        }
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List mList) {
        adapter = new StationMaintainHistroyAdapter(getContext(), mList);
        getHFRecyclerView().setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPageData(0);
            }
        });
        return adapter;
    }

    @Override
    protected void loadPageData(final int page) {
        // The page argument is not sent; every call returns the full history.
        AutoLoginCall<Response<HistroryDetail>> call = Services.instrumentServices.getHistory(stationId);
        call.enqueue(new ListenerCallback<Response<HistroryDetail>>() {
            @Override
            public void onResponse(Response<HistroryDetail> response) {
                if (response.getCode() == 0) {
                    HistroryDetail detail = response.getPayload();
                    List<Histroy> mList = detail.getStations();
                    // Reported as page 1 of 1 because the reply is not split into pages.
                    loadSuccess(1, 1, mList);
                    adapter.setList(mList);
                    /* 历史对应的站点id */
                    adapter.setStationId(detail.getStationId());
                    adapter.notifyDataSetChanged();
                    // Load-more stays off because there is never a next page to request.
                    setLoadMoreEnable(false);
                } else {
                    ToastUtils.showShortToast(response.getDesc());
                }

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });

    }


    /**
     * Stores the id in the arguments, where onAttach reads it; arguments survive the framework
     * re-creating the fragment.
     */
    public static MaintainHistroyFragment newInstance(long stationId) {
        MaintainHistroyFragment fragment = new MaintainHistroyFragment();
        Bundle args = new Bundle();
        args.putLong("stationId", stationId);
        fragment.setArguments(args);
        return fragment;
    }
}
