/*
 * Callbacks a pull-to-refresh view implements: mode switch, pull progress and refresh start.
 */
package slide.ptr;

public interface PtrViewInterface {
    /**
     * 正式开始拉伸，具体设置文字内容、进度条等等都在这里实现
     *
     * @param viewType
     */
    void setViewType(PTR_VIEW_TYPE viewType);

    void onPullingProgress(float present);

    void onPullToRefresh();
}
