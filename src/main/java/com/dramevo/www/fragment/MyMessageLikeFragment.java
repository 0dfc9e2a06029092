/*
 * Supplies a paged list of ArticleInfo items to BasePageableFragment. It shows them through an
 * ArticleAdapter over the base class's data list. For each page it requests six entries from the
 * weather-article service and reports the slice's total and items through loadSuccess, or the
 * error through loadFailed.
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

public class MyMessageLikeFragment extends BasePageableFragment<ArticleInfo> {

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<ArticleInfo> mDataList) {
        return new ArticleAdapter(context, mDataList);
    }

    @Override
    protected void loadPageData(final int page) {
        int start = 0;
        // Page 0 begins at offset 0. Any other page begins after the items already loaded, so with
        // 6 held the request starts at 6.
        if (page != 0) {
            start = getDataList().size();
        }

        AutoLoginCall<Response<ListSlice<ArticleInfo>>> call =
                Services.weatherService.getWeatherArticle(start, 6);

        call.enqueue(new ListenerCallback<Response<ListSlice<ArticleInfo>>>() {
            @Override
            public void onResponse(Response<ListSlice<ArticleInfo>> response) {
                ListSlice<ArticleInfo> weatherListSlice = response.getPayload();
                // The requested page number is passed back with the total, so the base class can
                // tell a first page from an appended one.
                loadSuccess(page, weatherListSlice.getTotal(), weatherListSlice.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }
}
