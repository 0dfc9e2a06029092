/*
 * Shows a paged list of original content in one of three categories, chosen by a string in the
 * fragment arguments. The category picks which service endpoint is called and which type the
 * adapter is told to render. Every request asks for five items per page, and onResume reloads from
 * page 0 each time the fragment resumes. Paging state is handled by BasePageableFragment through
 * loadSuccess and loadFailed.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.OriginalFragmentAdapter;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.OriginalRarityListBean;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class OriginalFragment extends BasePageableFragment<OriginalRarityListBean> {


    /**
     * Set from the arguments in onAttach and compared against the constants below. Any value other
     * than "1" or "2" uses the third endpoint.
     */
    public String type;
    /**
     * The Bundle key. newInstance and onAttach both use this same field, so the write and the read
     * match.
     */
    public static String TYPE;
    public static String SCREENAGE = "1";
    public static String EXAM = "2";
    public static String INFORMATION = "3";

    private OriginalFragmentAdapter originalFragmentAdapter;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<OriginalRarityListBean> dataSource) {
        // Kept in a field so the response callbacks can set its type after each page arrives.
        originalFragmentAdapter = new OriginalFragmentAdapter(dataSource);
        return originalFragmentAdapter;
    }

    /**
     * Requests five items per page. On a null response or payload the list is left unchanged; an
     * error is shown.
     */
    @Override
    protected void loadPageData(int page) {

        // type must be non-null, because equals is called on it. The three branches differ only in
        // endpoint and adapter type. For example, "2" loads the question list and sets adapter
        // type "2".
        if (type.equals(SCREENAGE)) {
            AutoLoginCall<Response<Page<OriginalRarityListBean>>> call = Services.courseServices.getOriginalRarityListBean("https://portal.example/rest/originalSpace/originalRarityList", page, 5);
            call.enqueue(new ListenerCallback<Response<Page<OriginalRarityListBean>>>() {
                @Override
                public void onResponse(Response<Page<OriginalRarityListBean>> response) {
                    if (response != null) {
                        Page<OriginalRarityListBean> payload = response.getPayload();
                        if (payload != null) {
                            // The payload's current page and total page count let the base class
                            // decide whether more pages exist. The adapter type is set afterwards
                            // and the list is redrawn.
                            loadSuccess(payload.getCurrentPage(), payload.getTotalPages(), payload.getList());
                            originalFragmentAdapter.setType("1");
                            originalFragmentAdapter.notifyDataSetChanged();
                        }
                    }
                }
                @Override
                public void onErrorResponse(InvocationError error) {
                    loadFailed(error);
                }
            });
        } else if (type.equals(EXAM)) {
            AutoLoginCall<Response<Page<OriginalRarityListBean>>> call = Services.courseServices.getOriginalQuestionListBean("https://portal.example/rest/originalSpace/originalQuestionList", page, 5);
            call.enqueue(new ListenerCallback<Response<Page<OriginalRarityListBean>>>() {
                @Override
                public void onResponse(Response<Page<OriginalRarityListBean>> response) {
                    if (response != null) {
                        Page<OriginalRarityListBean> payload = response.getPayload();
                        if (payload != null) {
                            loadSuccess(payload.getCurrentPage(), payload.getTotalPages(), payload.getList());
                            originalFragmentAdapter.setType("2");
                            originalFragmentAdapter.notifyDataSetChanged();
                        }
                    }
                }
                @Override
                public void onErrorResponse(InvocationError error) {
                    loadFailed(error);
                }
            });
        } else {
            // Reached for INFORMATION and for any unrecognised type.
            AutoLoginCall<Response<Page<OriginalRarityListBean>>> call = Services.courseServices.getOriginalTextListBean("https://portal.example/rest/originalSpace/originalMaterialList", page, 5);
            call.enqueue(new ListenerCallback<Response<Page<OriginalRarityListBean>>>() {
                @Override
                public void onResponse(Response<Page<OriginalRarityListBean>> response) {
                    if (response != null) {
                        Page<OriginalRarityListBean> payload = response.getPayload();
                        if (payload != null) {
                            loadSuccess(payload.getCurrentPage(), payload.getTotalPages(), payload.getList());
                            originalFragmentAdapter.setType("3");
                            originalFragmentAdapter.notifyDataSetChanged();

                        }
                    }
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    loadFailed(error);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0, which refreshes the list after returning from another
        // screen.
        loadPageData(0);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments must return the Bundle set by newInstance. A fragment made any other way
        // has no arguments here.
        Bundle bundle = getArguments();
        type = (String) bundle.getSerializable(TYPE);
    }

    /**
     * The type goes into the arguments Bundle, so it is available again when the fragment is
     * recreated and attached.
     */
    public static OriginalFragment newInstance(String type) {
        OriginalFragment originalFragment = new OriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE, type);
        if (bundle != null) {
            originalFragment.setArguments(bundle);
        }
        return originalFragment;
    }

}
