/*
 * Paged list of stations, 20 per page, shown inside InstrumentFragment. It loads page 0 on every
 * resume and on pull-down. Pull-down also posts ReFreshInstrumentNumber and TopTaskNumber so that
 * subscribers reload their counts. Each reply passes its current page, total pages and items to
 * loadSuccess, and replies for a page past the end are dropped. updateUi passes the parent's
 * switch state to the adapter.
 */
package com.dramevo.www.fragment.instrument;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.instrument.StationListAdapter;
import com.dramevo.www.fragment.BasePageableFragment;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.ReFreshInstrumentNumber;
import zenvavik.bean.StationListBean;
import zenvavik.bean.TopTaskNumber;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 自动运行 设备
 */
public class StationListFragment extends BasePageableFragment {


    /**
     * Android re-creates fragments through a public no-argument constructor, so one must exist.
     */
    public StationListFragment() {
        // Required empty public constructor
    }

    /**
     * Null until onInitAdapter runs; updateUi and the refresh listener depend on it.
     */
    StationListAdapter adapter;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List mList) {
        adapter = new StationListAdapter(getContext(), mList);
        getHFRecyclerView().setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                /*通知tab 更新*/
                EventBus.getDefault().post(new ReFreshInstrumentNumber());
                EventBus.getDefault().post(new TopTaskNumber());
                loadPageData(0);
            }
        });
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPageData(0);
    }

    /* 获取站点列表 */
    @Override
    protected void loadPageData(final int page) {
        // Page numbers start at 0 here, as the bound check below assumes.
        AutoLoginCall<Response<Page<StationListBean>>> call = Services.instrumentServices.getStationList(page, 20);
        call.enqueue(new ListenerCallback<Response<Page<StationListBean>>>() {
            @Override
            public void onResponse(Response<Page<StationListBean>> response) {
                if (response.getCode() == 0) {
                    Page<StationListBean> mList = response.getPayload();
                    // With 3 total pages, pages 0 to 2 are accepted and page 3 is dropped. When
                    // the total is 0, page 0 still passes, so an empty result reaches loadSuccess.
                    if (page > mList.getTotalPages() - 1 && mList.getTotalPages() != 0) {
                        return;
                    }
                    loadSuccess(mList.getCurrentPage(), mList.getTotalPages(), mList.getList());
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
     * No arguments are needed; the list always starts from page 0.
     */
    public static StationListFragment newInstance() {
        StationListFragment fragment = new StationListFragment();
        return fragment;
    }


    /**
     * @param isTrunOn 开关是否打开
     */
    public void updateUi(boolean isTrunOn) {
        // Every row is redrawn, because the switch state applies to the whole list.
        adapter.setTurnOn(isTrunOn);
        adapter.notifyDataSetChanged();
    }
}
