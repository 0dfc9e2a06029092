/*
 * Shows one paged list of evaluation course entries, and the page type passed in its arguments
 * decides which list. newInstance stores the type in the argument bundle and onAttach reads it
 * back. loadPageData uses it twice: to pick which course service request to send, and to tag each
 * returned entry with a view type for the adapter. Each entry takes its title and problem count
 * from its first inner evaluation, then the page numbers and the new list go to the base class's
 * loadSuccess.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.ObserveEvaluationAdpater;
import com.dramevo.www.enums.PageType;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class ObserveMoreFragment extends BasePageableFragment<CourseInfo> {
    /**
     * Set only in onAttach from the "pageType" argument, so it stays null when the fragment has no
     * arguments.
     */
    private PageType mPageType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageType = (PageType) bundle.getSerializable("pageType");
        }
    }


    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<CourseInfo> list) {
        return new ObserveEvaluationAdpater(list);
    }


    @Override
    protected void loadPageData(int currentPage) {
        // A fresh list for each call, filled inside the callback and passed to loadSuccess, so two
        // pages never share entries.
        final List<CourseInfo> courseInfos = new ArrayList<>();

        // Stays null for any page type other than the two handled below; then nothing is
        // requested, and the base class gets neither loadSuccess nor loadFailed.
        AutoLoginCall<Response<Page<CourseInfo>>> call = null;
        if(mPageType == PageType.OBSERVE_EVALUATION_MORE_THIS_WEEK){
            // Both requests ask for 20 entries per page. The this-week request passes "APP" as its
            // third argument and the other request passes 1.
            call = Services.courseServices.getEvaluationThis(currentPage, 20, "APP");
        }else if(mPageType == PageType.OBSERVE_EVALUATION_MORE_OTHER){
            call = Services.courseServices.getEvaluation(currentPage, 20, 1);
        }

        if (call != null) {
            call.enqueue(new ListenerCallback<Response<Page<CourseInfo>>>() {
                @Override
                public void onResponse(Response<Page<CourseInfo>> pageResponse) {
                    Page<CourseInfo> courseInfoPage = pageResponse.getPayload();
                    List<CourseInfo> original = courseInfoPage.getList();
                    // A null or empty page still reaches loadSuccess below, with an empty list.
                    if (original!=null && original.size()>0){
                        for (CourseInfo courseInfo : original){
                            List<CourseInfo.EvaluationInner> evaluationInners = courseInfo.getList();
                            if (evaluationInners!=null && evaluationInners.size()>0){
                                // Only the first inner evaluation supplies the title and the
                                // problem number; entries without inner evaluations keep their own
                                // values.
                                courseInfo.setTitle(evaluationInners.get(0).getTitle());
                                courseInfo.setProblemNumber(evaluationInners.get(0).getProblemNumber());
                            }
                            // View type for the adapter: 3 for this week's list and 2 otherwise.
                            // For example, the OTHER page type leaves temp at its default of 2.
                            int temp = 2;
                            if(mPageType == PageType.OBSERVE_EVALUATION_MORE_THIS_WEEK){
                                temp = 3;
                            }else if(mPageType == PageType.OBSERVE_EVALUATION_MORE_OTHER){
                                temp = 2;
                            }
                            courseInfo.setItemType(temp);
                            courseInfos.add(courseInfo);
                        }
                    }

                    // The page numbers arrive as boxed values and are unboxed here.
                    loadSuccess(courseInfoPage.getCurrentPage().intValue(), courseInfoPage.getTotalPages().intValue(), courseInfos);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    loadFailed(error);
                }
            });
        }
    }


    /**
     * Puts the type under the same "pageType" key that onAttach reads, so a fragment built any
     * other way has no page type.
     */
    public static ObserveMoreFragment newInstance(PageType pageType) {
        ObserveMoreFragment drillFragment = new ObserveMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pageType", pageType);
        drillFragment.setArguments(bundle);
        return drillFragment;
    }

}
