/*
 * Tab bar that builds one tab per data item when it is constructed, using data and tab views
 * supplied by a subclass.
 */
package common.ui.widget.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public abstract class BaseTabView<T> extends TabLayout {

    protected List<T> mDataList;

    public BaseTabView(Context context) {
        this(context, null);
    }

    public BaseTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs from the constructor, so subclass overrides of configTabLayout, initData and
        // getTabView execute before the subclass's own fields are initialized.
        init();
    }

    private void init() {
        configTabLayout();
        mDataList = initData();
        updateView();
    }

    protected void configTabLayout() {
    }

    private void updateView() {
        // A null or empty list leaves the bar with no tabs; each tab keeps its item as the tag.
        if (mDataList != null && mDataList.size() > 0) {
            for (T data : mDataList) {
                addTab(newTab().setCustomView(getTabView(data)).setTag(data));
            }
        }
    }

    public void reset() {
        // Does nothing when there are no tabs.
        if (getTabAt(0) != null) {
            getTabAt(0).select();
        }
    }

    public abstract View getTabView(T data);

    public abstract List<T> initData();

}
