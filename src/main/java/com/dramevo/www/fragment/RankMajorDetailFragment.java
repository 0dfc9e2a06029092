/*
 * Shows one ranking list, chosen by the "num" argument: 1 asks the server for the country list and
 * any other value for the province list. newInstance stores num in the arguments, onAttach reads
 * it back, and onInitAdapter builds the adapter with it and hooks pull-down refresh. Each onResume
 * and each refresh calls loadPageData(0), which fetches the whole list in one request and gives it
 * to the adapter through setMajorList rather than through the base class's data list.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.NewRanAdapterTwo;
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

public class RankMajorDetailFragment extends BasePageableFragment {
    /**
     * Page selector read from the arguments; 1 means country, anything else province, and the
     * adapter also receives it.
     */
    public int num;
    private String flag;
    private NewRanAdapterTwo newRankAdapter;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle b= getArguments();
        if(b!=null){
            // The value is the boxed Integer stored by newInstance; with no arguments num stays 0
            // and the province list is loaded.
            num = (Integer) b.getSerializable("num");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        loadPageData(0);
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List list) {
        newRankAdapter = new NewRanAdapterTwo(getActivity(),list,num);
        setBackground(Color.parseColor("#F0F8FF"));
        // Pull-down refresh is hooked here, so it exists only once the base class has asked for
        // the adapter.
        getHFRecyclerView().setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before reloading, a TopTaskNumber event is posted on the default EventBus for
                // any subscriber that counts tasks.
                EventBus.getDefault().post(new TopTaskNumber());
                loadPageData(0);
            }
        });
        return newRankAdapter;
    }

    @Override
    protected void loadPageData(int page) {
        if(num ==1){
            //country
            flag = "country";
        }else {
            flag = "province";
        }
        // The request carries the current user id narrowed to int, and the flag picked from num
        // just above.
        AutoLoginCall<Response<MajorList>> call = Services.rankService.getMajorList((int) AccountCenter.getInstance().getUserId(),flag);
        call.enqueue(new ListenerCallback<Response<MajorList>>() {
            @Override
            public void onResponse(Response<MajorList> response) {
                MajorList l = response.getPayload();
                // The base class only gets a one-item placeholder list, so its data count is 1 and
                // the load reads as page 1 of 1; the real rows come from setMajorList. Load-more
                // is turned off because no second page exists, and the NONE state is set after
                // loadSuccess so it replaces whatever that call showed.
                if(l!=null&&l.getRankList().size()>0) {
                    List<String> list = new ArrayList<>();
                    list.add("aa");
                    loadSuccess(1,1, list,false);
                    mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
                    setLoadMoreEnable(false);
                    newRankAdapter.setMajorList(l);
                    newRankAdapter.notifyDataSetChanged();
                }else {
                    List<String> list = new ArrayList<>();
                    loadSuccess(1,1, list);
                    setLoadMoreEnable(false);
                    newRankAdapter.setMajorList(l);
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
    /**
     * Factory that stores num under "num" as a Serializable, the form onAttach reads it back in.
     */
    public static RankMajorDetailFragment newInstance(int num){
        RankMajorDetailFragment newsubFragment = new RankMajorDetailFragment();
        Bundle bundle =new Bundle();
        bundle.putSerializable("num",num);
        newsubFragment.setArguments(bundle);
        return newsubFragment;
    }

}
