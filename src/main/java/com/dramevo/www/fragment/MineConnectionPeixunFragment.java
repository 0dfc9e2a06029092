/*
 * Lists the user's training courses page by page, twenty per request, and keeps their download
 * progress current. onInitAdapter registers the fragment on the event bus and builds the adapter.
 * loadPageData fetches a page and reports it to the base class. Bus events either reload the first
 * page or pass download state changes to the adapter, until onDestroy unregisters the fragment.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.ObserveCourseAdapter;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.Page;
import zenvavik.bean.RefreshMyConnectionBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class MineConnectionPeixunFragment extends BasePageableFragment<CourseInfo> {

    /**
     * Set in onInitAdapter and used by update, so download events depend on the adapter having
     * been created first.
     */
    private ObserveCourseAdapter adapter;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context ctx, List<CourseInfo> src) {
        // Registration happens when the adapter is created, which runs again with each new view,
        // so an instance that is already registered is not registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter = new ObserveCourseAdapter(src);

        return adapter;
    }

    /**
     * Page size is fixed at 20, and the user id comes from the current account.
     */
    @Override
    protected void loadPageData(final int page) {
        //加载数据
        AutoLoginCall<Response<Page<CourseInfo>>> call = Services.collectService.getUserConnectionPeixunQuestionList(AccountCenter.getInstance().getUserId(), page, 20);
        call.enqueue(new ListenerCallback<Response<Page<CourseInfo>>>() {
            @Override
            public void onResponse(Response<Page<CourseInfo>> response) {
                // An empty payload ends the callback without reporting success or failure to the
                // base class.
                Page<CourseInfo> info = response.getPayload();
                if (info == null) {
                    return;
                }
                List<CourseInfo> list = info.getList();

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

    /**
     * Creates the fragment with no arguments.
     */
    public static MineConnectionPeixunFragment newInstance() {

        MineConnectionPeixunFragment fragment = new MineConnectionPeixunFragment();
        return fragment;
    }
    /**
     * Each RefreshMyConnectionBean posted on the bus reloads page 0 directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshData(RefreshMyConnectionBean refreshMyConnectionBean) {
        loadPageData(0);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The download, over, pause, cancel and wait statuses each pass the info to the adapter so it
     * redraws that progress; error and any other status leave the list untouched.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void update(DownloadInfo downloadInfo){
        if ("download".equals(downloadInfo.getDownloadStatus())) {
            adapter.updateProgress(downloadInfo);
        } else if ("over".equals(downloadInfo.getDownloadStatus())) {
            adapter.updateProgress(downloadInfo);
        } else if ("pause".equals(downloadInfo.getDownloadStatus())) {
            adapter.updateProgress(downloadInfo);
        } else if ("cancel".equals(downloadInfo.getDownloadStatus())) {
            adapter.updateProgress(downloadInfo);
        } else if ("wait".equals(downloadInfo.getDownloadStatus())) {
            adapter.updateProgress(downloadInfo);
        } else if ("error".equals(downloadInfo.getDownloadStatus())) { }
    }
}
