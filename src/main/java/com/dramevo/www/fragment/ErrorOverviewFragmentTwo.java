/*
 * Shows the user's error-question overview from a network request, with the total count shown
 * separately from the category list. Three triggers run the same request: the base's page load,
 * pull-down refresh and a ReFreshCuoTIBenBean event on EventBus. isEvetbus records which kind of
 * trigger ran last. The response handler uses it to choose between updating the adapter in place
 * and going through the base's loadSuccess path. The EventBus registration lives from onCreate to
 * onDestroy.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.ErrorCategoryAdapterTwo;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.ErrorQuestion;
import zenvavik.bean.ErrorQuestionOVerviewTwo;
import zenvavik.bean.ReFreshCuoTIBenBean;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;
import ptr.ptrview.HFRecyclerView;

public class ErrorOverviewFragmentTwo extends BasePageableFragment<ErrorQuestionOVerviewTwo> {

    private ErrorCategoryAdapterTwo errorCategoryAdapterTwo;
    /**
     * True after an event-driven refresh and false after a pull-down; starts false, so the first
     * response always goes through loadSuccess.
     */
    private boolean isEvetbus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<ErrorQuestionOVerviewTwo> dataList) {
        HFRecyclerView recyclerView = getHFRecyclerView();
        recyclerView.setBackground(getResources().getDrawable(R.drawable.error_question_bg));
        // Pull-down refresh reloads the whole overview rather than a page.
        recyclerView.setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqOverView();
                // Set right after the request is started; the response handler reads it to pick
                // the non-event path.
                isEvetbus = false;
            }
        });
        errorCategoryAdapterTwo = new ErrorCategoryAdapterTwo(dataList, context);
        return errorCategoryAdapterTwo;
    }

    @Override
    protected void loadPageData(int page) {
        // The page number is ignored; each load fetches the full overview as one page.
        reqOverView();

    }

    /**
     * EventBus Handle
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reFreshCuotiNum(ReFreshCuoTIBenBean readBean) {
        reqOverView();
        // Marks this refresh as event-driven, so a response arriving while the adapter already
        // holds a list replaces the data in place.
        isEvetbus = true;


    }


    private void reqOverView() {
        Services.courseServices.getMyErrorQuestionTwo().enqueue(new ListenerCallback<Response<ErrorQuestion>>() {
            @Override
            public void onResponse(Response<ErrorQuestion> response) {
                List<ErrorQuestionOVerviewTwo> errorQuestionOVerviewTwos = response.getPayload().getWrongList();
                if (errorQuestionOVerviewTwos != null) {
                    // The total comes from the payload's count, not from the size of the list.
                    errorCategoryAdapterTwo.setNumSum(response.getPayload().getCount());
                    // Event-driven with existing data: reset and swap the adapter's list directly,
                    // skipping loadSuccess.
                    if (errorCategoryAdapterTwo.getmErrorQuestionCategory() != null
                            && isEvetbus) {
                        reset();
                        errorCategoryAdapterTwo.setmErrorQuestionCategory(errorQuestionOVerviewTwos);
                        errorCategoryAdapterTwo.notifyDataSetChanged();
                    } else {

                        // Otherwise the list is reported as page 1 of 1 and load-more is turned
                        // off, since the overview has no further pages.
                        loadSuccess(1, 1, errorQuestionOVerviewTwos);
                        reset();
                        errorCategoryAdapterTwo.setmErrorQuestionCategory(errorQuestionOVerviewTwos);
                        errorCategoryAdapterTwo.notifyDataSetChanged();
                        setLoadMoreEnable(false);

                    }
                } else {
                    // A null wrong-list means no categories. On the event path, the total is set
                    // to 0 and the adapter is given the null list.
                    if (errorCategoryAdapterTwo.getmErrorQuestionCategory() != null
                            && isEvetbus) {
                        reset();
                        errorCategoryAdapterTwo.setNumSum(0);
                        //这里的数据是空的
                        errorCategoryAdapterTwo.setmErrorQuestionCategory(errorQuestionOVerviewTwos);
                        errorCategoryAdapterTwo.notifyDataSetChanged();
                    } else {
                        // The non-event path reports the empty result through the four-argument
                        // loadSuccess, passing false as its last argument.
                        loadSuccess(1, 1, errorQuestionOVerviewTwos, false);
                        reset();
                        errorCategoryAdapterTwo.setmErrorQuestionCategory(errorQuestionOVerviewTwos);
                        errorCategoryAdapterTwo.notifyDataSetChanged();
                        setLoadMoreEnable(false);

                    }

                }


            }

            // A failed request ends the refresh and loading state and shows the error.
            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
