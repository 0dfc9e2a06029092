/*
 * Single no-argument callback, onSelected, for implementers to handle.
 */
package com.dramevo.www.inter;

public interface OnSelectedListener {
    void onSelected();
}
