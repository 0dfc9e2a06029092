/*
 * Shows the device's work groups in a pageable list. onInitAdapter builds the adapter and hooks
 * pull-down refresh to loadPageData(0). loadPageData fetches every team in one request and passes
 * the result to both the base class and the adapter. Paging is effectively off, because each
 * successful load reports a single page and disables load-more.
 */
package com.dramevo.www.fragment.instrument;

import android.content.Context;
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
 * 描述: 设备的工作组
 */
public class TeamFragment extends BasePageableFragment {

    /**
     * Created in onInitAdapter; loadPageData writes results into it, so it must exist before the
     * first load response arrives.
     */
    AllTeamAdapter adapter;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List list) {
        adapter = new AllTeamAdapter(getContext(),list);

        getHFRecyclerView().setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
               // loadPageData ignores its page argument, so any value reloads the whole list.
               loadPageData(0);

            }
        });
        return adapter;
    }

    @Override
    protected void loadPageData(int page) {
        AutoLoginCall<Response<List<MyTeam>>> call = Services.instrumentServices.getMyTeam();
        call.enqueue(new ListenerCallback<Response<List<MyTeam>>>() {

            @Override
            public void onResponse(Response<List<MyTeam>> response) {
                if (response.getCode() == 0) {
                    List<MyTeam> mList = response.getPayload();
                        // Reports page 1 of 1 because the service returns the whole list at once.
                        loadSuccess(1, 1, mList);
                        adapter.setList(mList);
                        adapter.notifyDataSetChanged();
                        setLoadMoreEnable(false);


                } else {
                    // A non-zero code only toasts the server's description; loadFailed runs just
                    // for transport errors below.
                    ToastUtils.showShortToast(response.getDesc());
                }

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

    public static TeamFragment newInstance() {

        TeamFragment fragment = new TeamFragment();
        return fragment;
    }
}
