/*
 * Shows the special-test categories in a three-column grid and starts a test when one is tapped.
 * onCreate asks courseServices for the category list and builds a ZxExamAdapter from it once the
 * reply arrives. A tap goes to startAnswer, which first calls the service's startAnswer and only
 * then opens EvaluationDetailsActivity. Both requests run asynchronously, and a failure of either
 * shows the error message as a short toast.
 */
package com.dramevo.www.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.ZxExamAdapter;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.EvaluationBody;
import zenvavik.bean.ZongheBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 专项测试: a grid of question categories; tapping one starts answering a special test of that
 * category.
 */
public class ZxExamActivity extends TitledActivity {

    /**
     * Has no adapter until the category list has loaded, so an empty or failed load leaves the
     * grid blank.
     */
    private RecyclerView mZxExamRecylerview;
    /**
     * Set only after a non-empty category list arrives; the click handler reads the category name
     * back from it.
     */
    private ZxExamAdapter zxExamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx_exam);
        setTitle(getResources().getString(R.string.zuan_xiang_shi_juan));
        mZxExamRecylerview = (RecyclerView) findViewById(R.id.zx_exam_recylerview);
        // Three columns, so ten categories fill four rows with one item on the last.
        mZxExamRecylerview.setLayoutManager(new GridLayoutManager(this, 3));

        AutoLoginCall<Response<List<ZongheBean>>> call = Services.courseServices.getZongheTypeList();
        call.enqueue(new ListenerCallback<Response<List<ZongheBean>>>() {
            @Override
            public void onResponse(Response<List<ZongheBean>> response) {
                List<ZongheBean> payload = response.getPayload();
                // A null or empty list creates no adapter, so there is nothing to tap.
                if (payload != null && payload.size() > 0) {
                    zxExamAdapter = new ZxExamAdapter(ZxExamActivity.this, payload);
                    zxExamAdapter.setOnClickListner(new ZxExamAdapter.ItemClick() {
                        @Override
                        public void item(int position, long id) {
                            // The adapter passes both the row position and the category id; the
                            // position picks the name from the same list the adapter shows, and
                            // that name becomes the title of the next screen.
                            startAnswer(id, zxExamAdapter.getList().get(position).getName());
                        }
                    });
                    mZxExamRecylerview.setAdapter(zxExamAdapter);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                ToastUtils.showShortToast(error.getMessage());
            }
        });
    }

    /**
     * Starts the answering service for the category, then opens the special test: type 2, the
     * category id as paperId, category group 0, problem type 4.
     */
    private void startAnswer(final long id, final String title) {
        // The request body carries only the category id.
        AutoLoginCall<Response<EvaluationBody>> call = Services.courseServices.startAnswer(new EvaluationBody(id));
        call.enqueue(new ListenerCallback<Response<EvaluationBody>>() {
            @Override
            public void onResponse(Response<EvaluationBody> response) {
                // The reply payload is not read; reaching onResponse is enough to open the test.
                // The id is passed as text, so 15 becomes "15".
                EvaluationDetailsActivity.launcherZx(ZxExamActivity.this, 2, id + "", 0, 4, title);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                ToastUtils.showShortToast(error.getMessage());
            }
        });
    }
}
