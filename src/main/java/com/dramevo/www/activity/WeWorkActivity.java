/*
 * Shows one of two server-provided libraries in a single list, chosen by the "type" extra that
 * launch and launchDianZi write. loadData picks the request by type and flattens the returned
 * categories into list, which the adapter shares; each named category adds a synthetic title row
 * before its own items. Only the document type registers on EventBus. Its download progress events
 * update ziliaoAdapter row by row, and onDestroy unregisters under the same type check.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.dramevo.www.R;
import com.dramevo.www.adapter.WeWorkZhengGuiAdapter;
import com.dramevo.www.adapter.WeWorkZiliaoAdapter;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;
import com.dramevo.www.utils.NetWorkErrorUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.wework.WeWorkBean;
import zenvavik.bean.wework.WeWorkSecondBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Video library (launch) or document library (launchDianZi): every category as a title row
 * followed by its items. A title row opens the whole category; document rows download.
 */
public class WeWorkActivity extends TitledActivity {
    /**
     * Values of the "type" extra; any value other than TYPE_DIANZI is treated as video.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_DIANZI = 1;

    private int type;
    /**
     * Flat row list shared with whichever adapter is active; it mixes synthetic title rows and
     * real items.
     */
    private List<WeWorkSecondBean> list = new ArrayList<>();
    private WeWorkZiliaoAdapter ziliaoAdapter;
    /**
     * adapter is the one set on the RecyclerView for either type; ziliaoAdapter is set only for
     * documents, where progress updates need its own updateProgress method.
     */
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_work);
        type = getIntent().getIntExtra("type", TYPE_VIDEO);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.we_work_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (type == TYPE_DIANZI) {
            setTitle(getString(R.string.we_work_dianzi));
            ziliaoAdapter = new WeWorkZiliaoAdapter(list, this);
            adapter = ziliaoAdapter;
            // Progress updates rebind single rows; change animations would make them flash.
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // Registering only in this branch keeps update from running while ziliaoAdapter is
            // null.
            EventBus.getDefault().register(this);
        } else {
            setTitle(getString(R.string.we_work_video));
            adapter = new WeWorkZhengGuiAdapter(list, this);
        }
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        AutoLoginCall<Response<Page<WeWorkBean>>> call;
        if (type == TYPE_DIANZI) {
            call = Services.courseServices.getWeWorkZiliao("https://portal.example/rest/makerSpace/materialList");
        } else {
            call = Services.courseServices.getWeWorkZhenguiVideo("https://portal.example/rest/makerSpace/rarityList");
        }
        call.enqueue(new ListenerCallback<Response<Page<WeWorkBean>>>() {
            @Override
            public void onResponse(Response<Page<WeWorkBean>> response) {
                // The list is cleared inside the callback, so old rows stay visible until a
                // response arrives, and an error leaves them in place.
                list.clear();
                List<WeWorkBean> categories = response.getPayload().getList();
                if (categories != null) {
                    // For example, category "A" with items a1 and a2, followed by an unnamed
                    // category with b1, gives the rows: title A (carrying A's category id), a1,
                    // a2, b1.
                    for (WeWorkBean category : categories) {
                        // A named category becomes a title row followed by its items.
                        if (category.getCategoryName() != null) {
                            WeWorkSecondBean title = new WeWorkSecondBean();
                            title.setIsTitle(true);
                            title.setTitle(category.getCategoryName());
                            title.setCategoryId(category.getCategoryId());
                            list.add(title);
                        }
                        if (category.getList() != null) {
                            list.addAll(category.getList());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void update(DownloadInfo downloadInfo) {
        // Events with status "error" are ignored, so the row keeps the last progress it showed.
        if (!"error".equals(downloadInfo.getDownloadStatus())) {
            ziliaoAdapter.updateProgress(downloadInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must mirror the condition in onCreate, since only the document type registered.
        if (type == TYPE_DIANZI) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, WeWorkActivity.class);
        intent.putExtra("type", TYPE_VIDEO);
        context.startActivity(intent);
    }

    public static void launchDianZi(Context context) {
        Intent intent = new Intent(context, WeWorkActivity.class);
        intent.putExtra("type", TYPE_DIANZI);
        context.startActivity(intent);
    }
}
