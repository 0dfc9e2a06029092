/*
 * Shows weather articles in a pageable list, fetching them by offset six at a time and passing
 * each slice to the base class.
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

public class MyMessageDiscussFragment extends BasePageableFragment<ArticleInfo> {
  @Override
  protected RecyclerView.Adapter onInitAdapter(Context ctx, List<ArticleInfo> src) {
    return new ArticleAdapter(ctx, src);
  }

  @Override
  protected void loadPageData(final int page) {
    // Offset example: page 0 starts at 0; a later page with 12 articles already loaded asks for 6
    // from offset 12, so the offset follows what is loaded rather than the page number.
    int offSet = 0;
    if (page!=0)offSet = getDataList().size();
    AutoLoginCall<Response<ListSlice<ArticleInfo>>> responseCall = Services.weatherService.getWeatherArticle(offSet,6);
    responseCall.enqueue(new ListenerCallback<Response<ListSlice<ArticleInfo>>>() {
      @Override
      public void onResponse(Response<ListSlice<ArticleInfo>> response) {
        ListSlice<ArticleInfo> articleListSlice = response.getPayload();
        // Reports the requested page number and the slice's total to loadSuccess.
        loadSuccess(page, articleListSlice.getTotal(), articleListSlice.getList());
      }
      @Override
      public void onErrorResponse(InvocationError error) {
        loadFailed(error);
      }
    });
  }

}
