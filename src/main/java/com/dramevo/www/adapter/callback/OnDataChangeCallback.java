/*
 * Lets an adapter report row updates, removals, full refreshes, and an Answer with a string id.
 */
package com.dramevo.www.adapter.callback;

import zenvavik.bean.Answer;

public interface OnDataChangeCallback {
    void onItemUpdate(int position);
    void onItemRemoved(int position);
    void onUpdate();
    void onItemReplay(Answer answer, String id);
}
