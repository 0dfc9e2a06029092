/*
 * Shows the training courses for one category number, built from two requests. The first fetches a
 * swipe list of course videos, and it runs only when page 0 loads. The second fetches the
 * category's courses grouped by second-level category and flattens them into one list, where each
 * named subcategory adds a title row followed by its courses; that list goes to the base class
 * through loadSuccess. Two emptiness flags, one set by each callback, decide whether the empty
 * state is shown and whether the tab counts as not yet loaded. EventBus is registered in onCreate
 * and unregistered in onDestroy; through it, download progress reaches the adapter and a refresh
 * event reloads the list.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.dramevo.www.adapter.ObServerCourseAdapterTwoNew;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;

import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.CourseInfoTwo;
import zenvavik.bean.ListBeanX;
import zenvavik.bean.ListBeanXChild;
import zenvavik.bean.Page;
import zenvavik.bean.RefreshMyConnectionBean;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 训练计划fragment
 */
public class ObserveTrainFragment extends BasePageableFragment<ListBeanXChild> {

    /**
     * Category number read from the "num" argument. When it is zero or less, which includes the
     * default when there are no arguments, loadPageData fetches the swipe list but not the course
     * list.
     */
    public int num;
    /**
     * Rows handed to loadSuccess. They are cleared before each request and again inside the
     * response, so rows from an earlier answer are not appended twice.
     */
    private List<ListBeanXChild> listBeanXChildren = new ArrayList<>();
    private ObServerCourseAdapterTwoNew adapterTwoNew;
    /**
     * Both emptiness flags start false, so isFirstLoad stays false until both requests have
     * answered with no data.
     */
    private boolean isListEmpty;
    private boolean isVideosEmpty;
    private ExecutorService mLimitThreadPool;
    private AutoLoginCall<Response<Page<CourseInfo>>> call1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // newInstanceTwo stores the value as a Serializable Integer, and this cast unboxes it.
            num = (Integer) bundle.getSerializable("num");
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the two @Subscribe methods below receive events until onDestroy unregisters the
        // fragment.
        EventBus.getDefault().register(this);

    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<ListBeanXChild> list) {
        adapterTwoNew = new ObServerCourseAdapterTwoNew(list);
        // A pull-down refresh restarts at page 0, which also refetches the swipe videos.
        mHFRecyclerView.setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listBeanXChildren.clear();
                loadPageData(0);
            }
        });
        return adapterTwoNew;
    }

    @Override
    public boolean isFirstLoad() {
        // True only when no page has loaded (mCurrentPage of -1) and both requests reported empty
        // data.
        return mCurrentPage == -1 && isListEmpty && isVideosEmpty;
    }

    @Override
    protected void onSelected() {
        if (isFirstLoad()) {
            // Loads only when the state view is idle or shows an error, so a load already in
            // progress is not started again.
            if (mLoadStateView.getType() == LoadStateView.TYPE.NONE || mLoadStateView.getType() == LoadStateView.TYPE.ERROR) {
                updateFrontUI(LoadStateView.TYPE.LOADING, null);
                loadPageDataOfState(0);
            }
        }
    }


    @Override
    protected void loadPageData(int currentPage) {
        // Cleared before the request, so the list is empty while the answer is pending.
        listBeanXChildren.clear();
        if (currentPage == 0) {
            loadSwipeData();
        }
        if (num > 0) {
            // The category number is appended to the request path.
            AutoLoginCall<Response<CourseInfoTwo>> autoLoginCall = Services.courseServices.getCourseListTwo("https://portal.example/rest/courses/findSecondCateCourse/" + num);
            autoLoginCall.enqueue(new ListenerCallback<Response<CourseInfoTwo>>() {

                @Override
                public void onResponse(Response<CourseInfoTwo> response) {

                    listBeanXChildren.clear();
                    CourseInfoTwo courseInfoTwo = response.getPayload();
                    if (courseInfoTwo != null) {
                        List<ListBeanX> listBeanXES = courseInfoTwo.getList();
                        if (listBeanXES != null && listBeanXES.size() > 0) {
                            for (int i = 0; i < listBeanXES.size(); i++) {
                                // A category with a name gets a header row, carrying its name and
                                // id, before its courses; a category without a name adds only its
                                // courses. For example, named A with 2 courses plus an unnamed
                                // category with 1 course gives the rows [A header, c1, c2, c3].
                                if (listBeanXES.get(i).getCourseSecondCategoryName() != null) {
                                    ListBeanXChild listBeanX = new ListBeanXChild();
                                    listBeanX.setIsTitle(true);
                                    listBeanX.setCourseSecondCategoryName(listBeanXES.get(i).getCourseSecondCategoryName());
                                    listBeanX.setCourseSecondCategoryId(listBeanXES.get(i).getCategoryId());
                                    listBeanXChildren.add(listBeanX);
                                    listBeanXChildren.addAll(listBeanXES.get(i).getList());
                                } else {
                                    listBeanXChildren.addAll(listBeanXES.get(i).getList());
                                }
                            }
                        }

                        // The page numbers come straight from the grouped response, along with an
                        // extra false flag for the base class.
                        loadSuccess(courseInfoTwo.getCurrentPage(), courseInfoTwo.getTotalPages(), listBeanXChildren, false);
                        // Turns off the change animation, so item updates such as download
                        // progress redraw in place.
                        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) getHFRecyclerView().getItemAnimator();
                        simpleItemAnimator.setSupportsChangeAnimations(false);
                        mLimitThreadPool = Executors.newFixedThreadPool(3);
                        if (listBeanXChildren != null && listBeanXChildren.size() > 0) {
                            isListEmpty = false;
                        } else {
                            isListEmpty = true;
                        }
                        // The empty state appears only if the swipe request has already reported
                        // no videos. If that request is still pending, its flag keeps its earlier
                        // value.
                        if (isListEmpty && isVideosEmpty) {
                            updateFrontUIOfEmpty();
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
    public void setLoadMoreEnable(boolean isLoadMoreEnable) {
        // The flag is not read: each call clears the rows and reloads from page 0.
        listBeanXChildren.clear();
        loadPageData(0);
    }


    private void loadSwipeData() {
        // Fetches 20 entries from page 0, after turning num into a long through its string form.
        // The videos go to the adapter directly, not through loadSuccess.
        AutoLoginCall<Response<Page<CourseInfo>>> autoLoginCall = Services.courseServices.getCourseList(0, 20, 2, Long.parseLong(num + ""));
        autoLoginCall.enqueue(new ListenerCallback<Response<Page<CourseInfo>>>() {
            @Override
            public void onResponse(Response<Page<CourseInfo>> response) {

                Page<CourseInfo> pageInfos = response.getPayload();
                List<CourseInfo> courseInfos = pageInfos.getList();
                if (courseInfos != null && courseInfos.size() > 0) {
                    adapterTwoNew.setVideos(courseInfos);
                    adapterTwoNew.notifyDataSetChanged();
                    isVideosEmpty = false;
                } else {
                    isVideosEmpty = true;
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @return ObserveTrainFragment
     */
    public static ObserveTrainFragment newInstance() {
        // Without arguments num stays 0, so only the swipe list is ever requested.
        ObserveTrainFragment commonFeedFragment = new ObserveTrainFragment();
        return commonFeedFragment;
    }

    /**
     * @return ObserveTrainFragment
     */
    public static ObserveTrainFragment newInstanceTwo(int num) {
        // Stores num under the "num" key that onAttach reads.
        ObserveTrainFragment commonFeedFragment = new ObserveTrainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("num", num);
        commonFeedFragment.setArguments(bundle);
        return commonFeedFragment;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void update(DownloadInfo downloadInfo) {
        // The download, over, pause, cancel and wait statuses all forward the info to the adapter;
        // error and any other status change nothing.
        if ("download".equals(downloadInfo.getDownloadStatus())) {
            adapterTwoNew.updateProgress(downloadInfo);
        } else if ("over".equals(downloadInfo.getDownloadStatus())) {
            adapterTwoNew.updateProgress(downloadInfo);
        } else if ("pause".equals(downloadInfo.getDownloadStatus())) {
            adapterTwoNew.updateProgress(downloadInfo);
        } else if ("cancel".equals(downloadInfo.getDownloadStatus())) {
            adapterTwoNew.updateProgress(downloadInfo);
        } else if ("wait".equals(downloadInfo.getDownloadStatus())) {
            adapterTwoNew.updateProgress(downloadInfo);
        } else if ("error".equals(downloadInfo.getDownloadStatus())) {
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshData(RefreshMyConnectionBean refreshBean) {
        // Any RefreshMyConnectionBean event reloads page 0, including the swipe videos.
        loadPageData(0);
    }
}
