/*
 * Shows a paged list of drills, 20 per page. The pageType argument decides between the general
 * drill list and the list fetched with getMyDrillList and "APP". Each response goes to loadSuccess
 * and each error to loadFailed. A DeleteObserveDrillBean event posted on EventBus reloads the
 * first page.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.ObserveDrillAdpater;
import com.dramevo.www.bean.DeleteObserveDrillBean;
import com.dramevo.www.enums.PageType;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.DrillInfo;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class ObserveDrillFragment extends BasePageableFragment<DrillInfo> {

    /**
     * Read from the "pageType" argument in onAttach; only OBSERVE_DRILL selects the general list.
     */
    public PageType mPageType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mPageType stays null, which makes loadPageData fall through to the
            // getMyDrillList branch.
            mPageType = (PageType) bundle.getSerializable("pageType");
        }
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<DrillInfo> datas) {
        return new ObserveDrillAdpater(datas, mPageType);
    }

    @Override
    protected void loadPageData(int page) {

        AutoLoginCall<Response<Page<DrillInfo>>> call;
        if (mPageType == PageType.OBSERVE_DRILL) {
            call = Services.courseServices.getDrillList(page, 20);
        } else {
            // Every page type other than OBSERVE_DRILL, including null, uses this call.
            call = Services.courseServices.getMyDrillList(page, 20, "APP");
        }
        call.enqueue(new ListenerCallback<Response<Page<DrillInfo>>>() {
            @Override
            public void onResponse(Response<Page<DrillInfo>> response) {
                Page<DrillInfo> page = response.getPayload();
                List<DrillInfo> list = page.getList();
                loadSuccess(page.getCurrentPage(), page.getTotalPages(), list);
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                loadFailed(invocationError);
            }
        });
    }

    public static ObserveDrillFragment newInstance(PageType type) {
        ObserveDrillFragment fragment = new ObserveDrillFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pageType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshData(DeleteObserveDrillBean deleteObserveDrillBean) {
        // Reloads page 0 directly, without going through the base class's refresh path.
        loadPageData(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
