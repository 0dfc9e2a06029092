/*
 * Shows the devices of one station. newInstance puts the station id, type and name into the
 * arguments, and onAttach reads them back. Type and name set up the adapter once in onInitAdapter,
 * and the id drives a single request for the whole list. On success the list is replaced and
 * load-more is disabled. A non-zero code shows the server's description as a toast, and a failed
 * call goes to loadFailed.
 */
package com.dramevo.www.fragment.instrument;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.instrument.StationDetailsAdapter;
import com.dramevo.www.fragment.BasePageableFragment;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.StationDetail;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 自动运行 设备
 */
public class StationDetailListFragment extends BasePageableFragment {


    private long stationId;
    /**
     * getString returns null when the key is absent, and the value goes to the adapter unchanged.
     */
    private String stationType;
    private String stationName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            stationId = bundle.getLong("stationId", 0);
            stationType = bundle.getString("stationType");
            stationName = bundle.getString("stationName");
        }
    }

    /**
     * Set up with stationType and stationName from onAttach, so both must be in the arguments
     * before the fragment attaches.
     */
    StationDetailsAdapter adapter;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List mList) {
        adapter = new StationDetailsAdapter(getContext(), mList);
        adapter.setType(stationType);
        /*动态设置站点的名字*/
        adapter.setStationName(stationName);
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
        // The page value is not sent; each call returns every device of the station.
        AutoLoginCall<Response<List<StationDetail>>> call = Services.instrumentServices.getListByStation(stationId);
        call.enqueue(new ListenerCallback<Response<List<StationDetail>>>() {
            @Override
            public void onResponse(Response<List<StationDetail>> response) {
                if (response.getCode() == 0) {
                    List<StationDetail> mList = response.getPayload();
                    // Reported as page 1 of 1 because the list is not paged.
                    loadSuccess(1, 1, mList);
                    adapter.setList(mList);
                    adapter.notifyDataSetChanged();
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
     * The keys written here are the ones onAttach reads back.
     */
    public static StationDetailListFragment newInstance(long stationId, String stationType, String stationName) {
        StationDetailListFragment fragment = new StationDetailListFragment();
        Bundle args = new Bundle();
        args.putLong("stationId", stationId);
        /*站点类型*/
        args.putString("stationType", stationType);
        args.putString("stationName", stationName);
        fragment.setArguments(args);
        return fragment;
    }
}
