/*
 * Builds a list whose rows depend on what the server returns. The category request refills the
 * shared list, and each maker-space request adds its section only when it returned items; after
 * either, the whole adapter is redrawn. Download progress events from EventBus reach the adapter
 * only once a document section exists and only when their status is not "error". The EventBus
 * registration lasts from onCreateView to onDestroyView.
 */
package com.dramevo.www.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.adapter.NewObServerAdapterTwo;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;
import com.dramevo.www.utils.ScreenUtil;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.NewObserverTwoBottomZcBean;
import zenvavik.bean.ObserverThreeTop;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * The list under the info strip of NewObServerFragmentTwo: shortcuts, course categories, banner
 * and the video and document sections of the maker space (NewObServerAdapterTwo).
 */
public class NewObServerFragmentRefresh extends Fragment {

    private NewObServerAdapterTwo adapter;
    /**
     * The same object is given to the adapter, and initCategory clears and refills it instead of
     * replacing it.
     */
    private List<ObserverThreeTop> list = new ArrayList<>();
    /**
     * Set once the document section has items; NewObServerAdapterTwo.updateProgress reads it.
     */
    private List<NewObserverTwoBottomZcBean> dianZiBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_ob_server_refresh, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.new_ob_server_refresh_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewObServerAdapterTwo(getContext(), list);
        // Sizes the lone last tile of an odd category count.
        adapter.setWidth(ScreenUtil.getScreen().width());
        recyclerView.setAdapter(adapter);
        EventBus.getDefault().register(this);
        initCategory();
        // The two requests run independently and may finish in either order; each one redraws the
        // full list when its data arrives.
        initZc(0);
        initZc(1);
        return view;
    }

    private void initCategory() {
        AutoLoginCall<Response<List<ObserverThreeTop>>> call = Services.courseServices.getObserverThreeTopList();
        call.enqueue(new ListenerCallback<Response<List<ObserverThreeTop>>>() {
            @Override
            public void onResponse(Response<List<ObserverThreeTop>> response) {
                // Clearing first means a repeated response replaces the categories; a null payload
                // leaves none.
                list.clear();
                if (response.getPayload() != null) {
                    list.addAll(response.getPayload());
                }
                // The whole list is redrawn, because here the sections have no fixed positions.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    /**
     * Type 0 the videos and images, type 1 the documents. A section is added only when it has
     * items, since the adapter counts a header row for every list it holds.
     */
    private void initZc(final int type) {
        AutoLoginCall<Response<List<NewObserverTwoBottomZcBean>>> call = Services.courseServices.getNewObserverTwoBottomZc("https://portal.example/rest/makerSpace/homeList", type);
        call.enqueue(new ListenerCallback<Response<List<NewObserverTwoBottomZcBean>>>() {
            @Override
            public void onResponse(Response<List<NewObserverTwoBottomZcBean>> response) {
                List<NewObserverTwoBottomZcBean> beans = response.getPayload();
                // A null or empty payload adds nothing; for example, zero documents means no
                // document header row.
                if (beans != null && beans.size() > 0) {
                    if (type == 0) {
                        adapter.setZhongChuangBeans(beans);
                    } else {
                        // Stored so update can tell whether document rows exist.
                        dianZiBeans = beans;
                        adapter.setDianZiBeans(beans);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void update(DownloadInfo downloadInfo) {
        // Without document rows there is nothing to show progress on, so events that arrive before
        // the document response, or after an empty one, are dropped.
        if (dianZiBeans != null && !"error".equals(downloadInfo.getDownloadStatus())) {
            adapter.updateProgress(downloadInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
