/*
 * Shows a paged list of alerts, 20 per request, filtered by a status code and a date string that
 * ControlFragment sets before calling updateUi. The list reloads from page 0 on every onResume, on
 * pull-down refresh and on updateUi, each time with the current filter values.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.ContrListAdapter;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.AlertorList;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

public class ControlListFragment extends BasePageableFragment{

    List<AlertorList> list = new ArrayList<>();
    private long maxId;
    ContrListAdapter adapter;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List list) {
        // The adapter gets this fragment as well as the rows.
        adapter = new ContrListAdapter(getContext(),  list,this);
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from another screen and
        // reuses whatever filter was last confirmed.
        loadPageData(0);
    }

    /**
     * Status code sent as the second request argument; it stays 0 unless the parent's dialog
     * confirmed another value. solt is the date filter: "" means none, otherwise it has the form
     * year-MM, such as "2023-05".
     */
    private int status=0;
    private String solt="";
    @Override
    protected void loadPageData(final int page) {
        if (page == 0) {
            maxId = 0;
        }
        AutoLoginCall<Response<Page<AlertorList>>> call= Services.monitoringService.getAlertorList(0, status,solt, page, 20);
        call.enqueue(new ListenerCallback<Response<Page<AlertorList>>>() {
            @Override
            public void onResponse(Response<Page<AlertorList>> response) {
                Page<AlertorList> mList = response.getPayload();
                maxId = mList.getMaxId();
                // Same guard as the other lists: page 2 is skipped when there are 2 total pages
                // (indices 0 and 1), while a zero total passes through.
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

    public static ControlListFragment newInstance(){

        ControlListFragment fragment=new ControlListFragment();

        return fragment;
    }
    public void updateUi(){
        loadPageData(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBackground(Color.parseColor("#F0F8FF"));
        getHFRecyclerView().setOnPullDownRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadPageData(0);

                    }
                });
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSolt() {
        return solt;
    }

    public void setSolt(String solt) {
        this.solt = solt;
    }
}
