/*
 * Shows one class ranking, fetched from Services.rankService for the logged-in user: the country
 * list when num is 1 and the province list for any other value. The page argument is ignored, and
 * the whole list is requested again on every onResume and every pull-down refresh. The fetched
 * MajorList goes to the adapter. loadSuccess gets a one-item list when ranks exist and an empty
 * list when they do not.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.NewRankAdapter;
import com.dramevo.www.data.preference.center.AccountCenter;

import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.MajorList;
import zenvavik.bean.TopTaskNumber;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

public class RankClassDetailFragment extends BasePageableFragment {
    private NewRankAdapter newRankAdapter;
    private String flag;
    public int num;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // num must be read here, before onInitAdapter passes it to the adapter.
            // putSerializable boxed the int, so the cast to Integer holds. With no arguments num
            // stays 0, which selects the province list.
            num = (Integer) bundle.getSerializable("num");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPageData(0);
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List list) {
        newRankAdapter = new NewRankAdapter(getActivity(), list, num);
        setBackground(Color.parseColor("#F0F8FF"));
        // A pull-down refresh posts a TopTaskNumber event and then reloads from page 0.
        getHFRecyclerView().setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new TopTaskNumber());
                loadPageData(0);
            }
        });
        return newRankAdapter;
    }

    @Override
    protected void loadPageData(int page) {
        if (num==1){
            flag= "country";
        }else {
            flag= "province";
        }
        // The user id is narrowed to int for the request.
        AutoLoginCall<Response<MajorList>> call = Services.rankService.getClassList((int)AccountCenter.getInstance().getUserId(),flag);
        call.enqueue(new ListenerCallback<Response<MajorList>>() {
            @Override
            public void onResponse(Response<MajorList> response) {
                MajorList majorList = response.getPayload();
                // When there is at least one rank, loadSuccess gets a one-item list and false, the
                // state view is hidden, load-more is turned off, and the adapter receives the
                // MajorList.
                if (majorList != null && majorList.getRankList().size() > 0) {
                    List<String> list = new ArrayList<>();
                    list.add("aa");
                    loadSuccess(1, 1, list,false);
                    mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                    setLoadMoreEnable(false);
                    newRankAdapter.setMajorList(majorList);
                    newRankAdapter.notifyDataSetChanged();
                } else {
                    // When the payload is null or has no ranks, loadSuccess gets an empty list and
                    // the state view switches to its empty type with a tip text.
                    List<String> list = new ArrayList<>();
                    loadSuccess(1, 1, list);
                    setLoadMoreEnable(false);
                    newRankAdapter.setMajorList(majorList);
                    newRankAdapter.notifyDataSetChanged();
                    mLoadStateView.updateUIByType(LoadStateView.TYPE.EMPTY);
                    mLoadStateView.setTipUI(1,"暂无观测员入榜");
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

    public static RankClassDetailFragment newInstance(int num) {
        RankClassDetailFragment fragment = new RankClassDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("num", num);
        fragment.setArguments(bundle);
        return fragment;
    }
}
