/*
 * Shows the signed-in user's questions as a two-column staggered grid that pages through the
 * server twenty items at a time. The base pageable fragment calls onInitLayout and onInitAdapter
 * to build the list, then loadPageData for each page, and gets results back through loadSuccess or
 * loadFailed. The fragment stays subscribed to the event bus from onActivityCreated until
 * onDestroy. Three bus events either start an automatic refresh or notify the list that an item
 * was removed.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.adapter.CommunicationAdapter;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.events.IdentificationHandlerEvent;
import com.dramevo.www.events.PublishEvent;

import common.tool.SystemTools;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.RefreshMyConnectionBean;
import zenvavik.service.Services;

import ptr.ptrview.recyclerview.decoration.SpacesItemDecoration;

import retrofit.Call;

public class MineConnectionCommunityFragment extends BasePageableFragment<Question>{
    /**
     * Reset to 0 before the first page is requested, then taken from each response payload.
     */
    private long mMaxId;
    /**
     * Kept so the same decoration can be removed before a new one is added; otherwise each repeat
     * of onActivityCreated would stack another spacing on the items.
     */
    private SpacesItemDecoration mSpacesItemDecoration;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus refuses a second registration of the same subscriber, so this check lets the
        // method run again without failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        int spacePlain = (int) getResources().getDimension(R.dimen.font_line_spacing_plain);
        // Padding and spacing need both the list view and a context; if either is missing, the
        // layout is left unchanged.
        if (mHFRecyclerView != null && getContext() != null) {
            int padingLR = (int) getResources().getDimension(R.dimen.round_rectangle_radius);
            mHFRecyclerView.setPadding(padingLR, 0, padingLR, 0);
            if (mSpacesItemDecoration != null)
                mHFRecyclerView.removeItemDecoration(mSpacesItemDecoration);
            mSpacesItemDecoration = new SpacesItemDecoration(spacePlain);
            mHFRecyclerView.addItemDecoration(mSpacesItemDecoration);
        }
    }


    @Override
    protected RecyclerView.LayoutManager onInitLayout() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the manager move items across the two columns to close gaps that appear when item
        // heights differ.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        return staggeredGridLayoutManager;
    }

    @Override
    protected CommunicationAdapter onInitAdapter(Context ctx, List<Question> src) {
        setBackground(getResources().getColor(R.color.main_page_bg));
        // two columns share the screen width
        int itemWidth = (SystemTools.getScreen(MainApplication.getInstance()).width() - (int) getResources().getDimension(R.dimen.item_padding_spaceTB)) / 2;
        // Item width example: a 1080-pixel screen with 40 pixels of padding gives (1080 - 40) / 2
        // = 520 pixels per column; the integer division drops any odd pixel.
        CommunicationAdapter adapter = new CommunicationAdapter(src, itemWidth);
        return adapter;
    }

    @Override
    protected void loadPageData(final int page) {
        // Page 0 means a fresh load, so any id kept from earlier paging is cleared first.
        if (page == 0) {
            mMaxId = 0;
        }
        // Requests the given page of the current user's list, with a page size of 20.
        Call<Response<Page<Question>>> call = Services.collectService.getUserConnectionCommunityQuestionList(AccountCenter.getInstance().getUserId(), page, 20);
        call.enqueue(new ListenerCallback<Response<Page<Question>>>() {
            @Override
            public void onResponse(Response<Page<Question>> response) {
                Page<Question> info = response.getPayload();
                // A response without a payload ends here, so neither loadSuccess nor loadFailed is
                // called for it.
                if (info == null) {
                    return;
                }
                int currentPage = info.getCurrentPage();
                int totalPages = info.getTotalPages();
                // The max id arrives as a boxed number and is narrowed to int before being stored
                // in the long field.
                mMaxId = info.getMaxId().intValue();
                loadSuccess(currentPage, totalPages, info.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
        // Hands the call to the base class under the key getAllQuestionList.
        putCall("getAllQuestionList", call);
    }

    /**
     * Each RefreshMyConnectionBean posted on the bus reloads the list, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefresh(RefreshMyConnectionBean refreshMyConnectionBean) {
        autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPublishSuccessEvent(PublishEvent event) {
        // Only a successful publish reloads the list; a failed one is ignored.
        if (event.publishSuccess) {
            autoRefresh();
        }
    }

    /**
     * Scans the loaded items for the first question whose id equals the event id and tells the
     * list that this position was removed; if no item matches, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onIdentificationDeleteEvent(IdentificationHandlerEvent event) {
        List<Question> list = getDataList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == event.id) {
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration, so unregister is only called for an instance that is
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * A null or empty string does nothing; otherwise the text is shown in a short toast and the
     * list reloads, and the text is not sent with the request.
     */
    public void search(String s) {
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(getActivity(),s,Toast.LENGTH_SHORT).show();
            autoRefresh();
        }
    }
}
