/*
 * Lists weather articles in slices of six, fetched by item offset rather than by page number. The
 * offset comes from how many items are already held, and each result goes to the base class's
 * loadSuccess or loadFailed.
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

/**
 * 描述： 可分页加载
 */
public class ArticleFragment extends BasePageableFragment<ArticleInfo> {

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<ArticleInfo> dataList) {
        return new ArticleAdapter(context, dataList);
    }

    @Override
    protected void loadPageData(final int page) {

        // Page 0 (first load, reload or pull-down) starts at offset 0; any later page starts after
        // the items already held, e.g. 12 loaded items give from = 12.
        int from = 0;
        if (page != 0) {
            from = getDataList().size();
        }

        AutoLoginCall<Response<ListSlice<ArticleInfo>>> call = Services.weatherService.getWeatherArticle(from,6);

        call.enqueue(new ListenerCallback<Response<ListSlice<ArticleInfo>>>() {
            @Override
            public void onResponse(Response<ListSlice<ArticleInfo>> option) {
                ListSlice<ArticleInfo> articleListSlice = option.getPayload();
                // The requested page index is echoed back, and the slice's total goes in as the
                // second argument, which loadSuccess compares against the page index to decide
                // whether load-more stays offered.
                loadSuccess(page, articleListSlice.getTotal(), articleListSlice.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

}
