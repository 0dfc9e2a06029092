/*
 * Lists the user's bonus point entries and loads them twenty at a time through the base pageable
 * fragment, which calls onInitAdapter to build the list and loadPageData for each page.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.MineMyBonusPointsAdapter;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.MineBonusPointsListBean;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class MineMyBonusPointsFragment extends BasePageableFragment<MineBonusPointsListBean> {

    /**
     * Public and set in onInitAdapter, so other code can reach the adapter only after the list is
     * built.
     */
    public MineMyBonusPointsAdapter adapter;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context ctx, List<MineBonusPointsListBean> src) {
        adapter = new MineMyBonusPointsAdapter(src);
        return adapter;
    }

    @Override
    protected void loadPageData(final int page) {

        // Requests the given page with a page size of 20; no user id is passed with this request.
        AutoLoginCall<Response<Page<MineBonusPointsListBean>>> responseCall = Services.userService.getMineBonusPointsList(page, 20);
        responseCall.enqueue(new ListenerCallback<Response<Page<MineBonusPointsListBean>>>() {
            @Override
            public void onResponse(Response<Page<MineBonusPointsListBean>> response) {
                Page<MineBonusPointsListBean> info = response.getPayload();
                // The page's list, together with its current and total page numbers, goes to
                // loadSuccess so the base class can append the items and decide whether more pages
                // exist.
                List<MineBonusPointsListBean> list = info.getList();
                int currentPage = info.getCurrentPage();
                int totalPages = info.getTotalPages();
                loadSuccess(currentPage, totalPages, list);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });

    }

}
