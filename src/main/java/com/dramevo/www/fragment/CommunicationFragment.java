/*
 * Shows all questions in a two-column staggered grid, paged 20 at a time with a max-id cursor that
 * page 0 resets. When `search` has set a keyword, pages come from the search endpoint with that
 * keyword; otherwise they come from the full list endpoint. Both callbacks store the new cursor
 * and pass the page to `loadSuccess`. After `onActivityCreated` registers it on EventBus, three
 * events drive it: a successful publish triggers `autoRefresh`, a `RefreshMyConnectionBean`
 * reloads page 0, and an `IdentificationHandlerEvent` removes the question with the matching id.
 * Scrolling the list hides the soft keyboard.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.adapter.CommunicationAdapter;
import com.dramevo.www.events.IdentificationHandlerEvent;
import com.dramevo.www.events.PublishEvent;
import com.dramevo.www.utils.SoftKeyboardUtils;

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

public class CommunicationFragment extends BasePageableFragment<Question> {
    private long mMaxId;
    /**
     * Null means the unfiltered list. Once `search` sets a keyword, it is kept for every later
     * page and refresh.
     */
    private String keyWord;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Gap passed to the item decoration between grid cells.
        int space = (int) getResources().getDimension(R.dimen.font_line_spacing_plain);
        if ((mHFRecyclerView != null) && getContext() != null) {
            // Only left and right padding is set, both the same size; top and bottom are zero.
            mHFRecyclerView.setPadding(
                    (int) getResources().getDimension(R.dimen.round_rectangle_radius),
                    0,
                    (int) getResources().getDimension(R.dimen.round_rectangle_radius),
                    0);
            mHFRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        }
    }

    @Override
    protected RecyclerView.LayoutManager onInitLayout() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // This strategy lets the layout manager move items between the two columns to close gaps
        // left when item heights differ or change.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        return staggeredGridLayoutManager;
    }

    /**
     * `View.setOnScrollChangeListener` needs API level 23, which is why the method carries this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected CommunicationAdapter onInitAdapter(Context context, List<Question> dataList) {
        setBackground(getResources().getColor(R.color.main_page_bg));
        // Width of one column is the screen width minus the padding dimension, halved for two
        // spans. For example, a 1080 px screen with 40 px padding gives 520 px.
        int parentWidth = (SystemTools.getScreen(MainApplication.getInstance()).width() - (int) getResources().
                getDimension(R.dimen.item_padding_spaceTB)) / 2;

        getHFRecyclerView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Any scroll movement hides the keyboard, for example one left open after typing a
                // search.
                SoftKeyboardUtils.hideKeyboard(v);
            }
        });
        return new CommunicationAdapter(dataList, parentWidth);
    }

    @Override
    protected void loadPageData(int page) {
        if (page == 0) {
            // Page 0 restarts the cursor so a refresh or a new search starts from the top.
            mMaxId = 0;
        }
        Call<Response<Page<Question>>> call;
        // The two branches differ only in the endpoint called; the callback bodies are identical
        // and should be kept in step.
        if (keyWord != null) {
            call = Services.questionService.getAllQuestionSearchList(mMaxId, page, 20, keyWord);
            call.enqueue(new ListenerCallback<Response<Page<Question>>>() {
                @Override
                public void onResponse(Response<Page<Question>> result) {
                    Page<Question> pageData = result.getPayload();
                    int currentPage = pageData.getCurrentPage();
                    int totalPages = pageData.getTotalPages();
                    mMaxId = pageData.getMaxId();
                    loadSuccess(currentPage, totalPages, pageData.getList());
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    loadFailed(error);
                }
            });
        } else {
            call = Services.questionService.getAllQuestionList(mMaxId, page, 20);
            call.enqueue(new ListenerCallback<Response<Page<Question>>>() {
                @Override
                public void onResponse(Response<Page<Question>> result) {
                    Page<Question> pageData = result.getPayload();
                    int currentPage = pageData.getCurrentPage();
                    int totalPages = pageData.getTotalPages();
                    mMaxId = pageData.getMaxId();
                    loadSuccess(currentPage, totalPages, pageData.getList());
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    loadFailed(error);
                }
            });
        }
        // Both endpoints are stored under the same key, so a search call and a list call share one
        // slot in the base class.
        putCall("getAllQuestionList", call);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPublishSuccessEvent(PublishEvent event) {
        // Only successful publishes trigger a refresh.
        if (event.publishSuccess)
            autoRefresh();
    }

    //收到刷新事件 刷新数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshData(RefreshMyConnectionBean refreshMyConnectionBean) {
        // Reloads page 0 directly rather than through `autoRefresh`, as the publish handler does.
        loadPageData(0);
    }

    //答疑未通过 应该删除掉 刷新数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onIdentificationDeleteEvent(IdentificationHandlerEvent event) {
        List<Question> dataList = getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            // Only the first item with the matching id is removed; if none matches, the list is
            // unchanged.
            if(dataList.get(i).getId() == event.id){
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Passing null returns to the unfiltered list on this refresh and after.
     */
    public void search(String keyWord) {
        this.keyWord = keyWord;
        autoRefresh();
    }
}
