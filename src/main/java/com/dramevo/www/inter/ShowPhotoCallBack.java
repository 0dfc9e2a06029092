/*
 * Callbacks for a photo view's click and for two boolean flags.
 */
package com.dramevo.www.inter;

import android.view.View;

public interface ShowPhotoCallBack {
    //图片点击事件
    void onPhotoClick(View v);

    //是否是房主
    void onHostCallBack(boolean ishost, boolean ispos);

}
