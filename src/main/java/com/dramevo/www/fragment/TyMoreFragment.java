/*
 * Pages through AlertorList entries for one id, twenty per page. newInstance puts the id into the
 * arguments and onAttach reads it, so the fragment needs an "id" argument before it attaches.
 * maxId is reset on page 0 and taken from each response, and failures go to loadFailedTwo rather
 * than loadFailed.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.TyMoreAdapter;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.AlertorList;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class TyMoreFragment extends BasePageableFragment {
    List<AlertorList> list = new ArrayList<>();
    TyMoreAdapter adapter;
    private int id;
    private long maxId;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List list) {
        adapter = new TyMoreAdapter(getContext(), list);
        return adapter;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() must not be null here; newInstance always sets it.
        id = getArguments().getInt("id");
    }

    @Override
    protected void loadPageData(final int page) {
        if (page == 0) {
            maxId = 0;
        }
        // The request carries the id, the page index and the page size of 20.
        AutoLoginCall<Response<Page<AlertorList>>> call = Services.monitoringService.getYyMore(id, page, 20);
        call.enqueue(new ListenerCallback<Response<Page<AlertorList>>>() {
            @Override
            public void onResponse(Response<Page<AlertorList>> response) {
                Page<AlertorList> mList = response.getPayload();
                maxId = mList.getMaxId().intValue();
                // Pages count from 0: with totalPages 2 only pages 0 and 1 are passed to
                // loadSuccess, and a total of 0 still passes so an empty result is delivered.
                if (page <= mList.getTotalPages().intValue() - 1 || mList.getTotalPages().intValue() == 0) {
                    loadSuccess(mList.getCurrentPage().intValue(), mList.getTotalPages().intValue(), mList.getList());
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailedTwo(error);
            }
        });

    }

    /**
     * Factory that stores the id as an int under "id", the key onAttach reads.
     */
    public static TyMoreFragment newInstance(int id) {
        TyMoreFragment newFragment = new TyMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

}
