package ptr.ptrview.recyclerview;

/**
 * Hooks for turning pull-down refresh and load-more on or off, and for starting a load.
 */
public interface LoadDataInter {
    //下拉刷新是否可用
    boolean isPullDownRefreshEnable();
    //更多数据加载是否可用
    boolean isLoadMoreEnable();
    //现在是否正加载
    boolean isLoading();
    //method is called when trigger loading
    void onLoadMore();
}
