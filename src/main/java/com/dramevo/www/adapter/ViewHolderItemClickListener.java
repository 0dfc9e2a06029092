/*
 * Callback for a click on a view, with any number of extra values chosen by the caller.
 */
package com.dramevo.www.adapter;

import android.view.View;

public interface ViewHolderItemClickListener {
    void onClick(View v, Object... data);
}
