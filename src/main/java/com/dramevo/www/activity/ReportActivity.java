/*
 * Lets the user pick one of seven report reasons and submit it for the item given by the type and
 * id extras. The reason rows are labelled from the reports string array and share one click
 * handler, which marks the chosen row and stores its text. submit sends that text through
 * reportService and closes the screen on success.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.post.Report;
import zenvavik.service.Services;

public class ReportActivity extends TitledActivity {
    private static final String ID = "id";
    private static final String TYPE = "type";
    /**
     * -1 when the extra is missing; the value is sent to the server as it is.
     */
    private int mType = -1;
    private long mId = -1;

    @BindView(R.id.report_reasonVulgar)
    View mReasonVulgar;

    @BindView(R.id.report_reason1_ad)
    View mReasonAd;

    @BindView(R.id.report_reason_politics)
    View mReasonPolitics;

    @BindView(R.id.report_reason_illegal)
    View mReasonIllegal;

    @BindView(R.id.report_reason_fake)
    View mReasonFake;

    @BindView(R.id.report_reason_useless_content)
    View mReasonUseless;

    @BindView(R.id.report_reason_customer)
    View mReasonCustomer;

    /**
     * Order matters: index i pairs a row with reports[i] and with setReportMark(i).
     */
    View[] mReportContainer;

    private String reason;
    private String[] reports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report);
        ButterKnife.bind(this);
        Intent data = getIntent();
        mType = data.getIntExtra(TYPE, -1);
        mId = data.getLongExtra(ID, -1);

        mReportContainer = new View[]{
                mReasonVulgar, mReasonAd, mReasonPolitics, mReasonIllegal, mReasonFake, mReasonUseless, mReasonCustomer
        };
        reports = getResources().getStringArray(R.array.reports);
        // The loop stops at the shorter of the two arrays, so only labelled rows get a listener,
        // and any index matched in onClick is also valid in reports.
        for (int i = 0; i < mReportContainer.length && i < reports.length; i++) {
            ((TextView) mReportContainer[i].findViewById(R.id.report_item_msgTextView)).setText(reports[i]);
            mReportContainer[i].setOnClickListener(this);
        }
    }

    @OnClick(R.id.report_submit)
    void submit() {
        // No reason is set until a row is tapped, so submitting at once only shows a toast.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showShortToast(R.string.report_content_not_null);
        } else {
            Services.reportService.report(mType, mId, new Report(reason)).enqueue(new ListenerCallback<Response<String>>() {
                @Override
                public void onResponse(Response<String> response) {
                    ToastUtils.showShortToast(R.string.report_success);
                    // On error the screen stays open, so the user can submit again.
                    finish();
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    NetWorkErrorUtils.showToastOfNormalError(error);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; views that are not reason rows pass through the
        // loop unchanged.
        super.onClick(v);
        for (int i = 0; i < mReportContainer.length; i++) {
            if (v == mReportContainer[i]) {
                setReportMark(i);
                reason = reports[i];
                break;
            }
        }
    }

    private void setReportMark(int index) {
        // Shows the check mark on the chosen row and hides it on all the others, so at most one
        // mark is visible.
        for (int i = 0; i < mReportContainer.length; i++) {
            View v = mReportContainer[i];
            if (i == index) {
                v.findViewById(R.id.report_item_checkImageView).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.report_item_checkImageView).setVisibility(View.GONE);
            }
        }
    }

    public static void start(Context context, int type, long id) {
        Intent i = new Intent(context, ReportActivity.class);
        i.putExtra(TYPE, type);
        i.putExtra(ID, id);
        context.startActivity(i);
    }
}
