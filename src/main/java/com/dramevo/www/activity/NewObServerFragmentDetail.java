/*
 * Fills a list of fixed sections. onCreateView builds the adapter over the shared category list,
 * then starts four independent requests. Each request, on success, stores its data in the adapter
 * and redraws only its own section by position. A failed request leaves its section as it was.
 * While the view exists, download progress events arrive through EventBus on the main thread and
 * go to the adapter unless they report an error.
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
import com.dramevo.www.adapter.NewObServerAdapterDetail;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.MessageBean;
import zenvavik.bean.NewObserverTwoBottomZcBean;
import zenvavik.bean.ObserverThreeTop;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Home tab of the observe workstation (NewObServerFragmentThree): the seven fixed sections of
 * NewObServerAdapterDetail, filled from the info strip, the course categories and the video and
 * document sections of the maker space.
 */
public class NewObServerFragmentDetail extends Fragment {

    /**
     * Adapter positions of the sections filled here (see NewObServerAdapterDetail).
     */
    private static final int POSITION_BRODCAST = 1;
    private static final int POSITION_BOTTOM = 3;
    private static final int POSITION_VIDEO = 5;
    private static final int POSITION_DIANZI = 6;

    private NewObServerAdapterDetail adapter;
    /**
     * Handed to the adapter at creation; initCategory changes this object in place and never
     * reassigns it.
     */
    private List<ObserverThreeTop> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_ob_server_detail, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.new_ob_server_detail_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewObServerAdapterDetail(getContext(), list);
        recyclerView.setAdapter(adapter);
        // Registered with the view: document download progress is shown on the document section.
        EventBus.getDefault().register(this);
        initBrodcast();
        initCategory();
        // The type picks the content and the position picks the section to redraw; for example,
        // type 1 fills the documents and redraws position 6.
        initZc(0, POSITION_VIDEO);
        initZc(1, POSITION_DIANZI);
        return view;
    }

    /**
     * 滚动消息
     */
    private void initBrodcast() {
        AutoLoginCall<Response<List<MessageBean>>> call = Services.messageService.getRolling();
        call.enqueue(new ListenerCallback<Response<List<MessageBean>>>() {
            @Override
            public void onResponse(Response<List<MessageBean>> response) {
                adapter.setBrodcastBeans(response.getPayload());
                // Only position 1 is redrawn, which leaves the other sections untouched.
                adapter.notifyItemChanged(POSITION_BRODCAST);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    /**
     * 观察分类: the tiles that open NewObserverBottomMoreActivity.
     */
    private void initCategory() {
        AutoLoginCall<Response<List<ObserverThreeTop>>> call = Services.courseServices.getObserverThreeTopList();
        call.enqueue(new ListenerCallback<Response<List<ObserverThreeTop>>>() {
            @Override
            public void onResponse(Response<List<ObserverThreeTop>> response) {
                // Cleared first so a repeated response replaces the categories instead of
                // appending to them; a null payload leaves the list empty.
                list.clear();
                if (response.getPayload() != null) {
                    list.addAll(response.getPayload());
                }
                // Redraws position 3, the one section that holds all the category tiles.
                adapter.notifyItemChanged(POSITION_BOTTOM);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    /**
     * 众创 sections: type 0 the videos and images, type 1 the documents.
     */
    private void initZc(final int type, final int position) {
        AutoLoginCall<Response<List<NewObserverTwoBottomZcBean>>> call = Services.courseServices.getNewObserverTwoBottomZc("https://portal.example/rest/makerSpace/homeList", type);
        call.enqueue(new ListenerCallback<Response<List<NewObserverTwoBottomZcBean>>>() {
            @Override
            public void onResponse(Response<List<NewObserverTwoBottomZcBean>> response) {
                // A null payload changes nothing, so the section keeps any earlier data.
                if (response.getPayload() != null) {
                    if (type == 0) {
                        adapter.setZhongChuangBeans(response.getPayload());
                    } else {
                        adapter.setDianZiBeans(response.getPayload());
                    }
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void update(DownloadInfo downloadInfo) {
        // Events whose status is "error" are dropped, and every other status updates the progress.
        if (!"error".equals(downloadInfo.getDownloadStatus())) {
            adapter.updateProgress(downloadInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so events stop when the view is gone and a new
        // view can register again.
        EventBus.getDefault().unregister(this);
    }
}
