/*
 * Shows a paged list of already-taken exams by asking the course service for pages of ten and
 * handing each result to the base class. The base class calls loadPageData with a page index. The
 * response's current page, total page count and item list go to loadSuccess, and any failure goes
 * to loadFailed, which also clears the base class's loading flag.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.AlreadyExamAdapter;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.AlreadyExamBean;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class AlreadyExamFragment extends BasePageableFragment<AlreadyExamBean> {

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<AlreadyExamBean> dataList) {
        return new AlreadyExamAdapter(dataList, context);
    }

    @Override
    protected void loadPageData(final int page) {
        // 更改背景色
        setBackground(getResources().getColor(R.color.white));
        // Ten items per page; page is 0 for a first load, reload or pull-down, and mCurrentPage +
        // 1 for load-more.
        AutoLoginCall<Response<Page<AlreadyExamBean>>> call = Services.courseServices.
                getAlreadyExamList(page, 10);
        call.enqueue(new ListenerCallback<Response<Page<AlreadyExamBean>>>() {
            @Override
            public void onResponse(Response<Page<AlreadyExamBean>> response) {
                List<AlreadyExamBean> list = response.getPayload().getList();
                // When the payload holds no list, an empty list is passed to loadSuccess so the
                // loading flag in the base class is cleared.
                if (null == list) {
                    list = new ArrayList<AlreadyExamBean>();
                }
                if (null != list) {

                    // The server-reported page number, not the requested one, is passed on, so it
                    // becomes mCurrentPage and sets the next load-more index.
                    loadSuccess(response.getPayload().getCurrentPage(),
                            response.getPayload().getTotalPages(), list);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }
}
