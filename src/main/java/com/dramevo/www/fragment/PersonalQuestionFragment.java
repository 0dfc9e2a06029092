/*
 * Shows one user's questions in a vertical list that does not scroll itself, loading them page by
 * page from getMyQuestionList with a max-id cursor. The user id comes from the arguments on first
 * creation and from saved state after recreation, and onSaveInstanceState writes it back under the
 * same key. While the fragment is registered on EventBus, between onActivityCreated and onDestroy,
 * each posted Question updates the vote and answer counts of the matching list item and refreshes
 * the adapter.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.PersonalQuestionAdapter;
import com.dramevo.www.utils.DecorationUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.service.Services;

import retrofit.Call;

public class PersonalQuestionFragment extends BasePageableFragment<Question> {
    private static final String TAG = PersonalQuestionFragment.class.getName();
    private static final String USER_ID = TAG + ".USER_ID";
    private PersonalQuestionAdapter personalQuestionAdapter;

    /**
     * Stays -1 when neither bundle supplies an id, and is then sent unchanged as the user id of
     * the request.
     */
    private long mUserId = -1;
    /**
     * Cursor taken from the last response. It is only sent for pages after the first, because page
     * 0 sends 0 so the list starts over.
     */
    private long mMaxId;

    /**
     * Stores the id in the arguments, so onCreate can read it whenever the fragment is created.
     */
    public static PersonalQuestionFragment newInstanceOfUser(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong(USER_ID, userId);
        PersonalQuestionFragment fragment = new PersonalQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments. Both use the USER_ID key, so after recreation the
        // saved value is the one used.
        if (savedInstanceState != null) {
            analyseBundle(savedInstanceState);
        } else {
            Bundle arg = getArguments();
            if (arg != null) {
                analyseBundle(arg);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mHFRecyclerView != null && getContext() != null) {
            mHFRecyclerView.setHasFixedSize(true);
            mHFRecyclerView.setNestedScrollingEnabled(false);
            // This layout manager refuses vertical scrolling and nested scrolling is off, so this
            // RecyclerView never scrolls its own content.
            mHFRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
        // Registered here and unregistered in onDestroy; the isRegistered checks here and there keep a
        // double or missing registration from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reads both the arguments and saved state despite the parameter name. A missing key gives -1.
     */
    private void analyseBundle(@Nullable Bundle savedInstanceState) {
        mUserId = savedInstanceState.getLong(USER_ID, -1);
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Question> item) {
        // Kept in a field so the event handler can tell it to redraw.
        personalQuestionAdapter = new PersonalQuestionAdapter(item);
        return personalQuestionAdapter;
    }

    /**
     * Runs on the main thread. Only the first item with the same id gets the new vote and answer
     * counts, and onUpdate is called even when no item matches.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateQuestionDetial(Question question) {
        List<Question> questionList = getDataList();
        for (Question question1 : questionList) {
            if (question1.getId() == question.getId()) {
                question1.setVote(question.getVote());
                question1.setAnswerCount(question.getAnswerCount());
                break;
            }
        }
        personalQuestionAdapter.onUpdate();
    }

    /**
     * Asks for pages of 20. For index 0 the cursor is 0, and for any later index it is the maxId
     * saved from the previous response.
     */
    @Override
    protected void loadPageData(int index) {
        // 创建请求
        Call<Response<Page<Question>>> request = Services.questionService.getMyQuestionList(
                mUserId, index == 0 ? 0 : mMaxId, index, 20);

        // 请求异步回调
        request.enqueue(new ListenerCallback<Response<Page<Question>>>() {
            // Stores the response's maxId before calling loadSuccess, so the next page request
            // already sees the new cursor.
            @Override
            public void onResponse(Response<Page<Question>> response) {
                // 解析分页对象
                Page<Question> page = response.getPayload();
                // 从中获取当前页索引
                int pageIndex = page.getCurrentPage();
                // 从中获取总页数
                int pageCount = page.getTotalPages();
                // 获取列表下次请求标志
                mMaxId = page.getMaxId().intValue();

                // 处理请求成功，进行更新界面逻辑，加载成功
                loadSuccess(pageIndex, pageCount, page.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // 处理请求异常
                loadFailed(error);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so that onCreate can restore it from saved state.
        outState.putLong(USER_ID, mUserId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register call in onActivityCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
