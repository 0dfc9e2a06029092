/*
 * Shows weather warnings for the location id kept by SharedUtils, as one request for the first six
 * items. Pull-down refresh is turned off after activity creation and load-more after each success,
 * so the list stays a single page.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.WaringAdapter;
import com.dramevo.www.utils.SharedUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.ListSlice;
import zenvavik.bean.WarningInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class WaringFragment extends BasePageableFragment<WarningInfo> {
    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<WarningInfo> dataList) {
        return new WaringAdapter(context, dataList);
    }

    @Override
    protected void loadPageData(final int page) {
        // The page argument does not change the request: the offset is always 0 and the size 6;
        // page is only passed on to loadSuccess.
        AutoLoginCall<Response<ListSlice<WarningInfo>>> call = Services.weatherService.getWeatherWarning(SharedUtils.getLocId(), 0, 6);
        call.enqueue(new ListenerCallback<Response<ListSlice<WarningInfo>>>() {
            @Override
            public void onResponse(Response<ListSlice<WarningInfo>> response) {
                ListSlice<WarningInfo> warningListSlice = response.getPayload();
                // The slice's total and items go to the base class along with the requested page
                // index.
                loadSuccess(page, warningListSlice.getTotal(), warningListSlice.getList());
                // Load-more goes off only after the result is taken.
                setLoadMoreEnable(false);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Failures go to the base class's loadFailed.
                loadFailed(error);
            }
        });
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-down refresh is off and load-more goes off once the page arrived, so the list loads
        // only through the base class's own calls.
        setPullDownRefreshEnable(false);
    }
}
