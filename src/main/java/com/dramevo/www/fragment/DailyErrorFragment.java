/*
 * Shows a paged list of TaskError items, 20 per request, and sends the maxId from the last reply
 * as a request parameter. The list reloads from page 0 on every onResume and on pull-down refresh.
 * A reply with a non-zero code shows its desc as a toast instead of updating the list.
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

public class DailyErrorFragment  extends BasePageableFragment<TaskError> {

    private long maxId;
    TaskErrorAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getHFRecyclerView().setOnPullDownRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadPageData(0);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPageData(0);
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<TaskError> list) {
        HFRecyclerView hfRecyclerView = getHFRecyclerView();
        // Sets the error background on the recycler view each time the adapter is created.
        hfRecyclerView.setBackground(getResources().getDrawable(R.drawable.error_question_bg));
        mAdapter = new TaskErrorAdapter(context, list,1);

        return mAdapter;
    }

    @Override
    protected void loadPageData(final int page) {
        if (page == 0) {
            // Page 0 resets maxId, so a fresh load does not carry the value from an earlier reply;
            // later pages send the maxId stored by the previous reply.
            maxId = 0;
        }
        AutoLoginCall<Response<Page<TaskError>>> call = Services.courseServices.getDailyWrongDetail(page, 20, maxId);
        call.enqueue(new ListenerCallback<Response<Page<TaskError>>>() {
            @Override
            public void onResponse(Response<Page<TaskError>> response) {
                // Only code 0 counts as success. Any other code leaves the list unchanged and
                // shows the server's description as a toast.
                if(response.getCode()==0){
                    Page<TaskError> mList = response.getPayload();
                    maxId = mList.getMaxId();
                    if (page <= mList.getTotalPages()-1 || mList.getTotalPages() == 0) {
                        loadSuccess(mList.getCurrentPage(), mList.getTotalPages(), mList.getList());
                    }
                }else {
                    ToastUtils.showShortToast(response.getDesc());
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
               // Uses loadFailed, unlike the control lists, which call loadFailedTwo.
               loadFailed(error);
            }
        });
    }

}
