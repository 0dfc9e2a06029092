package slide.ptr;

/**
 * The state a pull-to-refresh view shows.
 */
public enum PTR_VIEW_TYPE {
    //下拉
    DRAG,
    //松手刷新
    REFRESH
}
