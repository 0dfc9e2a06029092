/*
 * Builds a sectioned evaluation list in which the header rows and the course rows share one list
 * of CourseInfo. Page 0 chains two requests: this week's evaluations (page 0, size 3), then page 0
 * of all evaluations (size 20), each group led by a header row. Later pages fetch only the
 * all-evaluations request. Requests are made only when mPageType is OBSERVE_EVALUATION, so other
 * page types load nothing. A finished EvaluationEvent refreshes the list.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.ObserveEvaluationAdpater;
import com.dramevo.www.enums.PageType;
import com.dramevo.www.events.EvaluationEvent;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class ObserveEvaluationFragment extends BasePageableFragment<CourseInfo> {
    /**
     * The default applies only when there are no arguments; a bundle without "pageType" sets it to
     * null.
     */
    private PageType mPageType = PageType.OBSERVE_DRILL;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageType = (PageType) bundle.getSerializable("pageType");
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard keeps a single registration if this runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateQuestionDetial(EvaluationEvent event){
        if (event.finished){
            autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<CourseInfo> datas) {
        return new ObserveEvaluationAdpater(datas);
    }

    @Override
    protected void loadPageData(int page) {
        // A new list for each load, filled by the asynchronous callbacks and then handed to
        // loadSuccess in one piece.
        List<CourseInfo> mList = new ArrayList<>();
        if (page == 0) {
            loadThisWeekData(mList, page);
        } else {
            loadOtherWeeksData(mList, page);
        }

    }

    private void loadThisWeekData(final List<CourseInfo> mList, final int page) {

        AutoLoginCall<Response<Page<CourseInfo>>> call = null;
        // Any other page type leaves call null, so nothing is requested and loadSuccess is never
        // reached.
        if (mPageType == PageType.OBSERVE_EVALUATION) {
            call = Services.courseServices.getEvaluationThis(0, 3, "APP");
        }
        if (call != null) {
            call.enqueue(new ListenerCallback<Response<Page<CourseInfo>>>() {
                @Override
                public void onResponse(Response<Page<CourseInfo>> response) {
                    Page<CourseInfo> page = response.getPayload();
                    List<CourseInfo> list = page.getList();
                    if (list != null && list.size() > 0) {

                        // Header rows use item type 1. This-week rows use 3 and all-evaluation
                        // rows use 2, which tells the adapter how to draw each entry.
                        CourseInfo title = new CourseInfo();
                        title.setTitle(getString(R.string.evaluation_answered));
                        title.setItemType(1);
                        // Requests only run for OBSERVE_EVALUATION, so here the title type is
                        // always 11.
                        title.setTitleType(mPageType == PageType.OBSERVE_DRILL ? 1 : 11);
                        mList.add(title);

                        for (CourseInfo info : list) {
                            info.setItemType(3);
                            List<CourseInfo.EvaluationInner> problemList = info.getList();
                            // Copies the first inner entry's id, title and problem number onto the
                            // course row; a course with an empty inner list keeps its own fields.
                            if (problemList != null && problemList.size() > 0) {
                                info.setPaperId(problemList.get(0).getId());
                                info.setTitle(problemList.get(0).getTitle());
                                info.setProblemNumber(problemList.get(0).getProblemNumber());
                            }
                            mList.add(info);
                        }
                    }
                    // Success and failure both continue to the all-evaluations request at page 0,
                    // so page 0 ends in exactly one loadSuccess or loadFailed from that second
                    // request.
                    loadOtherWeeksData(mList, 0);
                }

                @Override
                public void onErrorResponse(InvocationError invocationError) {
                    loadOtherWeeksData(mList, 0);
                }
            });
        }
    }

    private void loadOtherWeeksData(final List<CourseInfo> mList, final int page) {

        AutoLoginCall<Response<Page<CourseInfo>>> call = null;
        if (mPageType == PageType.OBSERVE_EVALUATION) {
            call = Services.courseServices.getEvaluation(page, 20, 1);
        }
        if (call != null) {
            call.enqueue(new ListenerCallback<Response<Page<CourseInfo>>>() {
                @Override
                public void onResponse(Response<Page<CourseInfo>> response) {
                    Page<CourseInfo> page = response.getPayload();
                    List<CourseInfo> list = page.getList();
                    if (list != null && list.size() > 0) {

                        CourseInfo title = new CourseInfo();
                        title.setTitle(getString(R.string.evaluation_all));
                        title.setItemType(1);
                        // As at the this-week header, only OBSERVE_EVALUATION reaches here, so
                        // this is 12.
                        title.setTitleType(mPageType == PageType.OBSERVE_DRILL ? 2 : 12);
                        mList.add(title);

                        for (CourseInfo info : list) {
                            info.setItemType(2);
                            mList.add(info);
                        }
                    }
                    // On page 0 the list already holds any this-week rows, which come before the
                    // all-evaluations header.
                    loadSuccess(page.getCurrentPage(), page.getTotalPages(), mList);
                }

                @Override
                public void onErrorResponse(InvocationError invocationError) {
                    // On failure any this-week rows already gathered are still shown, as page 0 of
                    // 1. For example, 2 this-week courses give 3 rows (a header and 2 items) and
                    // loadSuccess(0, 1, those 3); an empty list reports the error instead.
                    if (mList.size() > 0) {
                        loadSuccess(0, 1, mList);
                    } else {
                        loadFailed(invocationError);
                    }
                }
            });
        }
    }

    public static ObserveEvaluationFragment newInstance(PageType type) {
        ObserveEvaluationFragment fragment = new ObserveEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pageType", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
