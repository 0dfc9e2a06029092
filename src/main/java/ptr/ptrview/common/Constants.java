/*
 * Timing and ratio values for the pull-to-refresh views, kept as separate recycler-view and
 * scroll-view entries, with each pair holding the same value.
 */
package ptr.ptrview.common;

public class Constants {
    //刷新中回弹刷新时间
    public static final int RECYCLER_VIEW_REFRESH_TIME = 600;
    public static final int SCROLL_VIEW_REFRESH_TIME = 600;
    //重置状态刷新时间
    public static final int RECYCLER_VIEW_RESET_TIME = 350;
    public static final int SCROLL_VIEW_RESET_TIME = 350;
    //头部下拉刷新区域大于 headerView 的倍数
    public static final float RECYCLER_VIEW_OFFSET_RADIO = 2.0f;
    public static final float SCROLL_VIEW_OFFSET_RADIO = 2.0f;

}
