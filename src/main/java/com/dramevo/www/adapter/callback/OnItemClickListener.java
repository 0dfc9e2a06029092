/*
 * Single-method listener that receives the position of a clicked item.
 */
package com.dramevo.www.adapter.callback;

public interface OnItemClickListener {
    void onClick(int position);
}
