/*
 * Click listener that receives an item position plus an integer flag chosen by the caller.
 */
package com.dramevo.www.adapter.callback;

public interface OnitemClickCallback {
    void onClick(int position, int flag);
}
