/*
 * Lists the user's wrong task answers twenty per page on a themed background. Page 0 loads on
 * every resume and on pull-down refresh, whose listener is set in onActivityCreated after the base
 * class has its list view. A response with a non-zero code only shows its description as a toast;
 * code 0 stores maxId and passes the page on only when the requested index lies within the total.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.TaskErrorAdapter;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.TaskError;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;
import ptr.ptrview.HFRecyclerView;

import dorrenex.http.retrofit.AutoLoginCall;

public class TaskErrorFragment extends BasePageableFragment<TaskError> {
    TaskErrorAdapter mAdapter;
    /**
     * Reset to 0 on page 0 and replaced by each successful response; sent with every page request.
     */
    private long maxId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getHFRecyclerView().setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPageData(0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPageData(0);    //请求所有, 错题总量接口
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<TaskError> list) {
        HFRecyclerView hfRecyclerView = getHFRecyclerView();
        // The list view is fetched from the base class here to set its background before the
        // adapter is returned.
        hfRecyclerView.setBackground(getResources().getDrawable(R.drawable.error_question_bg));
        mAdapter = new TaskErrorAdapter(context, list, 0);
        return mAdapter;
    }

    @Override
    protected void loadPageData(final int page) {
        if(page == 0){
            maxId = 0;
        }
        AutoLoginCall<Response<Page<TaskError>>> call = Services.courseServices.getTaskWrongDetail(page,20,maxId);
        call.enqueue(new ListenerCallback<Response<Page<TaskError>>>() {
            @Override
            public void onResponse(Response<Page<TaskError>> response) {
                if (response.getCode() == 0) {
                    Page<TaskError> mList = response.getPayload();
                    maxId = mList.getMaxId().intValue();
                    // Pages count from 0, so with totalPages 3 the pages 0, 1 and 2 are accepted
                    // and page 3 is dropped; totalPages 0 still passes so an empty result reaches
                    // loadSuccess.
                    if(page <= mList.getTotalPages().intValue()-1 || mList.getTotalPages().intValue() == 0){
                        loadSuccess(mList.getCurrentPage().intValue(), mList.getTotalPages().intValue(), mList.getList());
                    }
                } else {
                    // A non-zero code never reaches loadSuccess or loadFailed; the user only sees
                    // the server's description.
                    ToastUtils.showShortToast(response.getDesc());
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

}
