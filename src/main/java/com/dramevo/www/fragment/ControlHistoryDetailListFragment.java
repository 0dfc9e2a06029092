/*
 * Lists one station's alert history page by page, 20 rows per request. The rows are filtered by a
 * status string and a date string, which callers set through setStatus and setSolt before calling
 * updateUi. The station number comes from the arguments bundle written by newInstance.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.ContrHistoryDetatilListAdapter;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.AlertorList;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class ControlHistoryDetailListFragment extends BasePageableFragment {
    //控制历史
    List<AlertorList> list = new ArrayList<>();
    private long maxId;
    ContrHistoryDetatilListAdapter adapter;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List list) {
        adapter = new ContrHistoryDetatilListAdapter(getContext(),  list,this);
        return adapter;
    }
    private String stationNum;
    private String status="";
    private String solt="";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the arguments bundle, so the fragment must be created through newInstance; a
        // bare constructor leaves getArguments() null here.
        stationNum= getArguments().getString("stationNum");
    }
    @Override
    protected void loadPageData(final int page) {
        if (page == 0) {
            maxId = 0;
        }
        AutoLoginCall<Response<Page<AlertorList>>> call= Services.monitoringService.getListbynum(stationNum, status,solt, page, 20);
        call.enqueue(new ListenerCallback<Response<Page<AlertorList>>>() {
            @Override
            public void onResponse(Response<Page<AlertorList>> response) {
                Page<AlertorList> mList = response.getPayload();
                maxId = mList.getMaxId();
                // Pages past the end are dropped: with 3 total pages, page 2 is shown but page 3
                // is not, since 3 <= 2 fails. A total of 0 still passes, so an empty result
                // reaches loadSuccess.
                if (page <= mList.getTotalPages()-1 || mList.getTotalPages() == 0) {
                    loadSuccess(mList.getCurrentPage(), mList.getTotalPages(), mList.getList());
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailedTwo(error);
            }
        });
    }

    public static ControlHistoryDetailListFragment newInstance(String stationNum){

        ControlHistoryDetailListFragment fragment=new ControlHistoryDetailListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("stationNum", stationNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads from page 0 with the current status and solt.
     */
    public void updateUi(){

        loadPageData(0);

    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSolt() {
        return solt;
    }

    public void setSolt(String solt) {
        this.solt = solt;
    }
}
