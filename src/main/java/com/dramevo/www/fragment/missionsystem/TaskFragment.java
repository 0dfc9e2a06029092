/*
 * Lists the tasks of one category, chosen by the num argument from newInstance, in pages of 20
 * from the task service. Each resume and each pull-down refresh reloads from page 0, which resets
 * maxId. Later pages send back the maxId from the previous response. After a successful load it
 * posts ReFreshTaskNumber and TopTaskNumber on EventBus, so subscribers such as
 * TaskSpecialFragment re-read their counters.
 */
package com.dramevo.www.fragment.missionsystem;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.TaskAdapter;
import com.dramevo.www.fragment.BasePageableFragment;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.ReFreshTaskNumber;
import zenvavik.bean.Task;
import zenvavik.bean.TopTaskNumber;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

public class TaskFragment extends BasePageableFragment {

    TaskAdapter mAdapter;
    /**
     * Category sent to getTasksList; it stays 0 if the fragment was created without arguments.
     */
    public int num;
    /**
     * Cursor returned by the server with each page and passed back with the next request; 0 means
     * start over.
     */
    private long maxId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stored with putSerializable in newInstance, so it comes back as a boxed Integer that
            // is unboxed here.
            num = (Integer) bundle.getSerializable("num");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        loadPageData(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBackground(Color.parseColor("#F0F8FF"));
        getHFRecyclerView().setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPageData(0);

            }
        });
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List list) {
        mAdapter = new TaskAdapter(context, list);
        return mAdapter;
    }

    @Override
    protected void loadPageData(final int page) {
        // Only a reload from page 0 clears the cursor; other pages reuse the value from the last
        // response.
        if (page == 0)
            maxId = 0;
        AutoLoginCall<Response<Page<Task>>> call = Services.taskServices.getTasksList(num, page, 20, maxId);
        call.enqueue(new ListenerCallback<Response<Page<Task>>>() {
            @Override
            public void onResponse(Response<Page<Task>> response) {
                if (response.getCode() == 0) {
                    Page<Task> mList = response.getPayload();
                    maxId = mList.getMaxId().intValue();
                    // Drops a response for a page past the end. For example, with totalPages 3 and
                    // page 3, 3 > 2 returns early. When totalPages is 0 the check is skipped, so
                    // an empty list still reaches loadSuccess.
                    if (page > mList.getTotalPages() - 1 && mList.getTotalPages() != 0)
                        return;
                    loadSuccess(mList.getCurrentPage(), mList.getTotalPages(), mList.getList());
                    // TaskSpecialFragment subscribes to ReFreshTaskNumber and re-fetches the tab
                    // counts.
                    EventBus.getDefault().post(new ReFreshTaskNumber());
                    EventBus.getDefault().post(new TopTaskNumber());

                } else {
                    ToastUtils.showShortToast(response.getDesc());
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailedTwo(error);
            }
        });
    }

    public static TaskFragment newInstance(int num) {

        Bundle args = new Bundle();
        TaskFragment fragment = new TaskFragment();
        // Must use the same "num" key that onAttach reads.
        args.putSerializable("num", num);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
