/*
 * Callback fired once a pull-down refresh should start loading data.
 */
package ptr.header;

public interface OnRefreshListener {
    void onRefresh();
}
