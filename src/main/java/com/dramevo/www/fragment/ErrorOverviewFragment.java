/*
 * Shows a single non-refreshable page of error-question categories supplied by a host through
 * DateListener instead of a network call. On each load, the first entry's count goes to the
 * adapter as the overall total. That entry is then removed from the listener's list, and the rest
 * goes to the pageable base as the page.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.ErrorCategoryAdapter;

import java.util.List;

import zenvavik.bean.ErrorQuestionOVerview;

public class ErrorOverviewFragment extends BasePageableFragment<ErrorQuestionOVerview> {

    private ErrorCategoryAdapter errorCategoryAdapter;
    private DateListener dateListener;

    public void setDateListener(DateListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       // Pull-down refresh is off, so data only arrives through loadPageData.
       setPullDownRefreshEnable(false);
    }

    @Override
    protected  RecyclerView.Adapter onInitAdapter(Context context, List<ErrorQuestionOVerview> dataList) {

        setBackground(getResources().getColor(R.color.transparent));
        errorCategoryAdapter = new ErrorCategoryAdapter(dataList);
        return errorCategoryAdapter;
    }

    @Override
    protected void loadPageData(int page) {
        // Nothing loads without a listener. The returned list must hold at least one entry, and
        // removing the first one changes the list the listener handed over.
        if(dateListener != null){
           List<ErrorQuestionOVerview> errorCategorys = dateListener.getErrorCategorys();
            // the first entry carries the total count
            errorCategoryAdapter.setNumSum(errorCategorys.get(0).getCount());
            errorCategorys.remove(0);
            // Passing page as both current and total pages marks it as the last page.
            loadSuccess(page, page, errorCategorys);
        }
    }

    public interface DateListener{
        List<ErrorQuestionOVerview> getErrorCategorys();
    }
}
