/*
 * Shows one question followed by its paged answers. The question id comes from the arguments
 * bundle built by `newInstance` and is read in `onCreate`. Page 0 first fetches the question,
 * hands it to the adapter and only then requests the answers. Later pages request answers
 * directly, using `mCurrentPage` and the `mMaxId` cursor from the previous answer page. A failed
 * question fetch clears `mQuestion` and shows an error tip. If the host is a
 * `BottomInputActivity`, it also disables the bottom input. `commentChange` reloads everything
 * from page 0.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.R;
import com.dramevo.www.activity.BottomInputActivity;
import com.dramevo.www.adapter.CommunicationDetailsAdapter;
import com.dramevo.www.utils.NetWorkErrorUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.List;

import zenvavik.bean.Answer;
import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class CommunicationDetailsFragment extends BasePageableFragment<Answer> {
    private static final String ID = "id";
    private static final String QUESTION = "question";
    private static String TAG = "IdentificationDetailFragment";
    /**
     * Page sent with the next answer request; set by `loadPageData` and then overwritten with the
     * server's current page on each answer response.
     */
    private int mCurrentPage = 0;
    private Question mQuestion;
    private CommunicationDetailsAdapter mAdapter;
    private long mMaxId = 0;
    /**
     * -1 is the value `requestIdentificationDetails` treats as "no id given".
     */
    private long mId = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getArguments().getLong(ID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBackground(getResources().getColor(R.color.white));
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Answer> dataList) {
        initAdapter(dataList);
        return mAdapter;
    }

    @Override
    protected void loadPageData(int page) {
        mCurrentPage = page;
        if (page == 0) {
            // Page 0 resets the answer cursor, so the first answer page after a reload is fetched
            // from the start.
            mMaxId = 0;
            requestIdentificationDetails();
            try {
                // Any exception thrown by this scroll is ignored so the reload still goes ahead.
                mHFRecyclerView.scrollToPosition(1);
            } catch (Exception e) {
            }
        } else {
            // Pages after 0 skip the question fetch and rely on `mQuestion` already loaded by an
            // earlier page 0.
            requestComments();
        }
    }

    public void commentChange(){
        loadPageData(0);
    }

    private void initAdapter(List<Answer> dataList) {
        mAdapter = new CommunicationDetailsAdapter(dataList);
        // `mQuestion` is non-null here only if a question fetch finished before the adapter was
        // built. Otherwise the question reaches the adapter when the fetch completes.
        if (mQuestion != null) {
            mAdapter.setQuestion(mQuestion);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求答疑详情
     */
    private void requestIdentificationDetails() {

        if (mId == -1) {
            loadDetailsError("数据异常");
        }
        AutoLoginCall<Response<Question>> call = Services.questionService.getQuestionById(mId);
        call.enqueue(new ListenerCallback<Response<Question>>() {
            @Override
            public void onResponse(Response<Question> result) {
                // A response with a null payload changes nothing on screen and requests no
                // answers.
                if (result.getPayload() != null) {
                    mQuestion = result.getPayload();
                    mAdapter.setQuestion(mQuestion);
                    mAdapter.notifyDataSetChanged();
                    if (mQuestion != null) {
                        showRecycler();
                    }
                    // Answers are requested only after `mQuestion` is set, because
                    // `requestComments` reads its id.
                    requestComments();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadDetailsError(NetWorkErrorUtils.getTipOfNormalError(error));
            }
        });


    }

    /**
     * 请求评论列表
     */
    public void requestComments() {
        // Requires a non-null `mQuestion`. It sends the question id with `mCurrentPage`, a page
        // size of 20 and the cursor; for example, page 2 carries the `mMaxId` returned with page
        // 1.
        AutoLoginCall<Response<Page<Answer>>> call = Services.questionService.getAnswerOfQuestion(
                mQuestion.getId(), mCurrentPage, 20, mMaxId);

        call.enqueue(new ListenerCallback<Response<Page<Answer>>>() {
            @Override
            public void onResponse(Response<Page<Answer>> result) {
                Page<Answer> payload = result.getPayload();
                // Stores the server's cursor and current page so the next call continues after
                // this page.
                mMaxId = payload.getMaxId();
                List<Answer> dataList = payload.getList();
                mCurrentPage = payload.getCurrentPage();
                loadSuccess(mCurrentPage, payload.getTotalPages(), dataList, false);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });

    }


    private void loadDetailsError(String errorInfo) {
        // The tip is set after the empty-state UI is applied, so the error text is what ends up
        // shown.
        updateFrontUIOfEmpty();
        mQuestion = null;
        mLoadStateView.setTipUI(1, errorInfo);
        // Only a `BottomInputActivity` host gets its bottom input disabled; any other host is left
        // as is.
        if (getActivity() instanceof BottomInputActivity) {
            ((BottomInputActivity) getActivity()).setBottomInputEnable(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Use this factory rather than the constructor. `onCreate` reads the id from the arguments
     * bundle, and `getArguments` returns null when none was set.
     */
    public static CommunicationDetailsFragment newInstance(long id) {
        CommunicationDetailsFragment identificationDetailFragment = new CommunicationDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ID, id);
        identificationDetailFragment.setArguments(args);
        return identificationDetailFragment;
    }

    /**
     * Null until the question has loaded, and again after a failed load.
     */
    public Question getQuestion() {
        return mQuestion;
    }

}
