/*
 * Lists articles from the weather service six at a time through the base paging fragment. Page 0
 * starts at offset 0, and any later page starts at the number of items already held, so the offset
 * follows what was actually loaded rather than page times six.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.ArticleAdapter;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.ArticleInfo;
import zenvavik.bean.ListSlice;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class RehearsalRecordsFragment extends BasePageableFragment<ArticleInfo> {

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<ArticleInfo> dataList) {
        return new ArticleAdapter(context, dataList);
    }

    @Override
    protected void loadPageData(final int page) {
        int form = 0;
        if (page != 0) {
            // For example, after two full loads of 6 the data list holds 12 items and the next
            // request starts at offset 12.
            form = getDataList().size();
        }
        AutoLoginCall<Response<ListSlice<ArticleInfo>>> call = Services.weatherService.getWeatherArticle(form, 6);
        call.enqueue(new ListenerCallback<Response<ListSlice<ArticleInfo>>>() {
            @Override
            public void onResponse(Response<ListSlice<ArticleInfo>> response) {
                ListSlice<ArticleInfo> articleListSlice = response.getPayload();
                // The slice's total goes to loadSuccess together with the page index that was
                // requested.
                loadSuccess(page, articleListSlice.getTotal(), articleListSlice.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }
}
