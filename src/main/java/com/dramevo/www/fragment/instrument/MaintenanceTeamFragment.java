/*
 * Shows the maintenance team for one station, taken from the arguments, fetched in a single
 * request that is not paged. Pull-down reloads the same list. On success the adapter's data is
 * replaced and load-more is disabled. A non-zero code shows the server's description as a toast,
 * and a failed call is passed to loadFailed.
 */
package com.dramevo.www.fragment.instrument;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.instrument.AllTeamAdapter;
import com.dramevo.www.fragment.BasePageableFragment;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.MyTeam;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 运维团队
 */
public class MaintenanceTeamFragment extends BasePageableFragment {

    /**
     * Built in onInitAdapter; each successful response replaces its list.
     */
    AllTeamAdapter adapter;

    /* 站点id */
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
        adapter = new AllTeamAdapter(getContext(), mList);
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
        // The page argument is ignored; the whole team comes back at once.
        AutoLoginCall<Response<List<MyTeam>>> call = Services.instrumentServices.getMaintenanceTeam(stationId);
        call.enqueue(new ListenerCallback<Response<List<MyTeam>>>() {
            @Override
            public void onResponse(Response<List<MyTeam>> response) {
                if (response.getCode() == 0) {
                    List<MyTeam> mList = response.getPayload();
                    // Reported as page 1 of 1 since there is only one reply.
                    loadSuccess(1, 1, mList);
                    adapter.setList(mList);
                    adapter.notifyDataSetChanged();
                    setLoadMoreEnable(false);
                } else {
                    // The old list stays on screen when the server returns an error code.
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
     * Stores the station id in the arguments, where onAttach reads it, so the id survives the
     * framework re-creating the fragment.
     */
    public static MaintenanceTeamFragment newInstance(long stationId) {
        MaintenanceTeamFragment fragment = new MaintenanceTeamFragment();
        Bundle args = new Bundle();
        args.putLong("stationId", stationId);
        fragment.setArguments(args);
        return fragment;
    }
}
