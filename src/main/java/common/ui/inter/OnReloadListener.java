/*
 * Callback that LoadStateView invokes when its reload text is tapped.
 */
package common.ui.inter;

/**
 * 重新加载监听接口
 */

public interface OnReloadListener {
    void onReload();
}
