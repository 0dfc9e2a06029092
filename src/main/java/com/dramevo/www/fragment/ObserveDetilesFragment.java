/*
 * Shows a paged list of items for one category, taken from one of three endpoints chosen by the
 * isZhongChuang and type arguments read in onAttach. Each request uses a page size of 10. A
 * non-null payload goes to loadSuccess, and then the adapter is told which mode it is showing (1
 * or 0). Errors go to loadFailed. The fragment also receives DownloadInfo events on the main
 * thread through EventBus and forwards their progress to the adapter; it registers in onCreate and
 * unregisters in onDestroy.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.ObserveDetilesFragmentAdapter;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.ObserveDetilesFragmentBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class ObserveDetilesFragment extends BasePageableFragment<ObserveDetilesFragmentBean.ListBean> {
    public static String CATEGORYID="categoryId";
    public static String ISZHONGCHUANG="isZhongChuang";
    /**
     * Only read when isZhongChuang is 1: 0 selects the first endpoint and any other value selects
     * the second. It defaults to 0 when the argument is absent.
     */
    private int type;
    private String categoryId;
    private int isZhongChuang=0;//是不是众创
    /**
     * Created in onInitAdapter; the response callbacks and update use it, so they depend on that
     * call having run first.
     */
    private ObserveDetilesFragmentAdapter observeDetilesFragmentAdapter;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // Arguments must be present, as both getInstance factories ensure.
        categoryId = (String) arguments.get(CATEGORYID);
        // Unboxing the stored value needs ISZHONGCHUANG to hold an int; a missing key would throw
        // on the cast. Both factories put it.
        isZhongChuang = (int) arguments.get(ISZHONGCHUANG);
        // type is optional: the one-argument factory leaves it out, so it keeps its default of 0.
        if (arguments.get("type")!=null){
            type = (int) arguments.get("type");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<ObserveDetilesFragmentBean.ListBean> datas) {
        observeDetilesFragmentAdapter = new ObserveDetilesFragmentAdapter(context, datas);
        return observeDetilesFragmentAdapter;
    }

    @Override
    protected void loadPageData(int page) {
        // A value of 1 selects the two isZhongChuang endpoints; any other value uses the
        // course-list endpoint.
        if(isZhongChuang ==1){//代表在众创
            if (type==0){
                // The full request URL is built by appending categoryId to a fixed base path.
                AutoLoginCall<Response<ObserveDetilesFragmentBean>> call = Services.courseServices.getZhongChuangDetilesTwo("https://portal.example/rest/makerSpace/rarity/"+categoryId,page, 10);
                call.enqueue(new ListenerCallback<Response<ObserveDetilesFragmentBean>>() {
                    @Override
                    public void onResponse(Response<ObserveDetilesFragmentBean> response) {
                        ObserveDetilesFragmentBean payload = response.getPayload();
                        // A null payload leaves the page untouched; errors show the error state.
                        if (payload!=null){
                            List<ObserveDetilesFragmentBean.ListBean> datas = payload.getList();
                            loadSuccess(payload.getCurrentPage(), payload.getTotalPages(), datas);
                            // The mode flag is set after loadSuccess, so the adapter learns it
                            // only once this page's data has been handed over.
                            observeDetilesFragmentAdapter.setIsZhongChuang(1);
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError invocationError) {
                        loadFailed(invocationError);
                    }
                });
            }else {
                // Same handling as the type 0 branch, but against a different base path.
                AutoLoginCall<Response<ObserveDetilesFragmentBean>> call = Services.courseServices.getZhongChuangDetilesTwo("https://portal.example/rest/makerSpace/material/"+categoryId,page, 10);
                call.enqueue(new ListenerCallback<Response<ObserveDetilesFragmentBean>>() {
                    @Override
                    public void onResponse(Response<ObserveDetilesFragmentBean> response) {
                        ObserveDetilesFragmentBean payload = response.getPayload();
                        if (payload!=null){
                            loadSuccess(payload.getCurrentPage(), payload.getTotalPages(), payload.getList());
                            observeDetilesFragmentAdapter.setIsZhongChuang(1);
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError invocationError) {
                        loadFailed(invocationError);
                    }
                });
            }
        }else {
            // The fixed "1" is passed straight through to the service call as it stands.
            AutoLoginCall<Response<ObserveDetilesFragmentBean>> call = Services.courseServices.getCourseListDetilesTwo("https://portal.example/rest/courses/findCourseBySecondCateId/"+categoryId,"1",page, 10);
            call.enqueue(new ListenerCallback<Response<ObserveDetilesFragmentBean>>() {
                @Override
                public void onResponse(Response<ObserveDetilesFragmentBean> response) {
                    ObserveDetilesFragmentBean payload = response.getPayload();
                    if (payload!=null){
                        List<ObserveDetilesFragmentBean.ListBean> datas = payload.getList();
                        loadSuccess(payload.getCurrentPage(), payload.getTotalPages(), datas);
                        // Mode 0 marks course-list data for the adapter.
                        observeDetilesFragmentAdapter.setIsZhongChuang(0);
                    }
                }

                @Override
                public void onErrorResponse(InvocationError invocationError) {
                    loadFailed(invocationError);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the course-list variant: isZhongChuang 0 and no type.
     */
    public static ObserveDetilesFragment getInstance(String categoryid){
        ObserveDetilesFragment observeDetilesFragment=new ObserveDetilesFragment();
        Bundle bundle=new Bundle();
        bundle.putString(CATEGORYID,categoryid);
        bundle.putInt(ISZHONGCHUANG,0);
        observeDetilesFragment.setArguments(bundle);
        return observeDetilesFragment;
    }
    /**
     * Argument order here is categoryid, isZhongChuang, type; a type of 0 or no type selects the
     * same endpoint.
     */
    public static ObserveDetilesFragment getInstance(String categoryid,int isZhongChuang,int type){
        ObserveDetilesFragment observeDetilesFragment=new ObserveDetilesFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(ISZHONGCHUANG,isZhongChuang);
        bundle.putInt("type",type);
        bundle.putString(CATEGORYID,categoryid);
        observeDetilesFragment.setArguments(bundle);
        return observeDetilesFragment;
    }
    /**
     * Delivered on the main thread, so the adapter can update its views directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void update(DownloadInfo file) {

        // Comparing from the literal side means a null status matches no branch instead of
        // throwing.
        if ("download".equals(file.getDownloadStatus())) {
            observeDetilesFragmentAdapter.updateProgress(file);
        } else if ("over".equals(file.getDownloadStatus())) {
            observeDetilesFragmentAdapter.updateProgress(file);
        } else if ("pause".equals(file.getDownloadStatus())) {
            observeDetilesFragmentAdapter.updateProgress(file);
        } else if ("cancel".equals(file.getDownloadStatus())) {
            observeDetilesFragmentAdapter.updateProgress(file);
        } else if ("wait".equals(file.getDownloadStatus())) {
            observeDetilesFragmentAdapter.updateProgress(file);
        } else if ("error".equals(file.getDownloadStatus())) {

        }
    }
}
