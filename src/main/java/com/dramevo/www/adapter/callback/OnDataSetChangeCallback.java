/*
 * Same row-level notifications as OnDataChangeCallback, but without the Answer hook.
 */
package com.dramevo.www.adapter.callback;

public interface OnDataSetChangeCallback {
    void onItemUpdate(int position);
    void onItemRemoved(int position);
    void onUpdate();
}
