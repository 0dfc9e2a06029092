/*
 * One callback for list rows that have several clickable parts; implementers switch on type to
 * pick the action for the row at position.
 */
package com.dramevo.www.callback;

/**
 * Click on a part of a list row: type tells which part (for example 0 edit, 1 select, 2 delete in
 * the option list), position is the row.
 */
public interface OnItemClickListener {
    void onClick(int type, int position);
}
